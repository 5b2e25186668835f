/*
 * Connects the layout's views to the fields of a NewRepairInfoFragment by resource id, and later
 * lets go of them. bind runs first: for each field it asks the finder for the view with that id
 * inside source, then casts it to the field's declared type. unbind then sets each of those same
 * fields back to null, in the same order. The fragment's fields are written directly, so they must
 * stay visible to this package. A field added to or renamed on the fragment needs a matching line
 * in both methods. Between a bind and the next unbind, the fields hold views from that one source;
 * after unbind they all read as null.
 */
package zalnemex.net.kobelco.taskrepair.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * NewRepairInfoFragment注解快捷键
 */

public class NewRepairInfoFragment$$ViewBinder<T extends NewRepairInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up every view eagerly and in the listed order. A missing id or a view of the wrong
     * type makes the ButterKnife finder throw at that line, so every field listed after the
     * failing one stays unassigned. The finder, not this code, decides how source is searched.
     * Because of that, the same lookups work for whatever kind of root the caller passes in as
     * source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The quoted description is only used to build the error message when the lookup or cast
        // fails. castView takes its target type from the field being assigned. For example, if
        // quoteListview is declared as a ListView, the View found under quote_listview is cast to
        // ListView. Changing a field's type therefore needs no edit here, but the layout must then
        // hold a view of that type under the same id.
        target.quoteListview = finder.castView((View) finder.findRequiredView(source, R.id.quote_listview, "field 'quoteListview'"), R.id.quote_listview, "field 'quoteListview'");
        target.reportCompleteFlagRg = finder.castView((View) finder.findRequiredView(source, R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'"), R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'");
        target.reportCompleteRb = finder.castView((View) finder.findRequiredView(source, R.id.reportComplete_rb, "field 'reportCompleteRb'"), R.id.reportComplete_rb, "field 'reportCompleteRb'");
        target.disReportCompleteRb = finder.castView((View) finder.findRequiredView(source, R.id.disReportComplete_rb, "field 'disReportCompleteRb'"), R.id.disReportComplete_rb, "field 'disReportCompleteRb'");
        target.customerNameTxt = finder.castView((View) finder.findRequiredView(source, R.id.customer_name_txt, "field 'customerNameTxt'"), R.id.customer_name_txt, "field 'customerNameTxt'");
        target.phoneNumberTxt = finder.castView((View) finder.findRequiredView(source, R.id.phone_number_txt, "field 'phoneNumberTxt'"), R.id.phone_number_txt, "field 'phoneNumberTxt'");
        target.driverEdt = finder.castView((View) finder.findRequiredView(source, R.id.driver_edt, "field 'driverEdt'"), R.id.driver_edt, "field 'driverEdt'");
        target.driverPhoneEdt = finder.castView((View) finder.findRequiredView(source, R.id.driver_phone_edt, "field 'driverPhoneEdt'"), R.id.driver_phone_edt, "field 'driverPhoneEdt'");
        target.sellerTxt = finder.castView((View) finder.findRequiredView(source, R.id.seller_txt, "field 'sellerTxt'"), R.id.seller_txt, "field 'sellerTxt'");
        target.machineNumberTxt = finder.castView((View) finder.findRequiredView(source, R.id.machine_number_txt, "field 'machineNumberTxt'"), R.id.machine_number_txt, "field 'machineNumberTxt'");
        target.machineModelTxt = finder.castView((View) finder.findRequiredView(source, R.id.machine_model_txt, "field 'machineModelTxt'"), R.id.machine_model_txt, "field 'machineModelTxt'");
        target.modelphotoIv1 = finder.castView((View) finder.findRequiredView(source, R.id.modelphoto_iv1, "field 'modelphotoIv1'"), R.id.modelphoto_iv1, "field 'modelphotoIv1'");
        target.modelphotoDeleteBtn = finder.castView((View) finder.findRequiredView(source, R.id.modelphoto_delete_btn, "field 'modelphotoDeleteBtn'"), R.id.modelphoto_delete_btn, "field 'modelphotoDeleteBtn'");
        target.modelphotoRl = finder.castView((View) finder.findRequiredView(source, R.id.modelphoto_rl, "field 'modelphotoRl'"), R.id.modelphoto_rl, "field 'modelphotoRl'");
        target.hoursEdt = finder.castView((View) finder.findRequiredView(source, R.id.hours_edt, "field 'hoursEdt'"), R.id.hours_edt, "field 'hoursEdt'");
        target.hourphotoIv1 = finder.castView((View) finder.findRequiredView(source, R.id.hourphoto_iv1, "field 'hourphotoIv1'"), R.id.hourphoto_iv1, "field 'hourphotoIv1'");
        target.hourphotoDeleteBtn = finder.castView((View) finder.findRequiredView(source, R.id.hourphoto_delete_btn, "field 'hourphotoDeleteBtn'"), R.id.hourphoto_delete_btn, "field 'hourphotoDeleteBtn'");
        target.hourphotoRl = finder.castView((View) finder.findRequiredView(source, R.id.hourphoto_rl, "field 'hourphotoRl'"), R.id.hourphoto_rl, "field 'hourphotoRl'");
        target.engineNumberTxt = finder.castView((View) finder.findRequiredView(source, R.id.engine_number_txt, "field 'engineNumberTxt'"), R.id.engine_number_txt, "field 'engineNumberTxt'");
        target.productionxTxt = finder.castView((View) finder.findRequiredView(source, R.id.productionx_txt, "field 'productionxTxt'"), R.id.productionx_txt, "field 'productionxTxt'");
        target.deliveryTxt = finder.castView((View) finder.findRequiredView(source, R.id.delivery_txt, "field 'deliveryTxt'"), R.id.delivery_txt, "field 'deliveryTxt'");
        target.altitudeEdt = finder.castView((View) finder.findRequiredView(source, R.id.altitude_edt, "field 'altitudeEdt'"), R.id.altitude_edt, "field 'altitudeEdt'");
        // The id check_img_Typeseat does not match the field name checkTypeseat. The same holds
        // for worksImg_iv bound to worksIv, and noreport bound to noReport. A rename on either the
        // layout side or the fragment side has to be carried over into these lines by hand, since
        // nothing ties the two names together apart from this file.
        target.checkTypeseat = finder.castView((View) finder.findRequiredView(source, R.id.check_img_Typeseat, "field 'checkTypeseat'"), R.id.check_img_Typeseat, "field 'checkTypeseat'");
        target.temperatureEdt = finder.castView((View) finder.findRequiredView(source, R.id.temperature_edt, "field 'temperatureEdt'"), R.id.temperature_edt, "field 'temperatureEdt'");
        target.worksTypeTxt = finder.castView((View) finder.findRequiredView(source, R.id.works_type_txt, "field 'worksTypeTxt'"), R.id.works_type_txt, "field 'worksTypeTxt'");
        target.worksImgRl = finder.castView((View) finder.findRequiredView(source, R.id.worksImg_rl, "field 'worksImgRl'"), R.id.worksImg_rl, "field 'worksImgRl'");
        target.worksIv = finder.castView((View) finder.findRequiredView(source, R.id.worksImg_iv, "field 'worksIv'"), R.id.worksImg_iv, "field 'worksIv'");
        target.goIv2 = finder.castView((View) finder.findRequiredView(source, R.id.go_iv2, "field 'goIv2'"), R.id.go_iv2, "field 'goIv2'");
        target.workFormTxt = finder.castView((View) finder.findRequiredView(source, R.id.work_form_txt, "field 'workFormTxt'"), R.id.work_form_txt, "field 'workFormTxt'");
        target.goIv3 = finder.castView((View) finder.findRequiredView(source, R.id.go_iv3, "field 'goIv3'"), R.id.go_iv3, "field 'goIv3'");
        target.noReport = finder.castView((View) finder.findRequiredView(source, R.id.noreport, "field 'noReport'"), R.id.noreport, "field 'noReport'");
        target.deviceTxt = finder.castView((View) finder.findRequiredView(source, R.id.device_txt, "field 'deviceTxt'"), R.id.device_txt, "field 'deviceTxt'");
        target.goIv1 = finder.castView((View) finder.findRequiredView(source, R.id.go_iv1, "field 'goIv1'"), R.id.go_iv1, "field 'goIv1'");
        target.worksImgDeleteBtn = finder.castView((View) finder.findRequiredView(source, R.id.worksImg_delete_btn, "field 'worksImgDeleteBtn'"), R.id.worksImg_delete_btn, "field 'worksImgDeleteBtn'");
        target.threehandleEdt = finder.castView((View) finder.findRequiredView(source, R.id.threehandle_edt, "field 'threehandleEdt'"), R.id.threehandle_edt, "field 'threehandleEdt'");
        target.exteriorIv1 = finder.castView((View) finder.findRequiredView(source, R.id.exterior_iv1, "field 'exteriorIv1'"), R.id.exterior_iv1, "field 'exteriorIv1'");
        target.exterior1DeleteBtn = finder.castView((View) finder.findRequiredView(source, R.id.exterior1_delete_btn, "field 'exterior1DeleteBtn'"), R.id.exterior1_delete_btn, "field 'exterior1DeleteBtn'");
        target.exteriorIv2 = finder.castView((View) finder.findRequiredView(source, R.id.exterior_iv2, "field 'exteriorIv2'"), R.id.exterior_iv2, "field 'exteriorIv2'");
        target.exterior2DeleteBtn = finder.castView((View) finder.findRequiredView(source, R.id.exterior2_delete_btn, "field 'exterior2DeleteBtn'"), R.id.exterior2_delete_btn, "field 'exterior2DeleteBtn'");
        target.depictEdt = finder.castView((View) finder.findRequiredView(source, R.id.depict_edt, "field 'depictEdt'"), R.id.depict_edt, "field 'depictEdt'");
        target.reasonEdt = finder.castView((View) finder.findRequiredView(source, R.id.reason_edt, "field 'reasonEdt'"), R.id.reason_edt, "field 'reasonEdt'");
        // A required lookup, like all others in this method, so the layout must contain sc_view
        // even if the fragment only reads scView in some cases; otherwise bind fails before
        // reaching the container fields below.
        target.scView = finder.castView((View) finder.findRequiredView(source, R.id.sc_view, "field 'scView'"), R.id.sc_view, "field 'scView'");
        target.reportRl = finder.castView((View) finder.findRequiredView(source, R.id.report_rl, "field 'reportRl'"), R.id.report_rl, "field 'reportRl'");
        target.hoursRl = finder.castView((View) finder.findRequiredView(source, R.id.hours_rl, "field 'hoursRl'"), R.id.hours_rl, "field 'hoursRl'");
        target.engineNumberRl = finder.castView((View) finder.findRequiredView(source, R.id.engine_number_rl, "field 'engineNumberRl'"), R.id.engine_number_rl, "field 'engineNumberRl'");
        target.altitudeRl = finder.castView((View) finder.findRequiredView(source, R.id.altitude_rl, "field 'altitudeRl'"), R.id.altitude_rl, "field 'altitudeRl'");
        target.temperatureRl = finder.castView((View) finder.findRequiredView(source, R.id.temperature_rl, "field 'temperatureRl'"), R.id.temperature_rl, "field 'temperatureRl'");
        // Assigned without castView because the field accepts a plain View, so no narrowing is
        // needed. The id faults_txt25 bears no relation to the field name temperatureRlRedPoint,
        // so this line is the only place that pairs them. The other red-point fields below follow
        // the same pattern, each with its own faults_txt id.
        target.temperatureRlRedPoint = (View) finder.findRequiredView(source, R.id.faults_txt25, "field 'temperatureRlRedPoint'");
        target.worksTypeRl = finder.castView((View) finder.findRequiredView(source, R.id.works_type_rl, "field 'worksTypeRl'"), R.id.works_type_rl, "field 'worksTypeRl'");
        target.worksTypeImrl = finder.castView((View) finder.findRequiredView(source, R.id.works_type_imrl, "field 'worksTypeImrl'"), R.id.works_type_imrl, "field 'worksTypeImrl'");
        // Pairs faults_txt14 with worksTypeImrlRedPoint; the fragment never learns the id, only
        // the view, so changing which layout element this field refers to means editing the id
        // here.
        target.worksTypeImrlRedPoint = (View) finder.findRequiredView(source, R.id.faults_txt14, "field 'worksTypeImrlRedPoint'");
        target.workFormRl = finder.castView((View) finder.findRequiredView(source, R.id.work_form_rl, "field 'workFormRl'"), R.id.work_form_rl, "field 'workFormRl'");
        target.deviceRl = finder.castView((View) finder.findRequiredView(source, R.id.device_rl, "field 'deviceRl'"), R.id.device_rl, "field 'deviceRl'");
        target.deviceRlRedPoint = (View) finder.findRequiredView(source, R.id.faults_txt16, "field 'deviceRlRedPoint'");
        target.cumulativeRl = finder.castView((View) finder.findRequiredView(source, R.id.cumulative_rl, "field 'cumulativeRl'"), R.id.cumulative_rl, "field 'cumulativeRl'");
        target.modelRl = finder.castView((View) finder.findRequiredView(source, R.id.model_rl, "field 'modelRl'"), R.id.model_rl, "field 'modelRl'");
        target.leftRl = finder.castView((View) finder.findRequiredView(source, R.id.left_rl, "field 'leftRl'"), R.id.left_rl, "field 'leftRl'");
        target.rightRl = finder.castView((View) finder.findRequiredView(source, R.id.right_rl, "field 'rightRl'"), R.id.right_rl, "field 'rightRl'");
        target.depictRl = finder.castView((View) finder.findRequiredView(source, R.id.depict_rl, "field 'depictRl'"), R.id.depict_rl, "field 'depictRl'");
        target.depictRlRedPoint = (View) finder.findRequiredView(source, R.id.faults_txt22, "field 'depictRlRedPoint'");
        target.faultsProjectTypeTv = finder.castView((View) finder.findRequiredView(source, R.id.faults_project_type_tv, "field 'faultsProjectTypeTv'"), R.id.faults_project_type_tv, "field 'faultsProjectTypeTv'");
        target.faultsProjectImgTv = finder.castView((View) finder.findRequiredView(source, R.id.faults_project_img_tv, "field 'faultsProjectImgTv'"), R.id.faults_project_img_tv, "field 'faultsProjectImgTv'");
        target.faultsWorkTypeTv = finder.castView((View) finder.findRequiredView(source, R.id.faults_work_type_tv, "field 'faultsWorkTypeTv'"), R.id.faults_work_type_tv, "field 'faultsWorkTypeTv'");
        // The last required binding; a view that reaches this point means all sixty-four lookups
        // above succeeded. Any new binding added to this method also needs a null assignment in
        // unbind. Without it, the fragment keeps a reference to a view from the old hierarchy
        // after unbinding.
        target.tvThreeGuaranteesType = finder.castView((View) finder.findRequiredView(source, R.id.tv_three_guarantees_type, "field 'tvThreeGuaranteesType'"), R.id.tv_three_guarantees_type, "field 'tvThreeGuaranteesType'");
    }

    /**
     * Drops the fragment's references to the views so these fields no longer keep the old view
     * hierarchy reachable while the fragment object itself lives on. It only nulls fields and does
     * not touch the views, their listeners or their content. Calling it a second time changes
     * nothing, since each field is already null.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind line for line, which makes a missing counterpart easy to spot
        // when comparing the two methods; a field left out here would keep pointing at a view from
        // the previous bind.
        target.quoteListview = null;
        target.reportCompleteFlagRg = null;
        target.reportCompleteRb = null;
        target.disReportCompleteRb = null;
        target.customerNameTxt = null;
        target.phoneNumberTxt = null;
        target.driverEdt = null;
        target.driverPhoneEdt = null;
        target.sellerTxt = null;
        target.machineNumberTxt = null;
        target.machineModelTxt = null;
        target.modelphotoIv1 = null;
        target.modelphotoDeleteBtn = null;
        target.modelphotoRl = null;
        target.hoursEdt = null;
        target.hourphotoIv1 = null;
        target.hourphotoDeleteBtn = null;
        target.hourphotoRl = null;
        target.engineNumberTxt = null;
        target.productionxTxt = null;
        target.deliveryTxt = null;
        target.altitudeEdt = null;
        target.checkTypeseat = null;
        target.temperatureEdt = null;
        target.worksTypeTxt = null;
        target.worksImgRl = null;
        target.worksIv = null;
        target.goIv2 = null;
        target.workFormTxt = null;
        target.goIv3 = null;
        target.noReport = null;
        target.deviceTxt = null;
        target.goIv1 = null;
        target.worksImgDeleteBtn = null;
        target.threehandleEdt = null;
        target.exteriorIv1 = null;
        target.exterior1DeleteBtn = null;
        target.exteriorIv2 = null;
        target.exterior2DeleteBtn = null;
        target.depictEdt = null;
        target.reasonEdt = null;
        target.scView = null;
        target.reportRl = null;
        target.hoursRl = null;
        target.engineNumberRl = null;
        target.altitudeRl = null;
        target.temperatureRl = null;
        // The red-point fields are cleared like the others, even though bind assigned them without
        // a cast.
        target.temperatureRlRedPoint = null;
        target.worksTypeRl = null;
        target.worksTypeImrl = null;
        target.worksTypeImrlRedPoint = null;
        target.workFormRl = null;
        target.deviceRl = null;
        target.deviceRlRedPoint = null;
        target.cumulativeRl = null;
        target.modelRl = null;
        target.leftRl = null;
        target.rightRl = null;
        target.depictRl = null;
        target.depictRlRedPoint = null;
        target.faultsProjectTypeTv = null;
        target.faultsProjectImgTv = null;
        target.faultsWorkTypeTv = null;
        // After this point the fragment must not read any bound field until bind runs again, or
        // the first use of such a field throws a NullPointerException.
        target.tvThreeGuaranteesType = null;
    }
}
