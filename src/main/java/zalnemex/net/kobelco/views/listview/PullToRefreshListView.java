/*
 * Pull-to-refresh wrapper around a plain ListView. The list counts as ready for pull-down when it
 * cannot scroll further up, and ready for pull-up when it cannot scroll further down, so an empty
 * or short list allows both. The adapter and the item-click listener go straight to the inner
 * list, which has no header rows, so click positions equal data indexes.
 */
package zalnemex.net.kobelco.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的列表。列表没有头尾行,点击位置即数据下标。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public void setAdapter(ListAdapter adapter) {
        // Dispatches to the inner list's own setAdapter, so a SwipeMenuListView created by
        // ExPullToRefreshListView wraps the adapter there.
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
