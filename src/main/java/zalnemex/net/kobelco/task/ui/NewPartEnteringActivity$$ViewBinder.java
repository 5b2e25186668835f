/*
 * Connects the views of NewPartEnteringActivity's layout to the activity's fields, attaches click
 * handlers, and later clears those fields. bind looks up each view by resource id inside source,
 * casts it to the declared type of the field it is assigned to, and stores it on the target. For
 * six views, parts_manual_ll and the five special_*_cb views, it also installs a
 * DebouncingOnClickListener that calls the target method of the same name. unbind sets every field
 * bound in bind back to null, so bind must run before unbind; the listeners stay on the views
 * themselves.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalnemex.net.kobelco.R;

/**
 * The type parameter lets this binder serve NewPartEnteringActivity and any subclass. It assigns
 * the target's fields and calls its methods directly, so those members must not be private and
 * must be reachable from this package.
 */
public class NewPartEnteringActivity$$ViewBinder<T extends NewPartEnteringActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and the Finder decides how to search it. One
   * local view is reused for every lookup. Each lookup throws if its id is absent from source,
   * with an error built from the quoted description, so a layout missing any one id stops binding
   * part way: fields above the failing line are set and those below are not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    // castView casts to the type inferred from the field being assigned. A view of the wrong class
    // raises an error naming the same field, rather than a bare ClassCastException.
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.costs_txt, "field 'costsTxt'");
    target.costsTxt = finder.castView(view, R.id.costs_txt, "field 'costsTxt'");
    view = finder.findRequiredView(source, R.id.special_other_txt, "field 'specialOtherTxt'");
    target.specialOtherTxt = finder.castView(view, R.id.special_other_txt, "field 'specialOtherTxt'");
    view = finder.findRequiredView(source, R.id.partsList, "field 'partsList'");
    target.partsList = finder.castView(view, R.id.partsList, "field 'partsList'");
    view = finder.findRequiredView(source, R.id.mileage_txt, "field 'mileageTxt'");
    target.mileageTxt = finder.castView(view, R.id.mileage_txt, "field 'mileageTxt'");
    view = finder.findRequiredView(source, R.id.noparts, "field 'noparts'");
    target.noparts = finder.castView(view, R.id.noparts, "field 'noparts'");
    // The description names both a field and a method because this one view serves both. The field
    // gets the cast view, while the listener is set on the uncast local view.
    view = finder.findRequiredView(source, R.id.parts_manual_ll, "field 'partsManualLl' and method 'parts_manual_ll'");
    target.partsManualLl = finder.castView(view, R.id.parts_manual_ll, "field 'partsManualLl'");
    // The debouncing listener drops a click that arrives before the re-enable it posts after an
    // earlier click has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is declared final so the anonymous listener can capture it. The clicked view p0
        // is ignored, because the handler takes no arguments.
        target.parts_manual_ll();
      }
    });
    view = finder.findRequiredView(source, R.id.partscost_txt, "field 'partscostTxt'");
    target.partscostTxt = finder.castView(view, R.id.partscost_txt, "field 'partscostTxt'");
    view = finder.findRequiredView(source, R.id.hours_txt, "field 'hoursTxt'");
    target.hoursTxt = finder.castView(view, R.id.hours_txt, "field 'hoursTxt'");
    // The same field-plus-click pattern repeats for special_tran_cb, special_hoist_cb,
    // special_machin_cb and special_other_cb. Each listener calls the target method named like the
    // id.
    view = finder.findRequiredView(source, R.id.special_counter_cb, "field 'specialCounterCb' and method 'special_counter_cb'");
    target.specialCounterCb = finder.castView(view, R.id.special_counter_cb, "field 'specialCounterCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.special_counter_cb();
      }
    });
    view = finder.findRequiredView(source, R.id.service_txt, "field 'serviceTxt'");
    target.serviceTxt = finder.castView(view, R.id.service_txt, "field 'serviceTxt'");
    view = finder.findRequiredView(source, R.id.special_tran_cb, "field 'specialTranCb' and method 'special_tran_cb'");
    target.specialTranCb = finder.castView(view, R.id.special_tran_cb, "field 'specialTranCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.special_tran_cb();
      }
    });
    view = finder.findRequiredView(source, R.id.special_tran_txt, "field 'specialTranTxt'");
    target.specialTranTxt = finder.castView(view, R.id.special_tran_txt, "field 'specialTranTxt'");
    view = finder.findRequiredView(source, R.id.special_hoist_cb, "field 'specialHoistCb' and method 'special_hoist_cb'");
    target.specialHoistCb = finder.castView(view, R.id.special_hoist_cb, "field 'specialHoistCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.special_hoist_cb();
      }
    });
    view = finder.findRequiredView(source, R.id.special_counter_txt, "field 'specialCounterTxt'");
    target.specialCounterTxt = finder.castView(view, R.id.special_counter_txt, "field 'specialCounterTxt'");
    view = finder.findRequiredView(source, R.id.special_machin_cb, "field 'specialMachinCb' and method 'special_machin_cb'");
    target.specialMachinCb = finder.castView(view, R.id.special_machin_cb, "field 'specialMachinCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.special_machin_cb();
      }
    });
    view = finder.findRequiredView(source, R.id.special_other_cb, "field 'specialOtherCb' and method 'special_other_cb'");
    target.specialOtherCb = finder.castView(view, R.id.special_other_cb, "field 'specialOtherCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.special_other_cb();
      }
    });
    view = finder.findRequiredView(source, R.id.special_hoist_txt, "field 'specialHoistTxt'");
    target.specialHoistTxt = finder.castView(view, R.id.special_hoist_txt, "field 'specialHoistTxt'");
    view = finder.findRequiredView(source, R.id.special_machin_txt, "field 'specialMachinTxt'");
    target.specialMachinTxt = finder.castView(view, R.id.special_machin_txt, "field 'specialMachinTxt'");
    view = finder.findRequiredView(source, R.id.sc_view, "field 'sc_view'");
    target.sc_view = finder.castView(view, R.id.sc_view, "field 'sc_view'");
    // The id linearLayout is bound to a target field named view. That field is separate from the
    // local variable view used for the lookups.
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'view'");
    target.view = finder.castView(view, R.id.linearLayout, "field 'view'");
    view = finder.findRequiredView(source, R.id._id_money, "field '_id_money'");
    target._id_money = finder.castView(view, R.id._id_money, "field '_id_money'");
    view = finder.findRequiredView(source, R.id.close_money, "field 'close_money'");
    target.close_money = finder.castView(view, R.id.close_money, "field 'close_money'");
    view = finder.findRequiredView(source, R.id.repair_money, "field 'repair_money'");
    target.repair_money = finder.castView(view, R.id.repair_money, "field 'repair_money'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order, so the activity keeps no view
   * references afterwards. It does not remove the click listeners, which remain on the views and
   * still refer to the target.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.costsTxt = null;
    target.specialOtherTxt = null;
    target.partsList = null;
    target.mileageTxt = null;
    target.noparts = null;
    target.partsManualLl = null;
    target.partscostTxt = null;
    target.hoursTxt = null;
    target.specialCounterCb = null;
    target.serviceTxt = null;
    target.specialTranCb = null;
    target.specialTranTxt = null;
    target.specialHoistCb = null;
    target.specialCounterTxt = null;
    target.specialMachinCb = null;
    target.specialOtherCb = null;
    target.specialHoistTxt = null;
    target.specialMachinTxt = null;
    target.sc_view = null;
    // This nulls the target field bound to linearLayout, not the local lookup variable.
    target.view = null;
    target._id_money = null;
    target.close_money = null;
    target.repair_money = null;
  }
}
