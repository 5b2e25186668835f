/*
 * Looks up nine views in the given source by resource id and stores them in package-visible fields
 * of a ReportDetailCheckFragment, then clears those same fields on unbind. The fragment reaches
 * bind through ButterKnife.bind(this, view) and unbind through ButterKnife.unbind, so every field
 * assigned here must also be nulled there.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class ReportDetailCheckFragment$$ViewBinder<T extends ReportDetailCheckFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from the source, and castView fails when the
     * view is not of the field's widget type. The layout must therefore contain all nine ids with
     * matching kinds. The last string only names the field in those failures.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mainTabsRg'");
        target.mainTabsRg = (RadioGroup) finder.castView(view, R.id.main_tabs_rg, "field 'mainTabsRg'");
        // The radio button with the lowerFrame id is stored under the name mainRbRg, and the
        // fragment checks it when it shows tab 5.
        view = finder.findRequiredView(source, R.id.lowerFrame, "field 'mainRbRg'");
        target.mainRbRg = (RadioButton) finder.castView(view, R.id.lowerFrame, "field 'mainRbRg'");
        view = finder.findRequiredView(source, R.id.att, "field 'mAtt'");
        target.mAtt = (RadioButton) finder.castView(view, R.id.att, "field 'mAtt'");
        view = finder.findRequiredView(source, R.id.aroundTheDoor, "field 'mAroundTheDoor'");
        target.mAroundTheDoor = (RadioButton) finder.castView(view, R.id.aroundTheDoor, "field 'mAroundTheDoor'");
        view = finder.findRequiredView(source, R.id.engineAround, "field 'mEngineAround'");
        target.mEngineAround = (RadioButton) finder.castView(view, R.id.engineAround, "field 'mEngineAround'");
        view = finder.findRequiredView(source, R.id.dieselTankHydraulic, "field 'mDieselTankHydraulic'");
        target.mDieselTankHydraulic = (RadioButton) finder.castView(view, R.id.dieselTankHydraulic, "field 'mDieselTankHydraulic'");
        view = finder.findRequiredView(source, R.id.carRack, "field 'mCarRack'");
        target.mCarRack = (RadioButton) finder.castView(view, R.id.carRack, "field 'mCarRack'");
        view = finder.findRequiredView(source, R.id.dirverHouse, "field 'mDirverHouse'");
        target.mDirverHouse = (RadioButton) finder.castView(view, R.id.dirverHouse, "field 'mDirverHouse'");
        view = finder.findRequiredView(source, R.id.rb_broken_hammer, "field 'rbBrokenHammer'");
        target.rbBrokenHammer = (RadioButton) finder.castView(view, R.id.rb_broken_hammer, "field 'rbBrokenHammer'");
    }

    /**
     * Nulls exactly the nine fields that bind assigned, so the fragment keeps no references to
     * these widgets after unbinding.
     */
    @Override public void unbind(T target) {
        target.mainTabsRg = null;
        target.mainRbRg = null;
        target.mAtt = null;
        target.mAroundTheDoor = null;
        target.mEngineAround = null;
        target.mDieselTankHydraulic = null;
        target.mCarRack = null;
        target.mDirverHouse = null;
        target.rbBrokenHammer = null;
    }
}
