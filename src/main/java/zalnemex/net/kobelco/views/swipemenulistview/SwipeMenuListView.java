/*
 * ListView whose rows can be dragged left to show a menu. On each press, onDown finds the row
 * under the finger, remembers its current offset and closes any other open row. Once a move is
 * clearly horizontal, startSwipe claims the gesture both from the rows, through
 * onInterceptTouchEvent, and from the parent. onTouchEvent then feeds the drag into the row and
 * settles it on release, remembering it as the open row. Adapters are wrapped in SwipeMenuAdapter
 * so each row is a SwipeMenuLayout.
 */
package zalnemex.net.kobelco.views.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可左滑出菜单的ListView。菜单由setMenuCreator生成,点了哪一项经OnMenuItemClickListener回调
 * (行位置, 菜单, 菜单项序号);回调返回false时菜单收起。
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * The row under the current press, and the row left open by the last gesture.
     */
    private SwipeMenuLayout touchView, openView;
    /**
     * The offset the touched row had at press time, so dragging an open row continues from where
     * it is.
     */
    private int startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null clears the adapter without wrapping it.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        // A listener returning true keeps the menu open; with no listener, or a false result, the
        // menu closes.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.close();
            if (openView == layout) {
                openView = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Both this method and onTouchEvent may call onDown for the same press; the second
            // call finds the same row and changes nothing further.
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Once swiping starts, intercepting takes the rest of the gesture from the row's
            // content.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
            // 交给侧滑,取消ListView自己的按下/滚动
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // The distance is the press-time offset plus how far the finger has moved left: an
            // open row at 300 dragged 100 px right goes to 200.
            touchView.swipe(startOffset + downX - ev.getX());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchView.settle();
            // Remembered so that the next press on another row closes it.
            openView = touchView.isOpen() ? touchView : null;
            swiping = false;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        startOffset = touchView != null ? touchView.getOffset() : 0;
        // 按到别的行时收起已展开的菜单
        if (openView != null && openView != touchView) {
            openView.close();
            openView = null;
        }
    }

    private boolean startSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        // Rows with swiping disabled or no menu width leave the list to scroll normally.
        if (touchView == null || !touchView.canSwipe()) {
            return false;
        }
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        // A swipe needs more than the slop sideways and over twice the vertical movement. dx 30
        // with dy 10 qualifies once the slop is under 30, while dy 20 does not.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
            swiping = true;
            if (getParent() != null) {
                // Stops the parent, such as a pull-to-refresh container, from taking over the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return swiping;
    }
}
