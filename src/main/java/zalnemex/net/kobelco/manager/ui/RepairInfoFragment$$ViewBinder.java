/*
 * Connects each view field of the repair-info fragment to its view in the inflated layout, and
 * later disconnects them. bind looks up every id in the given source through the finder, casts the
 * found view to the field's declared type, and stores it on the target. unbind sets the same
 * thirty-two fields back to null, so adding or removing a bound view means editing both methods.
 * bind must run after the layout exists and before the fragment reads any of these fields; unbind
 * runs once the fragment no longer uses its views.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * T is bounded by RepairInfoFragment so the binder can write the fragment's package-private fields
 * directly, which works only because both classes share one package.
 */
public class RepairInfoFragment$$ViewBinder<T extends RepairInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view by id, then casts
    // and assigns it. The quoted text names the field in the exception if the id is missing or the
    // view has the wrong type, and binding stops at that field with the later ones left unset.
    View view;
    view = finder.findRequiredView(source, R.id.repair_sg_photo, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.repair_sg_photo, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.repair_txt_machine, "field 'repairTxtMachine'");
    target.repairTxtMachine = finder.castView(view, R.id.repair_txt_machine, "field 'repairTxtMachine'");
    view = finder.findRequiredView(source, R.id.repair_txt_userName, "field 'repairTxtUserName'");
    target.repairTxtUserName = finder.castView(view, R.id.repair_txt_userName, "field 'repairTxtUserName'");
    view = finder.findRequiredView(source, R.id.repair_txt_phone, "field 'repairTxtPhone'");
    target.repairTxtPhone = finder.castView(view, R.id.repair_txt_phone, "field 'repairTxtPhone'");
    view = finder.findRequiredView(source, R.id.repair_txt_hourage, "field 'repairTxtHourage'");
    target.repairTxtHourage = finder.castView(view, R.id.repair_txt_hourage, "field 'repairTxtHourage'");
    view = finder.findRequiredView(source, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
    target.repairTxtOccurrence = finder.castView(view, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
    view = finder.findRequiredView(source, R.id.repair_tb_Stop, "field 'repairTbStop'");
    target.repairTbStop = finder.castView(view, R.id.repair_tb_Stop, "field 'repairTbStop'");
    view = finder.findRequiredView(source, R.id.repair_tb_ampm, "field 'repairTbAmpm'");
    target.repairTbAmpm = finder.castView(view, R.id.repair_tb_ampm, "field 'repairTbAmpm'");
    // The id and the field name differ here: the view with id repair_txt_time fills
    // repair_exp_time, which the fragment uses to show the work item's h_date.
    view = finder.findRequiredView(source, R.id.repair_txt_time, "field 'repair_exp_time'");
    target.repair_exp_time = finder.castView(view, R.id.repair_txt_time, "field 'repair_exp_time'");
    view = finder.findRequiredView(source, R.id.repair_txt_seat, "field 'repairTxtSeat'");
    target.repairTxtSeat = finder.castView(view, R.id.repair_txt_seat, "field 'repairTxtSeat'");
    view = finder.findRequiredView(source, R.id.repair_edt_depict, "field 'repairEdtDepict'");
    target.repairEdtDepict = finder.castView(view, R.id.repair_edt_depict, "field 'repairEdtDepict'");
    view = finder.findRequiredView(source, R.id.repair_edt_content, "field 'repairEdtContent'");
    target.repairEdtContent = finder.castView(view, R.id.repair_edt_content, "field 'repairEdtContent'");
    view = finder.findRequiredView(source, R.id.repair_txt_service, "field 'repairTxtService'");
    target.repairTxtService = finder.castView(view, R.id.repair_txt_service, "field 'repairTxtService'");
    view = finder.findRequiredView(source, R.id.repair_rl_Typeservice, "field 'repairRlTypeservice'");
    target.repairRlTypeservice = finder.castView(view, R.id.repair_rl_Typeservice, "field 'repairRlTypeservice'");
    view = finder.findRequiredView(source, R.id.repair_rl_TypeSpecify, "field 'repairRlTypeSpecify'");
    target.repairRlTypeSpecify = finder.castView(view, R.id.repair_rl_TypeSpecify, "field 'repairRlTypeSpecify'");
    view = finder.findRequiredView(source, R.id.repair_txt_Specify, "field 'repairTxtSpecify'");
    target.repairTxtSpecify = finder.castView(view, R.id.repair_txt_Specify, "field 'repairTxtSpecify'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reasonView'");
    target.reasonView = finder.castView(view, R.id.reason, "field 'reasonView'");
    view = finder.findRequiredView(source, R.id.reasonEdit, "field 'reasonEdit'");
    target.reasonEdit = finder.castView(view, R.id.reasonEdit, "field 'reasonEdit'");
    view = finder.findRequiredView(source, R.id.service_rl_theme, "field 'serviceRlTheme'");
    target.serviceRlTheme = finder.castView(view, R.id.service_rl_theme, "field 'serviceRlTheme'");
    // The view with id repair_txt_theme is stored in serviceTextTheme, declared as EditText, so
    // the layout must use an editable text view there or the cast fails.
    view = finder.findRequiredView(source, R.id.repair_txt_theme, "field 'serviceTextTheme'");
    target.serviceTextTheme = finder.castView(view, R.id.repair_txt_theme, "field 'serviceTextTheme'");
    view = finder.findRequiredView(source, R.id.repair_txt_complainPerson, "field 'repairTxtComplainPerson'");
    target.repairTxtComplainPerson = finder.castView(view, R.id.repair_txt_complainPerson, "field 'repairTxtComplainPerson'");
    view = finder.findRequiredView(source, R.id.repair_rl_Typephone, "field 'repairRlTypephone'");
    target.repairRlTypephone = finder.castView(view, R.id.repair_rl_Typephone, "field 'repairRlTypephone'");
    view = finder.findRequiredView(source, R.id.img_complain_person_type, "field 'imgComplainPersonType'");
    target.imgComplainPersonType = finder.castView(view, R.id.img_complain_person_type, "field 'imgComplainPersonType'");
    view = finder.findRequiredView(source, R.id.imgPhone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.imgPhone, "field 'imgPhone'");
    view = finder.findRequiredView(source, R.id.serviceContent, "field 'serviceContent'");
    target.serviceContent = finder.castView(view, R.id.serviceContent, "field 'serviceContent'");
    // repair_img_Typeservice fills serviceImage and repair_img_ServiceType fills serviceTypeImg;
    // the ids differ only in word order, so they are easy to swap when editing.
    view = finder.findRequiredView(source, R.id.repair_img_Typeservice, "field 'serviceImage'");
    target.serviceImage = finder.castView(view, R.id.repair_img_Typeservice, "field 'serviceImage'");
    view = finder.findRequiredView(source, R.id.repair_img_ServiceType, "field 'serviceTypeImg'");
    target.serviceTypeImg = finder.castView(view, R.id.repair_img_ServiceType, "field 'serviceTypeImg'");
    view = finder.findRequiredView(source, R.id.repair_rl_ServiceType, "field 'serviceTypeRelative'");
    target.serviceTypeRelative = finder.castView(view, R.id.repair_rl_ServiceType, "field 'serviceTypeRelative'");
    view = finder.findRequiredView(source, R.id.repair_txt_ServiceType, "field 'serviceTypeView'");
    target.serviceTypeView = finder.castView(view, R.id.repair_txt_ServiceType, "field 'serviceTypeView'");
    view = finder.findRequiredView(source, R.id.reasonId, "field 'reasonId'");
    target.reasonId = finder.castView(view, R.id.reasonId, "field 'reasonId'");
    // The two radio buttons are bound like the rest and get no listeners here; the fragment only
    // sets their checked state from the work item.
    view = finder.findRequiredView(source, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    target.newWorkRbHonai = finder.castView(view, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    view = finder.findRequiredView(source, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
    target.newWorkRbWarranty = finder.castView(view, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment stops holding the views
   * once its view hierarchy is torn down.
   */
  @Override
  public void unbind(T target) {
    target.noScrollgridview = null;
    target.repairTxtMachine = null;
    target.repairTxtUserName = null;
    target.repairTxtPhone = null;
    target.repairTxtHourage = null;
    target.repairTxtOccurrence = null;
    target.repairTbStop = null;
    target.repairTbAmpm = null;
    target.repair_exp_time = null;
    target.repairTxtSeat = null;
    target.repairEdtDepict = null;
    target.repairEdtContent = null;
    target.repairTxtService = null;
    target.repairRlTypeservice = null;
    target.repairRlTypeSpecify = null;
    target.repairTxtSpecify = null;
    target.reasonView = null;
    target.reasonEdit = null;
    target.serviceRlTheme = null;
    target.serviceTextTheme = null;
    target.repairTxtComplainPerson = null;
    target.repairRlTypephone = null;
    target.imgComplainPersonType = null;
    target.imgPhone = null;
    target.serviceContent = null;
    target.serviceImage = null;
    target.serviceTypeImg = null;
    target.serviceTypeRelative = null;
    target.serviceTypeView = null;
    target.reasonId = null;
    target.newWorkRbHonai = null;
    target.newWorkRbWarranty = null;
  }
}
