/*
 * Binds the ten widget fields of BreakHammerFragment to views looked up by id in a source, and
 * clears them again. bind must run, with the inflated layout as source, before the fragment
 * touches any of these fields. unbind sets every one of them back to null, so the fragment keeps
 * no widget references once its view is gone.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class BreakHammerFragment$$ViewBinder<T extends BreakHammerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. ButterKnife's finder fails when the id is absent from the
        // source, and castView fails when the view it finds is not of the field's type. The quoted
        // field name is used in the error message.
        target.bigCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'"), R.id.bigCategory, "field 'bigCategory'");
        target.hideView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.hideView, "field 'hideView'"), R.id.hideView, "field 'hideView'");
        target.twoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.twoText, "field 'twoText'"), R.id.twoText, "field 'twoText'");
        target.rbInstall = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_install, "field 'rbInstall'"), R.id.rb_install, "field 'rbInstall'");
        target.rbUninstall = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_uninstall, "field 'rbUninstall'"), R.id.rb_uninstall, "field 'rbUninstall'");
        target.rgInstall = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_install, "field 'rgInstall'"), R.id.rg_install, "field 'rgInstall'");
        target.twoLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.twoLinear, "field 'twoLinear'"), R.id.twoLinear, "field 'twoLinear'");
        target.checkDetailList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.checkDetailList, "field 'checkDetailList'"), R.id.checkDetailList, "field 'checkDetailList'");
        target.llInstall = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_install, "field 'llInstall'"), R.id.ll_install, "field 'llInstall'");
        target.brokenHammerAddLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.broken_hammer_add_ll, "field 'brokenHammerAddLl'"), R.id.broken_hammer_add_ll, "field 'brokenHammerAddLl'");
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind in the fragment's onDestroyView. The fragment caches its
        // root view and binds again on the next onCreateView, so these nulls hold only between
        // those two calls.
        target.bigCategory = null;
        target.hideView = null;
        target.twoText = null;
        target.rbInstall = null;
        target.rbUninstall = null;
        target.rgInstall = null;
        target.twoLinear = null;
        target.checkDetailList = null;
        target.llInstall = null;
        target.brokenHammerAddLl = null;
    }
}
