/*
 * Connects NewReportFaultypartsFragment's view fields to its layout and clears them again. bind
 * looks up each of 22 views by resource ID in source, failing when a view is absent, and casts it
 * to the field's type. The quoted field description is what an error message names. unbind sets
 * the same 22 fields to null so the fragment stops holding its views. bind must run once the
 * layout exists, and no bound field should be read after unbind.
 */
package zalnemex.net.kobelco.taskcheck.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type bound T lets one binder serve the fragment or any subclass; it writes the fields
 * directly, so they must be reachable from this package.
 */
public class NewReportFaultypartsFragment$$ViewBinder<T extends NewReportFaultypartsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root to search, typed as Object so the Finder decides how views are looked up in
   * it; every field gets the same find-then-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in a fixed order and stop at the first required view that is missing, leaving
    // later fields unset.
    view = finder.findRequiredView(source, R.id.disposal_situation_lv, "field 'disposalSituationLv'");
    target.disposalSituationLv = finder.castView(view, R.id.disposal_situation_lv, "field 'disposalSituationLv'");
    view = finder.findRequiredView(source, R.id.part_lv, "field 'partLv'");
    target.partLv = finder.castView(view, R.id.part_lv, "field 'partLv'");
    view = finder.findRequiredView(source, R.id.mileage_edt, "field 'mileageEdt'");
    target.mileageEdt = finder.castView(view, R.id.mileage_edt, "field 'mileageEdt'");
    view = finder.findRequiredView(source, R.id.no_part_txt, "field 'noPartTxt'");
    target.noPartTxt = finder.castView(view, R.id.no_part_txt, "field 'noPartTxt'");
    view = finder.findRequiredView(source, R.id.total_fee_edt, "field 'totalFeeEdt'");
    target.totalFeeEdt = finder.castView(view, R.id.total_fee_edt, "field 'totalFeeEdt'");
    view = finder.findRequiredView(source, R.id.unit_2, "field 'unit2'");
    target.unit2 = finder.castView(view, R.id.unit_2, "field 'unit2'");
    view = finder.findRequiredView(source, R.id.unit_3, "field 'unit3'");
    target.unit3 = finder.castView(view, R.id.unit_3, "field 'unit3'");
    view = finder.findRequiredView(source, R.id.part_fee_Txt, "field 'partFeeTxt'");
    target.partFeeTxt = finder.castView(view, R.id.part_fee_Txt, "field 'partFeeTxt'");
    // Here, and for scrollView and cankaogonglishu, the field name differs from the ID; the
    // description string names the field, so keep it in step when renaming one.
    view = finder.findRequiredView(source, R.id.repair_sg_photo, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.repair_sg_photo, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.guzhangtupian, "field 'guzhangtupian'");
    target.guzhangtupian = finder.castView(view, R.id.guzhangtupian, "field 'guzhangtupian'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'svView'");
    target.svView = finder.castView(view, R.id.scrollView, "field 'svView'");
    view = finder.findRequiredView(source, R.id.guzhanglvlichuzhiqingkuang, "field 'guzhanglvlichuzhiqingkuang'");
    target.guzhanglvlichuzhiqingkuang = finder.castView(view, R.id.guzhanglvlichuzhiqingkuang, "field 'guzhanglvlichuzhiqingkuang'");
    view = finder.findRequiredView(source, R.id.chelianggonglishu, "field 'chelianggonglishu'");
    target.chelianggonglishu = finder.castView(view, R.id.chelianggonglishu, "field 'chelianggonglishu'");
    view = finder.findRequiredView(source, R.id.parts_Scancode_ll, "field 'partsScancodeLl'");
    target.partsScancodeLl = finder.castView(view, R.id.parts_Scancode_ll, "field 'partsScancodeLl'");
    view = finder.findRequiredView(source, R.id.parts_manual_ll, "field 'partsManualLl'");
    target.partsManualLl = finder.castView(view, R.id.parts_manual_ll, "field 'partsManualLl'");
    view = finder.findRequiredView(source, R.id.list_title_rl, "field 'listTitleRl'");
    target.listTitleRl = finder.castView(view, R.id.list_title_rl, "field 'listTitleRl'");
    view = finder.findRequiredView(source, R.id.unit_1, "field 'unit1'");
    target.unit1 = finder.castView(view, R.id.unit_1, "field 'unit1'");
    view = finder.findRequiredView(source, R.id.partFeeRl, "field 'partFeeRl'");
    target.partFeeRl = finder.castView(view, R.id.partFeeRl, "field 'partFeeRl'");
    view = finder.findRequiredView(source, R.id.cheliang, "field 'cheliang'");
    target.cheliang = finder.castView(view, R.id.cheliang, "field 'cheliang'");
    view = finder.findRequiredView(source, R.id.cheliang_tex, "field 'cheliangTex'");
    target.cheliangTex = finder.castView(view, R.id.cheliang_tex, "field 'cheliangTex'");
    view = finder.findRequiredView(source, R.id.cankaogonglishu, "field 'mCankaogonglishu'");
    target.mCankaogonglishu = finder.castView(view, R.id.cankaogonglishu, "field 'mCankaogonglishu'");
    view = finder.findRequiredView(source, R.id.cankaogonglishu_linear, "field 'mCankaogonglishuLinear'");
    target.mCankaogonglishuLinear = finder.castView(view, R.id.cankaogonglishu_linear, "field 'mCankaogonglishuLinear'");
  }

  /**
   * Clears fields in the same order as bind; a field added to bind without a matching line here
   * would keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.disposalSituationLv = null;
    target.partLv = null;
    target.mileageEdt = null;
    target.noPartTxt = null;
    target.totalFeeEdt = null;
    target.unit2 = null;
    target.unit3 = null;
    target.partFeeTxt = null;
    target.noScrollgridview = null;
    target.guzhangtupian = null;
    target.svView = null;
    target.guzhanglvlichuzhiqingkuang = null;
    target.chelianggonglishu = null;
    target.partsScancodeLl = null;
    target.partsManualLl = null;
    target.listTitleRl = null;
    target.unit1 = null;
    target.partFeeRl = null;
    target.cheliang = null;
    target.cheliangTex = null;
    target.mCankaogonglishu = null;
    target.mCankaogonglishuLinear = null;
  }
}
