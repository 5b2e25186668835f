/*
 * Connects FaultsActivity's view fields to the views of its layout through ButterKnife's Finder,
 * and releases them again. bind looks up each of the 21 views by resource id and casts it to the
 * type of the field it is stored in; unbind sets the same 21 fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate is what runs bind, so none of these fields can
 * be used before that call. Every field named here must stay visible from this class, which lives
 * in the same package as the activity.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * Generic over T, so the same binder serves FaultsActivity and any subclass of it; each field it
 * writes is declared on FaultsActivity with package access.
 */
public class FaultsActivity$$ViewBinder<T extends FaultsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from source, and its message names the field
   * from the description string; castView throws when the view is not of the field's type. A
   * layout edit that drops or retypes one of these ids therefore fails here, when the screen is
   * created, rather than later through a null or wrongly typed field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup; only the result of the cast is kept on target.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.occurs_rl, "field 'occursRl'");
    target.occursRl = finder.castView(view, R.id.occurs_rl, "field 'occursRl'");
    view = finder.findRequiredView(source, R.id.fault_occurs, "field 'faultOccurs'");
    target.faultOccurs = finder.castView(view, R.id.fault_occurs, "field 'faultOccurs'");
    view = finder.findRequiredView(source, R.id.fault_parts, "field 'faultParts'");
    target.faultParts = finder.castView(view, R.id.fault_parts, "field 'faultParts'");
    view = finder.findRequiredView(source, R.id.fault_partNumber, "field 'faultPartNumber'");
    target.faultPartNumber = finder.castView(view, R.id.fault_partNumber, "field 'faultPartNumber'");
    view = finder.findRequiredView(source, R.id.fault_position, "field 'faultPosition'");
    target.faultPosition = finder.castView(view, R.id.fault_position, "field 'faultPosition'");
    view = finder.findRequiredView(source, R.id.fault_postphoto, "field 'faultPostphoto'");
    target.faultPostphoto = finder.castView(view, R.id.fault_postphoto, "field 'faultPostphoto'");
    view = finder.findRequiredView(source, R.id.fault_rl_parts, "field 'faultRlParts'");
    target.faultRlParts = finder.castView(view, R.id.fault_rl_parts, "field 'faultRlParts'");
    view = finder.findRequiredView(source, R.id.three_check, "field 'threeCheck'");
    target.threeCheck = finder.castView(view, R.id.three_check, "field 'threeCheck'");
    view = finder.findRequiredView(source, R.id.three_repair, "field 'threeRepair'");
    target.threeRepair = finder.castView(view, R.id.three_repair, "field 'threeRepair'");
    view = finder.findRequiredView(source, R.id.fault_rl_partNumber, "field 'faultRlPartNumber'");
    target.faultRlPartNumber = finder.castView(view, R.id.fault_rl_partNumber, "field 'faultRlPartNumber'");
    // The field name differs from its id here: repair_sg_photo is stored in noScrollgridview, the
    // photo grid on which the activity sets its adapters.
    view = finder.findRequiredView(source, R.id.repair_sg_photo, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.repair_sg_photo, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.photoContent, "field 'photoContent'");
    target.photoContent = finder.castView(view, R.id.photoContent, "field 'photoContent'");
    view = finder.findRequiredView(source, R.id.fault_location_rl, "field 'faultLocationRl'");
    target.faultLocationRl = finder.castView(view, R.id.fault_location_rl, "field 'faultLocationRl'");
    view = finder.findRequiredView(source, R.id.fault_phenomena_rl, "field 'faultPhenomenaRl'");
    target.faultPhenomenaRl = finder.castView(view, R.id.fault_phenomena_rl, "field 'faultPhenomenaRl'");
    view = finder.findRequiredView(source, R.id.fault_location_txt, "field 'faultLocationTxt'");
    target.faultLocationTxt = finder.castView(view, R.id.fault_location_txt, "field 'faultLocationTxt'");
    view = finder.findRequiredView(source, R.id.tv_red_start1, "field 'tvRedStart1'");
    target.tvRedStart1 = finder.castView(view, R.id.tv_red_start1, "field 'tvRedStart1'");
    view = finder.findRequiredView(source, R.id.tv_red_start2, "field 'tvRedStart2'");
    target.tvRedStart2 = finder.castView(view, R.id.tv_red_start2, "field 'tvRedStart2'");
    view = finder.findRequiredView(source, R.id.tv_red_start3, "field 'tvRedStart3'");
    target.tvRedStart3 = finder.castView(view, R.id.tv_red_start3, "field 'tvRedStart3'");
    view = finder.findRequiredView(source, R.id.tv_red_start4, "field 'tvRedStart4'");
    target.tvRedStart4 = finder.castView(view, R.id.tv_red_start4, "field 'tvRedStart4'");
    view = finder.findRequiredView(source, R.id.fault_phenomena_txt, "field 'faultPhenomenaTxt'");
    target.faultPhenomenaTxt = finder.castView(view, R.id.fault_phenomena_txt, "field 'faultPhenomenaTxt'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds its
   * views; any code that reads these fields after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.occursRl = null;
    target.faultOccurs = null;
    target.faultParts = null;
    target.faultPartNumber = null;
    target.faultPosition = null;
    target.faultPostphoto = null;
    target.faultRlParts = null;
    target.threeCheck = null;
    target.threeRepair = null;
    target.faultRlPartNumber = null;
    target.noScrollgridview = null;
    target.photoContent = null;
    target.faultLocationRl = null;
    target.faultPhenomenaRl = null;
    target.faultLocationTxt = null;
    target.tvRedStart1 = null;
    target.tvRedStart2 = null;
    target.tvRedStart3 = null;
    target.tvRedStart4 = null;
    target.faultPhenomenaTxt = null;
  }
}
