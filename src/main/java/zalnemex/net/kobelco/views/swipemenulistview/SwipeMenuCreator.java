/*
 * Fills an empty menu with items; it is called once for each newly built row layout.
 */
package zalnemex.net.kobelco.views.swipemenulistview;

/**
 * 为每一行生成侧滑菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
