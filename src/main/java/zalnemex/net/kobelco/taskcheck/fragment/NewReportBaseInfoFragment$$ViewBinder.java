/*
 * Binds views from a layout to fields of NewReportBaseInfoFragment, or a subclass, and later
 * clears them, following ButterKnife's ViewBinder contract. bind walks a fixed list of resource
 * ids. For each id it finds the required view through the supplied Finder in the given source,
 * casts it to the type of the matching field, and stores it directly on the target. unbind sets
 * exactly those same fields back to null, in the same order. The fields are written without
 * accessors, so each must stay non-private and visible from this package, and bind must run before
 * the fragment reads any of them.
 */
package zalnemex.net.kobelco.taskcheck.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type parameter lets one binder serve NewReportBaseInfoFragment and any subclass of it. Every
 * field touched here must be accessible through NewReportBaseInfoFragment, so a subclass inherits
 * this binding without needing fields of its own here.
 */
public class NewReportBaseInfoFragment$$ViewBinder<T extends NewReportBaseInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds the most recently found view until the next
    // findRequiredView overwrites it.
    View view;
    // Lookups run strictly in this order and stop at the first failure. For example, if the view
    // for machine_number_txt were missing from the layout, fuwujieguo through jihao would already
    // be assigned, while machineNumberTxt and everything after it would keep their previous
    // values.
    view = finder.findRequiredView(source, R.id.fuwujieguo, "field 'fuwujieguo'");
    target.fuwujieguo = finder.castView(view, R.id.fuwujieguo, "field 'fuwujieguo'");
    // The two button ids and their group id are each looked up on their own, so the buttons and
    // the group could be bound in either order. This block only stores references; it sets no
    // checked state and attaches no listeners.
    view = finder.findRequiredView(source, R.id.reportComplete_rb, "field 'reportCompleteRb'");
    target.reportCompleteRb = finder.castView(view, R.id.reportComplete_rb, "field 'reportCompleteRb'");
    view = finder.findRequiredView(source, R.id.disReportComplete_rb, "field 'disReportCompleteRb'");
    target.disReportCompleteRb = finder.castView(view, R.id.disReportComplete_rb, "field 'disReportCompleteRb'");
    view = finder.findRequiredView(source, R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'");
    target.reportCompleteFlagRg = finder.castView(view, R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'");
    view = finder.findRequiredView(source, R.id.customer_name_txt, "field 'customerNameTxt'");
    target.customerNameTxt = finder.castView(view, R.id.customer_name_txt, "field 'customerNameTxt'");
    view = finder.findRequiredView(source, R.id.phone_number_txt, "field 'phoneNumberTxt'");
    target.phoneNumberTxt = finder.castView(view, R.id.phone_number_txt, "field 'phoneNumberTxt'");
    view = finder.findRequiredView(source, R.id.driver_edt, "field 'driverEdt'");
    target.driverEdt = finder.castView(view, R.id.driver_edt, "field 'driverEdt'");
    view = finder.findRequiredView(source, R.id.driver_phone_edt, "field 'driverPhoneEdt'");
    target.driverPhoneEdt = finder.castView(view, R.id.driver_phone_edt, "field 'driverPhoneEdt'");
    view = finder.findRequiredView(source, R.id.seller_txt, "field 'sellerTxt'");
    target.sellerTxt = finder.castView(view, R.id.seller_txt, "field 'sellerTxt'");
    // localEdt and localRl come from two distinct ids, local_Edt and local_rl. The capital E in
    // the first id must match the resource name exactly, or the R.id reference will not compile.
    view = finder.findRequiredView(source, R.id.local_Edt, "field 'localEdt'");
    target.localEdt = finder.castView(view, R.id.local_Edt, "field 'localEdt'");
    view = finder.findRequiredView(source, R.id.local_rl, "field 'localRl'");
    target.localRl = finder.castView(view, R.id.local_rl, "field 'localRl'");
    view = finder.findRequiredView(source, R.id.jixing, "field 'jixing'");
    target.jixing = finder.castView(view, R.id.jixing, "field 'jixing'");
    view = finder.findRequiredView(source, R.id.machine_model_txt, "field 'machineModelTxt'");
    target.machineModelTxt = finder.castView(view, R.id.machine_model_txt, "field 'machineModelTxt'");
    view = finder.findRequiredView(source, R.id.jihao, "field 'jihao'");
    target.jihao = finder.castView(view, R.id.jihao, "field 'jihao'");
    view = finder.findRequiredView(source, R.id.machine_number_txt, "field 'machineNumberTxt'");
    target.machineNumberTxt = finder.castView(view, R.id.machine_number_txt, "field 'machineNumberTxt'");
    view = finder.findRequiredView(source, R.id.delivery_txt, "field 'deliveryTxt'");
    target.deliveryTxt = finder.castView(view, R.id.delivery_txt, "field 'deliveryTxt'");
    view = finder.findRequiredView(source, R.id.work_type, "field 'workType'");
    target.workType = finder.castView(view, R.id.work_type, "field 'workType'");
    // The id spelling, here hours_Edt, decides which view is found, not the field name. Renaming
    // hoursEdt in the fragment therefore needs only this assignment and its description string
    // changed, not the layout.
    view = finder.findRequiredView(source, R.id.hours_Edt, "field 'hoursEdt'");
    target.hoursEdt = finder.castView(view, R.id.hours_Edt, "field 'hoursEdt'");
    view = finder.findRequiredView(source, R.id.check_base_hoursrl, "field 'checkBaseHoursrl'");
    target.checkBaseHoursrl = finder.castView(view, R.id.check_base_hoursrl, "field 'checkBaseHoursrl'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.works_type_workTIme, "field 'worksTypeWorkTIme'");
    target.worksTypeWorkTIme = finder.castView(view, R.id.works_type_workTIme, "field 'worksTypeWorkTIme'");
    view = finder.findRequiredView(source, R.id.check_base_xiaoshishu, "field 'checkBaseXiaoshishu'");
    target.checkBaseXiaoshishu = finder.castView(view, R.id.check_base_xiaoshishu, "field 'checkBaseXiaoshishu'");
    // The field named date is bound like any other view. castView infers its target type from the
    // field declaration, so whatever type the fragment declares must be one the view with id date
    // can be cast to.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.check_date_txt, "field 'checkDateTxt'");
    target.checkDateTxt = finder.castView(view, R.id.check_date_txt, "field 'checkDateTxt'");
    view = finder.findRequiredView(source, R.id.go_iv4, "field 'goIv4'");
    target.goIv4 = finder.castView(view, R.id.go_iv4, "field 'goIv4'");
    view = finder.findRequiredView(source, R.id.check_date_rl, "field 'checkDateRl'");
    target.checkDateRl = finder.castView(view, R.id.check_date_rl, "field 'checkDateRl'");
    view = finder.findRequiredView(source, R.id.engine_txt, "field 'engineTxt'");
    target.engineTxt = finder.castView(view, R.id.engine_txt, "field 'engineTxt'");
    view = finder.findRequiredView(source, R.id.engine_number_Edt, "field 'engineNumberEdt'");
    target.engineNumberEdt = finder.castView(view, R.id.engine_number_Edt, "field 'engineNumberEdt'");
    view = finder.findRequiredView(source, R.id.rl_fadongjibianhao, "field 'rlFadongjibianhao'");
    target.rlFadongjibianhao = finder.castView(view, R.id.rl_fadongjibianhao, "field 'rlFadongjibianhao'");
    // addrTxt and addressTxt are two separate views, from ids addrTxt and address_txt. If both
    // fields share a type, swapping the ids here would compile and run but point each field at the
    // other view.
    view = finder.findRequiredView(source, R.id.addrTxt, "field 'addrTxt'");
    target.addrTxt = finder.castView(view, R.id.addrTxt, "field 'addrTxt'");
    view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.address_txt, "field 'addressTxt'");
    view = finder.findRequiredView(source, R.id.img_addr, "field 'imgAddr'");
    target.imgAddr = finder.castView(view, R.id.img_addr, "field 'imgAddr'");
    view = finder.findRequiredView(source, R.id.address_rl, "field 'addressRl'");
    target.addressRl = finder.castView(view, R.id.address_rl, "field 'addressRl'");
    view = finder.findRequiredView(source, R.id.lvban, "field 'lvban'");
    target.lvban = finder.castView(view, R.id.lvban, "field 'lvban'");
    view = finder.findRequiredView(source, R.id.track_width_txt, "field 'trackWidthTxt'");
    target.trackWidthTxt = finder.castView(view, R.id.track_width_txt, "field 'trackWidthTxt'");
    view = finder.findRequiredView(source, R.id.go_iv1, "field 'goIv1'");
    target.goIv1 = finder.castView(view, R.id.go_iv1, "field 'goIv1'");
    view = finder.findRequiredView(source, R.id.track_width_rl, "field 'trackWidthRl'");
    target.trackWidthRl = finder.castView(view, R.id.track_width_rl, "field 'trackWidthRl'");
    view = finder.findRequiredView(source, R.id.gongchengleixing, "field 'gongchengleixing'");
    target.gongchengleixing = finder.castView(view, R.id.gongchengleixing, "field 'gongchengleixing'");
    view = finder.findRequiredView(source, R.id.works_type_txt, "field 'worksTypeTxt'");
    target.worksTypeTxt = finder.castView(view, R.id.works_type_txt, "field 'worksTypeTxt'");
    view = finder.findRequiredView(source, R.id.go_iv2, "field 'goIv2'");
    target.goIv2 = finder.castView(view, R.id.go_iv2, "field 'goIv2'");
    view = finder.findRequiredView(source, R.id.works_type_rl, "field 'worksTypeRl'");
    target.worksTypeRl = finder.castView(view, R.id.works_type_rl, "field 'worksTypeRl'");
    view = finder.findRequiredView(source, R.id.works_type_pic_title, "field 'worksTypePicTitle'");
    target.worksTypePicTitle = finder.castView(view, R.id.works_type_pic_title, "field 'worksTypePicTitle'");
    view = finder.findRequiredView(source, R.id.works_type_iv, "field 'worksTypeIv'");
    target.worksTypeIv = finder.castView(view, R.id.works_type_iv, "field 'worksTypeIv'");
    view = finder.findRequiredView(source, R.id.works_type_pic_rl, "field 'worksTypePicRl'");
    target.worksTypePicRl = finder.castView(view, R.id.works_type_pic_rl, "field 'worksTypePicRl'");
    view = finder.findRequiredView(source, R.id.gongzuoxingshi, "field 'gongzuoxingshi'");
    target.gongzuoxingshi = finder.castView(view, R.id.gongzuoxingshi, "field 'gongzuoxingshi'");
    view = finder.findRequiredView(source, R.id.work_form_txt, "field 'workFormTxt'");
    target.workFormTxt = finder.castView(view, R.id.work_form_txt, "field 'workFormTxt'");
    view = finder.findRequiredView(source, R.id.go_iv3, "field 'goIv3'");
    target.goIv3 = finder.castView(view, R.id.go_iv3, "field 'goIv3'");
    view = finder.findRequiredView(source, R.id.work_form_rl, "field 'workFormRl'");
    target.workFormRl = finder.castView(view, R.id.work_form_rl, "field 'workFormRl'");
    // teshubaozheng and teshubaozhengRl, bound further down, come from different ids at different
    // points in the list. They are independent references even though their names overlap.
    view = finder.findRequiredView(source, R.id.teshubaozheng, "field 'teshubaozheng'");
    target.teshubaozheng = finder.castView(view, R.id.teshubaozheng, "field 'teshubaozheng'");
    view = finder.findRequiredView(source, R.id.special_guarantee_no_rb, "field 'specialGuaranteeNoRb'");
    target.specialGuaranteeNoRb = finder.castView(view, R.id.special_guarantee_no_rb, "field 'specialGuaranteeNoRb'");
    view = finder.findRequiredView(source, R.id.special_guarantee_yes_rb, "field 'specialGuaranteeYesRb'");
    target.specialGuaranteeYesRb = finder.castView(view, R.id.special_guarantee_yes_rb, "field 'specialGuaranteeYesRb'");
    view = finder.findRequiredView(source, R.id.specialGuarantee_rg, "field 'specialGuaranteeRg'");
    target.specialGuaranteeRg = finder.castView(view, R.id.specialGuarantee_rg, "field 'specialGuaranteeRg'");
    view = finder.findRequiredView(source, R.id.shifou, "field 'shifou'");
    target.shifou = finder.castView(view, R.id.shifou, "field 'shifou'");
    view = finder.findRequiredView(source, R.id.send_report_no_rb, "field 'sendReportNoRb'");
    target.sendReportNoRb = finder.castView(view, R.id.send_report_no_rb, "field 'sendReportNoRb'");
    view = finder.findRequiredView(source, R.id.send_report_yes_rb, "field 'sendReportYesRb'");
    target.sendReportYesRb = finder.castView(view, R.id.send_report_yes_rb, "field 'sendReportYesRb'");
    view = finder.findRequiredView(source, R.id.send_report_rg, "field 'sendReportRg'");
    target.sendReportRg = finder.castView(view, R.id.send_report_rg, "field 'sendReportRg'");
    view = finder.findRequiredView(source, R.id.j, "field 'j'");
    target.j = finder.castView(view, R.id.j, "field 'j'");
    view = finder.findRequiredView(source, R.id.change_situation_no_rb, "field 'changeSituationNoRb'");
    target.changeSituationNoRb = finder.castView(view, R.id.change_situation_no_rb, "field 'changeSituationNoRb'");
    view = finder.findRequiredView(source, R.id.change_situation_yes_rb, "field 'changeSituationYesRb'");
    target.changeSituationYesRb = finder.castView(view, R.id.change_situation_yes_rb, "field 'changeSituationYesRb'");
    view = finder.findRequiredView(source, R.id.change_situation_rg, "field 'changeSituationRg'");
    target.changeSituationRg = finder.castView(view, R.id.change_situation_rg, "field 'changeSituationRg'");
    // rlMachineContainer and the nameplate and exterior views after it are all looked up in the
    // same source, not inside the container. If an id appears twice in that source, the search
    // returns whichever match it reaches first, not necessarily the one inside this container.
    view = finder.findRequiredView(source, R.id.rl_machine_container, "field 'rlMachineContainer'");
    target.rlMachineContainer = finder.castView(view, R.id.rl_machine_container, "field 'rlMachineContainer'");
    view = finder.findRequiredView(source, R.id.nameplate_title, "field 'nameplateTitle'");
    target.nameplateTitle = finder.castView(view, R.id.nameplate_title, "field 'nameplateTitle'");
    view = finder.findRequiredView(source, R.id.nameplate_iv, "field 'nameplateIv'");
    target.nameplateIv = finder.castView(view, R.id.nameplate_iv, "field 'nameplateIv'");
    view = finder.findRequiredView(source, R.id.nameplate_rl, "field 'nameplateRl'");
    target.nameplateRl = finder.castView(view, R.id.nameplate_rl, "field 'nameplateRl'");
    view = finder.findRequiredView(source, R.id.exterior_title, "field 'exteriorTitle'");
    target.exteriorTitle = finder.castView(view, R.id.exterior_title, "field 'exteriorTitle'");
    view = finder.findRequiredView(source, R.id.exterior_iv1, "field 'exteriorIv1'");
    target.exteriorIv1 = finder.castView(view, R.id.exterior_iv1, "field 'exteriorIv1'");
    // exterior1Rl, exteriorRl and exteriorRlR come from exterior1_rl, exterior_rl and
    // exterior_rl_r. These near-identical ids are distinct resources, so each field gets its own
    // view, and a typo in the digit or suffix would bind the wrong one without any error if the
    // types agree.
    view = finder.findRequiredView(source, R.id.exterior1_rl, "field 'exterior1Rl'");
    target.exterior1Rl = finder.castView(view, R.id.exterior1_rl, "field 'exterior1Rl'");
    view = finder.findRequiredView(source, R.id.exterior_rl, "field 'exteriorRl'");
    target.exteriorRl = finder.castView(view, R.id.exterior_rl, "field 'exteriorRl'");
    view = finder.findRequiredView(source, R.id.exterior_title_r, "field 'exteriorTitleR'");
    target.exteriorTitleR = finder.castView(view, R.id.exterior_title_r, "field 'exteriorTitleR'");
    view = finder.findRequiredView(source, R.id.exterior_iv2, "field 'exteriorIv2'");
    target.exteriorIv2 = finder.castView(view, R.id.exterior_iv2, "field 'exteriorIv2'");
    view = finder.findRequiredView(source, R.id.exterior2_rl, "field 'exterior2Rl'");
    target.exterior2Rl = finder.castView(view, R.id.exterior2_rl, "field 'exterior2Rl'");
    view = finder.findRequiredView(source, R.id.exterior_rl_r, "field 'exteriorRlR'");
    target.exteriorRlR = finder.castView(view, R.id.exterior_rl_r, "field 'exteriorRlR'");
    // Binding order matters only on failure. A missing sc_view, for instance, would leave
    // teshubaozhengRl, tvPaymentInfo and reasonEdt unassigned, while everything above stays bound.
    view = finder.findRequiredView(source, R.id.sc_view, "field 'scView'");
    target.scView = finder.castView(view, R.id.sc_view, "field 'scView'");
    view = finder.findRequiredView(source, R.id.teshubaozheng_rl, "field 'teshubaozhengRl'");
    target.teshubaozhengRl = finder.castView(view, R.id.teshubaozheng_rl, "field 'teshubaozhengRl'");
    view = finder.findRequiredView(source, R.id.tv_payment_info, "field 'tvPaymentInfo'");
    target.tvPaymentInfo = finder.castView(view, R.id.tv_payment_info, "field 'tvPaymentInfo'");
    // This is the last binding. Once it returns, all 76 fields assigned above hold non-null
    // references, because findRequiredView throws rather than returning null.
    view = finder.findRequiredView(source, R.id.reason_edt, "field 'reasonEdt'");
    target.reasonEdt = finder.castView(view, R.id.reason_edt, "field 'reasonEdt'");
  }

  /**
   * unbind releases the fragment's hold on each bound view. After it runs, reading any of these
   * fields yields null, so fragment code must only use them between bind and unbind.
   */
  @Override
  public void unbind(T target) {
    // The nulling order matches bind field for field, all 76 of them. A field added to bind must
    // also be cleared here, or the fragment keeps a reference to that view after unbind.
    target.fuwujieguo = null;
    target.reportCompleteRb = null;
    target.disReportCompleteRb = null;
    target.reportCompleteFlagRg = null;
    target.customerNameTxt = null;
    target.phoneNumberTxt = null;
    target.driverEdt = null;
    target.driverPhoneEdt = null;
    target.sellerTxt = null;
    target.localEdt = null;
    target.localRl = null;
    target.jixing = null;
    target.machineModelTxt = null;
    target.jihao = null;
    target.machineNumberTxt = null;
    target.deliveryTxt = null;
    target.workType = null;
    target.hoursEdt = null;
    target.checkBaseHoursrl = null;
    target.textView2 = null;
    target.worksTypeWorkTIme = null;
    target.checkBaseXiaoshishu = null;
    target.date = null;
    target.checkDateTxt = null;
    target.goIv4 = null;
    target.checkDateRl = null;
    target.engineTxt = null;
    target.engineNumberEdt = null;
    target.rlFadongjibianhao = null;
    target.addrTxt = null;
    target.addressTxt = null;
    target.imgAddr = null;
    target.addressRl = null;
    target.lvban = null;
    target.trackWidthTxt = null;
    target.goIv1 = null;
    target.trackWidthRl = null;
    target.gongchengleixing = null;
    target.worksTypeTxt = null;
    target.goIv2 = null;
    target.worksTypeRl = null;
    target.worksTypePicTitle = null;
    target.worksTypeIv = null;
    target.worksTypePicRl = null;
    target.gongzuoxingshi = null;
    target.workFormTxt = null;
    target.goIv3 = null;
    target.workFormRl = null;
    target.teshubaozheng = null;
    target.specialGuaranteeNoRb = null;
    target.specialGuaranteeYesRb = null;
    target.specialGuaranteeRg = null;
    target.shifou = null;
    target.sendReportNoRb = null;
    target.sendReportYesRb = null;
    target.sendReportRg = null;
    target.j = null;
    target.changeSituationNoRb = null;
    target.changeSituationYesRb = null;
    target.changeSituationRg = null;
    target.rlMachineContainer = null;
    target.nameplateTitle = null;
    target.nameplateIv = null;
    target.nameplateRl = null;
    target.exteriorTitle = null;
    target.exteriorIv1 = null;
    target.exterior1Rl = null;
    target.exteriorRl = null;
    target.exteriorTitleR = null;
    target.exteriorIv2 = null;
    target.exterior2Rl = null;
    target.exteriorRlR = null;
    target.scView = null;
    target.teshubaozhengRl = null;
    target.tvPaymentInfo = null;
    // Only the fragment's fields are written here and no view is touched. unbind therefore works
    // even if the views are already detached, and calling it twice just writes null again.
    target.reasonEdt = null;
  }
}
