/*
 * Looks up each widget of the fragment's layout by resource id and stores it in the matching
 * package-private field of a ReportOtherFragment, then sets those fields back to null on unbind.
 * ButterKnife.bind in the fragment's onCreateView drives bind, and ButterKnife.unbind in
 * onDestroyView drives unbind, so the fields hold views only between those two calls. Each of the
 * 38 fields goes through the same find-then-cast pair, and unbind nulls the same 38 fields, so a
 * field added to one method has to be added to the other as well.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type bound lets one binder serve ReportOtherFragment or any subclass, because it only
 * touches fields declared on ReportOtherFragment. Those fields must not be private, or the direct
 * assignments below would not compile.
 */
public class ReportOtherFragment$$ViewBinder<T extends ReportOtherFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view handed to ButterKnife.bind, and finder resolves each id against it.
     * Every lookup is required, so if the layout lacks one of these ids, binding stops with an
     * exception at that lookup and the fields after it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds the error message for a missing or wrongly typed view.
        // castView converts the found View to the field's declared type, so a layout element of
        // the wrong class fails here at bind time rather than later when the fragment uses it.
        view = finder.findRequiredView(source, R.id.question_checkBox1, "field 'questionCheckBox1'");
        target.questionCheckBox1 = finder.castView(view, R.id.question_checkBox1, "field 'questionCheckBox1'");
        view = finder.findRequiredView(source, R.id.question_checkBox2, "field 'questionCheckBox2'");
        target.questionCheckBox2 = finder.castView(view, R.id.question_checkBox2, "field 'questionCheckBox2'");
        view = finder.findRequiredView(source, R.id.question_checkBox31, "field 'questionCheckBox31'");
        target.questionCheckBox31 = finder.castView(view, R.id.question_checkBox31, "field 'questionCheckBox31'");
        view = finder.findRequiredView(source, R.id.question_checkBox32, "field 'questionCheckBox32'");
        target.questionCheckBox32 = finder.castView(view, R.id.question_checkBox32, "field 'questionCheckBox32'");
        view = finder.findRequiredView(source, R.id.question_checkBox33, "field 'questionCheckBox33'");
        target.questionCheckBox33 = finder.castView(view, R.id.question_checkBox33, "field 'questionCheckBox33'");
        view = finder.findRequiredView(source, R.id.question_checkBox34, "field 'questionCheckBox34'");
        target.questionCheckBox34 = finder.castView(view, R.id.question_checkBox34, "field 'questionCheckBox34'");
        view = finder.findRequiredView(source, R.id.question_checkBox41, "field 'questionCheckBox41'");
        target.questionCheckBox41 = finder.castView(view, R.id.question_checkBox41, "field 'questionCheckBox41'");
        view = finder.findRequiredView(source, R.id.question_checkBox42, "field 'questionCheckBox42'");
        target.questionCheckBox42 = finder.castView(view, R.id.question_checkBox42, "field 'questionCheckBox42'");
        view = finder.findRequiredView(source, R.id.question_checkBox43, "field 'questionCheckBox43'");
        target.questionCheckBox43 = finder.castView(view, R.id.question_checkBox43, "field 'questionCheckBox43'");
        view = finder.findRequiredView(source, R.id.question_checkBox5, "field 'questionCheckBox5'");
        target.questionCheckBox5 = finder.castView(view, R.id.question_checkBox5, "field 'questionCheckBox5'");
        view = finder.findRequiredView(source, R.id.opinion_content_edt, "field 'opinionContentEdt'");
        target.opinionContentEdt = finder.castView(view, R.id.opinion_content_edt, "field 'opinionContentEdt'");
        view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
        target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
        // The fragment shows endBtn and endTimeTxt alternately, and uses endBtn's top edge as a
        // scroll target, so both ids must exist even when only one of them is visible.
        view = finder.findRequiredView(source, R.id.end_btn, "field 'endBtn'");
        target.endBtn = finder.castView(view, R.id.end_btn, "field 'endBtn'");
        view = finder.findRequiredView(source, R.id.end_time_txt, "field 'endTimeTxt'");
        target.endTimeTxt = finder.castView(view, R.id.end_time_txt, "field 'endTimeTxt'");
        view = finder.findRequiredView(source, R.id.question_rl_1, "field 'questionRl1'");
        target.questionRl1 = finder.castView(view, R.id.question_rl_1, "field 'questionRl1'");
        view = finder.findRequiredView(source, R.id.question_rl_2, "field 'questionRl2'");
        target.questionRl2 = finder.castView(view, R.id.question_rl_2, "field 'questionRl2'");
        view = finder.findRequiredView(source, R.id.question_rl_31, "field 'questionRl31'");
        target.questionRl31 = finder.castView(view, R.id.question_rl_31, "field 'questionRl31'");
        view = finder.findRequiredView(source, R.id.question_rl_32, "field 'questionRl32'");
        target.questionRl32 = finder.castView(view, R.id.question_rl_32, "field 'questionRl32'");
        view = finder.findRequiredView(source, R.id.question_rl_33, "field 'questionRl33'");
        target.questionRl33 = finder.castView(view, R.id.question_rl_33, "field 'questionRl33'");
        view = finder.findRequiredView(source, R.id.question_rl_34, "field 'questionRl34'");
        target.questionRl34 = finder.castView(view, R.id.question_rl_34, "field 'questionRl34'");
        view = finder.findRequiredView(source, R.id.question_rl_41, "field 'questionRl41'");
        target.questionRl41 = finder.castView(view, R.id.question_rl_41, "field 'questionRl41'");
        view = finder.findRequiredView(source, R.id.question_rl_42, "field 'questionRl42'");
        target.questionRl42 = finder.castView(view, R.id.question_rl_42, "field 'questionRl42'");
        view = finder.findRequiredView(source, R.id.question_rl_43, "field 'questionRl43'");
        target.questionRl43 = finder.castView(view, R.id.question_rl_43, "field 'questionRl43'");
        view = finder.findRequiredView(source, R.id.question_rl_5, "field 'questionRl5'");
        target.questionRl5 = finder.castView(view, R.id.question_rl_5, "field 'questionRl5'");
        view = finder.findRequiredView(source, R.id.customer_signature_iv, "field 'customerSignatureIv'");
        target.customerSignatureIv = finder.castView(view, R.id.customer_signature_iv, "field 'customerSignatureIv'");
        // The field name differs from the id. The fragment scrolls to this layout's top when the
        // message passed to toScroll contains the text 建议.
        view = finder.findRequiredView(source, R.id.other_linear_shouhou, "field 'mLinearOtherShouhou'");
        target.mLinearOtherShouhou = finder.castView(view, R.id.other_linear_shouhou, "field 'mLinearOtherShouhou'");
        // toScroll and scrollOnui call smoothScrollTo on this view, and both skip scrolling while
        // it is null.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        // The eleven photo slots from here on map ids to fields with an Img suffix. The fragment's
        // click listeners switch on these same ids, so renaming an id here also requires the
        // matching case in those switches to change.
        view = finder.findRequiredView(source, R.id.nameplate, "field 'nameplateImg'");
        target.nameplateImg = finder.castView(view, R.id.nameplate, "field 'nameplateImg'");
        view = finder.findRequiredView(source, R.id.worktime, "field 'worktimeImg'");
        target.worktimeImg = finder.castView(view, R.id.worktime, "field 'worktimeImg'");
        view = finder.findRequiredView(source, R.id.exterior, "field 'exteriorImg'");
        target.exteriorImg = finder.castView(view, R.id.exterior, "field 'exteriorImg'");
        view = finder.findRequiredView(source, R.id.machineoil, "field 'machineoilImg'");
        target.machineoilImg = finder.castView(view, R.id.machineoil, "field 'machineoilImg'");
        view = finder.findRequiredView(source, R.id.hydraulic, "field 'hydraulicImg'");
        target.hydraulicImg = finder.castView(view, R.id.hydraulic, "field 'hydraulicImg'");
        view = finder.findRequiredView(source, R.id.gearoil, "field 'gearoilImg'");
        target.gearoilImg = finder.castView(view, R.id.gearoil, "field 'gearoilImg'");
        view = finder.findRequiredView(source, R.id.antifreeze, "field 'antifreezeImg'");
        target.antifreezeImg = finder.castView(view, R.id.antifreeze, "field 'antifreezeImg'");
        view = finder.findRequiredView(source, R.id.abnormal1, "field 'abnormal1Img'");
        target.abnormal1Img = finder.castView(view, R.id.abnormal1, "field 'abnormal1Img'");
        view = finder.findRequiredView(source, R.id.abnormal2, "field 'abnormal2Img'");
        target.abnormal2Img = finder.castView(view, R.id.abnormal2, "field 'abnormal2Img'");
        view = finder.findRequiredView(source, R.id.abnormal3, "field 'abnormal3Img'");
        target.abnormal3Img = finder.castView(view, R.id.abnormal3, "field 'abnormal3Img'");
        view = finder.findRequiredView(source, R.id.abnormal4, "field 'abnormal4Img'");
        target.abnormal4Img = finder.castView(view, R.id.abnormal4, "field 'abnormal4Img'");
    }

    /**
     * Runs from onDestroyView. After it, any code that touches a widget sees null; the fragment's
     * network callback checks endBtn for null to detect this, and the image and comment fields are
     * null-checked before use after a camera or signature result.
     */
    @Override public void unbind(T target) {
        target.questionCheckBox1 = null;
        target.questionCheckBox2 = null;
        target.questionCheckBox31 = null;
        target.questionCheckBox32 = null;
        target.questionCheckBox33 = null;
        target.questionCheckBox34 = null;
        target.questionCheckBox41 = null;
        target.questionCheckBox42 = null;
        target.questionCheckBox43 = null;
        target.questionCheckBox5 = null;
        target.opinionContentEdt = null;
        target.contentLl = null;
        target.endBtn = null;
        target.endTimeTxt = null;
        target.questionRl1 = null;
        target.questionRl2 = null;
        target.questionRl31 = null;
        target.questionRl32 = null;
        target.questionRl33 = null;
        target.questionRl34 = null;
        target.questionRl41 = null;
        target.questionRl42 = null;
        target.questionRl43 = null;
        target.questionRl5 = null;
        target.customerSignatureIv = null;
        target.mLinearOtherShouhou = null;
        target.mScrollView = null;
        target.nameplateImg = null;
        target.worktimeImg = null;
        target.exteriorImg = null;
        target.machineoilImg = null;
        target.hydraulicImg = null;
        target.gearoilImg = null;
        target.antifreezeImg = null;
        target.abnormal1Img = null;
        target.abnormal2Img = null;
        target.abnormal3Img = null;
        target.abnormal4Img = null;
    }
}
