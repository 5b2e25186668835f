/*
 * Binds UploadQueueActivity's title bar, queue list and empty-state layout to their views by id
 * through ButterKnife, and clears those three fields again in unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;

/**
 * 上传队列
 *
 */
public class UploadQueueActivity$$ViewBinder<T extends UploadQueueActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the layout has no view with this id, and the quoted text
        // names the field in that error; castView then converts the view to the field's type.
        target.titleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
        target.uploadQueueList = (ExPullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.uploadQueueList, "field 'uploadQueueList'"), R.id.uploadQueueList, "field 'uploadQueueList'");
        target.rl_nudate = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_nudate, "field 'rl_nudate'"), R.id.rl_nudate, "field 'rl_nudate'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views once the activity is unbound.
        target.titleView = null;
        target.uploadQueueList = null;
        target.rl_nudate = null;
    }
}
