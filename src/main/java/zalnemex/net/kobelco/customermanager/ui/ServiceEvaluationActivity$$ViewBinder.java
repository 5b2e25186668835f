/*
 * Connects the evaluation screen's annotated view fields to views in its layout and clears them
 * again. bind looks up each of the nine views by resource id through the finder and casts it to
 * the field's type. The description string names the field in the error the finder reports when a
 * view is absent or has the wrong type. unbind nulls the same nine fields, so the activity keeps
 * no view references after teardown. bind has to run after the layout is set, because every lookup
 * is required.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TitleView;

public class ServiceEvaluationActivity$$ViewBinder<T extends ServiceEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view and then casts it. Every lookup is required, so one missing id
   * in the layout makes binding fail at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.service_skills_RatingBar, "field 'serviceSkillsRatingBar'");
    target.serviceSkillsRatingBar = finder.castView(view, R.id.service_skills_RatingBar, "field 'serviceSkillsRatingBar'");
    view = finder.findRequiredView(source, R.id.service_timeliness_RatingBar, "field 'serviceTimelinessRatingBar'");
    target.serviceTimelinessRatingBar = finder.castView(view, R.id.service_timeliness_RatingBar, "field 'serviceTimelinessRatingBar'");
    view = finder.findRequiredView(source, R.id.service_attitude_RatingBar, "field 'serviceAttitudeRatingBar'");
    target.serviceAttitudeRatingBar = finder.castView(view, R.id.service_attitude_RatingBar, "field 'serviceAttitudeRatingBar'");
    view = finder.findRequiredView(source, R.id.satisfaction_degree_RatingBar, "field 'satisfactionDegreeRatingBar'");
    target.satisfactionDegreeRatingBar = finder.castView(view, R.id.satisfaction_degree_RatingBar, "field 'satisfactionDegreeRatingBar'");
    view = finder.findRequiredView(source, R.id.opinion_et, "field 'opinionEt'");
    target.opinionEt = finder.castView(view, R.id.opinion_et, "field 'opinionEt'");
    view = finder.findRequiredView(source, R.id.question_lv, "field 'questionLv'");
    target.questionLv = finder.castView(view, R.id.question_lv, "field 'questionLv'");
  }

  /**
   * Resets exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.noScrollgridview = null;
    target.submitBtn = null;
    target.serviceSkillsRatingBar = null;
    target.serviceTimelinessRatingBar = null;
    target.serviceAttitudeRatingBar = null;
    target.satisfactionDegreeRatingBar = null;
    target.opinionEt = null;
    target.questionLv = null;
  }
}
