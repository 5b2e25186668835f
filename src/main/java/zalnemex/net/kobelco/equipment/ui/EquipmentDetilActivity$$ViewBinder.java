/*
 * Binds each view field of EquipmentDetilActivity to the view with its resource ID in the
 * activity's layout, and clears those fields again on unbind. ButterKnife.bind(this) in the
 * activity's onCreate runs bind after setContentView, so every ID must already exist in the
 * inflated layout. For each field, bind first looks the view up with findRequiredView and then
 * casts it to the field's declared type with castView. unbind nulls the same 23 fields that bind
 * fills.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.RulerImageView;
import zalnemex.net.kobelco.views.TitleView;

/**
 * The type bound T extends EquipmentDetilActivity, so the same binder also serves subclasses of
 * the activity. It writes the package-visible fields directly, which is why those fields in the
 * activity cannot be private.
 */
public class EquipmentDetilActivity$$ViewBinder<T extends EquipmentDetilActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source argument is the object the views are searched in; for ButterKnife.bind(this) that
   * is the activity itself. The order of the lookups does not matter, but a single missing or
   * mistyped view stops the binding with an exception.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the ID is absent, and the quoted field
    // description goes into that error message. Every field here is therefore guaranteed non-null
    // after bind returns.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The map view is only bound here; the activity must still forward onCreate and the other
    // lifecycle calls to it before the map is used.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.machineNo_txt, "field 'machineNoTxt'");
    target.machineNoTxt = finder.castView(view, R.id.machineNo_txt, "field 'machineNoTxt'");
    view = finder.findRequiredView(source, R.id.machine_model_txt, "field 'machineModelTxt'");
    target.machineModelTxt = finder.castView(view, R.id.machine_model_txt, "field 'machineModelTxt'");
    view = finder.findRequiredView(source, R.id.engine_model_txt, "field 'engineModelTxt'");
    target.engineModelTxt = finder.castView(view, R.id.engine_model_txt, "field 'engineModelTxt'");
    view = finder.findRequiredView(source, R.id.purchaseTimeTxt, "field 'purchaseTimeTxt'");
    target.purchaseTimeTxt = finder.castView(view, R.id.purchaseTimeTxt, "field 'purchaseTimeTxt'");
    view = finder.findRequiredView(source, R.id.total_work_hours_txt, "field 'totalWorkHoursTxt'");
    target.totalWorkHoursTxt = finder.castView(view, R.id.total_work_hours_txt, "field 'totalWorkHoursTxt'");
    view = finder.findRequiredView(source, R.id.work_hours_txt, "field 'workHoursTxt'");
    target.workHoursTxt = finder.castView(view, R.id.work_hours_txt, "field 'workHoursTxt'");
    view = finder.findRequiredView(source, R.id.oil_consumption_txt, "field 'oilConsumptionTxt'");
    target.oilConsumptionTxt = finder.castView(view, R.id.oil_consumption_txt, "field 'oilConsumptionTxt'");
    view = finder.findRequiredView(source, R.id.walk_hours_txt, "field 'walkHoursTxt'");
    target.walkHoursTxt = finder.castView(view, R.id.walk_hours_txt, "field 'walkHoursTxt'");
    view = finder.findRequiredView(source, R.id.load_txt, "field 'loadTxt'");
    target.loadTxt = finder.castView(view, R.id.load_txt, "field 'loadTxt'");
    view = finder.findRequiredView(source, R.id.position_txt, "field 'positionTxt'");
    target.positionTxt = finder.castView(view, R.id.position_txt, "field 'positionTxt'");
    view = finder.findRequiredView(source, R.id.expire_time_txt, "field 'expireTimeTxt'");
    target.expireTimeTxt = finder.castView(view, R.id.expire_time_txt, "field 'expireTimeTxt'");
    view = finder.findRequiredView(source, R.id.time_btn, "field 'timeBtn'");
    target.timeBtn = finder.castView(view, R.id.time_btn, "field 'timeBtn'");
    view = finder.findRequiredView(source, R.id.time_edt, "field 'timeEdt'");
    target.timeEdt = finder.castView(view, R.id.time_edt, "field 'timeEdt'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.power_img, "field 'powerImg'");
    target.powerImg = finder.castView(view, R.id.power_img, "field 'powerImg'");
    view = finder.findRequiredView(source, R.id.lock_img, "field 'lockImg'");
    target.lockImg = finder.castView(view, R.id.lock_img, "field 'lockImg'");
    view = finder.findRequiredView(source, R.id.fault_img, "field 'faultImg'");
    target.faultImg = finder.castView(view, R.id.fault_img, "field 'faultImg'");
    // castView checks the found view against the custom RulerImageView type, so the layout must
    // declare that exact class or a subclass for this ID.
    view = finder.findRequiredView(source, R.id.rulerView, "field 'rulerView'");
    target.rulerView = finder.castView(view, R.id.rulerView, "field 'rulerView'");
    view = finder.findRequiredView(source, R.id.zhizhen_iv, "field 'zhizhenIv'");
    target.zhizhenIv = finder.castView(view, R.id.zhizhen_iv, "field 'zhizhenIv'");
    view = finder.findRequiredView(source, R.id.msg_time_Txt, "field 'msgTimeTxt'");
    target.msgTimeTxt = finder.castView(view, R.id.msg_time_Txt, "field 'msgTimeTxt'");
    view = finder.findRequiredView(source, R.id.postion_time_Txt, "field 'postionTimeTxt'");
    target.postionTimeTxt = finder.castView(view, R.id.postion_time_Txt, "field 'postionTimeTxt'");
  }

  /**
   * unbind only drops the references so the views can be collected; it calls nothing on the views
   * and leaves their listeners in place.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.mapView = null;
    target.machineNoTxt = null;
    target.machineModelTxt = null;
    target.engineModelTxt = null;
    target.purchaseTimeTxt = null;
    target.totalWorkHoursTxt = null;
    target.workHoursTxt = null;
    target.oilConsumptionTxt = null;
    target.walkHoursTxt = null;
    target.loadTxt = null;
    target.positionTxt = null;
    target.expireTimeTxt = null;
    target.timeBtn = null;
    target.timeEdt = null;
    target.titleLl = null;
    target.powerImg = null;
    target.lockImg = null;
    target.faultImg = null;
    target.rulerView = null;
    target.zhizhenIv = null;
    target.msgTimeTxt = null;
    target.postionTimeTxt = null;
  }
}
