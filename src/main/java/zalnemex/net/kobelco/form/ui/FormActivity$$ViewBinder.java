/*
 * Connects the layout's views to FormActivity's fields for Butter Knife. bind looks up thirteen
 * view ids in the source, casts each view to its field's widget type and stores it on the target.
 * unbind sets those same thirteen fields back to null. ButterKnife.bind in FormActivity.onCreate
 * reaches this class, so every field is assigned before the activity touches a widget.
 */
package zalnemex.net.kobelco.form.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * T is FormActivity or a subclass. The fields written below are package-visible, so this class
 * must stay in FormActivity's package for the assignments to compile.
 */
public class FormActivity$$ViewBinder<T extends FormActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when the id is missing from the
     * layout, and castView fails the same way when the view has another class. A layout change
     * that renames or retypes a view therefore breaks at bind time. Field types do not follow the
     * id names: webview is bound as a LinearLayout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = (LinearLayout) finder.castView(view, R.id.webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.form_sp_tab1, "field 'formSpTab1'");
        target.formSpTab1 = (Spinner) finder.castView(view, R.id.form_sp_tab1, "field 'formSpTab1'");
        view = finder.findRequiredView(source, R.id.form_sp_tab2, "field 'formSpTab2'");
        target.formSpTab2 = (Spinner) finder.castView(view, R.id.form_sp_tab2, "field 'formSpTab2'");
        view = finder.findRequiredView(source, R.id.form_txt_collect, "field 'formTxtCollect'");
        target.formTxtCollect = (TextView) finder.castView(view, R.id.form_txt_collect, "field 'formTxtCollect'");
        view = finder.findRequiredView(source, R.id.form_txt_workhours, "field 'formTxtWorkhours'");
        target.formTxtWorkhours = (TextView) finder.castView(view, R.id.form_txt_workhours, "field 'formTxtWorkhours'");
        view = finder.findRequiredView(source, R.id.form_img_back, "field 'mBack'");
        target.mBack = (ImageView) finder.castView(view, R.id.form_img_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.form_rl_regularly, "field 'relativeLayout'");
        target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.form_rl_regularly, "field 'relativeLayout'");
        view = finder.findRequiredView(source, R.id.form_txt_regularly, "field 'formTxtRegularly'");
        target.formTxtRegularly = (TextView) finder.castView(view, R.id.form_txt_regularly, "field 'formTxtRegularly'");
        view = finder.findRequiredView(source, R.id.form_txt_assess, "field 'formTxtAssess'");
        target.formTxtAssess = (TextView) finder.castView(view, R.id.form_txt_assess, "field 'formTxtAssess'");
        view = finder.findRequiredView(source, R.id.form_ll_workHours, "field 'formLlWorkHours'");
        target.formLlWorkHours = (RelativeLayout) finder.castView(view, R.id.form_ll_workHours, "field 'formLlWorkHours'");
        view = finder.findRequiredView(source, R.id.form_cb_ll, "field 'formCbLl'");
        target.formCbLl = (LinearLayout) finder.castView(view, R.id.form_cb_ll, "field 'formCbLl'");
        view = finder.findRequiredView(source, R.id.form_dj_cb, "field 'formDjCb'");
        target.formDjCb = (CheckBox) finder.castView(view, R.id.form_dj_cb, "field 'formDjCb'");
        view = finder.findRequiredView(source, R.id.form_xl_cb, "field 'formXlCb'");
        target.formXlCb = (CheckBox) finder.castView(view, R.id.form_xl_cb, "field 'formXlCb'");
    }

    /**
     * Clears exactly the fields bind set, so the activity keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.webView = null;
        target.formSpTab1 = null;
        target.formSpTab2 = null;
        target.formTxtCollect = null;
        target.formTxtWorkhours = null;
        target.mBack = null;
        target.relativeLayout = null;
        target.formTxtRegularly = null;
        target.formTxtAssess = null;
        target.formLlWorkHours = null;
        target.formCbLl = null;
        target.formDjCb = null;
        target.formXlCb = null;
    }
}
