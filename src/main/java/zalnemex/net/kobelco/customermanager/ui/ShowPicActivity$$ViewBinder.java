/*
 * Binds the picture viewer's title bar and image pager fields to their layout views by resource
 * id, casting each to the field's type, and nulls both fields on unbind. Each lookup is required,
 * so a layout lacking either id fails binding.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.ViewPagerFixed;

public class ShowPicActivity$$ViewBinder<T extends ShowPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.pic_ViewPager, "field 'picViewPager'");
    target.picViewPager = finder.castView(view, R.id.pic_ViewPager, "field 'picViewPager'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.picViewPager = null;
  }
}
