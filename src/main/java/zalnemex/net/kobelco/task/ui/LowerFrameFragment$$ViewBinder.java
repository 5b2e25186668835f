/*
 * Generated ButterKnife binder that looks up four required views in the fragment's inflated
 * layout, casts them and assigns them to the fragment's fields, then sets those fields back to
 * null on unbind.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class LowerFrameFragment$$ViewBinder<T extends LowerFrameFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from the layout. The list field is taken from
     * the id checkDetailList, not from an id matching its own name.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // field 'driverHouseListView'
        target.driverHouseListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.checkDetailList, "field 'driverHouseListView'"), R.id.checkDetailList, "field 'driverHouseListView'");

        target.hideView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.hideView, "field 'hideView'"), R.id.hideView, "field 'hideView'");

        target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
        target.bigCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'"), R.id.bigCategory, "field 'bigCategory'");
    }

    /**
     * Nulls every bound field, so after ButterKnife.unbind in onDestroyView the fragment holds no
     * references to the destroyed views.
     */
    @Override
    public void unbind(T target) {
        target.driverHouseListView = null;
        target.hideView = null;
        target.mScrollView = null;
        target.bigCategory = null;
    }
}
