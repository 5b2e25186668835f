/*
 * Wires the fragment's layout views into its fields and clears them again, for the ButterKnife
 * runtime. bind looks up each id in the inflated view passed as source, checks the view's type and
 * writes it to the matching package-private field of the target fragment. unbind sets those same
 * fields back to null. ButterKnife.bind(this, view) in the fragment's onCreateView drives bind,
 * and ButterKnife.unbind(this) in onDestroyView drives unbind, so the fields hold views only
 * between those two calls.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type parameter is bounded by the fragment class, so the same binder also serves a subclass,
 * which inherits the same fields.
 */
public class ReportBaseInfoFragment$$ViewBinder <T extends ReportBaseInfoFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required. findRequiredView throws, naming the field, when the id is absent
     * from source. castView throws the same way when the found view is not the field's declared
     * type. A layout edit that drops or retypes one of these ids therefore fails at bind time
     * instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //noinspection unchecked

        target.reportCompleteRb = finder.castView((View) finder.findRequiredView(source, R.id.reportComplete_rb, "field 'reportCompleteRb'"), R.id.reportComplete_rb, "field 'reportCompleteRb'");
        target.disReportCompleteRb = finder.castView((View) finder.findRequiredView(source, R.id.disReportComplete_rb, "field 'disReportCompleteRb'"), R.id.disReportComplete_rb, "field 'disReportCompleteRb'");
        target.reportCompleteFlagRg = finder.castView((View) finder.findRequiredView(source, R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'"), R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'");
        target.customerNameTxt = finder.castView((View) finder.findRequiredView(source, R.id.customer_name_txt, "field 'customerNameTxt'"), R.id.customer_name_txt, "field 'customerNameTxt'");
        target.phoneNumberTxt = finder.castView((View) finder.findRequiredView(source, R.id.phone_number_txt, "field 'phoneNumberTxt'"), R.id.phone_number_txt, "field 'phoneNumberTxt'");
        target.addressTxt = finder.castView((View) finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'"), R.id.address_txt, "field 'addressTxt'");
        target.driverEdt = finder.castView((View) finder.findRequiredView(source, R.id.driver_edt, "field 'driverEdt'"), R.id.driver_edt, "field 'driverEdt'");
        target.driverPhoneEdt = finder.castView((View) finder.findRequiredView(source, R.id.driver_phone_edt, "field 'driverPhoneEdt'"), R.id.driver_phone_edt, "field 'driverPhoneEdt'");
        target.sellerTxt = finder.castView((View) finder.findRequiredView(source, R.id.seller_txt, "field 'sellerTxt'"), R.id.seller_txt, "field 'sellerTxt'");
        target.machineModelTxt = finder.castView((View) finder.findRequiredView(source, R.id.machine_model_txt, "field 'machineModelTxt'"), R.id.machine_model_txt, "field 'machineModelTxt'");
        target.machineNumberTxt = finder.castView((View) finder.findRequiredView(source, R.id.machine_number_txt, "field 'machineNumberTxt'"), R.id.machine_number_txt, "field 'machineNumberTxt'");
        target.hoursEdt = finder.castView((View) finder.findRequiredView(source, R.id.hours_Edt, "field 'hoursEdt'"), R.id.hours_Edt, "field 'hoursEdt'");
        target.checkDateTxt = finder.castView((View) finder.findRequiredView(source, R.id.check_date_txt, "field 'checkDateTxt'"), R.id.check_date_txt, "field 'checkDateTxt'");
        target.checkDateRl = finder.castView((View) finder.findRequiredView(source, R.id.check_date_rl, "field 'checkDateRl'"), R.id.check_date_rl, "field 'checkDateRl'");
        target.engineNumberEdt = finder.castView((View) finder.findRequiredView(source, R.id.engine_number_Edt, "field 'engineNumberEdt'"), R.id.engine_number_Edt, "field 'engineNumberEdt'");
        target.worksTypeTxt = finder.castView((View) finder.findRequiredView(source, R.id.works_type_txt, "field 'worksTypeTxt'"), R.id.works_type_txt, "field 'worksTypeTxt'");
        target.worksTypeRl = finder.castView((View) finder.findRequiredView(source, R.id.works_type_rl, "field 'worksTypeRl'"), R.id.works_type_rl, "field 'worksTypeRl'");
        target.workFormTxt = finder.castView((View) finder.findRequiredView(source, R.id.work_form_txt, "field 'workFormTxt'"), R.id.work_form_txt, "field 'workFormTxt'");
        target.workFormRl = finder.castView((View) finder.findRequiredView(source, R.id.work_form_rl, "field 'workFormRl'"), R.id.work_form_rl, "field 'workFormRl'");
        target.changeSituationNoRb = finder.castView((View) finder.findRequiredView(source, R.id.change_situation_no_rb, "field 'changeSituationNoRb'"), R.id.change_situation_no_rb, "field 'changeSituationNoRb'");
        target.changeSituationYesRb = finder.castView((View) finder.findRequiredView(source, R.id.change_situation_yes_rb, "field 'changeSituationYesRb'"), R.id.change_situation_yes_rb, "field 'changeSituationYesRb'");
        target.changeSituationRg = finder.castView((View) finder.findRequiredView(source, R.id.change_situation_rg, "field 'changeSituationRg'"), R.id.change_situation_rg, "field 'changeSituationRg'");
        target.imgAddr = finder.castView((View) finder.findRequiredView(source, R.id.img_addr, "field 'imgAddr'"), R.id.img_addr, "field 'imgAddr'");
        // scView and the row containers bound below it are read for their positions: the
        // fragment's toScroll scrolls scView to a row's getTop value.
        target.scView = finder.castView((View) finder.findRequiredView(source, R.id.sc_view, "field 'scView'"), R.id.sc_view, "field 'scView'");
        target.rlMachineContainer = finder.castView((View) finder.findRequiredView(source, R.id.rl_machine_container, "field 'rlMachineContainer'"), R.id.rl_machine_container, "field 'rlMachineContainer'");
        target.checkBaseHoursrl = finder.castView((View) finder.findRequiredView(source, R.id.check_base_hoursrl, "field 'checkBaseHoursrl'"), R.id.check_base_hoursrl, "field 'checkBaseHoursrl'");
        target.rlfadongjibianhao = finder.castView((View) finder.findRequiredView(source, R.id.rl_fadongjibianhao, "field 'rlfadongjibianhao'"), R.id.rl_fadongjibianhao, "field 'rlfadongjibianhao'");
        target.addressrl = finder.castView((View) finder.findRequiredView(source, R.id.address_rl, "field 'addressrl'"), R.id.address_rl, "field 'addressrl'");
        target.deliveryTxt = finder.castView((View) finder.findRequiredView(source, R.id.delivery_txt, "field 'deliveryTxt'"), R.id.delivery_txt, "field 'deliveryTxt'");
        target.tvPaymentInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_payment_info, "field 'tvPaymentInfo'"), R.id.tv_payment_info, "field 'tvPaymentInfo'");
        target.reasonEdt = finder.castView((View) finder.findRequiredView(source, R.id.reason_edt, "field 'reasonEdt'"), R.id.reason_edt, "field 'reasonEdt'");

    }

    /**
     * Nulls every field that bind assigned, so the fragment keeps no reference to a destroyed view
     * hierarchy. Fragment code that reaches these fields after onDestroyView sees null;
     * initRequest's network callback calls initData only while getView() is non-null.
     */
    @Override
    public void unbind(T target) {
        target.reportCompleteRb = null;
        target.disReportCompleteRb = null;
        target.reportCompleteFlagRg = null;
        target.customerNameTxt = null;
        target.phoneNumberTxt = null;
        target.addressTxt = null;
        target.driverEdt = null;
        target.driverPhoneEdt = null;
        target.sellerTxt = null;
        target.machineModelTxt = null;
        target.machineNumberTxt = null;
        target.hoursEdt = null;
        target.checkDateTxt = null;
        target.checkDateRl = null;
        target.engineNumberEdt = null;
        target.worksTypeTxt = null;
        target.worksTypeRl = null;
        target.workFormTxt = null;
        target.workFormRl = null;
        target.changeSituationNoRb = null;
        target.changeSituationYesRb = null;
        target.changeSituationRg = null;
        target.imgAddr = null;
        target.scView = null;
        target.rlMachineContainer = null;
        target.checkBaseHoursrl = null;
        target.rlfadongjibianhao = null;
        target.addressrl = null;
        target.deliveryTxt = null;
        target.tvPaymentInfo = null;
        target.reasonEdt = null;


    }
}
