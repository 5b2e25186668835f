/*
 * Connects CarRackFragment's four view fields to views in an inflated layout and later clears
 * them. bind looks each one up by resource id through the Finder and casts it to the field's type,
 * and unbind sets all four fields to null so the fragment stops holding the views.
 */
package zalnemex.net.kobelco.task.ui;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class CarRackFragment$$ViewBinder<T extends CarRackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.attListView = finder.castView(finder.findRequiredView(source, R.id.checkDetailList, "field 'attListView'"), R.id.checkDetailList, "field 'attListView'");
    target.bigCategory = finder.castView(finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'"), R.id.bigCategory, "field 'bigCategory'");
    target.hideView = finder.castView(finder.findRequiredView(source, R.id.hideView, "field 'hideView'"), R.id.hideView, "field 'hideView'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    target.attListView = null;
    target.bigCategory = null;
    target.hideView = null;
    target.mScrollView = null;
  }
}
