/*
 * Connects the ten view fields of NewTimeAxisActivity to the views in its layout by resource id,
 * and clears them again. bind looks up each view under the given source and casts it to the
 * field's declared type. unbind sets every one of those fields back to null, so the activity may
 * only touch them between the two calls.
 */
package zalnemex.net.kobelco.taskrepair.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class NewTimeAxisActivity$$ViewBinder<T extends NewTimeAxisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does a required lookup of one id, then a cast. The quoted text names the
   * target field so that a failed lookup or cast reports which field it was. Ids and field names
   * need not match: bigStateNum fills mBigstateNum.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.timeAxislist, "field 'timeAxislist'");
    target.timeAxislist = finder.castView(view, R.id.timeAxislist, "field 'timeAxislist'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.vclNo, "field 'vclNo'");
    target.vclNo = finder.castView(view, R.id.vclNo, "field 'vclNo'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.serviceType, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.serviceType, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.serviceContent, "field 'serviceContent'");
    target.serviceContent = finder.castView(view, R.id.serviceContent, "field 'serviceContent'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.bigStateNum, "field 'mBigstateNum'");
    target.mBigstateNum = finder.castView(view, R.id.bigStateNum, "field 'mBigstateNum'");
  }

  /**
   * Nulls the same ten fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.timeAxislist = null;
    target.orderNumber = null;
    target.vclNo = null;
    target.userName = null;
    target.phone = null;
    target.serviceType = null;
    target.serviceContent = null;
    target.state = null;
    target.mBigstateNum = null;
  }
}
