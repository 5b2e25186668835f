/*
 * Wires AddpartsActivity's five view fields to the inflated layout on bind and clears them on
 * unbind. Each view is looked up as required, with a field description used in the failure
 * message, then cast to that field's declared type. bind must run after the layout is set, or the
 * lookups fail.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class AddpartsActivity$$ViewBinder<T extends AddpartsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is what the views are searched in; for an activity bind, that is the activity
     * itself.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.seach_category, "field 'seachCategory'");
        target.seachCategory = finder.castView(view, R.id.seach_category, "field 'seachCategory'");
        view = finder.findRequiredView(source, R.id.seach_edt_info, "field 'seachEdtInfo'");
        target.seachEdtInfo = finder.castView(view, R.id.seach_edt_info, "field 'seachEdtInfo'");
        view = finder.findRequiredView(source, R.id.seach_img_find, "field 'seachImgFind'");
        target.seachImgFind = finder.castView(view, R.id.seach_img_find, "field 'seachImgFind'");
        view = finder.findRequiredView(source, R.id.searchlistview, "field 'searchlistview'");
        target.searchlistview = finder.castView(view, R.id.searchlistview, "field 'searchlistview'");
    }

    /**
     * Nulling the fields drops the references to the views, so any use of them after unbind hits
     * null.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.seachCategory = null;
        target.seachEdtInfo = null;
        target.seachImgFind = null;
        target.searchlistview = null;
    }
}
