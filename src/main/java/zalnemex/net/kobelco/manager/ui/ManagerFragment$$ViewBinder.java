/*
 * Binds the manager screen's layout views to the package-private fields of a ManagerFragment, and
 * later clears them. bind looks up each id in the source with findRequiredView. It then casts the
 * view to the field's declared type, or stores it as a plain View. unbind nulls the same nineteen
 * fields. The fragment may touch these fields only between bind and unbind; outside that window
 * they are null.
 */
package zalnemex.net.kobelco.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class ManagerFragment$$ViewBinder<T extends ManagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    
      public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once if the layout lacks the id. The quoted field name is only
        // used to describe that failure.
        view = finder.findRequiredView(source, R.id.check_text, "field 'checkText'");
        // castView turns the found view into the field's declared type, such as TextView here. A
        // layout widget of a different class therefore fails during binding, not at first use.
        target.checkText = finder.castView(view, R.id.check_text, "field 'checkText'");
        view = finder.findRequiredView(source, R.id.repair_text, "field 'repairText'");
        target.repairText = finder.castView(view, R.id.repair_text, "field 'repairText'");
        view = finder.findRequiredView(source, R.id.managerList, "field 'managerList'");
        target.managerList = finder.castView(view, R.id.managerList, "field 'managerList'");
        view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
        target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
        view = finder.findRequiredView(source, R.id.toConfirm, "field 'toConfirm'");
        target.toConfirm = finder.castView(view, R.id.toConfirm, "field 'toConfirm'");
        view = finder.findRequiredView(source, R.id.toWork, "field 'toWork'");
        target.toWork = finder.castView(view, R.id.toWork, "field 'toWork'");
        view = finder.findRequiredView(source, R.id.toExecute, "field 'toExecute'");
        target.toExecute = finder.castView(view, R.id.toExecute, "field 'toExecute'");
        view = finder.findRequiredView(source, R.id.toAudit, "field 'toAudit'");
        target.toAudit = finder.castView(view, R.id.toAudit, "field 'toAudit'");
        view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
        target.finish = finder.castView(view, R.id.finish, "field 'finish'");
        view = finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mainTabsRg'");
        target.mainTabsRg = finder.castView(view, R.id.main_tabs_rg, "field 'mainTabsRg'");
        // The divider lines and red-point badge containers are declared as plain View, so they are
        // stored without a cast.
        view = finder.findRequiredView(source, R.id.check_line, "field 'checkLine'");
        target.checkLine = view;
        view = finder.findRequiredView(source, R.id.repair_line, "field 'repairLine'");
        target.repairLine = view;
        view = finder.findRequiredView(source, R.id.layoutToConfirmRedPoint, "field 'layoutToConfirmRedPoint'");
        target.layoutToConfirmRedPoint = view;
        view = finder.findRequiredView(source, R.id.layoutToWorkRedPoint, "field 'layoutToWorkRedPoint'");
        target.layoutToWorkRedPoint = view;
        view = finder.findRequiredView(source, R.id.layoutToExecuteRedPoint, "field 'layoutToExecuteRedPoint'");
        target.layoutToExecuteRedPoint = view;
        view = finder.findRequiredView(source, R.id.layoutToAuditRedPoint, "field 'layoutToAuditRedPoint'");
        target.layoutToAuditRedPoint = view;
        view = finder.findRequiredView(source, R.id.layoutFinishRedPoint, "field 'layoutFinishRedPoint'");
        target.layoutFinishRedPoint = view;
        // The two top-tab badge ids carry an _m suffix that the field names lack. The id and the
        // field must be kept in step by hand.
        view = finder.findRequiredView(source, R.id.layoutCheckTabRedPoint_m, "field 'layoutCheckTabRedPoint'");
        target.layoutCheckTabRedPoint = view;
        view = finder.findRequiredView(source, R.id.layoutRepairTabRedPoint_m, "field 'layoutRepairTabRedPoint'");
        target.layoutRepairTabRedPoint = view;
    }

    @Override
    
      public void unbind(T target) {
        // Clears exactly the fields that bind set, so the fragment stops referring to the old view
        // tree. Code running after this sees null in every bound field.
        target.checkText = null;
        target.repairText = null;
        target.managerList = null;
        target.searchButton = null;
        target.toConfirm = null;
        target.toWork = null;
        target.toExecute = null;
        target.toAudit = null;
        target.finish = null;
        target.mainTabsRg = null;
        target.checkLine = null;
        target.repairLine = null;
        target.layoutToConfirmRedPoint = null;
        target.layoutToWorkRedPoint = null;
        target.layoutToExecuteRedPoint = null;
        target.layoutToAuditRedPoint = null;
        target.layoutFinishRedPoint = null;
        target.layoutCheckTabRedPoint = null;
        target.layoutRepairTabRedPoint = null;
    }
}
