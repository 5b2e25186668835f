/*
 * Connects PartEnteringActivity's views to its fields and click handlers through Butter Knife.
 * bind looks up each required view by id in the source through the Finder, casts it, and stores it
 * in the activity field of the same role. Seven of the views also get a debouncing click listener
 * that calls the matching public method on the activity: the two add-part rows and the five
 * special-fee checkboxes. unbind undoes only the field assignments.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.TitleView;

/**
 * The generic bound T lets the binder write PartEnteringActivity's package-private view fields
 * directly, so those fields must stay non-private and keep these names.
 */
public class PartEnteringActivity$$ViewBinder<T extends zalnemex.net.kobelco.task.ui.PartEnteringActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup, so a listener is always attached right after its own view is
        // found and before the next lookup replaces it.
        View view;
        // findRequiredView fails with the quoted description if the id is absent; the description
        // names the field so that failure points to the missing view.
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.parts_Scancode_ll, "field 'partsScancodeLl' and method 'parts_Scancode_ll'");
        target.partsScancodeLl = finder.castView(view, R.id.parts_Scancode_ll, "field 'partsScancodeLl'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap on the row
        // opens the next screen only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The listener calls target.parts_Scancode_ll(), which opens the part
                        // picker for the activity; renaming that method requires changing this
                        // call.
                        target.parts_Scancode_ll();
                    }
                });
        // Plain field bindings such as this one get no listener; the activity attaches its own
        // TextWatchers to these EditTexts later.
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
        view = finder.findRequiredView(source, R.id.parts_manual_ll, "field 'partsManualLl' and method 'parts_manual_ll'");
        target.partsManualLl = finder.castView(view, R.id.parts_manual_ll, "field 'partsManualLl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.parts_manual_ll();
                    }
                });
        view = finder.findRequiredView(source, R.id.partscost_txt, "field 'partscostTxt'");
        target.partscostTxt = finder.castView(view, R.id.partscost_txt, "field 'partscostTxt'");
        view = finder.findRequiredView(source, R.id.hours_txt, "field 'hoursTxt'");
        target.hoursTxt = finder.castView(view, R.id.hours_txt, "field 'hoursTxt'");
        // For a CheckBox the click listener fires after the checked state has toggled, so
        // special_counter_cb reads the new state.
        view = finder.findRequiredView(source, R.id.special_counter_cb, "field 'specialCounterCb' and method 'special_counter_cb'");
        target.specialCounterCb = finder.castView(view, R.id.special_counter_cb, "field 'specialCounterCb'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.special_counter_cb();
                    }
                });
        view = finder.findRequiredView(source, R.id.service_txt, "field 'serviceTxt'");
        target.serviceTxt = finder.castView(view, R.id.service_txt, "field 'serviceTxt'");
        view = finder.findRequiredView(source, R.id.special_tran_cb, "field 'specialTranCb' and method 'special_tran_cb'");
        target.specialTranCb = finder.castView(view, R.id.special_tran_cb, "field 'specialTranCb'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.special_tran_cb();
                    }
                });
        view = finder.findRequiredView(source, R.id.special_tran_txt, "field 'specialTranTxt'");
        target.specialTranTxt = finder.castView(view, R.id.special_tran_txt, "field 'specialTranTxt'");
        view = finder.findRequiredView(source, R.id.special_hoist_cb, "field 'specialHoistCb' and method 'special_hoist_cb'");
        target.specialHoistCb = finder.castView(view, R.id.special_hoist_cb, "field 'specialHoistCb'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.special_hoist_cb();
                    }
                });
        view = finder.findRequiredView(source, R.id.special_counter_txt, "field 'specialCounterTxt'");
        target.specialCounterTxt = finder.castView(view, R.id.special_counter_txt, "field 'specialCounterTxt'");
        view = finder.findRequiredView(source, R.id.special_machin_cb, "field 'specialMachinCb' and method 'special_machin_cb'");
        target.specialMachinCb = finder.castView(view, R.id.special_machin_cb, "field 'specialMachinCb'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.special_machin_cb();
                    }
                });
        view = finder.findRequiredView(source, R.id.special_other_cb, "field 'specialOtherCb' and method 'special_other_cb'");
        target.specialOtherCb = finder.castView(view, R.id.special_other_cb, "field 'specialOtherCb'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.special_other_cb();
                    }
                });
        view = finder.findRequiredView(source, R.id.special_hoist_txt, "field 'specialHoistTxt'");
        target.specialHoistTxt = finder.castView(view, R.id.special_hoist_txt, "field 'specialHoistTxt'");
        view = finder.findRequiredView(source, R.id.special_machin_txt, "field 'specialMachinTxt'");
        target.specialMachinTxt = finder.castView(view, R.id.special_machin_txt, "field 'specialMachinTxt'");
        // The ScrollView is bound and then released in unbind; nothing else in this binder uses
        // it.
        view = finder.findRequiredView(source, R.id.sc_view, "field 'sc_view'");
        target.sc_view = finder.castView(view, R.id.sc_view, "field 'sc_view'");
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    }

    /**
     * Clears only the fields; listeners attached in bind stay on the views, which are released
     * together with the activity.
     */
    @Override
    public void unbind(T target) {
        // After this, any activity code that touches a view field would hit null, so such code
        // must not run after unbind.
        target.titleView = null;
        target.partsScancodeLl = null;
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
        target.linearLayout = null;
    }
}
