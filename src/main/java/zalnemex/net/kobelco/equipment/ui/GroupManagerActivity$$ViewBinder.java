/*
 * Looks up each required view by resource id in the given source and stores it in the matching
 * package-visible field of GroupManagerActivity. The unbind method sets the same eight fields back
 * to null, so the activity stops referring to those views.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class GroupManagerActivity$$ViewBinder<T extends zalnemex.net.kobelco.equipment.ui.GroupManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, and the quoted field description is used in
    // that error. mStatusView is declared as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    // castView converts the found view to the field's declared type, here TitleView, and names the
    // field if the types do not match.
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.activity_group_manager, "field 'mActivityGroupManager'");
    target.mActivityGroupManager = finder.castView(view, R.id.activity_group_manager, "field 'mActivityGroupManager'");
    view = finder.findRequiredView(source, R.id.group_mag_pl, "field 'mGroupmgp'");
    target.mGroupmgp = finder.castView(view, R.id.group_mag_pl, "field 'mGroupmgp'");
    view = finder.findRequiredView(source, R.id.group_mag_tv, "field 'mGroupMagTv'");
    target.mGroupMagTv = finder.castView(view, R.id.group_mag_tv, "field 'mGroupMagTv'");
    view = finder.findRequiredView(source, R.id.group_mag_delete, "field 'mGroupMagDelete'");
    target.mGroupMagDelete = finder.castView(view, R.id.group_mag_delete, "field 'mGroupMagDelete'");
    view = finder.findRequiredView(source, R.id.group_mag_fenpei, "field 'mGroupMagFenpei'");
    target.mGroupMagFenpei = finder.castView(view, R.id.group_mag_fenpei, "field 'mGroupMagFenpei'");
    view = finder.findRequiredView(source, R.id.group_mag_btXinzeng, "field 'mGroupMagBtXinzeng'");
    target.mGroupMagBtXinzeng = finder.castView(view, R.id.group_mag_btXinzeng, "field 'mGroupMagBtXinzeng'");
  }

  @Override public void unbind(T target) {
    target.mStatusView = null;
    target.titleView = null;
    target.mActivityGroupManager = null;
    target.mGroupmgp = null;
    target.mGroupMagTv = null;
    target.mGroupMagDelete = null;
    target.mGroupMagFenpei = null;
    target.mGroupMagBtXinzeng = null;
  }
}
