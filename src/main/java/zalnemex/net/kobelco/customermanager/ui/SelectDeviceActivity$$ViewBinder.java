/*
 * Binds seven views from the activity_select_device layout into SelectDeviceActivity's
 * package-visible fields and clears them again. bind looks up each id with findRequiredView, which
 * fails at bind time if the id is absent, then castView casts the view to the field's declared
 * type. The quoted field name in each call appears in the failure message. unbind nulls the same
 * seven fields so the activity stops holding its views, so a field added to one method must be
 * added to the other.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Field and id go in pairs: a layout whose title_view is not a TitleView fails here rather
    // than later in initTitleView.
    target.titleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    target.searchEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    target.searchButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_button, "field 'searchButton'"), R.id.search_button, "field 'searchButton'");
    target.machineLv = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.machine_lv, "field 'machineLv'"), R.id.machine_lv, "field 'machineLv'");
    target.listTitleRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_title_rl, "field 'listTitleRl'"), R.id.list_title_rl, "field 'listTitleRl'");
    target.searchLl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
    target.workingHoursTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.working_hours_tv, "field 'workingHoursTv'"), R.id.working_hours_tv, "field 'workingHoursTv'");
  }

  /**
   * Called when ButterKnife releases the target, after which none of these fields may be used.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.searchEt = null;
    target.searchButton = null;
    target.machineLv = null;
    target.listTitleRl = null;
    target.searchLl = null;
    target.workingHoursTv = null;
  }
}
