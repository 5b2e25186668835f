/*
 * Wires the eight views of one repair-list row into a ManagerRepairAdapter.ViewHolder and releases
 * them again. bind looks up each view by resource id in the source and casts it to the field's
 * type, and unbind sets the same fields back to null. ButterKnife.bind in the holder's constructor
 * reaches this binder, so every id must exist in the row layout.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class ManagerRepairAdapter$ViewHolder$$ViewBinder<T extends ManagerRepairAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is missing or its view has another type, ButterKnife
     * fails with the quoted field name in its message. No field is left null once bind returns.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.checkMachine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.check_machine, "field 'checkMachine'"), R.id.check_machine, "field 'checkMachine'");
        target.checkStartDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.check_start_date, "field 'checkStartDate'"), R.id.check_start_date, "field 'checkStartDate'");
        target.faultRepair = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fault_repair, "field 'faultRepair'"), R.id.fault_repair, "field 'faultRepair'");
        target.fault = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fault, "field 'fault'"), R.id.fault, "field 'fault'");
        target.checkExpectDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.check_expect_date, "field 'checkExpectDate'"), R.id.check_expect_date, "field 'checkExpectDate'");
        target.bigState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bigState, "field 'bigState'"), R.id.bigState, "field 'bigState'");
        target.evaluate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.evaluate, "field 'evaluate'"), R.id.evaluate, "field 'evaluate'");
        target.cancelBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'"), R.id.cancel_btn, "field 'cancelBtn'");
    }

    /**
     * Clears exactly the fields bind set, so the holder drops its references to the row views.
     */
    @Override
    public void unbind(final T target) {
        target.checkMachine = null;
        target.checkStartDate = null;
        target.faultRepair = null;
        target.fault = null;
        target.checkExpectDate = null;
        target.bigState = null;
        target.evaluate = null;
        target.cancelBtn = null;
    }
}
