/*
 * Wires six views of RepairInspectionFragment's layout into its package-private fields and clears
 * them again. bind looks up each id in the given source and casts the view to the field's type.
 * unbind sets the same six fields to null, so fragment code that runs after unbinding must check
 * them for null.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class RepairInspectionFragment$$ViewBinder<T extends RepairInspectionFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from source, and the string names the field in
     * that error. Each lookup stands alone, so their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.inspectionList, "field 'inspectionList'");
        target.inspectionList = finder.castView(view, R.id.inspectionList, "field 'inspectionList'");
        view = finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'");
        target.bigCategory = finder.castView(view, R.id.bigCategory, "field 'bigCategory'");
        view = finder.findRequiredView(source, R.id.end_btn, "field 'endBtn'");
        target.endBtn = finder.castView(view, R.id.end_btn, "field 'endBtn'");
        view = finder.findRequiredView(source, R.id.end_time_txt, "field 'endTimeTxt'");
        target.endTimeTxt = finder.castView(view, R.id.end_time_txt, "field 'endTimeTxt'");
        view = finder.findRequiredView(source, R.id.hideView, "field 'hideView'");
        target.hideView = finder.castView(view, R.id.hideView, "field 'hideView'");
        view = finder.findRequiredView(source, R.id.sc_view, "field 'scView'");
        target.scView = finder.castView(view, R.id.sc_view, "field 'scView'");
    }

    @Override public void unbind(T target) {
        target.inspectionList = null;
        target.bigCategory = null;
        target.endBtn = null;
        target.endTimeTxt = null;
        target.hideView = null;
        target.scView = null;
    }
}
