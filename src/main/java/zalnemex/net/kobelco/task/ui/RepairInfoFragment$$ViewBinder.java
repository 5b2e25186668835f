/*
 * Connects the views of RepairInfoFragment's layout to the fragment's fields and later releases
 * them. bind looks up each required view by resource id inside source, casts it to the field's
 * declared type and assigns it. No click handlers are attached here, so every entry is a plain
 * lookup-and-assign. unbind nulls each field that bind set, one for one; any of these fields read
 * after unbind and before the next bind is null.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * Like the activity binder, it is typed by its target, so RepairInfoFragment and any subclass can
 * be bound. It writes the target's fields directly, which therefore must not be private.
 */
public class RepairInfoFragment$$ViewBinder<T extends RepairInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run top to bottom. Each throws if its id is missing from source or its view does not
   * fit the field's type, and the quoted text is used in that error. A layout lacking any one of
   * these ids therefore fails part way, leaving the fields above the failing line set and those
   * below it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // quoteListview is bound first, so a layout without quote_listview fails before any field is
    // set.
    view = finder.findRequiredView(source, R.id.quote_listview, "field 'quoteListview'");
    target.quoteListview = finder.castView(view, R.id.quote_listview, "field 'quoteListview'");
    // The radio group and its two buttons are bound as three separate fields. Nothing here links
    // them beyond their ids, and no checked-change listener is installed.
    view = finder.findRequiredView(source, R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'");
    target.reportCompleteFlagRg = finder.castView(view, R.id.reportCompleteFlag_rg, "field 'reportCompleteFlagRg'");
    view = finder.findRequiredView(source, R.id.reportComplete_rb, "field 'reportCompleteRb'");
    target.reportCompleteRb = finder.castView(view, R.id.reportComplete_rb, "field 'reportCompleteRb'");
    view = finder.findRequiredView(source, R.id.disReportComplete_rb, "field 'disReportCompleteRb'");
    target.disReportCompleteRb = finder.castView(view, R.id.disReportComplete_rb, "field 'disReportCompleteRb'");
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
    view = finder.findRequiredView(source, R.id.machine_number_txt, "field 'machineNumberTxt'");
    target.machineNumberTxt = finder.castView(view, R.id.machine_number_txt, "field 'machineNumberTxt'");
    view = finder.findRequiredView(source, R.id.machine_model_txt, "field 'machineModelTxt'");
    target.machineModelTxt = finder.castView(view, R.id.machine_model_txt, "field 'machineModelTxt'");
    // The model photo binds three views: the image, its delete button and its container, marked by
    // the _iv1, _delete_btn and _rl suffixes. The hour photo below repeats the same triple. The
    // works image binds the same three views, but at separate points further down.
    view = finder.findRequiredView(source, R.id.modelphoto_iv1, "field 'modelphotoIv1'");
    target.modelphotoIv1 = finder.castView(view, R.id.modelphoto_iv1, "field 'modelphotoIv1'");
    view = finder.findRequiredView(source, R.id.modelphoto_delete_btn, "field 'modelphotoDeleteBtn'");
    target.modelphotoDeleteBtn = finder.castView(view, R.id.modelphoto_delete_btn, "field 'modelphotoDeleteBtn'");
    view = finder.findRequiredView(source, R.id.modelphoto_rl, "field 'modelphotoRl'");
    target.modelphotoRl = finder.castView(view, R.id.modelphoto_rl, "field 'modelphotoRl'");
    view = finder.findRequiredView(source, R.id.hours_edt, "field 'hoursEdt'");
    target.hoursEdt = finder.castView(view, R.id.hours_edt, "field 'hoursEdt'");
    view = finder.findRequiredView(source, R.id.hourphoto_iv1, "field 'hourphotoIv1'");
    target.hourphotoIv1 = finder.castView(view, R.id.hourphoto_iv1, "field 'hourphotoIv1'");
    view = finder.findRequiredView(source, R.id.hourphoto_delete_btn, "field 'hourphotoDeleteBtn'");
    target.hourphotoDeleteBtn = finder.castView(view, R.id.hourphoto_delete_btn, "field 'hourphotoDeleteBtn'");
    view = finder.findRequiredView(source, R.id.hourphoto_rl, "field 'hourphotoRl'");
    target.hourphotoRl = finder.castView(view, R.id.hourphoto_rl, "field 'hourphotoRl'");
    view = finder.findRequiredView(source, R.id.engine_number_txt, "field 'engineNumberTxt'");
    target.engineNumberTxt = finder.castView(view, R.id.engine_number_txt, "field 'engineNumberTxt'");
    view = finder.findRequiredView(source, R.id.productionx_txt, "field 'productionxTxt'");
    target.productionxTxt = finder.castView(view, R.id.productionx_txt, "field 'productionxTxt'");
    view = finder.findRequiredView(source, R.id.delivery_txt, "field 'deliveryTxt'");
    target.deliveryTxt = finder.castView(view, R.id.delivery_txt, "field 'deliveryTxt'");
    view = finder.findRequiredView(source, R.id.altitude_edt, "field 'altitudeEdt'");
    target.altitudeEdt = finder.castView(view, R.id.altitude_edt, "field 'altitudeEdt'");
    // The id check_img_Typeseat differs from the field name checkTypeseat. The description quotes
    // the field, so a lookup error names checkTypeseat.
    view = finder.findRequiredView(source, R.id.check_img_Typeseat, "field 'checkTypeseat'");
    target.checkTypeseat = finder.castView(view, R.id.check_img_Typeseat, "field 'checkTypeseat'");
    view = finder.findRequiredView(source, R.id.temperature_edt, "field 'temperatureEdt'");
    target.temperatureEdt = finder.castView(view, R.id.temperature_edt, "field 'temperatureEdt'");
    view = finder.findRequiredView(source, R.id.works_type_txt, "field 'worksTypeTxt'");
    target.worksTypeTxt = finder.castView(view, R.id.works_type_txt, "field 'worksTypeTxt'");
    view = finder.findRequiredView(source, R.id.worksImg_rl, "field 'worksImgRl'");
    target.worksImgRl = finder.castView(view, R.id.worksImg_rl, "field 'worksImgRl'");
    // worksImg_iv binds to worksIv, another place where the field name and id differ.
    view = finder.findRequiredView(source, R.id.worksImg_iv, "field 'worksIv'");
    target.worksIv = finder.castView(view, R.id.worksImg_iv, "field 'worksIv'");
    view = finder.findRequiredView(source, R.id.go_iv2, "field 'goIv2'");
    target.goIv2 = finder.castView(view, R.id.go_iv2, "field 'goIv2'");
    view = finder.findRequiredView(source, R.id.work_form_txt, "field 'workFormTxt'");
    target.workFormTxt = finder.castView(view, R.id.work_form_txt, "field 'workFormTxt'");
    view = finder.findRequiredView(source, R.id.go_iv3, "field 'goIv3'");
    target.goIv3 = finder.castView(view, R.id.go_iv3, "field 'goIv3'");
    // The id noreport is lower case while the field is noReport. Only the R.id constant has to
    // match the layout, since the lookup uses the integer id.
    view = finder.findRequiredView(source, R.id.noreport, "field 'noReport'");
    target.noReport = finder.castView(view, R.id.noreport, "field 'noReport'");
    view = finder.findRequiredView(source, R.id.device_txt, "field 'deviceTxt'");
    target.deviceTxt = finder.castView(view, R.id.device_txt, "field 'deviceTxt'");
    view = finder.findRequiredView(source, R.id.go_iv1, "field 'goIv1'");
    target.goIv1 = finder.castView(view, R.id.go_iv1, "field 'goIv1'");
    view = finder.findRequiredView(source, R.id.worksImg_delete_btn, "field 'worksImgDeleteBtn'");
    target.worksImgDeleteBtn = finder.castView(view, R.id.worksImg_delete_btn, "field 'worksImgDeleteBtn'");
    view = finder.findRequiredView(source, R.id.threehandle_edt, "field 'threehandleEdt'");
    target.threehandleEdt = finder.castView(view, R.id.threehandle_edt, "field 'threehandleEdt'");
    // The two exterior images bind only the image and its delete button, with no container view.
    // This differs from the model, hour and works photos.
    view = finder.findRequiredView(source, R.id.exterior_iv1, "field 'exteriorIv1'");
    target.exteriorIv1 = finder.castView(view, R.id.exterior_iv1, "field 'exteriorIv1'");
    view = finder.findRequiredView(source, R.id.exterior1_delete_btn, "field 'exterior1DeleteBtn'");
    target.exterior1DeleteBtn = finder.castView(view, R.id.exterior1_delete_btn, "field 'exterior1DeleteBtn'");
    view = finder.findRequiredView(source, R.id.exterior_iv2, "field 'exteriorIv2'");
    target.exteriorIv2 = finder.castView(view, R.id.exterior_iv2, "field 'exteriorIv2'");
    view = finder.findRequiredView(source, R.id.exterior2_delete_btn, "field 'exterior2DeleteBtn'");
    target.exterior2DeleteBtn = finder.castView(view, R.id.exterior2_delete_btn, "field 'exterior2DeleteBtn'");
    view = finder.findRequiredView(source, R.id.depict_edt, "field 'depictEdt'");
    target.depictEdt = finder.castView(view, R.id.depict_edt, "field 'depictEdt'");
    view = finder.findRequiredView(source, R.id.reason_edt, "field 'reasonEdt'");
    target.reasonEdt = finder.castView(view, R.id.reason_edt, "field 'reasonEdt'");
    // sc_view is also the id the activity binder uses, there for a field named sc_view; here it
    // fills scView. Each binder searches only its own source, so the shared id does not mix the
    // two.
    view = finder.findRequiredView(source, R.id.sc_view, "field 'scView'");
    target.scView = finder.castView(view, R.id.sc_view, "field 'scView'");
    // The remaining lookups bind the row containers, the _rl ids plus works_type_imrl. They come
    // after the widgets they hold, which matters only for which fields are already set if one of
    // these lookups throws.
    view = finder.findRequiredView(source, R.id.report_rl, "field 'reportRl'");
    target.reportRl = finder.castView(view, R.id.report_rl, "field 'reportRl'");
    view = finder.findRequiredView(source, R.id.hours_rl, "field 'hoursRl'");
    target.hoursRl = finder.castView(view, R.id.hours_rl, "field 'hoursRl'");
    view = finder.findRequiredView(source, R.id.engine_number_rl, "field 'engineNumberRl'");
    target.engineNumberRl = finder.castView(view, R.id.engine_number_rl, "field 'engineNumberRl'");
    view = finder.findRequiredView(source, R.id.altitude_rl, "field 'altitudeRl'");
    target.altitudeRl = finder.castView(view, R.id.altitude_rl, "field 'altitudeRl'");
    view = finder.findRequiredView(source, R.id.temperature_rl, "field 'temperatureRl'");
    target.temperatureRl = finder.castView(view, R.id.temperature_rl, "field 'temperatureRl'");
    view = finder.findRequiredView(source, R.id.works_type_rl, "field 'worksTypeRl'");
    target.worksTypeRl = finder.castView(view, R.id.works_type_rl, "field 'worksTypeRl'");
    view = finder.findRequiredView(source, R.id.works_type_imrl, "field 'worksTypeImrl'");
    target.worksTypeImrl = finder.castView(view, R.id.works_type_imrl, "field 'worksTypeImrl'");
    view = finder.findRequiredView(source, R.id.work_form_rl, "field 'workFormRl'");
    target.workFormRl = finder.castView(view, R.id.work_form_rl, "field 'workFormRl'");
    view = finder.findRequiredView(source, R.id.device_rl, "field 'deviceRl'");
    target.deviceRl = finder.castView(view, R.id.device_rl, "field 'deviceRl'");
    view = finder.findRequiredView(source, R.id.cumulative_rl, "field 'cumulativeRl'");
    target.cumulativeRl = finder.castView(view, R.id.cumulative_rl, "field 'cumulativeRl'");
    view = finder.findRequiredView(source, R.id.model_rl, "field 'modelRl'");
    target.modelRl = finder.castView(view, R.id.model_rl, "field 'modelRl'");
    view = finder.findRequiredView(source, R.id.left_rl, "field 'leftRl'");
    target.leftRl = finder.castView(view, R.id.left_rl, "field 'leftRl'");
    view = finder.findRequiredView(source, R.id.right_rl, "field 'rightRl'");
    target.rightRl = finder.castView(view, R.id.right_rl, "field 'rightRl'");
    view = finder.findRequiredView(source, R.id.depict_rl, "field 'depictRl'");
    target.depictRl = finder.castView(view, R.id.depict_rl, "field 'depictRl'");
  }

  /**
   * Nulls every field that bind assigned, one line each and in the same order, so the fragment
   * holds no view references once its views are released.
   */
  @Override public void unbind(T target) {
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
    // Clears scView, the field bound to sc_view.
    target.scView = null;
    target.reportRl = null;
    target.hoursRl = null;
    target.engineNumberRl = null;
    target.altitudeRl = null;
    target.temperatureRl = null;
    target.worksTypeRl = null;
    target.worksTypeImrl = null;
    target.workFormRl = null;
    target.deviceRl = null;
    target.cumulativeRl = null;
    target.modelRl = null;
    target.leftRl = null;
    target.rightRl = null;
    // depictRl is the last field bound and the last cleared, which keeps the two lists in step.
    // Any new field has to be added to both bind and unbind, or it will either stay unset or keep
    // its view after unbind.
    target.depictRl = null;
  }
}
