/*
 * Looks up the six views of UploadExpliActivity's layout by resource id and writes them straight
 * into the activity's fields. unbind later sets the same six fields back to null.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;

public class UploadExpliActivity$$ViewBinder<T extends UploadExpliActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to its field's type. The quoted field
   * text only appears in ButterKnife's error, so a layout missing any id, or holding a different
   * view type, fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tishi_title, "field 'tishi_title'");
    target.tishi_title = finder.castView(view, R.id.tishi_title, "field 'tishi_title'");
    view = finder.findRequiredView(source, R.id.rl_shuju, "field 'rl_shuju'");
    target.rl_shuju = finder.castView(view, R.id.rl_shuju, "field 'rl_shuju'");
    view = finder.findRequiredView(source, R.id.uping, "field 'uping'");
    target.uping = finder.castView(view, R.id.uping, "field 'uping'");
    view = finder.findRequiredView(source, R.id.chong_btn, "field 'chong_btn'");
    target.chong_btn = finder.castView(view, R.id.chong_btn, "field 'chong_btn'");
    view = finder.findRequiredView(source, R.id.uploadQueueList, "field 'uploadQueueList'");
    target.uploadQueueList = finder.castView(view, R.id.uploadQueueList, "field 'uploadQueueList'");
  }

  /**
   * Only drops the activity's references to its views; listeners and the views themselves are left
   * alone.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.tishi_title = null;
    target.rl_shuju = null;
    target.uping = null;
    target.chong_btn = null;
    target.uploadQueueList = null;
  }
}
