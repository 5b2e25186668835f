/*
 * Binds the fields of TaskFragment to views in its inflated layout by resource id, and clears
 * those fields again on unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a missing id fails the bind at once. The
   * description string names the field in the failure message. Text, edit, image and list fields
   * go through castView to their declared type. The line and red-point containers are stored as
   * plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_text, "field 'checkText'");
    target.checkText = finder.castView(view, R.id.check_text, "field 'checkText'");
    view = finder.findRequiredView(source, R.id.check_line, "field 'checkLine'");
    target.checkLine = view;
    view = finder.findRequiredView(source, R.id.repair_text, "field 'repairText'");
    target.repairText = finder.castView(view, R.id.repair_text, "field 'repairText'");
    view = finder.findRequiredView(source, R.id.repair_line, "field 'repairLine'");
    target.repairLine = view;
    view = finder.findRequiredView(source, R.id.task_edt_search, "field 'taskSearch'");
    target.taskSearch = finder.castView(view, R.id.task_edt_search, "field 'taskSearch'");
    view = finder.findRequiredView(source, R.id.task_img_find, "field 'taskFind'");
    target.taskFind = finder.castView(view, R.id.task_img_find, "field 'taskFind'");
    view = finder.findRequiredView(source, R.id.taskList, "field 'taskList'");
    target.taskList = finder.castView(view, R.id.taskList, "field 'taskList'");
    view = finder.findRequiredView(source, R.id.layoutCheckTabRedPoint, "field 'layoutCheckTabRedPoint'");
    target.layoutCheckTabRedPoint = view;
    view = finder.findRequiredView(source, R.id.layoutRepairTabRedPoint, "field 'layoutRepairTabRedPoint'");
    target.layoutRepairTabRedPoint = view;
  }

  /**
   * Nulls the same fields that bind set, so the fragment holds no view references once
   * ButterKnife.unbind runs from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.checkText = null;
    target.checkLine = null;
    target.repairText = null;
    target.repairLine = null;
    target.taskSearch = null;
    target.taskFind = null;
    target.taskList = null;
    target.layoutCheckTabRedPoint = null;
    target.layoutRepairTabRedPoint = null;
  }
}
