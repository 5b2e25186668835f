/*
 * Binds the five view fields of a DistributeActivity to views found in the source by resource id,
 * casting each view to its field's type, and clears those fields again in unbind. bind must run
 * before the activity uses these fields. Each lookup passes the field's name as text for the error
 * raised when a view is missing or has the wrong type.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class DistributeActivity$$ViewBinder<T extends DistributeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mStatusView is declared as a plain View, so it is assigned without the cast the other four
    // fields need.
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.distri_pl, "field 'mGroupmgp'");
    target.mGroupmgp = (PullToRefreshListView) finder.castView(view, R.id.distri_pl, "field 'mGroupmgp'");
    view = finder.findRequiredView(source, R.id.equipment_edt_search, "field 'mEquipmentEdtSearch'");
    target.mEquipmentEdtSearch = (EditText) finder.castView(view, R.id.equipment_edt_search, "field 'mEquipmentEdtSearch'");
    view = finder.findRequiredView(source, R.id.equipment_img_find, "field 'mEquipmentImgFind'");
    target.mEquipmentImgFind = (ImageView) finder.castView(view, R.id.equipment_img_find, "field 'mEquipmentImgFind'");
  }

  @Override public void unbind(T target) {
    // Nulls exactly the five fields that bind set, so the target keeps no view references after
    // unbinding.
    target.mStatusView = null;
    target.titleView = null;
    target.mGroupmgp = null;
    target.mEquipmentEdtSearch = null;
    target.mEquipmentImgFind = null;
  }
}
