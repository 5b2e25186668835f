/*
 * Attaches AddPersonActivity's four view fields to their layout views. bind looks up each id and
 * casts it to the field's type, and unbind sets the same fields back to null.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class AddPersonActivity$$ViewBinder<T extends AddPersonActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; mStatusView is a plain View,
    // so it needs no cast.
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.new_group_pl, "field 'mGroupmgp'");
    target.mGroupmgp = (PullToRefreshListView) finder.castView(view, R.id.new_group_pl, "field 'mGroupmgp'");
    view = finder.findRequiredView(source, R.id.new_group_edt, "field 'mNewGroupEdt'");
    target.mNewGroupEdt = (EditText) finder.castView(view, R.id.new_group_edt, "field 'mNewGroupEdt'");
  }

  @Override public void unbind(T target) {
    target.mStatusView = null;
    target.titleView = null;
    target.mGroupmgp = null;
    target.mNewGroupEdt = null;
  }
}
