/*
 * Looks up each view the repair form needs in an inflated layout and stores it in the matching
 * package-private field of a RepairFragment, then clears those same fields on unbind. bind walks
 * 30 id-to-field pairs; each pair first finds the view and then casts it to the field's declared
 * type, so the fragment must be bound before any of its code reads these fields. unbind sets all
 * 30 fields back to null, after which the fragment sees null rather than a stale view.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type bound lets the binder assign RepairFragment's fields directly; that only works because
 * the fields are package-private and this class sits in the same package.
 */
public class RepairFragment$$ViewBinder<T extends zalnemex.net.kobelco.customermanager.ui.RepairFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to the castView call on the next line.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error, so a layout that drops an id fails at bind time rather than
    // with a later NullPointerException.
    view = finder.findRequiredView(source, R.id.repair_sg_photo, "field 'noScrollgridview'");
    // castView converts the view to the field's declared type, here NoScrollGridView; if the
    // layout uses a different widget class for this id the cast fails and the same field name
    // appears in the message.
    target.noScrollgridview = finder.castView(view, R.id.repair_sg_photo, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typemachine, "field 'repairTxtTypemachine'");
    target.repairTxtTypemachine = finder.castView(view, R.id.repair_txt_Typemachine, "field 'repairTxtTypemachine'");
    view = finder.findRequiredView(source, R.id.repair_txt_machine, "field 'repairTxtMachine'");
    target.repairTxtMachine = finder.castView(view, R.id.repair_txt_machine, "field 'repairTxtMachine'");
    view = finder.findRequiredView(source, R.id.repair_img_Typemachine, "field 'repairImgTypemachine'");
    target.repairImgTypemachine = finder.castView(view, R.id.repair_img_Typemachine, "field 'repairImgTypemachine'");
    view = finder.findRequiredView(source, R.id.repair_txt_TypeuserName, "field 'repairTxtTypeuserName'");
    target.repairTxtTypeuserName = finder.castView(view, R.id.repair_txt_TypeuserName, "field 'repairTxtTypeuserName'");
    view = finder.findRequiredView(source, R.id.repair_txt_userName, "field 'repairTxtUserName'");
    target.repairTxtUserName = finder.castView(view, R.id.repair_txt_userName, "field 'repairTxtUserName'");
    view = finder.findRequiredView(source, R.id.repair_img_TypeuserName, "field 'repairImgTypeuserName'");
    target.repairImgTypeuserName = finder.castView(view, R.id.repair_img_TypeuserName, "field 'repairImgTypeuserName'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typephone, "field 'repairTxtTypephone'");
    target.repairTxtTypephone = finder.castView(view, R.id.repair_txt_Typephone, "field 'repairTxtTypephone'");
    view = finder.findRequiredView(source, R.id.repair_img_Typephone, "field 'repairImgTypephone'");
    target.repairImgTypephone = finder.castView(view, R.id.repair_img_Typephone, "field 'repairImgTypephone'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typehourage, "field 'repairTxtTypehourage'");
    target.repairTxtTypehourage = finder.castView(view, R.id.repair_txt_Typehourage, "field 'repairTxtTypehourage'");
    view = finder.findRequiredView(source, R.id.repair_img_Typehourage, "field 'repairImgTypehourage'");
    target.repairImgTypehourage = finder.castView(view, R.id.repair_img_Typehourage, "field 'repairImgTypehourage'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typeoccurrence, "field 'repairTxtTypeoccurrence'");
    target.repairTxtTypeoccurrence = finder.castView(view, R.id.repair_txt_Typeoccurrence, "field 'repairTxtTypeoccurrence'");
    view = finder.findRequiredView(source, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
    target.repairTxtOccurrence = finder.castView(view, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
    // The stop toggle and the morning/afternoon toggle are bound as CheckBox fields; the fragment
    // reads isChecked on both when it builds a submission.
    view = finder.findRequiredView(source, R.id.repair_tb_Stop, "field 'repairTbStop'");
    target.repairTbStop = finder.castView(view, R.id.repair_tb_Stop, "field 'repairTbStop'");
    view = finder.findRequiredView(source, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    target.checkTbAmpm = finder.castView(view, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    view = finder.findRequiredView(source, R.id.check_txt_time, "field 'checkTxtTime'");
    target.checkTxtTime = finder.castView(view, R.id.check_txt_time, "field 'checkTxtTime'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typeseat, "field 'repairTxtTypeseat'");
    target.repairTxtTypeseat = finder.castView(view, R.id.repair_txt_Typeseat, "field 'repairTxtTypeseat'");
    view = finder.findRequiredView(source, R.id.repair_img_Typeseat, "field 'repairImgTypeseat'");
    target.repairImgTypeseat = finder.castView(view, R.id.repair_img_Typeseat, "field 'repairImgTypeseat'");
    view = finder.findRequiredView(source, R.id.repair_txt_Typedepict, "field 'repairTxtTypedepict'");
    target.repairTxtTypedepict = finder.castView(view, R.id.repair_txt_Typedepict, "field 'repairTxtTypedepict'");
    // The description field has the custom EditTextUtil type; the fragment reads its text on
    // submit and writes the fltname argument into it when a machine is passed in.
    view = finder.findRequiredView(source, R.id.repair_edt_depict, "field 'repairEdtDepict'");
    target.repairEdtDepict = finder.castView(view, R.id.repair_edt_depict, "field 'repairEdtDepict'");
    view = finder.findRequiredView(source, R.id.repair_bt_Submit, "field 'repairBtSubmit'");
    target.repairBtSubmit = finder.castView(view, R.id.repair_bt_Submit, "field 'repairBtSubmit'");
    // These four RelativeLayout rows are whole-row click targets; setOnclick in the fragment
    // attaches its listener to all four, though onClick only has cases for the occurrence and
    // machine rows.
    view = finder.findRequiredView(source, R.id.repair_rl_Typeoccurrence, "field 'repairRlTypeoccurrence'");
    target.repairRlTypeoccurrence = finder.castView(view, R.id.repair_rl_Typeoccurrence, "field 'repairRlTypeoccurrence'");
    view = finder.findRequiredView(source, R.id.repair_rl_Typemachine, "field 'repairRlTypemachine'");
    target.repairRlTypemachine = finder.castView(view, R.id.repair_rl_Typemachine, "field 'repairRlTypemachine'");
    view = finder.findRequiredView(source, R.id.repair_rl_customerName, "field 'repairRlCustomerName'");
    target.repairRlCustomerName = finder.castView(view, R.id.repair_rl_customerName, "field 'repairRlCustomerName'");
    view = finder.findRequiredView(source, R.id.repair_rl_phone, "field 'repairRlPhone'");
    target.repairRlPhone = finder.castView(view, R.id.repair_rl_phone, "field 'repairRlPhone'");
    view = finder.findRequiredView(source, R.id.repair_edt_phone, "field 'repairEdtPhone'");
    target.repairEdtPhone = finder.castView(view, R.id.repair_edt_phone, "field 'repairEdtPhone'");
    view = finder.findRequiredView(source, R.id.repair_edt_hourage, "field 'repairEdtHourage'");
    target.repairEdtHourage = finder.castView(view, R.id.repair_edt_hourage, "field 'repairEdtHourage'");
    view = finder.findRequiredView(source, R.id.repair_edt_seat, "field 'repairEdtSeat'");
    target.repairEdtSeat = finder.castView(view, R.id.repair_edt_seat, "field 'repairEdtSeat'");
    // The two radio buttons select the repair type; the fragment sends "1" when newWorkRbHonai is
    // checked and "0" otherwise, and disables both once a machine is chosen in the device picker.
    view = finder.findRequiredView(source, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    target.newWorkRbHonai = finder.castView(view, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    view = finder.findRequiredView(source, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
    target.newWorkRbWarranty = finder.castView(view, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed view hierarchy be released while the fragment object
    // lives on; RepairFragment triggers this from onDestroyView through ButterKnife.unbind.
    target.noScrollgridview = null;
    target.repairTxtTypemachine = null;
    target.repairTxtMachine = null;
    target.repairImgTypemachine = null;
    target.repairTxtTypeuserName = null;
    target.repairTxtUserName = null;
    target.repairImgTypeuserName = null;
    target.repairTxtTypephone = null;
    target.repairImgTypephone = null;
    target.repairTxtTypehourage = null;
    target.repairImgTypehourage = null;
    target.repairTxtTypeoccurrence = null;
    target.repairTxtOccurrence = null;
    target.repairTbStop = null;
    target.checkTbAmpm = null;
    target.checkTxtTime = null;
    target.repairTxtTypeseat = null;
    target.repairImgTypeseat = null;
    target.repairTxtTypedepict = null;
    target.repairEdtDepict = null;
    target.repairBtSubmit = null;
    target.repairRlTypeoccurrence = null;
    target.repairRlTypemachine = null;
    target.repairRlCustomerName = null;
    target.repairRlPhone = null;
    target.repairEdtPhone = null;
    target.repairEdtHourage = null;
    target.repairEdtSeat = null;
    target.newWorkRbHonai = null;
    target.newWorkRbWarranty = null;
  }
}
