/*
 * Binds the views of the fault details screen onto FaultDetailsActivity's fields and clears them
 * again. bind looks up each of the nine views by id in the given source and casts it to its
 * field's type. unbind sets the same nine fields back to null, so both lists must stay in step
 * when a bound field is added or removed.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * 故障详情
 */
public class FaultDetailsActivity$$ViewBinder<T extends FaultDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view just long enough to be cast and assigned. The quoted
        // text names the field in the error ButterKnife raises when a required view is missing or
        // has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.faultCode_txt, "field 'faultCodeTxt'");
        target.faultCodeTxt = finder.castView(view, R.id.faultCode_txt, "field 'faultCodeTxt'");
        view = finder.findRequiredView(source, R.id.faultDesc_txt, "field 'faultDescTxt'");
        target.faultDescTxt = finder.castView(view, R.id.faultDesc_txt, "field 'faultDescTxt'");
        view = finder.findRequiredView(source, R.id.last_time_txt, "field 'lastTimeTxt'");
        target.lastTimeTxt = finder.castView(view, R.id.last_time_txt, "field 'lastTimeTxt'");
        view = finder.findRequiredView(source, R.id.occurrence_times_txt, "field 'occurrenceTimesTxt'");
        target.occurrenceTimesTxt = finder.castView(view, R.id.occurrence_times_txt, "field 'occurrenceTimesTxt'");
        view = finder.findRequiredView(source, R.id.result_txt, "field 'resultTxt'");
        target.resultTxt = finder.castView(view, R.id.result_txt, "field 'resultTxt'");
        view = finder.findRequiredView(source, R.id.result_rl, "field 'resultRl'");
        target.resultRl = finder.castView(view, R.id.result_rl, "field 'resultRl'");
        view = finder.findRequiredView(source, R.id.opinion_content_title, "field 'opinionContentTitle'");
        target.opinionContentTitle = finder.castView(view, R.id.opinion_content_title, "field 'opinionContentTitle'");
        view = finder.findRequiredView(source, R.id.opinion_content_edt, "field 'opinionContentEdt'");
        target.opinionContentEdt = finder.castView(view, R.id.opinion_content_edt, "field 'opinionContentEdt'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the references to the old view hierarchy, so code that
        // reads these fields after unbind sees null.
        target.titleView = null;
        target.faultCodeTxt = null;
        target.faultDescTxt = null;
        target.lastTimeTxt = null;
        target.occurrenceTimesTxt = null;
        target.resultTxt = null;
        target.resultRl = null;
        target.opinionContentTitle = null;
        target.opinionContentEdt = null;
    }
}
