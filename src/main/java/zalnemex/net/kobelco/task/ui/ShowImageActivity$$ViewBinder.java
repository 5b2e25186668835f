/*
 * Fills the image viewer's title bar and pager fields from the activity's layout by id, and clears
 * both fields again in unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.pic_ViewPager, "field 'picViewPager'");
    target.picViewPager = finder.castView(view, R.id.pic_ViewPager, "field 'picViewPager'");
  }

  /**
   * Only the two fields that bind assigned are cleared here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.picViewPager = null;
  }
}
