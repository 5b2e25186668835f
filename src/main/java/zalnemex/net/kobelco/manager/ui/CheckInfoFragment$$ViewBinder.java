/*
 * Connects CheckInfoFragment's widget fields to the views of an inflated layout, and later
 * detaches them. bind looks up each view id in the given source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. The
 * fragment reaches both through ButterKnife, calling bind from onCreateView and unbind from
 * onDestroyView, so the fields hold views only between those two calls.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type bound T lets the same binder fill a subclass of CheckInfoFragment. It writes the fields
 * directly, which works because they are package-private and this class is in their package.
 * Renaming a field or a layout id there means changing the matching pair here as well.
 */
public class CheckInfoFragment$$ViewBinder<T extends CheckInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; here it is the root view passed from
   * onCreateView. Every lookup is required: if an id is absent from the layout, the finder throws
   * with the quoted field description in its message. So a layout lacking any one of these views
   * fails the whole bind instead of leaving a single field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each step is a pair: find the view by id, then cast it to the target field's type. A view
    // whose class does not match the field, for example a TextView where a RelativeLayout is
    // declared, makes castView throw.
    view = finder.findRequiredView(source, R.id.check_txt_machine, "field 'checkTxtMachine'");
    target.checkTxtMachine = finder.castView(view, R.id.check_txt_machine, "field 'checkTxtMachine'");
    view = finder.findRequiredView(source, R.id.check_rl_Typemachine, "field 'checkRlTypemachine'");
    target.checkRlTypemachine = finder.castView(view, R.id.check_rl_Typemachine, "field 'checkRlTypemachine'");
    view = finder.findRequiredView(source, R.id.check_txt_userName, "field 'checkTxtUserName'");
    target.checkTxtUserName = finder.castView(view, R.id.check_txt_userName, "field 'checkTxtUserName'");
    view = finder.findRequiredView(source, R.id.check_rl_TypeuserName, "field 'checkRlTypeuserName'");
    target.checkRlTypeuserName = finder.castView(view, R.id.check_rl_TypeuserName, "field 'checkRlTypeuserName'");
    view = finder.findRequiredView(source, R.id.check_txt_phone, "field 'checkTxtPhone'");
    target.checkTxtPhone = finder.castView(view, R.id.check_txt_phone, "field 'checkTxtPhone'");
    view = finder.findRequiredView(source, R.id.check_rl_Typephone, "field 'checkRlTypephone'");
    target.checkRlTypephone = finder.castView(view, R.id.check_rl_Typephone, "field 'checkRlTypephone'");
    view = finder.findRequiredView(source, R.id.check_txt_hourage, "field 'checkTxtHourage'");
    target.checkTxtHourage = finder.castView(view, R.id.check_txt_hourage, "field 'checkTxtHourage'");
    view = finder.findRequiredView(source, R.id.check_rl_Typehourage, "field 'checkRlTypehourage'");
    target.checkRlTypehourage = finder.castView(view, R.id.check_rl_Typehourage, "field 'checkRlTypehourage'");
    view = finder.findRequiredView(source, R.id.check_txt_mold, "field 'checkTxtmold'");
    target.checkTxtmold = finder.castView(view, R.id.check_txt_mold, "field 'checkTxtmold'");
    view = finder.findRequiredView(source, R.id.check_rl_Typemold, "field 'checkRlTypemold'");
    target.checkRlTypemold = finder.castView(view, R.id.check_rl_Typemold, "field 'checkRlTypemold'");
    view = finder.findRequiredView(source, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    target.checkTbAmpm = finder.castView(view, R.id.check_tb_ampm, "field 'checkTbAmpm'");
    view = finder.findRequiredView(source, R.id.check_txt_time, "field 'checkTxtTime'");
    target.checkTxtTime = finder.castView(view, R.id.check_txt_time, "field 'checkTxtTime'");
    view = finder.findRequiredView(source, R.id.check_txt_seat, "field 'checkTxtSeat'");
    target.checkTxtSeat = finder.castView(view, R.id.check_txt_seat, "field 'checkTxtSeat'");
    view = finder.findRequiredView(source, R.id.check_rl_Typeseat, "field 'checkRlTypeseat'");
    target.checkRlTypeseat = finder.castView(view, R.id.check_rl_Typeseat, "field 'checkRlTypeseat'");
    // Here, and again at serviceView and reasonView, the field name differs from the id, so the
    // layout must be searched by the id and not by the field name.
    view = finder.findRequiredView(source, R.id.check_txt_Typedepict, "field 'desTextView'");
    target.desTextView = finder.castView(view, R.id.check_txt_Typedepict, "field 'desTextView'");
    view = finder.findRequiredView(source, R.id.check_edt_depict, "field 'checkEdtDepict'");
    target.checkEdtDepict = finder.castView(view, R.id.check_edt_depict, "field 'checkEdtDepict'");
    view = finder.findRequiredView(source, R.id.check_txt_Typecontent, "field 'serviceView'");
    target.serviceView = finder.castView(view, R.id.check_txt_Typecontent, "field 'serviceView'");
    view = finder.findRequiredView(source, R.id.check_edt_content, "field 'checkEdtContent'");
    target.checkEdtContent = finder.castView(view, R.id.check_edt_content, "field 'checkEdtContent'");
    view = finder.findRequiredView(source, R.id.reasonId, "field 'reasonId'");
    target.reasonId = finder.castView(view, R.id.reasonId, "field 'reasonId'");
    view = finder.findRequiredView(source, R.id.check_txt_service, "field 'checkTxtService'");
    target.checkTxtService = finder.castView(view, R.id.check_txt_service, "field 'checkTxtService'");
    view = finder.findRequiredView(source, R.id.check_rl_Typeservice, "field 'checkRlTypeservice'");
    target.checkRlTypeservice = finder.castView(view, R.id.check_rl_Typeservice, "field 'checkRlTypeservice'");
    view = finder.findRequiredView(source, R.id.check_rl_TypeSpecify, "field 'checkRlTypeSpecify'");
    target.checkRlTypeSpecify = finder.castView(view, R.id.check_rl_TypeSpecify, "field 'checkRlTypeSpecify'");
    view = finder.findRequiredView(source, R.id.check_txt_Specify, "field 'checkTxtSpecify'");
    target.checkTxtSpecify = finder.castView(view, R.id.check_txt_Specify, "field 'checkTxtSpecify'");
    view = finder.findRequiredView(source, R.id.check_img_Typeservice, "field 'serviceImage'");
    target.serviceImage = finder.castView(view, R.id.check_img_Typeservice, "field 'serviceImage'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reasonView'");
    target.reasonView = finder.castView(view, R.id.reason, "field 'reasonView'");
    // reasonEdit is declared as EditTextUtil, so the view with this id must be that custom class
    // or a subclass of it for the cast to succeed.
    view = finder.findRequiredView(source, R.id.reasonEdit, "field 'reasonEdit'");
    target.reasonEdit = finder.castView(view, R.id.reasonEdit, "field 'reasonEdit'");
    view = finder.findRequiredView(source, R.id.check_txt_complainPerson, "field 'checkTxtComplainPerson'");
    target.checkTxtComplainPerson = finder.castView(view, R.id.check_txt_complainPerson, "field 'checkTxtComplainPerson'");
    view = finder.findRequiredView(source, R.id.img_complain_person_type, "field 'imgComplainPersonType'");
    target.imgComplainPersonType = finder.castView(view, R.id.img_complain_person_type, "field 'imgComplainPersonType'");
    view = finder.findRequiredView(source, R.id.imgPhone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.imgPhone, "field 'imgPhone'");
    // The four radio buttons are bound as separate fields. The fragment checks them in pairs from
    // the work order's mrtype and mrmodel values.
    view = finder.findRequiredView(source, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    target.newWorkRbHonai = finder.castView(view, R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
    view = finder.findRequiredView(source, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
    target.newWorkRbWarranty = finder.castView(view, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
    view = finder.findRequiredView(source, R.id.newWork_rb_par, "field 'newWorkRbPar'");
    target.newWorkRbPar = finder.castView(view, R.id.newWork_rb_par, "field 'newWorkRbPar'");
    view = finder.findRequiredView(source, R.id.newWork_rb_free, "field 'newWorkRbFree'");
    target.newWorkRbFree = finder.castView(view, R.id.newWork_rb_free, "field 'newWorkRbFree'");
    view = finder.findRequiredView(source, R.id.serviceContent, "field 'serviceContent'");
    target.serviceContent = finder.castView(view, R.id.serviceContent, "field 'serviceContent'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment holds no view references
   * once its view is destroyed. The fragment binds again in onCreateView when it reuses its cached
   * view. A field added to bind but not cleared here would keep that view reachable from the
   * fragment.
   */
  @Override public void unbind(T target) {
    target.checkTxtMachine = null;
    target.checkRlTypemachine = null;
    target.checkTxtUserName = null;
    target.checkRlTypeuserName = null;
    target.checkTxtPhone = null;
    target.checkRlTypephone = null;
    target.checkTxtHourage = null;
    target.checkRlTypehourage = null;
    target.checkTxtmold = null;
    target.checkRlTypemold = null;
    target.checkTbAmpm = null;
    target.checkTxtTime = null;
    target.checkTxtSeat = null;
    target.checkRlTypeseat = null;
    target.desTextView = null;
    target.checkEdtDepict = null;
    target.serviceView = null;
    target.checkEdtContent = null;
    target.reasonId = null;
    target.checkTxtService = null;
    target.checkRlTypeservice = null;
    target.checkRlTypeSpecify = null;
    target.checkTxtSpecify = null;
    target.serviceImage = null;
    target.reasonView = null;
    target.reasonEdit = null;
    target.checkTxtComplainPerson = null;
    target.imgComplainPersonType = null;
    target.imgPhone = null;
    target.newWorkRbHonai = null;
    target.newWorkRbWarranty = null;
    target.newWorkRbPar = null;
    target.newWorkRbFree = null;
    target.serviceContent = null;
  }
}
