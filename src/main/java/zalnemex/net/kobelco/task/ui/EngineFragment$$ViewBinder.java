/*
 * Wires the views of the engine fragment's inflated layout into its package-visible fields, and
 * clears them again. bind looks up each required view by resource id through the ButterKnife
 * finder, casts it to the field's widget type and assigns it. unbind nulls the same ten fields, so
 * the fragment keeps no view references after its view is torn down.
 */
package zalnemex.net.kobelco.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;

public class EngineFragment$$ViewBinder<T extends EngineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id here is checkDetailList while the field is attListView, so the label names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.checkDetailList, "field 'attListView'");
        target.attListView = (ListView) finder.castView(view, R.id.checkDetailList, "field 'attListView'");
        view = finder.findRequiredView(source, R.id.bigCategory, "field 'bigCategory'");
        target.bigCategory = (TextView) finder.castView(view, R.id.bigCategory, "field 'bigCategory'");
        view = finder.findRequiredView(source, R.id.gaosukongzai, "field 'gaosukongzai'");
        target.gaosukongzai = (EditText) finder.castView(view, R.id.gaosukongzai, "field 'gaosukongzai'");
        view = finder.findRequiredView(source, R.id.gaosuyiliu, "field 'gaosuyiliu'");
        target.gaosuyiliu = (EditText) finder.castView(view, R.id.gaosuyiliu, "field 'gaosuyiliu'");
        view = finder.findRequiredView(source, R.id.hideView, "field 'hideView'");
        target.hideView = (EditText) finder.castView(view, R.id.hideView, "field 'hideView'");
        view = finder.findRequiredView(source, R.id.shuiwenleveone, "field 'mShuiwenleveone'");
        target.mShuiwenleveone = (EditText) finder.castView(view, R.id.shuiwenleveone, "field 'mShuiwenleveone'");
        view = finder.findRequiredView(source, R.id.shuiwenlevetwo, "field 'mShuiwenlevetwo'");
        target.mShuiwenlevetwo = (EditText) finder.castView(view, R.id.shuiwenlevetwo, "field 'mShuiwenlevetwo'");
        view = finder.findRequiredView(source, R.id.shuiwenlevethree, "field 'mShuiwenlevethree'");
        target.mShuiwenlevethree = (EditText) finder.castView(view, R.id.shuiwenlevethree, "field 'mShuiwenlevethree'");
        view = finder.findRequiredView(source, R.id.shuiwenlevefour, "field 'mShuiwenlevefour'");
        target.mShuiwenlevefour = (EditText) finder.castView(view, R.id.shuiwenlevefour, "field 'mShuiwenlevefour'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    }

    @Override
    public void unbind(T target) {
        target.attListView = null;
        target.bigCategory = null;
        target.gaosukongzai = null;
        target.gaosuyiliu = null;
        target.hideView = null;
        target.mShuiwenleveone = null;
        target.mShuiwenlevetwo = null;
        target.mShuiwenlevethree = null;
        target.mShuiwenlevefour = null;
        target.mScrollView = null;
    }
}
