/*
 * Connects the fragment's widget fields to its inflated layout through ButterKnife. bind looks up
 * each required view in source by resource id, casts it to the field's declared type and stores it
 * on the target. unbind sets the same eighteen fields back to null. The fragment calls bind from
 * onCreateView and unbind from onDestroyView, so the fields hold views only between those two
 * calls.
 */
package zalnemex.net.kobelco.taskcheck.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The type bound T lets one binder serve the fragment and any subclass, since only fields declared
 * on NewReportOtherFragment are assigned.
 */
public class NewReportOtherFragment$$ViewBinder<T extends NewReportOtherFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of calls first finds the view, which
        // fails when the id is absent from source, then casts it, which fails when the layout
        // holds a different widget type. The quoted field name only labels that failure message.
        View view;
        // Every id here uses findRequiredView, so the inflated layout must contain all eighteen
        // ids or binding stops at the first missing one.
        view = finder.findRequiredView(source, R.id.end_btn, "field 'endBtn'");
        target.endBtn = finder.castView(view, R.id.end_btn, "field 'endBtn'");
        view = finder.findRequiredView(source, R.id.end_time_txt, "field 'endTimeTxt'");
        target.endTimeTxt = finder.castView(view, R.id.end_time_txt, "field 'endTimeTxt'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.exception_yes, "field 'exceptionYes'");
        target.exceptionYes = finder.castView(view, R.id.exception_yes, "field 'exceptionYes'");
        view = finder.findRequiredView(source, R.id.exception_no, "field 'exceptionNo'");
        target.exceptionNo = finder.castView(view, R.id.exception_no, "field 'exceptionNo'");
        view = finder.findRequiredView(source, R.id.exception_rg, "field 'exceptionRg'");
        target.exceptionRg = finder.castView(view, R.id.exception_rg, "field 'exceptionRg'");
        view = finder.findRequiredView(source, R.id.exception_discribe_edt, "field 'exceptionDiscribeEdt'");
        target.exceptionDiscribeEdt = finder.castView(view, R.id.exception_discribe_edt, "field 'exceptionDiscribeEdt'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.exception_add_ll, "field 'exceptionAddLl'");
        target.exceptionAddLl = finder.castView(view, R.id.exception_add_ll, "field 'exceptionAddLl'");
        view = finder.findRequiredView(source, R.id.exception_img, "field 'exceptionImg'");
        target.exceptionImg = finder.castView(view, R.id.exception_img, "field 'exceptionImg'");
        view = finder.findRequiredView(source, R.id.rb_install, "field 'rbInstall'");
        target.rbInstall = finder.castView(view, R.id.rb_install, "field 'rbInstall'");
        view = finder.findRequiredView(source, R.id.rb_uninstall, "field 'rbUninstall'");
        target.rbUninstall = finder.castView(view, R.id.rb_uninstall, "field 'rbUninstall'");
        view = finder.findRequiredView(source, R.id.rg_install, "field 'rgInstall'");
        target.rgInstall = finder.castView(view, R.id.rg_install, "field 'rgInstall'");
        view = finder.findRequiredView(source, R.id.twoLinear, "field 'twoLinear'");
        target.twoLinear = finder.castView(view, R.id.twoLinear, "field 'twoLinear'");
        view = finder.findRequiredView(source, R.id.checkDetailList, "field 'checkDetailList'");
        target.checkDetailList = finder.castView(view, R.id.checkDetailList, "field 'checkDetailList'");
        view = finder.findRequiredView(source, R.id.ll_install, "field 'llInstall'");
        target.llInstall = finder.castView(view, R.id.ll_install, "field 'llInstall'");
        view = finder.findRequiredView(source, R.id.broken_hammer_add_ll, "field 'brokenHammerAddLl'");
        target.brokenHammerAddLl = finder.castView(view, R.id.broken_hammer_add_ll, "field 'brokenHammerAddLl'");
        view = finder.findRequiredView(source, R.id.ll_broken_title, "field 'llBrokenTitle'");
        target.llBrokenTitle = finder.castView(view, R.id.ll_broken_title, "field 'llBrokenTitle'");
    }

    @Override
    public void unbind(T target) {
        target.endBtn = null;
        target.endTimeTxt = null;
        target.scrollView = null;
        target.exceptionYes = null;
        target.exceptionNo = null;
        target.exceptionRg = null;
        target.exceptionDiscribeEdt = null;
        target.textView2 = null;
        target.exceptionAddLl = null;
        target.exceptionImg = null;
        target.rbInstall = null;
        target.rbUninstall = null;
        target.rgInstall = null;
        target.twoLinear = null;
        target.checkDetailList = null;
        target.llInstall = null;
        target.brokenHammerAddLl = null;
        target.llBrokenTitle = null;
    }
}
