/*
 * Binds the repair report upload screen's title bar, content frame, four radio buttons, their
 * radio group and the tab content layout to their view ids through ButterKnife, and releases them
 * in unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 修理报告上传
 */
public class UploadRepairReportActivity$$ViewBinder<T extends UploadRepairReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found in source by its R.id; findRequiredView fails if the layout lacks the id
   * and its description names the field in that error, while castView converts the view to the
   * field's declared type. The activity's fields must be visible to this class for these direct
   * assignments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    target.content = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.baseInfo = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.baseInfo, "field 'baseInfo'"), R.id.baseInfo, "field 'baseInfo'");
    target.parts = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.parts, "field 'parts'"), R.id.parts, "field 'parts'");
    target.serviceresult = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.serviceresult, "field 'serviceresult'"), R.id.serviceresult, "field 'serviceresult'");
    target.inspection = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.inspection, "field 'inspection'"), R.id.inspection, "field 'inspection'");
    target.mainTabsRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mainTabsRg'"), R.id.main_tabs_rg, "field 'mainTabsRg'");
    target.tabContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'"), R.id.tab_content, "field 'tabContent'");
  }

  /**
   * Clears exactly the eight fields that bind fills, so a field added to bind also needs nulling
   * here to keep the two lists matched.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.content = null;
    target.baseInfo = null;
    target.parts = null;
    target.serviceresult = null;
    target.inspection = null;
    target.mainTabsRg = null;
    target.tabContent = null;
  }
}
