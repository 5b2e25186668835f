/*
 * Binds seven view fields of NewUploadCheckReportActivity to views found by id in the given
 * source, and nulls them again on unbind. Each id is fetched with findRequiredView, so a layout
 * lacking any of these ids fails at bind time instead of leaving a field null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so the layout is already inflated when these
 * lookups run.
 */
package zalnemex.net.kobelco.taskcheck.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class NewUploadCheckReportActivity$$ViewBinder<T extends zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusView is declared as a plain View, so it is assigned as found; every other field goes
    // through castView to reach its declared widget type.
    view = finder.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.statusView = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.baseInfo, "field 'baseInfo'");
    target.baseInfo = finder.castView(view, R.id.baseInfo, "field 'baseInfo'");
    view = finder.findRequiredView(source, R.id.other, "field 'other'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view = finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mainTabsRg'");
    target.mainTabsRg = finder.castView(view, R.id.main_tabs_rg, "field 'mainTabsRg'");
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
  }

  @Override public void unbind(T target) {
    // After this every bound field reads null, so code on the target that runs after unbind has to
    // test them before use.
    target.statusView = null;
    target.titleView = null;
    target.content = null;
    target.baseInfo = null;
    target.other = null;
    target.mainTabsRg = null;
    target.tabContent = null;
  }
}
