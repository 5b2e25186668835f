/*
 * Attaches the four view fields of DieselTankHydraulicFragment to the views with matching ids in
 * the given source, and sets them back to null on unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class DieselTankHydraulicFragment$$ViewBinder<T extends DieselTankHydraulicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is missing, and castView
   * checks the found view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.driverHouseListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.checkDetailList, "field 'driverHouseListView'"), R.id.checkDetailList, "field 'driverHouseListView'");
    target.hideView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.hideView, "field 'hideView'"), R.id.hideView, "field 'hideView'");
    target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.bigCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'"), R.id.bigCategory, "field 'bigCategory'");
  }

  /**
   * The fragment calls this from onDestroyView, so bind must run again before these fields are
   * used.
   */
  @Override public void unbind(T target) {
    target.driverHouseListView = null;
    target.hideView = null;
    target.mScrollView = null;
    target.bigCategory = null;
  }
}
