/*
 * Connects seven view fields of NewUploadRepairReportActivity to their layout views by resource
 * id, among them the title, the tab group and the tab content area. bind does a required lookup
 * and then a cast for each field, so a missing view or a wrong type fails at bind time. unbind
 * nulls the same seven fields.
 */
package zalnemex.net.kobelco.taskrepair.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class NewUploadRepairReportActivity$$ViewBinder<T extends NewUploadRepairReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target must declare each field with a type that the view found under that id can be cast
   * to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.baseInfo, "field 'baseInfo'");
    target.baseInfo = finder.castView(view, R.id.baseInfo, "field 'baseInfo'");
    view = finder.findRequiredView(source, R.id.parts, "field 'parts'");
    target.parts = finder.castView(view, R.id.parts, "field 'parts'");
    view = finder.findRequiredView(source, R.id.serviceresult, "field 'serviceresult'");
    target.serviceresult = finder.castView(view, R.id.serviceresult, "field 'serviceresult'");
    view = finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mainTabsRg'");
    target.mainTabsRg = finder.castView(view, R.id.main_tabs_rg, "field 'mainTabsRg'");
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
  }

  /**
   * Drops every view reference that bind set, so none are used after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.content = null;
    target.baseInfo = null;
    target.parts = null;
    target.serviceresult = null;
    target.mainTabsRg = null;
    target.tabContent = null;
  }
}
