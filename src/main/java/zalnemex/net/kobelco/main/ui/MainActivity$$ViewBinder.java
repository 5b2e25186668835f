/*
 * Binds MainActivity's title bar, its five tab buttons and the tab RadioGroup to the activity's
 * fields through ButterKnife's Finder, and clears the same fields on unbind. bind must run only
 * after a layout holding all seven ids has been set, because every lookup is required.
 */
package zalnemex.net.kobelco.main.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.MyRadioButton;
import zalnemex.net.kobelco.views.TitleView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The single view variable is reused for each lookup: findRequiredView fails with the
		// given description, such as "field 'titleView'", when the id is absent from source, and
		// castView converts the found view to the field's declared type.
		View view;
		view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
		target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
		view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
		target.manager = finder.castView(view, R.id.manager, "field 'manager'");
		view = finder.findRequiredView(source, R.id.task, "field 'task'");
		target.task = finder.castView(view, R.id.task, "field 'task'");
		view = finder.findRequiredView(source, R.id.form, "field 'form'");
		target.form = finder.castView(view, R.id.form, "field 'form'");
		view = finder.findRequiredView(source, R.id.mine, "field 'mine'");
		target.mine = finder.castView(view, R.id.mine, "field 'mine'");
		view = finder.findRequiredView(source, R.id.equipment, "field 'equipment'");
		target.equipment = finder.castView(view, R.id.equipment, "field 'equipment'");
		view = finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mainTabsRg'");
		target.mainTabsRg = finder.castView(view, R.id.main_tabs_rg, "field 'mainTabsRg'");
	}

	@Override
	public void unbind(T target) {
		target.titleView = null;
		target.manager = null;
		target.task = null;
		target.form = null;
		target.mine = null;
		target.equipment = null;
		target.mainTabsRg = null;
	}
}
