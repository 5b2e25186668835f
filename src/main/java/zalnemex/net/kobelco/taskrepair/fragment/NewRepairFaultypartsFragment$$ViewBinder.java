/*
 * Fills the view fields of NewRepairFaultypartsFragment from its layout for ButterKnife, and
 * clears them again. bind looks up each id through the Finder as a required view, casts it to the
 * target field's type and assigns it; unbind sets every one of those fields back to null. bind has
 * to run before the fragment reads any of these fields, and after unbind they are null again. The
 * fields come in groups: fault views, parts views, old and new parts rows, six rows made of Txt,
 * Yuan and Rl views, and five special items made of Cb, Txt and Yuan views.
 */
package zalnemex.net.kobelco.taskrepair.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * T is bounded by the fragment type, so this binder also serves subclasses, which inherit these
 * fields.
 */
public class NewRepairFaultypartsFragment$$ViewBinder<T extends zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is whatever ButterKnife was given to search, and the Finder decides how ids are
	 * looked up within it.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The quoted text is only the description used in error messages. findRequiredView throws
		// when R.id.faults_txt1 is not under source, so every id here must exist in the layout or
		// binding fails at once.
		target.faultsTxt1 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt1, "field 'faultsTxt1'"), R.id.faults_txt1, "field 'faultsTxt1'");
		// castView takes its target type from the assigned field, so changing a field's declared
		// type in the fragment changes the cast here. If the layout's view is of another class,
		// the cast throws, with the same description.
		target.partsFaultImg = finder.castView((View) finder.findRequiredView(source, R.id.parts_fault_img, "field 'partsFaultImg'"), R.id.parts_fault_img, "field 'partsFaultImg'");
		target.faultRl = finder.castView((View) finder.findRequiredView(source, R.id.fault_rl, "field 'faultRl'"), R.id.fault_rl, "field 'faultRl'");
		// faultsList and nofault are separate lookups; nothing here decides which one is shown.
		target.faultsList = finder.castView((View) finder.findRequiredView(source, R.id.faultsList, "field 'faultsList'"), R.id.faultsList, "field 'faultsList'");
		target.nofault = finder.castView((View) finder.findRequiredView(source, R.id.nofault, "field 'nofault'"), R.id.nofault, "field 'nofault'");
		target.faultsTxt2 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt2, "field 'faultsTxt2'"), R.id.faults_txt2, "field 'faultsTxt2'");
		// partsScancodeLl, partsManualLl and scancodeLl are independent lookups despite the
		// overlapping names, and each needs its own id in the layout.
		target.partsScancodeLl = finder.castView((View) finder.findRequiredView(source, R.id.parts_Scancode_ll, "field 'partsScancodeLl'"), R.id.parts_Scancode_ll, "field 'partsScancodeLl'");
		target.partsManualLl = finder.castView((View) finder.findRequiredView(source, R.id.parts_manual_ll, "field 'partsManualLl'"), R.id.parts_manual_ll, "field 'partsManualLl'");
		target.scancodeLl = finder.castView((View) finder.findRequiredView(source, R.id.scancode_ll, "field 'scancodeLl'"), R.id.scancode_ll, "field 'scancodeLl'");
		// Only the reference is assigned here; the binder attaches no adapter or listener to
		// partsList.
		target.partsList = finder.castView((View) finder.findRequiredView(source, R.id.partsList, "field 'partsList'"), R.id.partsList, "field 'partsList'");
		target.noparts = finder.castView((View) finder.findRequiredView(source, R.id.noparts, "field 'noparts'"), R.id.noparts, "field 'noparts'");
		target.faultsTxt3 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt3, "field 'faultsTxt3'"), R.id.faults_txt3, "field 'faultsTxt3'");
		// The old and new parts each bind a content view followed by its Rl container.
		target.oldparts = finder.castView((View) finder.findRequiredView(source, R.id.oldparts, "field 'oldparts'"), R.id.oldparts, "field 'oldparts'");
		target.oldpartsRl = finder.castView((View) finder.findRequiredView(source, R.id.oldparts_rl, "field 'oldpartsRl'"), R.id.oldparts_rl, "field 'oldpartsRl'");
		target.newparts = finder.castView((View) finder.findRequiredView(source, R.id.newparts, "field 'newparts'"), R.id.newparts, "field 'newparts'");
		target.newpartsRl = finder.castView((View) finder.findRequiredView(source, R.id.newparts_rl, "field 'newpartsRl'"), R.id.newparts_rl, "field 'newpartsRl'");
		// From here on, each of the six rows binds a Txt, a Yuan and an Rl view. Adding a row
		// means three new ids, three lines here and three matching nulls in unbind.
		target.faultsTxt5 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt5, "field 'faultsTxt5'"), R.id.faults_txt5, "field 'faultsTxt5'");
		target.partscostTxt = finder.castView((View) finder.findRequiredView(source, R.id.partscost_txt, "field 'partscostTxt'"), R.id.partscost_txt, "field 'partscostTxt'");
		target.partscostYuan = finder.castView((View) finder.findRequiredView(source, R.id.partscost_yuan, "field 'partscostYuan'"), R.id.partscost_yuan, "field 'partscostYuan'");
		target.partscostRl = finder.castView((View) finder.findRequiredView(source, R.id.partscost_rl, "field 'partscostRl'"), R.id.partscost_rl, "field 'partscostRl'");
		target.faultsTxt6 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt6, "field 'faultsTxt6'"), R.id.faults_txt6, "field 'faultsTxt6'");
		target.hoursTxt = finder.castView((View) finder.findRequiredView(source, R.id.hours_txt, "field 'hoursTxt'"), R.id.hours_txt, "field 'hoursTxt'");
		target.hoursYuan = finder.castView((View) finder.findRequiredView(source, R.id.hours_yuan, "field 'hoursYuan'"), R.id.hours_yuan, "field 'hoursYuan'");
		target.hoursRl = finder.castView((View) finder.findRequiredView(source, R.id.hours_rl, "field 'hoursRl'"), R.id.hours_rl, "field 'hoursRl'");
		target.costsTxt = finder.castView((View) finder.findRequiredView(source, R.id.costs_txt, "field 'costsTxt'"), R.id.costs_txt, "field 'costsTxt'");
		target.costsYuan = finder.castView((View) finder.findRequiredView(source, R.id.costs_yuan, "field 'costsYuan'"), R.id.costs_yuan, "field 'costsYuan'");
		target.costsRl = finder.castView((View) finder.findRequiredView(source, R.id.costs_rl, "field 'costsRl'"), R.id.costs_rl, "field 'costsRl'");
		target.faultsTxt7 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt7, "field 'faultsTxt7'"), R.id.faults_txt7, "field 'faultsTxt7'");
		target.mileageTxt = finder.castView((View) finder.findRequiredView(source, R.id.mileage_txt, "field 'mileageTxt'"), R.id.mileage_txt, "field 'mileageTxt'");
		target.mileageYuan = finder.castView((View) finder.findRequiredView(source, R.id.mileage_yuan, "field 'mileageYuan'"), R.id.mileage_yuan, "field 'mileageYuan'");
		target.mileageRl = finder.castView((View) finder.findRequiredView(source, R.id.mileage_rl, "field 'mileageRl'"), R.id.mileage_rl, "field 'mileageRl'");
		target.referenceTxt = finder.castView((View) finder.findRequiredView(source, R.id.reference_txt, "field 'referenceTxt'"), R.id.reference_txt, "field 'referenceTxt'");
		target.referenceYuan = finder.castView((View) finder.findRequiredView(source, R.id.reference_yuan, "field 'referenceYuan'"), R.id.reference_yuan, "field 'referenceYuan'");
		target.referenceRl = finder.castView((View) finder.findRequiredView(source, R.id.reference_rl, "field 'referenceRl'"), R.id.reference_rl, "field 'referenceRl'");
		target.faultsTxt8 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt8, "field 'faultsTxt8'"), R.id.faults_txt8, "field 'faultsTxt8'");
		target.serviceTxt = finder.castView((View) finder.findRequiredView(source, R.id.service_txt, "field 'serviceTxt'"), R.id.service_txt, "field 'serviceTxt'");
		target.serviceYuan = finder.castView((View) finder.findRequiredView(source, R.id.service_yuan, "field 'serviceYuan'"), R.id.service_yuan, "field 'serviceYuan'");
		target.serviceRl = finder.castView((View) finder.findRequiredView(source, R.id.service_rl, "field 'serviceRl'"), R.id.service_rl, "field 'serviceRl'");
		// Each of the five special items binds its Cb checkbox first, then its Txt and Yuan views.
		target.faultsTxt9 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt9, "field 'faultsTxt9'"), R.id.faults_txt9, "field 'faultsTxt9'");
		target.specialOtherCb = finder.castView((View) finder.findRequiredView(source, R.id.special_other_cb, "field 'specialOtherCb'"), R.id.special_other_cb, "field 'specialOtherCb'");
		target.specialOtherTxt = finder.castView((View) finder.findRequiredView(source, R.id.special_other_txt, "field 'specialOtherTxt'"), R.id.special_other_txt, "field 'specialOtherTxt'");
		target.specialOtherYuan = finder.castView((View) finder.findRequiredView(source, R.id.special_other_yuan, "field 'specialOtherYuan'"), R.id.special_other_yuan, "field 'specialOtherYuan'");
		target.specialTranCb = finder.castView((View) finder.findRequiredView(source, R.id.special_tran_cb, "field 'specialTranCb'"), R.id.special_tran_cb, "field 'specialTranCb'");
		target.specialTranTxt = finder.castView((View) finder.findRequiredView(source, R.id.special_tran_txt, "field 'specialTranTxt'"), R.id.special_tran_txt, "field 'specialTranTxt'");
		target.specialTranYuan = finder.castView((View) finder.findRequiredView(source, R.id.special_tran_yuan, "field 'specialTranYuan'"), R.id.special_tran_yuan, "field 'specialTranYuan'");
		target.specialHoistCb = finder.castView((View) finder.findRequiredView(source, R.id.special_hoist_cb, "field 'specialHoistCb'"), R.id.special_hoist_cb, "field 'specialHoistCb'");
		target.specialHoistTxt = finder.castView((View) finder.findRequiredView(source, R.id.special_hoist_txt, "field 'specialHoistTxt'"), R.id.special_hoist_txt, "field 'specialHoistTxt'");
		target.specialHoistYuan = finder.castView((View) finder.findRequiredView(source, R.id.special_hoist_yuan, "field 'specialHoistYuan'"), R.id.special_hoist_yuan, "field 'specialHoistYuan'");
		target.specialMachinCb = finder.castView((View) finder.findRequiredView(source, R.id.special_machin_cb, "field 'specialMachinCb'"), R.id.special_machin_cb, "field 'specialMachinCb'");
		target.specialMachinTxt = finder.castView((View) finder.findRequiredView(source, R.id.special_machin_txt, "field 'specialMachinTxt'"), R.id.special_machin_txt, "field 'specialMachinTxt'");
		target.specialMachinYuan = finder.castView((View) finder.findRequiredView(source, R.id.special_machin_yuan, "field 'specialMachinYuan'"), R.id.special_machin_yuan, "field 'specialMachinYuan'");
		target.specialCounterCb = finder.castView((View) finder.findRequiredView(source, R.id.special_counter_cb, "field 'specialCounterCb'"), R.id.special_counter_cb, "field 'specialCounterCb'");
		target.specialCounterTxt = finder.castView((View) finder.findRequiredView(source, R.id.special_counter_txt, "field 'specialCounterTxt'"), R.id.special_counter_txt, "field 'specialCounterTxt'");
		target.specialCounterYuan = finder.castView((View) finder.findRequiredView(source, R.id.special_counter_yuan, "field 'specialCounterYuan'"), R.id.special_counter_yuan, "field 'specialCounterYuan'");
		// tenerifeRl and scView stand alone after the special items.
		target.tenerifeRl = finder.castView((View) finder.findRequiredView(source, R.id.tenerife_rl, "field 'tenerifeRl'"), R.id.tenerife_rl, "field 'tenerifeRl'");
		target.scView = finder.castView((View) finder.findRequiredView(source, R.id.sc_view, "field 'scView'"), R.id.sc_view, "field 'scView'");
		// faultsTxt11 is bound before faultsTxt10, but order has no effect, because each line does
		// one lookup and assigns one field.
		target.faultsTxt11 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt11, "field 'faultsTxt11'"), R.id.faults_txt11, "field 'faultsTxt11'");
		target.faultsTxt10 = finder.castView((View) finder.findRequiredView(source, R.id.faults_txt10, "field 'faultsTxt10'"), R.id.faults_txt10, "field 'faultsTxt10'");
	}

	/**
	 * Clears, in the same order as bind, every field that bind set, so the fragment holds no
	 * reference to the old view tree; any of these fields read afterwards is null.
	 */
	@Override
	public void unbind(T target) {
		target.faultsTxt1 = null;
		target.partsFaultImg = null;
		target.faultRl = null;
		target.faultsList = null;
		target.nofault = null;
		target.faultsTxt2 = null;
		target.partsScancodeLl = null;
		target.partsManualLl = null;
		target.scancodeLl = null;
		target.partsList = null;
		target.noparts = null;
		target.faultsTxt3 = null;
		target.oldparts = null;
		target.oldpartsRl = null;
		target.newparts = null;
		target.newpartsRl = null;
		// Each assignment in bind needs a partner here. A field left out would keep its view
		// reachable after unbinding.
		target.faultsTxt5 = null;
		target.partscostTxt = null;
		target.partscostYuan = null;
		target.partscostRl = null;
		target.faultsTxt6 = null;
		target.hoursTxt = null;
		target.hoursYuan = null;
		target.hoursRl = null;
		target.costsTxt = null;
		target.costsYuan = null;
		target.costsRl = null;
		target.faultsTxt7 = null;
		target.mileageTxt = null;
		target.mileageYuan = null;
		target.mileageRl = null;
		target.referenceTxt = null;
		target.referenceYuan = null;
		target.referenceRl = null;
		target.faultsTxt8 = null;
		target.serviceTxt = null;
		target.serviceYuan = null;
		target.serviceRl = null;
		target.faultsTxt9 = null;
		// The special items are cleared as Cb, Txt and Yuan groups, mirroring bind.
		target.specialOtherCb = null;
		target.specialOtherTxt = null;
		target.specialOtherYuan = null;
		target.specialTranCb = null;
		target.specialTranTxt = null;
		target.specialTranYuan = null;
		target.specialHoistCb = null;
		target.specialHoistTxt = null;
		target.specialHoistYuan = null;
		target.specialMachinCb = null;
		target.specialMachinTxt = null;
		target.specialMachinYuan = null;
		target.specialCounterCb = null;
		target.specialCounterTxt = null;
		target.specialCounterYuan = null;
		// These last four fields close the list and match the final four lookups in bind.
		target.tenerifeRl = null;
		target.scView = null;
		target.faultsTxt11 = null;
		target.faultsTxt10 = null;
	}
}
