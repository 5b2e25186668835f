/*
 * Copies three views found by id in the given source into the target activity's list, title and
 * text fields, failing if any is missing; unbind sets those fields back to null.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class CheckTypeActivity$$ViewBinder<T extends CheckTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkType_lv, "field 'checkTypeLv'");
    target.checkTypeLv = finder.castView(view, R.id.checkType_lv, "field 'checkTypeLv'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.otherTxt, "field 'otherTxt'");
    target.otherTxt = finder.castView(view, R.id.otherTxt, "field 'otherTxt'");
  }

  /**
   * Clearing the fields after the views go away keeps the activity from holding stale view
   * references.
   */
  @Override
  public void unbind(T target) {
    target.checkTypeLv = null;
    target.titleView = null;
    target.otherTxt = null;
  }
}
