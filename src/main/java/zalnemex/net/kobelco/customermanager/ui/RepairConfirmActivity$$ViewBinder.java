/*
 * Binds the views of the repair-confirm screen into the fields of a RepairConfirmActivity and
 * later releases them. bind looks up each view by resource ID in the given source and stores it in
 * the matching target field, cast to that field's declared type. unbind nulls every field that
 * bind set. bind has to run after the layout holding these IDs has been set, because every lookup
 * is required and none may come back empty.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TitleView;

/**
 * Generic over T so one binder serves RepairConfirmActivity and any subclass of it. It writes
 * straight to the target's package-private fields, which is why it sits in the same package as the
 * activity.
 */
public class RepairConfirmActivity$$ViewBinder<T extends zalnemex.net.kobelco.customermanager.ui.RepairConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Follows one pattern for each field: findRequiredView fetches the view with that ID from
   * source, then castView returns it as the type of the field being assigned. The quoted "field
   * '…'" text is the description ButterKnife puts in its error when a view is missing or has the
   * wrong type. The error is thrown at bind time rather than on first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view only until the next line casts and stores it, so it
    // is reused for every field.
    View view;
    // If title_view were absent from the layout, findRequiredView would fail here and the error
    // would name 'titleView'.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    // The two radio buttons and their RadioGroup are bound separately, so the activity can read
    // the group or either button directly.
    view = finder.findRequiredView(source, R.id.newWork_rb_check, "field 'newWorkRbCheck'");
    target.newWorkRbCheck = finder.castView(view, R.id.newWork_rb_check, "field 'newWorkRbCheck'");
    view = finder.findRequiredView(source, R.id.newWork_rb_repair, "field 'newWorkRbRepair'");
    target.newWorkRbRepair = finder.castView(view, R.id.newWork_rb_repair, "field 'newWorkRbRepair'");
    view = finder.findRequiredView(source, R.id.newWork_rg_type, "field 'newWorkRgType'");
    target.newWorkRgType = finder.castView(view, R.id.newWork_rg_type, "field 'newWorkRgType'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typemachine, "field 'repairTxtTypemachine'");
    target.repairTxtTypemachine = finder.castView(view, R.id.repair_txt_Typemachine, "field 'repairTxtTypemachine'");
    view = finder.findRequiredView(source, R.id.repair_txt_machine, "field 'repairTxtMachine'");
    target.repairTxtMachine = finder.castView(view, R.id.repair_txt_machine, "field 'repairTxtMachine'");
    view = finder.findRequiredView(source, R.id.repair_img_Typemachine, "field 'repairImgTypemachine'");
    target.repairImgTypemachine = finder.castView(view, R.id.repair_img_Typemachine, "field 'repairImgTypemachine'");
    view = finder.findRequiredView(source, R.id.repair_rl_Typemachine, "field 'repairRlTypemachine'");
    target.repairRlTypemachine = finder.castView(view, R.id.repair_rl_Typemachine, "field 'repairRlTypemachine'");
    view = finder.findRequiredView(source, R.id.repair_txt_TypeuserName, "field 'repairTxtTypeuserName'");
    target.repairTxtTypeuserName = finder.castView(view, R.id.repair_txt_TypeuserName, "field 'repairTxtTypeuserName'");
    view = finder.findRequiredView(source, R.id.repair_txt_userName, "field 'repairTxtUserName'");
    target.repairTxtUserName = finder.castView(view, R.id.repair_txt_userName, "field 'repairTxtUserName'");
    view = finder.findRequiredView(source, R.id.repair_img_TypeuserName, "field 'repairImgTypeuserName'");
    target.repairImgTypeuserName = finder.castView(view, R.id.repair_img_TypeuserName, "field 'repairImgTypeuserName'");
    view = finder.findRequiredView(source, R.id.repair_rl_customerName, "field 'repairRlCustomerName'");
    target.repairRlCustomerName = finder.castView(view, R.id.repair_rl_customerName, "field 'repairRlCustomerName'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typephone, "field 'repairTxtTypephone'");
    target.repairTxtTypephone = finder.castView(view, R.id.repair_txt_Typephone, "field 'repairTxtTypephone'");
    view = finder.findRequiredView(source, R.id.repair_txt_phone, "field 'repairTxtPhone'");
    target.repairTxtPhone = finder.castView(view, R.id.repair_txt_phone, "field 'repairTxtPhone'");
    view = finder.findRequiredView(source, R.id.repair_img_Typephone, "field 'repairImgTypephone'");
    target.repairImgTypephone = finder.castView(view, R.id.repair_img_Typephone, "field 'repairImgTypephone'");
    view = finder.findRequiredView(source, R.id.repair_rl_phone, "field 'repairRlPhone'");
    target.repairRlPhone = finder.castView(view, R.id.repair_rl_phone, "field 'repairRlPhone'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typehourage, "field 'repairTxtTypehourage'");
    target.repairTxtTypehourage = finder.castView(view, R.id.repair_txt_Typehourage, "field 'repairTxtTypehourage'");
    view = finder.findRequiredView(source, R.id.repair_txt_hourage, "field 'repairTxtHourage'");
    target.repairTxtHourage = finder.castView(view, R.id.repair_txt_hourage, "field 'repairTxtHourage'");
    view = finder.findRequiredView(source, R.id.repair_img_Typehourage, "field 'repairImgTypehourage'");
    target.repairImgTypehourage = finder.castView(view, R.id.repair_img_Typehourage, "field 'repairImgTypehourage'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typeoccurrence, "field 'repairTxtTypeoccurrence'");
    target.repairTxtTypeoccurrence = finder.castView(view, R.id.repair_txt_Typeoccurrence, "field 'repairTxtTypeoccurrence'");
    view = finder.findRequiredView(source, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
    target.repairTxtOccurrence = finder.castView(view, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
    view = finder.findRequiredView(source, R.id.repair_rl_Typeoccurrence, "field 'repairRlTypeoccurrence'");
    target.repairRlTypeoccurrence = finder.castView(view, R.id.repair_rl_Typeoccurrence, "field 'repairRlTypeoccurrence'");
    view = finder.findRequiredView(source, R.id.isStop_txt, "field 'isStopTxt'");
    target.isStopTxt = finder.castView(view, R.id.isStop_txt, "field 'isStopTxt'");
    // The stop flag is held by a CheckBox, so the cast targets CheckBox. A plain TextView under
    // repair_tb_Stop would make castView fail and name 'repairTbStop'.
    view = finder.findRequiredView(source, R.id.repair_tb_Stop, "field 'repairTbStop'");
    target.repairTbStop = finder.castView(view, R.id.repair_tb_Stop, "field 'repairTbStop'");
    view = finder.findRequiredView(source, R.id.expTime_txt, "field 'expTimeTxt'");
    target.expTimeTxt = finder.castView(view, R.id.expTime_txt, "field 'expTimeTxt'");
    view = finder.findRequiredView(source, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    target.checkTbAmpm = finder.castView(view, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    view = finder.findRequiredView(source, R.id.check_txt_time, "field 'checkTxtTime'");
    target.checkTxtTime = finder.castView(view, R.id.check_txt_time, "field 'checkTxtTime'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typeseat, "field 'repairTxtTypeseat'");
    target.repairTxtTypeseat = finder.castView(view, R.id.repair_txt_Typeseat, "field 'repairTxtTypeseat'");
    view = finder.findRequiredView(source, R.id.repair_txt_seat, "field 'repairTxtSeat'");
    target.repairTxtSeat = finder.castView(view, R.id.repair_txt_seat, "field 'repairTxtSeat'");
    view = finder.findRequiredView(source, R.id.repair_img_Typeseat, "field 'repairImgTypeseat'");
    target.repairImgTypeseat = finder.castView(view, R.id.repair_img_Typeseat, "field 'repairImgTypeseat'");
    // The photo grid is cast to the project's NoScrollGridView, because the activity later sets an
    // adapter on this field.
    view = finder.findRequiredView(source, R.id.repair_sg_photo, "field 'repairSgPhoto'");
    target.repairSgPhoto = finder.castView(view, R.id.repair_sg_photo, "field 'repairSgPhoto'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typedepict, "field 'repairTxtTypedepict'");
    target.repairTxtTypedepict = finder.castView(view, R.id.repair_txt_Typedepict, "field 'repairTxtTypedepict'");
    // The fault description is an EditText, so the activity can fill it with setText.
    view = finder.findRequiredView(source, R.id.repair_edt_depict, "field 'repairEdtDepict'");
    target.repairEdtDepict = finder.castView(view, R.id.repair_edt_depict, "field 'repairEdtDepict'");
    // Only the submit button's reference is bound; this binder attaches no click handler to it or
    // to any other view.
    view = finder.findRequiredView(source, R.id.repair_bt_Submit, "field 'repairBtSubmit'");
    target.repairBtSubmit = finder.castView(view, R.id.repair_bt_Submit, "field 'repairBtSubmit'");
  }

  /**
   * Clears exactly the fields bind assigned, so the target keeps no reference to views from a
   * layout that has been torn down. Any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.serviceType = null;
    target.newWorkRbCheck = null;
    target.newWorkRbRepair = null;
    target.newWorkRgType = null;
    target.repairTxtTypemachine = null;
    target.repairTxtMachine = null;
    target.repairImgTypemachine = null;
    target.repairRlTypemachine = null;
    target.repairTxtTypeuserName = null;
    target.repairTxtUserName = null;
    target.repairImgTypeuserName = null;
    target.repairRlCustomerName = null;
    target.repairTxtTypephone = null;
    target.repairTxtPhone = null;
    target.repairImgTypephone = null;
    target.repairRlPhone = null;
    target.repairTxtTypehourage = null;
    target.repairTxtHourage = null;
    target.repairImgTypehourage = null;
    target.repairTxtTypeoccurrence = null;
    target.repairTxtOccurrence = null;
    target.repairRlTypeoccurrence = null;
    target.isStopTxt = null;
    target.repairTbStop = null;
    target.expTimeTxt = null;
    target.checkTbAmpm = null;
    target.checkTxtTime = null;
    target.repairTxtTypeseat = null;
    target.repairTxtSeat = null;
    target.repairImgTypeseat = null;
    target.repairSgPhoto = null;
    target.repairTxtTypedepict = null;
    target.repairEdtDepict = null;
    target.repairBtSubmit = null;
  }
}
