/*
 * Fills the four TextView fields of FaultAlarmAdapter.ViewHolder from a row view through
 * ButterKnife, and unbind clears the same four fields. findRequiredView requires each id to exist
 * in the source, using the quoted field name in its error text.
 */
package zalnemex.net.kobelco.equipment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class FaultAlarmAdapter$ViewHolder$$ViewBinder<T extends FaultAlarmAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up, casts and assigns the views in a fixed order: title, repair button, start time, stop
   * time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_btn, "field 'repairBtn'");
    target.repairBtn = (TextView) finder.castView(view, R.id.repair_btn, "field 'repairBtn'");
    view = (View) finder.findRequiredView(source, R.id.time_start_txt, "field 'timeStartTxt'");
    target.timeStartTxt = (TextView) finder.castView(view, R.id.time_start_txt, "field 'timeStartTxt'");
    view = (View) finder.findRequiredView(source, R.id.time_stop_txt, "field 'timeStopTxt'");
    target.timeStopTxt = (TextView) finder.castView(view, R.id.time_stop_txt, "field 'timeStopTxt'");
  }

  /**
   * Sets the four fields back to null so the holder drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.repairBtn = null;
    target.timeStartTxt = null;
    target.timeStopTxt = null;
  }
}
