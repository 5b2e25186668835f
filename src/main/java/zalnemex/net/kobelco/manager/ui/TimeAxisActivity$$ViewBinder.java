/*
 * Connects the time axis screen's title bar from the layout to the activity's titleView field on
 * bind, looking it up by id and casting it, and sets the field back to null on unbind.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class TimeAxisActivity$$ViewBinder<T extends TimeAxisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
  }
}
