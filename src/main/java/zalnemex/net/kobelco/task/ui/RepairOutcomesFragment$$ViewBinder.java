/*
 * Binds sixteen views of a RepairOutcomesFragment's inflated layout into the fragment's fields and
 * clears them again. ButterKnife.bind on the fragment reaches this binder, whose bind looks up
 * each layout id in the given source, casts the found view to the type of the matching field and
 * stores it there. The three section list pairs, their add icons, title rows and containers are
 * covered, along with the scroll view. unbind sets the same sixteen fields back to null, so the
 * fragment's own checks of scView against null see that state after its view is gone.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class RepairOutcomesFragment$$ViewBinder<T extends RepairOutcomesFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the same two calls for each field: findRequiredView, which fails with the quoted field
     * description if the id is missing from the layout, then castView, which turns the plain View
     * into the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The plain View local is reused for every lookup; only the cast result is kept in the
        // target.
        view = (View) finder.findRequiredView(source, R.id.opinion_txt_listView,
                "field 'opinionTxtListView'");
        target.opinionTxtListView = finder.castView(view, R.id.opinion_txt_listView, "field 'opinionTxtListView'");
        view = (View) finder.findRequiredView(source, R.id.customer_opinion_listView,
                "field 'customerOpinionListView'");
        target.customerOpinionListView = finder.castView(view, R.id.customer_opinion_listView,
                "field 'customerOpinionListView'");
        view = (View) finder.findRequiredView(source, R.id.opinion_img,
                "field 'opinionImg'");
        target.opinionImg = finder.castView(view, R.id.opinion_img,
                "field 'opinionImg'");
        view = (View) finder.findRequiredView(source, R.id.investigation_img,
                "field 'investigationImg'");
        target.investigationImg = finder.castView(view, R.id.investigation_img,
                "field 'investigationImg'");
        view = (View) finder.findRequiredView(source, R.id.investigation_txt_listView,
                "field 'investigationTxtListView'");
        target.investigationTxtListView = finder.castView(view, R.id.investigation_txt_listView,
                "field 'investigationTxtListView'");
        view = (View) finder.findRequiredView(source, R.id.customer_investigation_listView,
                "field 'customerInvestigationListView'");
        target.customerInvestigationListView = finder.castView(view, R.id.customer_investigation_listView,
                "field 'customerInvestigationListView'");
        view = (View) finder.findRequiredView(source, R.id.reason_img,
                "field 'reasonImg'");
        target.reasonImg = finder.castView(view, R.id.reason_img,
                "field 'reasonImg'");
        view = (View) finder.findRequiredView(source, R.id.reason_txt_listView,
                "field 'reasonTxtListView'");
        target.reasonTxtListView = finder.castView(view, R.id.reason_txt_listView,
                "field 'reasonTxtListView'");
        view = (View) finder.findRequiredView(source, R.id.customer_reason_listView,
                "field 'customerReasonListView'");
        target.customerReasonListView = finder.castView(view, R.id.customer_reason_listView,
                "field 'customerReasonListView'");
        // The scroll view bound here is the one the fragment scrolls to jump to a section that
        // failed validation.
        view = (View) finder.findRequiredView(source, R.id.sc_view,
                "field 'scView'");
        target.scView = finder.castView(view, R.id.sc_view,
                "field 'scView'");
        view = (View) finder.findRequiredView(source, R.id.opinion_content_title,
                "field 'opinionContentTitle'");
        target.opinionContentTitle = finder.castView(view, R.id.opinion_content_title,
                "field 'opinionContentTitle'");
        view = (View) finder.findRequiredView(source, R.id.investigation_title,
                "field 'investigationTitle'");
        target.investigationTitle = finder.castView(view, R.id.investigation_title,
                "field 'investigationTitle'");
        view = (View) finder.findRequiredView(source, R.id.reason_title,
                "field 'reasonTitle'");
        target.reasonTitle = finder.castView(view, R.id.reason_title,
                "field 'reasonTitle'");
        // The three containers bound last supply the top offsets used when scrolling to the
        // reason, investigation and opinion sections.
        view = (View) finder.findRequiredView(source, R.id.reasonRl,
                "field 'reasonRl'");
        target.reasonRl = finder.castView(view, R.id.reasonRl,
                "field 'reasonRl'");
        view = (View) finder.findRequiredView(source, R.id.investigationRl,
                "field 'investigationRl'");
        target.investigationRl = finder.castView(view, R.id.investigationRl,
                "field 'investigationRl'");
        view = (View) finder.findRequiredView(source, R.id.opinionRl,
                "field 'opinionRl'");
        target.opinionRl = finder.castView(view, R.id.opinionRl,
                "field 'opinionRl'");
    }

    /**
     * Drops every reference taken in bind, so the target holds no views from a destroyed layout;
     * code that reads these fields afterwards finds null.
     */
    @Override
    public void unbind(T target) {
        target.opinionTxtListView = null;
        target.customerOpinionListView = null;
        target.opinionImg = null;
        target.investigationImg = null;
        target.investigationTxtListView = null;
        target.customerInvestigationListView = null;
        target.reasonImg = null;
        target.reasonTxtListView = null;
        target.customerReasonListView = null;
        target.scView = null;
        target.opinionContentTitle = null;
        target.investigationTitle = null;
        target.reasonTitle = null;
        target.reasonRl = null;
        target.investigationRl = null;
        target.opinionRl = null;
    }
}
