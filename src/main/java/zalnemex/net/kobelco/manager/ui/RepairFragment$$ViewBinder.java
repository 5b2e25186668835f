/*
 * Wires the views of the repair form layout into the fields of a RepairFragment and clears them
 * again. bind looks up each view by its resource id through ButterKnife's Finder and casts it to
 * the field's type, with the quoted field name used in the error raised when a required view is
 * absent or has the wrong type. unbind sets the same fields back to null. The fragment calls
 * ButterKnife.bind after inflating its layout and ButterKnife.unbind in onDestroyView, so the
 * fields are usable only between those two calls.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.NoScrollGridView;

/**
 * The type parameter lets this binder serve RepairFragment or any subclass. The fields it assigns
 * are package-private in the fragment, so the binder must share the fragment's package to write
 * them.
 */
public class RepairFragment$$ViewBinder<T extends zalnemex.net.kobelco.manager.ui.RepairFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each statement passes the same id to both lookup and cast, and the string names the
		// target field. If a layout change drops or retypes one of these ids, binding fails at run
		// time rather than at compile time.
		target.noScrollgridview = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.repair_sg_photo, "field 'noScrollgridview'"), R.id.repair_sg_photo, "field 'noScrollgridview'");
		target.repairTxtMachine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_machine, "field 'repairTxtMachine'"), R.id.repair_txt_machine, "field 'repairTxtMachine'");
		target.repairRlTypemachine = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_Typemachine, "field 'repairRlTypemachine'"), R.id.repair_rl_Typemachine, "field 'repairRlTypemachine'");
		target.repairTxtUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_userName, "field 'repairTxtUserName'"), R.id.repair_txt_userName, "field 'repairTxtUserName'");
		target.repairRlTypeuserName = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_TypeuserName, "field 'repairRlTypeuserName'"), R.id.repair_rl_TypeuserName, "field 'repairRlTypeuserName'");
		target.repairTxtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_phone, "field 'repairTxtPhone'"), R.id.repair_txt_phone, "field 'repairTxtPhone'");
		target.repairRlTypephone = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_Typephone, "field 'repairRlTypephone'"), R.id.repair_rl_Typephone, "field 'repairRlTypephone'");
		target.repairTxtHourage = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_hourage, "field 'repairTxtHourage'"), R.id.repair_txt_hourage, "field 'repairTxtHourage'");
		target.repairRlTypehourage = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_Typehourage, "field 'repairRlTypehourage'"), R.id.repair_rl_Typehourage, "field 'repairRlTypehourage'");
		target.repairTxtOccurrence = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'"), R.id.repair_txt_occurrence, "field 'repairTxtOccurrence'");
		target.repairRlTypeoccurrence = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_Typeoccurrence, "field 'repairRlTypeoccurrence'"), R.id.repair_rl_Typeoccurrence, "field 'repairRlTypeoccurrence'");
		// Both toggles are bound as CheckBox. The fragment reads only their checked state, turning
		// it into the stop flag and the morning/afternoon code when it builds the order.
		target.repairTbStop = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.repair_tb_Stop, "field 'repairTbStop'"), R.id.repair_tb_Stop, "field 'repairTbStop'");
		target.rlServiceType = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_ServiceType, "field 'rlServiceType'"), R.id.repair_rl_ServiceType, "field 'rlServiceType'");
		target.txtServiceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_ServiceType, "field 'txtServiceType'"), R.id.repair_txt_ServiceType, "field 'txtServiceType'");
		target.repairTbampm = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.repair_tb_ampm, "field 'repairTbampm'"), R.id.repair_tb_ampm, "field 'repairTbampm'");
		target.repairTxtTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_time, "field 'repairTxtTime'"), R.id.repair_txt_time, "field 'repairTxtTime'");
		target.repairTxtSeat = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_seat, "field 'repairTxtSeat'"), R.id.repair_txt_seat, "field 'repairTxtSeat'");
		target.repairRlTypeseat = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_Typeseat, "field 'repairRlTypeseat'"), R.id.repair_rl_Typeseat, "field 'repairRlTypeseat'");
		// The two description fields bind to the app's EditTextUtil view class. The layout must
		// declare that class at these ids, or the cast fails.
		target.repairEdtDepict = (EditTextUtil) finder.castView((View) finder.findRequiredView(source, R.id.repair_edt_depict, "field 'repairEdtDepict'"), R.id.repair_edt_depict, "field 'repairEdtDepict'");
		target.repairEdtContent = (EditTextUtil) finder.castView((View) finder.findRequiredView(source, R.id.repair_edt_content, "field 'repairEdtContent'"), R.id.repair_edt_content, "field 'repairEdtContent'");
		target.repairTxtTheme = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_theme, "field 'repairTxtTheme'"), R.id.repair_txt_theme, "field 'repairTxtTheme'");
		target.repairTxtService = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_service, "field 'repairTxtService'"), R.id.repair_txt_service, "field 'repairTxtService'");
		target.repairRlTypeservice = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_Typeservice, "field 'repairRlTypeservice'"), R.id.repair_rl_Typeservice, "field 'repairRlTypeservice'");
		target.repairRlTypeSpecify = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.repair_rl_TypeSpecify, "field 'repairRlTypeSpecify'"), R.id.repair_rl_TypeSpecify, "field 'repairRlTypeSpecify'");
		target.repairTxtSpecify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repair_txt_Specify, "field 'repairTxtSpecify'"), R.id.repair_txt_Specify, "field 'repairTxtSpecify'");
		target.repairBtSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.repair_bt_Submit, "field 'repairBtSubmit'"), R.id.repair_bt_Submit, "field 'repairBtSubmit'");
		// The fragment handles these two radio buttons as a pair. A vehicle result checks one,
		// unchecks the other and disables both. Only newWorkRbHonai is read when the order is
		// built.
		target.newWorkRbHonai = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.newWork_rb_honai, "field 'newWorkRbHonai'"), R.id.newWork_rb_honai, "field 'newWorkRbHonai'");
		target.newWorkRbWarranty = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'"), R.id.newWork_rb_warranty, "field 'newWorkRbWarranty'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every bound field drops the fragment's references to the destroyed view
		// hierarchy, and any later access to these fields throws a NullPointerException. The list
		// mirrors bind, so a field added there needs a matching line here.
		target.noScrollgridview = null;
		target.repairTxtMachine = null;
		target.repairRlTypemachine = null;
		target.repairTxtUserName = null;
		target.repairRlTypeuserName = null;
		target.repairTxtPhone = null;
		target.repairRlTypephone = null;
		target.repairTxtHourage = null;
		target.repairRlTypehourage = null;
		target.repairTxtOccurrence = null;
		target.repairRlTypeoccurrence = null;
		target.repairTbStop = null;
		target.rlServiceType = null;
		target.txtServiceType = null;
		target.repairTbampm = null;
		target.repairTxtTime = null;
		target.repairTxtSeat = null;
		target.repairRlTypeseat = null;
		target.repairEdtDepict = null;
		target.repairEdtContent = null;
		target.repairTxtTheme = null;
		target.repairTxtService = null;
		target.repairRlTypeservice = null;
		target.repairRlTypeSpecify = null;
		target.repairTxtSpecify = null;
		target.repairBtSubmit = null;
		target.newWorkRbHonai = null;
		target.newWorkRbWarranty = null;
	}
}
