/*
 * Generated ButterKnife binder that assigns UseragreementActivity's `titleView` and `webview`
 * fields from the layout, and nulls them on unbind. `findRequiredView` fails if either id is
 * absent from the layout.
 */
package zalnemex.net.kobelco.login.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class UseragreementActivity$$ViewBinder<T extends UseragreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (LinearLayout) finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.webview = null;
  }
}
