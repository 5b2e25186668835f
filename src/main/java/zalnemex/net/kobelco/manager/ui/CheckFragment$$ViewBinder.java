/*
 * Connects CheckFragment's widget fields to the views of an inflated layout and later disconnects
 * them, using ButterKnife's Finder. bind looks up each resource id in the source object, casts the
 * view to the type of the field it is assigned to, and stores it in the matching field of the
 * target. unbind sets the same 25 fields back to null. CheckFragment calls ButterKnife.bind with
 * its inflated view in onCreateView and ButterKnife.unbind in onDestroyView, which reach these two
 * methods, so the widget fields hold views only between those two calls.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type parameter lets this binder serve CheckFragment or any subclass, because it only writes
 * fields declared on CheckFragment. Those fields are package-private, which is what lets this
 * class in the same package assign them.
 */
public class CheckFragment$$ViewBinder<T extends CheckFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * @param finder   查找类
     * @param target   目标
     * @param source   资源
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every statement has the same shape. findRequiredView looks up the id in source, and
        // ButterKnife throws if the layout lacks it, naming the field from the quoted description.
        // castView then casts to the field's declared type, so a widget of the wrong class fails
        // here rather than at first use.
        target.checkTxtMachine = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_machine, "field 'checkTxtMachine'"), R.id.check_txt_machine, "field 'checkTxtMachine'");
        target.checkRlTypemachine = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_Typemachine, "field 'checkRlTypemachine'"), R.id.check_rl_Typemachine, "field 'checkRlTypemachine'");
        target.checkTxtUserName = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_userName, "field 'checkTxtUserName'"), R.id.check_txt_userName, "field 'checkTxtUserName'");
        target.checkRlTypeuserName = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_TypeuserName, "field 'checkRlTypeuserName'"), R.id.check_rl_TypeuserName, "field 'checkRlTypeuserName'");
        target.checkTxtPhone = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_phone, "field 'checkTxtPhone'"), R.id.check_txt_phone, "field 'checkTxtPhone'");
        target.checkRlTypephone = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_Typephone, "field 'checkRlTypephone'"), R.id.check_rl_Typephone, "field 'checkRlTypephone'");
        target.checkTxtHourage = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_hourage, "field 'checkTxtHourage'"), R.id.check_txt_hourage, "field 'checkTxtHourage'");
        target.checkRlTypehourage = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_Typehourage, "field 'checkRlTypehourage'"), R.id.check_rl_Typehourage, "field 'checkRlTypehourage'");
        target.checkTxtmold = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_mold, "field 'checkTxtmold'"), R.id.check_txt_mold, "field 'checkTxtmold'");
        target.checkRlTypemold = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_Typemold, "field 'checkRlTypemold'"), R.id.check_rl_Typemold, "field 'checkRlTypemold'");
        target.checkTbAmpm = finder.castView((View)finder.findRequiredView(source, R.id.check_tb_ampm, "field 'checkTbAmpm'"), R.id.check_tb_ampm, "field 'checkTbAmpm'");
        target.checkTxtTime = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_time, "field 'checkTxtTime'"), R.id.check_txt_time, "field 'checkTxtTime'");
        target.checkTxtSeat = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_seat, "field 'checkTxtSeat'"), R.id.check_txt_seat, "field 'checkTxtSeat'");
        target.checkRlTypeseat = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_Typeseat, "field 'checkRlTypeseat'"), R.id.check_rl_Typeseat, "field 'checkRlTypeseat'");
        // These two fields are declared as EditTextUtil, so the widgets at check_edt_depict and
        // check_edt_content must be that class or a subclass for the cast to succeed.
        target.checkEdtDepict = finder.castView((View)finder.findRequiredView(source, R.id.check_edt_depict, "field 'checkEdtDepict'"), R.id.check_edt_depict, "field 'checkEdtDepict'");
        target.checkEdtContent = finder.castView((View)finder.findRequiredView(source, R.id.check_edt_content, "field 'checkEdtContent'"), R.id.check_edt_content, "field 'checkEdtContent'");
        target.checkTxtService = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_service, "field 'checkTxtService'"), R.id.check_txt_service, "field 'checkTxtService'");
        target.checkRlTypeservice = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_Typeservice, "field 'checkRlTypeservice'"), R.id.check_rl_Typeservice, "field 'checkRlTypeservice'");
        target.checkRlTypeSpecify = finder.castView((View)finder.findRequiredView(source, R.id.check_rl_TypeSpecify, "field 'checkRlTypeSpecify'"), R.id.check_rl_TypeSpecify, "field 'checkRlTypeSpecify'");
        target.checkTxtSpecify = finder.castView((View)finder.findRequiredView(source, R.id.check_txt_Specify, "field 'checkTxtSpecify'"), R.id.check_txt_Specify, "field 'checkTxtSpecify'");
        target.checkBtSubmit = finder.castView((View)finder.findRequiredView(source, R.id.check_bt_Submit, "field 'checkBtSubmit'"), R.id.check_bt_Submit, "field 'checkBtSubmit'");
        // The four radio buttons use newWork_ ids rather than check_ ones. The layout that
        // CheckFragment inflates must therefore also contain views with these ids, or bind throws.
        target.newWorkRbHonai = finder.castView((View)finder.findRequiredView(source, R.id.newWork_rb_honai, "field 'newWorkRbHonai'"), R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
        target.newWorkRbWarranty = finder.castView((View)finder.findRequiredView(source, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'"), R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
        target.newWorkRbPar = finder.castView((View)finder.findRequiredView(source, R.id.newWork_rb_par, "field 'newWorkRbPar'"), R.id.newWork_rb_par, "field 'newWorkRbPar'");
        target.newWorkRbFree = finder.castView((View)finder.findRequiredView(source, R.id.newWork_rb_free, "field 'newWorkRbFree'"), R.id.newWork_rb_free, "field 'newWorkRbFree'");
    }

    /**
     * @param target 目标
     */
    @Override
    public void unbind(T target) {
        // Clears exactly the 25 fields that bind assigned, in the same order. After this the
        // fragment holds no widget references, until the next bind assigns them again.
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
        target.checkEdtDepict = null;
        target.checkEdtContent = null;
        target.checkTxtService = null;
        target.checkRlTypeservice = null;
        target.checkRlTypeSpecify = null;
        target.checkTxtSpecify = null;
        target.checkBtSubmit = null;
        target.newWorkRbHonai = null;
        target.newWorkRbWarranty = null;
        target.newWorkRbPar = null;
        target.newWorkRbFree = null;
    }
}
