/*
 * Connects the views in the capture screen's layout to MipcaActivityCapture's package-visible
 * fields, in the form a ButterKnife ViewBinder takes. The activity's onCreate calls
 * ButterKnife.bind after setting its content view, which runs bind. unbind clears the same fields
 * afterwards, so the target no longer holds any of them.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.ViewfinderView;

public class MipcaActivityCapture$$ViewBinder<T extends MipcaActivityCapture> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and cast to its declared type. The quoted text names
   * the field in the error ButterKnife raises when a required view is absent, so a missing id
   * fails at bind time rather than later as a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = (ViewfinderView) finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // statusView is declared as a plain View, so it is stored without a cast.
    target.statusView = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_saomiaojilu, "field 'tvSaomiaojilu'");
    target.tvSaomiaojilu = (TextView) finder.castView(view, R.id.tv_saomiaojilu, "field 'tvSaomiaojilu'");
    view = finder.findRequiredView(source, R.id.relative_parts, "field 'relativeParts'");
    target.relativeParts = (TextView) finder.castView(view, R.id.relative_parts, "field 'relativeParts'");
    view = finder.findRequiredView(source, R.id.relative_order, "field 'relativeOrder'");
    target.relativeOrder = (TextView) finder.castView(view, R.id.relative_order, "field 'relativeOrder'");
    view = finder.findRequiredView(source, R.id.relative_authentic, "field 'relativeAuthentic'");
    target.relativeAuthentic = (TextView) finder.castView(view, R.id.relative_authentic, "field 'relativeAuthentic'");
    view = finder.findRequiredView(source, R.id.iv_saomiaojilu, "field 'ivSaomiaojilu'");
    target.ivSaomiaojilu = (ImageView) finder.castView(view, R.id.iv_saomiaojilu, "field 'ivSaomiaojilu'");
    view = finder.findRequiredView(source, R.id.relative_saomiao, "field 'relativeSaomiao'");
    target.relativeSaomiao = (RelativeLayout) finder.castView(view, R.id.relative_saomiao, "field 'relativeSaomiao'");
  }

  @Override
  public void unbind(T target) {
    target.viewfinderView = null;
    target.statusView = null;
    target.titleView = null;
    target.tvSaomiaojilu = null;
    target.relativeParts = null;
    target.relativeOrder = null;
    target.relativeAuthentic = null;
    target.ivSaomiaojilu = null;
    target.relativeSaomiao = null;
  }
}
