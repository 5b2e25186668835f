/*
 * Looks up the result list and title bar of CheckReportResultActivty by id and assigns them to its
 * fields; unbind sets both back to null. A missing id makes findRequiredView throw with the quoted
 * field description.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

public class CheckReportResultActivty$$ViewBinder<T extends zalnemex.net.kobelco.task.ui.CheckReportResultActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, zalnemex.net.kobelco.R.id.result_lv, "field 'resultLv'");
    target.resultLv = finder.castView(view, zalnemex.net.kobelco.R.id.result_lv, "field 'resultLv'");
    view = finder.findRequiredView(source, zalnemex.net.kobelco.R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, zalnemex.net.kobelco.R.id.title_view, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.resultLv = null;
    target.titleView = null;
  }
}
