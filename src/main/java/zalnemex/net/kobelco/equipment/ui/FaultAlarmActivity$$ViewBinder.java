/*
 * Connects the fault alarm screen's widgets to FaultAlarmActivity: bind finds seven views by
 * resource id in the given source and casts each into its field, and unbind clears the same seven.
 * The search icon has the same id name as the one on the equipment list screen, but here it is
 * looked up only within this screen's own source.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;

public class FaultAlarmActivity$$ViewBinder<T extends FaultAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the strict lookup, so the layout set in onCreate must contain every one
    // of these ids before the activity calls ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.fault_lv, "field 'faultLv'");
    target.faultLv = finder.castView(view, R.id.fault_lv, "field 'faultLv'");
    view = finder.findRequiredView(source, R.id.time_start_edit, "field 'timeStartEdit'");
    target.timeStartEdit = finder.castView(view, R.id.time_start_edit, "field 'timeStartEdit'");
    view = finder.findRequiredView(source, R.id.time_start, "field 'timeStart'");
    target.timeStart = finder.castView(view, R.id.time_start, "field 'timeStart'");
    view = finder.findRequiredView(source, R.id.time_end_edit, "field 'timeEndEdit'");
    target.timeEndEdit = finder.castView(view, R.id.time_end_edit, "field 'timeEndEdit'");
    view = finder.findRequiredView(source, R.id.time_end, "field 'timeEnd'");
    target.timeEnd = finder.castView(view, R.id.time_end, "field 'timeEnd'");
    view = finder.findRequiredView(source, R.id.equipment_img_find, "field 'equipmentImgFind'");
    target.equipmentImgFind = finder.castView(view, R.id.equipment_img_find, "field 'equipmentImgFind'");
  }

  /**
   * Clears every field that bind set, so the target keeps no widget references afterwards.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.faultLv = null;
    target.timeStartEdit = null;
    target.timeStart = null;
    target.timeEndEdit = null;
    target.timeEnd = null;
    target.equipmentImgFind = null;
  }
}
