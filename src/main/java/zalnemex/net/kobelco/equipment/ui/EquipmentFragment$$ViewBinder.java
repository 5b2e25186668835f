/*
 * Connects the equipment list screen's widgets to the fragment: bind finds the search box, the
 * find icon and the pull-to-refresh list by resource id in the given source and casts each into
 * its field, and unbind clears the same three fields.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class EquipmentFragment$$ViewBinder<T extends EquipmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.equipment_edt_search, "field 'equipmentEdtSearch'");
    target.equipmentEdtSearch = finder.castView(view, R.id.equipment_edt_search, "field 'equipmentEdtSearch'");
    view = finder.findRequiredView(source, R.id.equipment_img_find, "field 'equipmentImgFind'");
    target.equipmentImgFind = finder.castView(view, R.id.equipment_img_find, "field 'equipmentImgFind'");
    view = finder.findRequiredView(source, R.id.equipmentList, "field 'equipmentList'");
    target.equipmentList = finder.castView(view, R.id.equipmentList, "field 'equipmentList'");
  }

  /**
   * Clearing the fields leaves the fragment with no widget references once its view is gone;
   * EquipmentFragment calls ButterKnife.unbind from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.equipmentEdtSearch = null;
    target.equipmentImgFind = null;
    target.equipmentList = null;
  }
}
