/*
 * Binds the inspection type screen's title bar and list view by id on bind. Each lookup is
 * required, so a missing id fails at bind time. unbind nulls both fields again.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class MoldActivity$$ViewBinder<T extends MoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    // The field name moldListView must match the activity's field exactly for this assignment to
    // compile.
    target.moldListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mold_listView, "field 'moldListView'"), R.id.mold_listView, "field 'moldListView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.moldListView = null;
  }
}
