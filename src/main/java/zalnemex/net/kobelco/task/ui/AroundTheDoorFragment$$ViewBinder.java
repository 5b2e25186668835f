/*
 * Looks up the four widgets AroundTheDoorFragment needs in its inflated layout by id, casts each
 * to its widget type and stores it in the fragment's field. ButterKnife.bind and
 * ButterKnife.unbind in the fragment lead here, so bind must follow inflation and unbind clears
 * the same four fields.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class AroundTheDoorFragment$$ViewBinder<T extends AroundTheDoorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.checkDetailList, "field 'attListView'");
    target.attListView = (ListView) finder.castView(view, R.id.checkDetailList, "field 'attListView'");
    view = finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'");
    target.bigCategory = (TextView) finder.castView(view, R.id.bigCategory, "field 'bigCategory'");
    view = finder.findRequiredView(source, R.id.hideView, "field 'hideView'");
    target.hideView = (EditText) finder.castView(view, R.id.hideView, "field 'hideView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * Nulling the fields after the view is destroyed stops the fragment from holding its old
   * widgets.
   */
  @Override public void unbind(T target) {
    target.attListView = null;
    target.bigCategory = null;
    target.hideView = null;
    target.mScrollView = null;
  }
}
