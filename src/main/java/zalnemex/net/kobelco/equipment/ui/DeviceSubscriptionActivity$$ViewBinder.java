/*
 * Binds the subscription screen's view fields to views in its inflated layout and clears them
 * again. bind looks up each view by resource id as a required view and casts it to the field's
 * type, with a field label for error messages. unbind sets the same four fields back to null.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class DeviceSubscriptionActivity$$ViewBinder<T extends zalnemex.net.kobelco.equipment.ui.DeviceSubscriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.equipmentEdtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.equipment_edt_search, "field 'equipmentEdtSearch'"), R.id.equipment_edt_search, "field 'equipmentEdtSearch'");
    target.equipmentImgFind = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.equipment_img_find, "field 'equipmentImgFind'"), R.id.equipment_img_find, "field 'equipmentImgFind'");
    target.equipmentList = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.equipmentList, "field 'equipmentList'"), R.id.equipmentList, "field 'equipmentList'");
    target.titleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
  }

  /**
   * After this runs the target holds no view references, so its code must not touch these fields
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.equipmentEdtSearch = null;
    target.equipmentImgFind = null;
    target.equipmentList = null;
    target.titleView = null;
  }
}
