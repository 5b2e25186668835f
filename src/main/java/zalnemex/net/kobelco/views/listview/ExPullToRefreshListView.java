/*
 * Pull-to-refresh list whose inner view is a SwipeMenuListView, so rows can slide open a menu; the
 * menu creator and the click listener are forwarded to that inner list. setTiShi lays a centered
 * grey text view over the list inside the wrapper frame and registers it as the list's empty view,
 * so ListView shows it only while the adapter is empty.
 */
package zalnemex.net.kobelco.views.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuCreator;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuListView;

/**
 * 带左滑菜单的下拉刷新列表,列表为空时显示setTiShi的提示
 */
public class ExPullToRefreshListView extends PullToRefreshListView {

    public ExPullToRefreshListView(Context context) {
        super(context);
    }

    public ExPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Called from the base constructor, so it may not rely on fields of this class; the casts
        // below depend on this return type.
        return new SwipeMenuListView(context);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        ((SwipeMenuListView) mRefreshableView).setMenuCreator(menuCreator);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        ((SwipeMenuListView) mRefreshableView).setOnMenuItemClickListener(listener);
    }

    /**
     * 列表为空时的提示文字
     */
    public void setTiShi(String tiShi) {
        // The empty view is created once, and later calls only change its text. Any empty view set
        // elsewhere must be a TextView for this cast to hold.
        TextView emptyView = (TextView) mRefreshableView.getEmptyView();
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextColor(Color.GRAY);
            emptyView.setTextSize(16);
            mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRefreshableView.setEmptyView(emptyView);
        }
        emptyView.setText(tiShi);
    }
}
