/*
 * Binds the activity's view fields to views in the inflated layout and releases them again. bind
 * looks up each id in source through the finder, which fails when a required view is missing,
 * casts the view to the field's type and stores it on the target. unbind clears the same five
 * fields so the target no longer holds the views.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class NewGroupActivity$$ViewBinder<T extends NewGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    // mStatusView is a plain View, so it is stored without a cast.
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.activity_new_group, "field 'mActivityNewGroup'");
    target.mActivityNewGroup = finder.castView(view, R.id.activity_new_group, "field 'mActivityNewGroup'");
    view = finder.findRequiredView(source, R.id.new_group_edt, "field 'mNewGroupEdt'");
    target.mNewGroupEdt = finder.castView(view, R.id.new_group_edt, "field 'mNewGroupEdt'");
    view = finder.findRequiredView(source, R.id.new_group_pl, "field 'mGroupmgp'");
    target.mGroupmgp = finder.castView(view, R.id.new_group_pl, "field 'mGroupmgp'");
  }

  @Override public void unbind(T target) {
    target.mStatusView = null;
    target.titleView = null;
    target.mActivityNewGroup = null;
    target.mNewGroupEdt = null;
    target.mGroupmgp = null;
  }
}
