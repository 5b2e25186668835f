/*
 * Binds the views of the upload check report screen into the activity's package-private view
 * fields, and clears them again later. bind finds each required view id in source, casts it to the
 * field's type and assigns it. unbind sets the same seven fields back to null.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

/**
 * T is generic, so this binder serves UploadCheckReportActivity and any subclass of it. It is the
 * binder behind the activity's ButterKnife.bind(this) call.
 */
public class UploadCheckReportActivity$$ViewBinder<T extends zalnemex.net.kobelco.task.ui.UploadCheckReportActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails, naming the field, when an id is missing from source. So every id
     * listed here must exist in the inflated layout. castView then checks that the view's type
     * fits the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.titleView = (zalnemex.net.kobelco.views.TitleView) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.title_view, "field 'titleView'"), zalnemex.net.kobelco.R.id.title_view, "field 'titleView'");
        target.detailCheck = (RadioButton) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.detailCheck, "field 'detailCheck'"), zalnemex.net.kobelco.R.id.detailCheck, "field 'detailCheck'");
        target.mainTabsRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.main_tabs_rg, "field 'mainTabsRg'"), zalnemex.net.kobelco.R.id.main_tabs_rg, "field 'mainTabsRg'");
        target.content = (FrameLayout) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.content, "field 'content'"), zalnemex.net.kobelco.R.id.content, "field 'content'");
        target.tabContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.tab_content, "field 'tabContent'"), zalnemex.net.kobelco.R.id.tab_content, "field 'tabContent'");
        target.mBaseInfo = (RadioButton) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.baseInfo, "field 'mBaseInfo'"), zalnemex.net.kobelco.R.id.baseInfo, "field 'mBaseInfo'");
        target.mOther = (RadioButton) finder.castView((View) finder.findRequiredView(source, zalnemex.net.kobelco.R.id.other, "field 'mOther'"), zalnemex.net.kobelco.R.id.other, "field 'mOther'");
    }

    /**
     * Nulls the same fields that bind set, which drops the activity's references to its views.
     */
    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.detailCheck = null;
        target.mainTabsRg = null;
        target.content = null;
        target.tabContent = null;
        target.mBaseInfo = null;
        target.mOther = null;
    }
}
