/*
 * Connects the report-faulty-parts fragment to its layout through ButterKnife. bind looks up
 * twenty views by resource id in source and stores each one in a field of the target fragment.
 * unbind sets the same twenty fields back to null. If a view is added or removed, both methods
 * must change together, or a field will stay unset or keep a stale view.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The class sits in the fragment's package so it can write the fragment's fields directly, which
 * means none of those fields can be private.
 */
public class ReportFaultyPartsFragment$$ViewBinder<T extends ReportFaultyPartsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it has been
    // cast and stored.
    View view;
    // Each view takes two steps: findRequiredView fails if the id is absent from source, and
    // castView fails if the view does not match the field's declared type. The quoted description
    // names the field in either error.
    view = finder.findRequiredView(source, R.id._id_scroll_faulty_parts, "field '_id_scroll_faulty_parts'");
    target._id_scroll_faulty_parts = finder.castView(view, R.id._id_scroll_faulty_parts, "field '_id_scroll_faulty_parts'");
    view = finder.findRequiredView(source, R.id._id_scroll_faulty_dispose_case, "field '_id_scroll_faulty_dispose_case'");
    target._id_scroll_faulty_dispose_case = finder.castView(view, R.id._id_scroll_faulty_dispose_case, "field '_id_scroll_faulty_dispose_case'");
    view = finder.findRequiredView(source, R.id._id_list_disposal_situation, "field '_id_list_disposal_situation'");
    target._id_list_disposal_situation = finder.castView(view, R.id._id_list_disposal_situation, "field '_id_list_disposal_situation'");
    // The description names the Java field, not the id, so partLv is reported for R.id.part_lv.
    view = finder.findRequiredView(source, R.id.part_lv, "field 'partLv'");
    target.partLv = finder.castView(view, R.id.part_lv, "field 'partLv'");
    view = finder.findRequiredView(source, R.id.mileage_edt, "field 'mileageEdt'");
    target.mileageEdt = finder.castView(view, R.id.mileage_edt, "field 'mileageEdt'");
    view = finder.findRequiredView(source, R.id.partFeeRl, "field 'partFeeRl'");
    target.partFeeRl = finder.castView(view, R.id.partFeeRl, "field 'partFeeRl'");
    view = finder.findRequiredView(source, R.id.no_part_txt, "field 'noPartTxt'");
    target.noPartTxt = finder.castView(view, R.id.no_part_txt, "field 'noPartTxt'");
    view = finder.findRequiredView(source, R.id.total_fee_edt, "field 'totalFeeEdt'");
    target.totalFeeEdt = finder.castView(view, R.id.total_fee_edt, "field 'totalFeeEdt'");
    // From here on, the fields read by the fragment's fee and mileage handling are bound the same
    // way. Every one is required, so a layout variant lacking any of these ids fails to bind.
    view = finder.findRequiredView(source, R.id.close_money, "field 'close_money'");
    target.close_money = finder.castView(view, R.id.close_money, "field 'close_money'");
    view = finder.findRequiredView(source, R.id.repair_money, "field 'repair_money'");
    target.repair_money = finder.castView(view, R.id.repair_money, "field 'repair_money'");
    view = finder.findRequiredView(source, R.id.unit_2, "field 'unit2'");
    target.unit2 = finder.castView(view, R.id.unit_2, "field 'unit2'");
    view = finder.findRequiredView(source, R.id.unit_3, "field 'unit3'");
    target.unit3 = finder.castView(view, R.id.unit_3, "field 'unit3'");
    view = finder.findRequiredView(source, R.id.part_fee_Txt, "field 'partFeeTxt'");
    target.partFeeTxt = finder.castView(view, R.id.part_fee_Txt, "field 'partFeeTxt'");
    view = finder.findRequiredView(source, R.id.chelianggonglishu, "field 'chelianggonglishu'");
    target.chelianggonglishu = finder.castView(view, R.id.chelianggonglishu, "field 'chelianggonglishu'");
    view = finder.findRequiredView(source, R.id.rl_close_money, "field 'rl_close_money'");
    target.rl_close_money = finder.castView(view, R.id.rl_close_money, "field 'rl_close_money'");
    view = finder.findRequiredView(source, R.id.rl_repair_money, "field 'rl_repair_money'");
    target.rl_repair_money = finder.castView(view, R.id.rl_repair_money, "field 'rl_repair_money'");
    // The scan-code and manual-entry containers are looked up in source like every other view in
    // this method.
    view = finder.findRequiredView(source, R.id.parts_Scancode_ll, "field 'partsScancodeLl'");
    target.partsScancodeLl = finder.castView(view, R.id.parts_Scancode_ll, "field 'partsScancodeLl'");
    view = finder.findRequiredView(source, R.id.parts_manual_ll, "field 'partsManualLl'");
    target.partsManualLl = finder.castView(view, R.id.parts_manual_ll, "field 'partsManualLl'");
    view = finder.findRequiredView(source, R.id.cankaogonglishu, "field 'mCankaogonglishu'");
    target.mCankaogonglishu = finder.castView(view, R.id.cankaogonglishu, "field 'mCankaogonglishu'");
    view = finder.findRequiredView(source, R.id.cankaogonglishu_linear, "field 'mCankaogonglishuLinear'");
    target.mCankaogonglishuLinear = finder.castView(view, R.id.cankaogonglishu_linear, "field 'mCankaogonglishuLinear'");
  }

  /**
   * Unbind nulls every field that bind set, in the same order, so the fragment holds no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target._id_scroll_faulty_parts = null;
    target._id_scroll_faulty_dispose_case = null;
    target._id_list_disposal_situation = null;
    target.partLv = null;
    target.mileageEdt = null;
    target.partFeeRl = null;
    target.noPartTxt = null;
    target.totalFeeEdt = null;
    target.close_money = null;
    target.repair_money = null;
    target.unit2 = null;
    target.unit3 = null;
    target.partFeeTxt = null;
    target.chelianggonglishu = null;
    target.rl_close_money = null;
    target.rl_repair_money = null;
    target.partsScancodeLl = null;
    target.partsManualLl = null;
    target.mCankaogonglishu = null;
    target.mCankaogonglishuLinear = null;
  }
}
