/*
 * Copies the views of the repair outcomes layout into the matching fields of
 * NewRepairOutcomesFragment and clears them again. bind finds each of the 21 views by resource id
 * inside the given source and stores it with its widget type. unbind sets the same 21 fields back
 * to null. The fragment calls bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package zalnemex.net.kobelco.taskrepair.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

/**
 * The bound T extends NewRepairOutcomesFragment so the binder can write the fragment's
 * package-visible view fields directly. Any field added to the fragment for a layout view needs a
 * matching line in both bind and unbind.
 */
public class NewRepairOutcomesFragment$$ViewBinder<T extends NewRepairOutcomesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws when the id is not found in source, and
   * castView throws when the view is not of the declared widget class; both messages name the
   * field through the quoted description string. While the fragment is bound, its code therefore
   * uses these fields without null checks.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // source is the fragment's inflated root passed to ButterKnife.bind, so ids are looked up only
    // within that layout.
    target.opinionTxtListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.opinion_txt_listView, "field 'opinionTxtListView'"), R.id.opinion_txt_listView, "field 'opinionTxtListView'");
    target.customerOpinionListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.customer_opinion_listView, "field 'customerOpinionListView'"), R.id.customer_opinion_listView, "field 'customerOpinionListView'");
    target.opinionImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.opinion_img, "field 'opinionImg'"), R.id.opinion_img, "field 'opinionImg'");
    target.investigationImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.investigation_img, "field 'investigationImg'"), R.id.investigation_img, "field 'investigationImg'");
    target.investigationTxtListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.investigation_txt_listView, "field 'investigationTxtListView'"), R.id.investigation_txt_listView, "field 'investigationTxtListView'");
    target.customerInvestigationListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.customer_investigation_listView, "field 'customerInvestigationListView'"), R.id.customer_investigation_listView, "field 'customerInvestigationListView'");
    target.reasonImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.reason_img, "field 'reasonImg'"), R.id.reason_img, "field 'reasonImg'");
    target.reasonTxtListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.reason_txt_listView, "field 'reasonTxtListView'"), R.id.reason_txt_listView, "field 'reasonTxtListView'");
    target.customerReasonListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.customer_reason_listView, "field 'customerReasonListView'"), R.id.customer_reason_listView, "field 'customerReasonListView'");
    target.scView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc_view, "field 'scView'"), R.id.sc_view, "field 'scView'");
    target.opinionContentTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.opinion_content_title, "field 'opinionContentTitle'"), R.id.opinion_content_title, "field 'opinionContentTitle'");
    target.investigationTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.investigation_title, "field 'investigationTitle'"), R.id.investigation_title, "field 'investigationTitle'");
    target.reasonTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.reason_title, "field 'reasonTitle'"), R.id.reason_title, "field 'reasonTitle'");
    target.reasonRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.reasonRl, "field 'reasonRl'"), R.id.reasonRl, "field 'reasonRl'");
    target.investigationRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.investigationRl, "field 'investigationRl'"), R.id.investigationRl, "field 'investigationRl'");
    target.opinionRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.opinionRl, "field 'opinionRl'"), R.id.opinionRl, "field 'opinionRl'");
    target.endBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.end_btn, "field 'endBtn'"), R.id.end_btn, "field 'endBtn'");
    target.endTimeTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.end_time_txt, "field 'endTimeTxt'"), R.id.end_time_txt, "field 'endTimeTxt'");
    target.faultsTxt1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.faults_txt1, "field 'faultsTxt1'"), R.id.faults_txt1, "field 'faultsTxt1'");
    target.faultsTxt2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.faults_txt2, "field 'faultsTxt2'"), R.id.faults_txt2, "field 'faultsTxt2'");
    target.faultsTxt3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.faults_txt3, "field 'faultsTxt3'"), R.id.faults_txt3, "field 'faultsTxt3'");
  }

  /**
   * Nulls every field set in bind so the fragment keeps no references to a destroyed view
   * hierarchy. Code that runs after onDestroyView, such as a late network callback, sees null and
   * must check first, as the fragment does for endBtn.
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
    target.endBtn = null;
    target.endTimeTxt = null;
    target.faultsTxt1 = null;
    target.faultsTxt2 = null;
    target.faultsTxt3 = null;
  }
}
