/*
 * Copies each view with a listed id out of the source into the matching field of a
 * ViewFaultActivity, and clears those same fields again in unbind. ButterKnife drives bind when
 * the activity calls ButterKnife.bind(this); findRequiredView throws when the id is missing from
 * the inflated layout. castView converts the view to the field's declared type, and the quoted
 * string names the field in any error message.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TitleView;

public class ViewFaultActivity$$ViewBinder<T extends ViewFaultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id and assigns it to one field. Any field added here also
   * needs a matching null assignment in unbind, or the activity keeps holding that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.occurs_rl, "field 'occursRl'");
    target.occursRl = finder.castView(view, R.id.occurs_rl, "field 'occursRl'");
    view = finder.findRequiredView(source, R.id.three_check, "field 'threeCheck'");
    target.threeCheck = finder.castView(view, R.id.three_check, "field 'threeCheck'");
    view = finder.findRequiredView(source, R.id.three_repair, "field 'threeRepair'");
    target.threeRepair = finder.castView(view, R.id.three_repair, "field 'threeRepair'");
    view = finder.findRequiredView(source, R.id.fault_occurs, "field 'faultOccurs'");
    target.faultOccurs = finder.castView(view, R.id.fault_occurs, "field 'faultOccurs'");
    view = finder.findRequiredView(source, R.id.fault_parts, "field 'faultParts'");
    target.faultParts = finder.castView(view, R.id.fault_parts, "field 'faultParts'");
    view = finder.findRequiredView(source, R.id.fault_partNumber, "field 'faultPartNumber'");
    target.faultPartNumber = finder.castView(view, R.id.fault_partNumber, "field 'faultPartNumber'");
    view = finder.findRequiredView(source, R.id.fault_position, "field 'faultPosition'");
    target.faultPosition = finder.castView(view, R.id.fault_position, "field 'faultPosition'");
    // The field name does not follow the id here: repair_sg_photo feeds noScrollgridview. Renaming
    // either side means changing the id, the field and the quoted name together.
    view = finder.findRequiredView(source, R.id.repair_sg_photo, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.repair_sg_photo, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.fault_postphoto, "field 'faultPostphoto'");
    target.faultPostphoto = finder.castView(view, R.id.fault_postphoto, "field 'faultPostphoto'");
    view = finder.findRequiredView(source, R.id.photoContent, "field 'photoContent'");
    target.photoContent = finder.castView(view, R.id.photoContent, "field 'photoContent'");
    view = finder.findRequiredView(source, R.id.fault_location_type_tv, "field 'faultLocationTypeTv'");
    target.faultLocationTypeTv = finder.castView(view, R.id.fault_location_type_tv, "field 'faultLocationTypeTv'");
    // This is another mismatch: fault_phenomena_txt binds to faultPhenomenaTv, while its neighbour
    // fault_location_type_tv matches its field closely.
    view = finder.findRequiredView(source, R.id.fault_phenomena_txt, "field 'faultPhenomenaTv'");
    target.faultPhenomenaTv = finder.castView(view, R.id.fault_phenomena_txt, "field 'faultPhenomenaTv'");
    view = finder.findRequiredView(source, R.id.tv_red_start1, "field 'tvRedStart1'");
    target.tvRedStart1 = finder.castView(view, R.id.tv_red_start1, "field 'tvRedStart1'");
    view = finder.findRequiredView(source, R.id.tv_red_start2, "field 'tvRedStart2'");
    target.tvRedStart2 = finder.castView(view, R.id.tv_red_start2, "field 'tvRedStart2'");
    view = finder.findRequiredView(source, R.id.tv_red_start3, "field 'tvRedStart3'");
    target.tvRedStart3 = finder.castView(view, R.id.tv_red_start3, "field 'tvRedStart3'");
    view = finder.findRequiredView(source, R.id.tv_red_start4, "field 'tvRedStart4'");
    target.tvRedStart4 = finder.castView(view, R.id.tv_red_start4, "field 'tvRedStart4'");
  }

  /**
   * Resets all seventeen fields set in bind back to null, so the activity stops referring to its
   * views. The list must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.occursRl = null;
    target.threeCheck = null;
    target.threeRepair = null;
    target.faultOccurs = null;
    target.faultParts = null;
    target.faultPartNumber = null;
    target.faultPosition = null;
    target.noScrollgridview = null;
    target.faultPostphoto = null;
    target.photoContent = null;
    target.faultLocationTypeTv = null;
    target.faultPhenomenaTv = null;
    target.tvRedStart1 = null;
    target.tvRedStart2 = null;
    target.tvRedStart3 = null;
    target.tvRedStart4 = null;
  }
}
