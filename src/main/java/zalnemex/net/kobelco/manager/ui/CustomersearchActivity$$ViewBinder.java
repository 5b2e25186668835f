/*
 * Binds the customer search screen's four views by id on bind: the title bar, the search text
 * field, the search button image and the pull-to-refresh result list. Each lookup is required, so
 * any id missing from the layout fails at bind time. unbind nulls the same four fields, so the
 * activity keeps no references to them afterwards.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class CustomersearchActivity$$ViewBinder<T extends CustomersearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Field names such as seachEdtInfo match the activity's fields exactly. A rename on one side
   * must also be made on the other.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    target.seachEdtInfo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.seach_edt_info, "field 'seachEdtInfo'"), R.id.seach_edt_info, "field 'seachEdtInfo'");
    target.seachImgFind = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.seach_img_find, "field 'seachImgFind'"), R.id.seach_img_find, "field 'seachImgFind'");
    target.searchlistview = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.searchlistview, "field 'searchlistview'"), R.id.searchlistview, "field 'searchlistview'");
  }

  /**
   * Only the field references are dropped here; listeners set on these views are left as they are.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.seachEdtInfo = null;
    target.seachImgFind = null;
    target.searchlistview = null;
  }
}
