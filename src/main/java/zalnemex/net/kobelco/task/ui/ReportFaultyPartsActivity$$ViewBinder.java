/*
 * Finds the TitleView with the title_view id in the source, casts it into
 * ReportFaultyPartsActivity.titleView, and nulls that field on unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

public class ReportFaultyPartsActivity$$ViewBinder<T extends ReportFaultyPartsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    }

    @Override public void unbind(T target) {
        target.titleView = null;
    }
}
