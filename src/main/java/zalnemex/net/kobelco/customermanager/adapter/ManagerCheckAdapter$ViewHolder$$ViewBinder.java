/*
 * Binds each view field of ManagerCheckAdapter.ViewHolder to its view in the item layout by
 * resource id, and clears the fields again. bind looks up each id with findRequiredView, which
 * fails with the quoted field description when the view is missing, then casts the view to the
 * field's type. unbind sets the same nine fields back to null.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class ManagerCheckAdapter$ViewHolder$$ViewBinder<T extends ManagerCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error message. The id given to findRequiredView and
    // castView must match the @Bind id on the holder field, or the wrong view is cast.
    view = finder.findRequiredView(source, R.id.check_machine, "field 'checkMachine'");
    target.checkMachine = finder.castView(view, R.id.check_machine, "field 'checkMachine'");
    view = finder.findRequiredView(source, R.id.check_start_date, "field 'checkStartDate'");
    target.checkStartDate = finder.castView(view, R.id.check_start_date, "field 'checkStartDate'");
    view = finder.findRequiredView(source, R.id.check_type, "field 'checkType'");
    target.checkType = finder.castView(view, R.id.check_type, "field 'checkType'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.check_expect_date, "field 'checkExpectDate'");
    target.checkExpectDate = finder.castView(view, R.id.check_expect_date, "field 'checkExpectDate'");
    view = finder.findRequiredView(source, R.id.bigState, "field 'bigState'");
    target.bigState = finder.castView(view, R.id.bigState, "field 'bigState'");
    view = finder.findRequiredView(source, R.id.order, "field 'order'");
    target.order = finder.castView(view, R.id.order, "field 'order'");
    view = finder.findRequiredView(source, R.id.evaluate, "field 'evaluate'");
    target.evaluate = finder.castView(view, R.id.evaluate, "field 'evaluate'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is set back to null here, so a field added to one method needs a
    // matching line in the other.
    target.checkMachine = null;
    target.checkStartDate = null;
    target.checkType = null;
    target.check = null;
    target.checkExpectDate = null;
    target.bigState = null;
    target.order = null;
    target.evaluate = null;
    target.cancelBtn = null;
  }
}
