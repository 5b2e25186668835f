/*
 * Connects the repair-person selection screen's title bar, person list, search box and search
 * button in the layout to the activity's fields. bind looks each one up by id as a required view
 * and casts it to the field's declared type, with the field name as the finder's description;
 * unbind nulls all four fields so the activity drops its view references.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class SelectRepairServicePersonActivity$$ViewBinder<T extends SelectRepairServicePersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.personList, "field 'personList'");
    target.personList = (ListView) finder.castView(view, R.id.personList, "field 'personList'");
    view = finder.findRequiredView(source, R.id.et_search_name, "field 'etSearchName'");
    target.etSearchName = (EditText) finder.castView(view, R.id.et_search_name, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
    target.flSearch = (FrameLayout) finder.castView(view, R.id.fl_search, "field 'flSearch'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.personList = null;
    target.etSearchName = null;
    target.flSearch = null;
  }
}
