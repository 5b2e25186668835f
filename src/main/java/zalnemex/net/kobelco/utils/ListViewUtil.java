/*
 * Sets a ListView's height to the sum of its rows' measured heights plus dividers, so it can sit
 * inside a scrolling parent without scrolling itself.
 */
package zalnemex.net.kobelco.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public class ListViewUtil {

    /**
     * 按所有行的高度和分隔线设置 ListView 的高度（ListView 嵌在 ScrollView 中时用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, Adapter adapter) {
        if (listView == null) {
            return;
        }
        if (adapter == null) {
            // A null adapter argument means: use the adapter already attached to the list.
            adapter = listView.getAdapter();
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // 已布局时按列表宽度测量，文字折行后的高度才准确
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each row is created fresh with no convertView, so the cost grows with the number of
            // rows.
            View item = adapter.getView(i, null, listView);
            // Unlimited height lets each row report its natural height.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Dividers sit only between rows: 3 rows of 50 px with 2 px dividers give 150 + 2 × 2 =
        // 154, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
