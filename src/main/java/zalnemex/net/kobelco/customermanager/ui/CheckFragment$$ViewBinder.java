/*
 * Connects CheckFragment's widget fields to the views of its inflated layout, and later releases
 * them. bind looks up each resource id in the given source through the ButterKnife finder, casts
 * the view it finds to the field's declared type and stores it directly in the fragment's field.
 * unbind sets each of those same fields back to null. bind must run after the layout exists and
 * before any field is read, and unbind must run once the views are torn down; CheckFragment does
 * this in onCreateView and onDestroyView.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type bound T is CheckFragment or a subclass, so the binder can write the fragment's
 * package-visible fields directly; for that reason those fields cannot be private.
 */
public class CheckFragment$$ViewBinder<T extends CheckFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches in; when CheckFragment calls ButterKnife.bind(this,
   * view), it is the inflated root view. Each pair of steps reuses the local view variable: find
   * by id, then cast and assign. A missing or mistyped view therefore stops binding at that field,
   * and every later field stays unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not present under source rather than returning null,
    // so every field here must exist in the layout; the quoted text only names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.check_txt_Typemachine, "field 'checkTxtTypemachine'");
    // castView takes its target type from the field being assigned, here a TextView; if the layout
    // holds a different widget class under this id, it fails with an error naming the field
    // instead of assigning it.
    target.checkTxtTypemachine = finder.castView(view, R.id.check_txt_Typemachine, "field 'checkTxtTypemachine'");
    view = finder.findRequiredView(source, R.id.check_txt_machine, "field 'checkTxtMachine'");
    target.checkTxtMachine = finder.castView(view, R.id.check_txt_machine, "field 'checkTxtMachine'");
    view = finder.findRequiredView(source, R.id.check_img_Typemachine, "field 'checkImgTypemachine'");
    target.checkImgTypemachine = finder.castView(view, R.id.check_img_Typemachine, "field 'checkImgTypemachine'");
    view = finder.findRequiredView(source, R.id.check_rl_Typemachine, "field 'checkRlTypemachine'");
    target.checkRlTypemachine = finder.castView(view, R.id.check_rl_Typemachine, "field 'checkRlTypemachine'");
    view = finder.findRequiredView(source, R.id.check_txt_Typehourage, "field 'checkTxtTypehourage'");
    target.checkTxtTypehourage = finder.castView(view, R.id.check_txt_Typehourage, "field 'checkTxtTypehourage'");
    view = finder.findRequiredView(source, R.id.check_img_Typehourage, "field 'checkImgTypehourage'");
    target.checkImgTypehourage = finder.castView(view, R.id.check_img_Typehourage, "field 'checkImgTypehourage'");
    view = finder.findRequiredView(source, R.id.check_rl_Typehourage, "field 'checkRlTypehourage'");
    target.checkRlTypehourage = finder.castView(view, R.id.check_rl_Typehourage, "field 'checkRlTypehourage'");
    view = finder.findRequiredView(source, R.id.check_txt_Typemold, "field 'checkTxtTypemold'");
    target.checkTxtTypemold = finder.castView(view, R.id.check_txt_Typemold, "field 'checkTxtTypemold'");
    view = finder.findRequiredView(source, R.id.check_txt_mold, "field 'checkTxtMold'");
    target.checkTxtMold = finder.castView(view, R.id.check_txt_mold, "field 'checkTxtMold'");
    view = finder.findRequiredView(source, R.id.check_img_Typemold, "field 'checkImgTypemold'");
    target.checkImgTypemold = finder.castView(view, R.id.check_img_Typemold, "field 'checkImgTypemold'");
    view = finder.findRequiredView(source, R.id.check_rl_Typemold, "field 'checkRlTypemold'");
    target.checkRlTypemold = finder.castView(view, R.id.check_rl_Typemold, "field 'checkRlTypemold'");
    view = finder.findRequiredView(source, R.id.check_txt_Typephone, "field 'checkTxtTypephone'");
    target.checkTxtTypephone = finder.castView(view, R.id.check_txt_Typephone, "field 'checkTxtTypephone'");
    view = finder.findRequiredView(source, R.id.check_img_Typephone, "field 'checkImgTypephone'");
    target.checkImgTypephone = finder.castView(view, R.id.check_img_Typephone, "field 'checkImgTypephone'");
    view = finder.findRequiredView(source, R.id.check_rl_Typephone, "field 'checkRlTypephone'");
    target.checkRlTypephone = finder.castView(view, R.id.check_rl_Typephone, "field 'checkRlTypephone'");
    view = finder.findRequiredView(source, R.id.check_txt_Typeseat, "field 'checkTxtTypeseat'");
    target.checkTxtTypeseat = finder.castView(view, R.id.check_txt_Typeseat, "field 'checkTxtTypeseat'");
    view = finder.findRequiredView(source, R.id.check_img_Typeseat, "field 'checkImgTypeseat'");
    target.checkImgTypeseat = finder.castView(view, R.id.check_img_Typeseat, "field 'checkImgTypeseat'");
    view = finder.findRequiredView(source, R.id.check_rl_Typeseat, "field 'checkRlTypeseat'");
    target.checkRlTypeseat = finder.castView(view, R.id.check_rl_Typeseat, "field 'checkRlTypeseat'");
    // The id check_tb_ampm is stored in a CheckBox field, so the widget in the layout must be a
    // CheckBox or a subclass; on submit its checked state picks "1" or "2" for AMorPM.
    view = finder.findRequiredView(source, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    target.checkTbAmpm = finder.castView(view, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    view = finder.findRequiredView(source, R.id.check_txt_time, "field 'checkTxtTime'");
    target.checkTxtTime = finder.castView(view, R.id.check_txt_time, "field 'checkTxtTime'");
    view = finder.findRequiredView(source, R.id.check_txt_Typedepict, "field 'checkTxtTypedepict'");
    target.checkTxtTypedepict = finder.castView(view, R.id.check_txt_Typedepict, "field 'checkTxtTypedepict'");
    // The description field is typed as the app's EditTextUtil, so the view under check_edt_depict
    // must be that class or a subclass.
    view = finder.findRequiredView(source, R.id.check_edt_depict, "field 'checkEdtDepict'");
    target.checkEdtDepict = finder.castView(view, R.id.check_edt_depict, "field 'checkEdtDepict'");
    view = finder.findRequiredView(source, R.id.check_bt_Submit, "field 'checkBtSubmit'");
    target.checkBtSubmit = finder.castView(view, R.id.check_bt_Submit, "field 'checkBtSubmit'");
    view = finder.findRequiredView(source, R.id.check_txt_TypeuserName, "field 'checkTxtTypeuserName'");
    target.checkTxtTypeuserName = finder.castView(view, R.id.check_txt_TypeuserName, "field 'checkTxtTypeuserName'");
    view = finder.findRequiredView(source, R.id.check_txt_userName, "field 'checkTxtUserName'");
    target.checkTxtUserName = finder.castView(view, R.id.check_txt_userName, "field 'checkTxtUserName'");
    view = finder.findRequiredView(source, R.id.check_img_TypeuserName, "field 'checkImgTypeuserName'");
    target.checkImgTypeuserName = finder.castView(view, R.id.check_img_TypeuserName, "field 'checkImgTypeuserName'");
    view = finder.findRequiredView(source, R.id.check_rl_TypeuserName, "field 'checkRlTypeuserName'");
    target.checkRlTypeuserName = finder.castView(view, R.id.check_rl_TypeuserName, "field 'checkRlTypeuserName'");
    view = finder.findRequiredView(source, R.id.check_edt_phone, "field 'checkEdtPhone'");
    target.checkEdtPhone = finder.castView(view, R.id.check_edt_phone, "field 'checkEdtPhone'");
    view = finder.findRequiredView(source, R.id.check_edt_hourage, "field 'checkEdtHourage'");
    target.checkEdtHourage = finder.castView(view, R.id.check_edt_hourage, "field 'checkEdtHourage'");
    view = finder.findRequiredView(source, R.id.check_edt_seat, "field 'checkEdtSeat'");
    target.checkEdtSeat = finder.castView(view, R.id.check_edt_seat, "field 'checkEdtSeat'");
    // The four newWork_rb_* ids are looked up in the same source as the check_* ids, so they must
    // belong to the fragment's layout too; CheckFragment sets their checked and enabled states
    // from picker results.
    view = finder.findRequiredView(source, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    target.newWorkRbHonai = finder.castView(view, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    view = finder.findRequiredView(source, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
    target.newWorkRbWarranty = finder.castView(view, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
    view = finder.findRequiredView(source, R.id.newWork_rb_par, "field 'newWorkRbPar'");
    target.newWorkRbPar = finder.castView(view, R.id.newWork_rb_par, "field 'newWorkRbPar'");
    view = finder.findRequiredView(source, R.id.newWork_rb_free, "field 'newWorkRbFree'");
    target.newWorkRbFree = finder.castView(view, R.id.newWork_rb_free, "field 'newWorkRbFree'");
  }

  /**
   * Clears each field assigned in bind so the fragment keeps no references to destroyed views;
   * until the next bind, any use of these fields gives a NullPointerException. CheckFragment calls
   * this from onDestroyView and binds again in onCreateView.
   */
  @Override public void unbind(T target) {
    target.checkTxtTypemachine = null;
    target.checkTxtMachine = null;
    target.checkImgTypemachine = null;
    target.checkRlTypemachine = null;
    target.checkTxtTypehourage = null;
    target.checkImgTypehourage = null;
    target.checkRlTypehourage = null;
    target.checkTxtTypemold = null;
    target.checkTxtMold = null;
    target.checkImgTypemold = null;
    target.checkRlTypemold = null;
    target.checkTxtTypephone = null;
    target.checkImgTypephone = null;
    target.checkRlTypephone = null;
    target.checkTxtTypeseat = null;
    target.checkImgTypeseat = null;
    target.checkRlTypeseat = null;
    target.checkTbAmpm = null;
    target.checkTxtTime = null;
    target.checkTxtTypedepict = null;
    target.checkEdtDepict = null;
    target.checkBtSubmit = null;
    target.checkTxtTypeuserName = null;
    target.checkTxtUserName = null;
    target.checkImgTypeuserName = null;
    target.checkRlTypeuserName = null;
    target.checkEdtPhone = null;
    target.checkEdtHourage = null;
    target.checkEdtSeat = null;
    target.newWorkRbHonai = null;
    target.newWorkRbWarranty = null;
    target.newWorkRbPar = null;
    target.newWorkRbFree = null;
  }
}
