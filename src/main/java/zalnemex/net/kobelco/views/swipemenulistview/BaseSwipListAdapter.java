/*
 * Adapter base that lets a subclass turn off the swipe menu for individual rows; SwipeMenuAdapter
 * asks it each time a row is bound.
 */
package zalnemex.net.kobelco.views.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * 可侧滑列表的适配器基类,子类可按行关闭侧滑
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * 该行是否可侧滑出菜单
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
