/*
 * Looks up the list, title bar and text field of CheckFaultPartActivity by resource id and stores
 * them in the activity's package-visible fields; unbind sets the same three fields back to null.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

public class CheckFaultPartActivity$$ViewBinder<T extends zalnemex.net.kobelco.task.ui.CheckFaultPartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent from the
    // layout, so all three views must exist in it.
    view = finder.findRequiredView(source, zalnemex.net.kobelco.R.id.check_fault_lv, "field 'checkFaultLv'");
    target.checkFaultLv = finder.castView(view, zalnemex.net.kobelco.R.id.check_fault_lv, "field 'checkFaultLv'");
    view = finder.findRequiredView(source, zalnemex.net.kobelco.R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, zalnemex.net.kobelco.R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, zalnemex.net.kobelco.R.id.otherTxt, "field 'otherTxt'");
    target.otherTxt = finder.castView(view, zalnemex.net.kobelco.R.id.otherTxt, "field 'otherTxt'");
  }

  @Override
  public void unbind(T target) {
    target.checkFaultLv = null;
    target.titleView = null;
    target.otherTxt = null;
  }
}
