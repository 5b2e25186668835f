/*
 * One list row: a horizontal strip of menu buttons pinned to the end edge, with the row's content
 * laid over it. Swiping moves the content left through translationX by an offset between 0 and the
 * total menu width, uncovering the menu. The list drives this through swipe(), settle() and
 * close(), and the stored offset tells the list whether the row is open.
 */
package zalnemex.net.kobelco.views.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的一行:行内容盖在右侧菜单上,左滑内容露出菜单
 */
class SwipeMenuLayout extends FrameLayout {
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    /**
     * Sum of the item widths in pixels, which is the farthest the content can slide.
     */
    private int menuWidth;
    /**
     * Current slide in pixels, 0 when closed.
     */
    private int offset;
    private int position;
    private boolean swipEnable = true;

    SwipeMenuLayout(View content, SwipeMenu menu, final SwipeMenuListView listView) {
        super(content.getContext());
        this.menu = menu;
        Context context = content.getContext();
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextSize(item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            tv.setBackground(item.getBackground());
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are reported with the button's index so the list can look up the row
                    // position and call its listener.
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        // Hidden while closed, so the buttons behind the content are neither drawn nor clickable.
        menuView.setVisibility(INVISIBLE);
        // Added before the content, so the content draws on top of it.
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setContentView(content);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View content) {
        // The same content returned for a recycled row is left in place.
        if (content == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Keeps the content's own height but forces full width.
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean canSwipe() {
        return swipEnable && menuWidth > 0;
    }

    void setSwipEnable(boolean swipEnable) {
        this.swipEnable = swipEnable;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * 内容左移dis像素(限制在0到菜单宽度之间)
     */
    void swipe(float dis) {
        // With a menu width of 300, a distance of 350 gives 300 and -20 gives 0; the content moves
        // left by the result.
        offset = (int) Math.max(0, Math.min(menuWidth, dis));
        contentView.setTranslationX(-offset);
        menuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * 松手:滑过一半菜单宽度就展开,否则收回
     */
    void settle() {
        // A slide of more than half the width opens fully: at width 300, offset 160 opens and
        // offset 150 closes.
        swipe(offset * 2 > menuWidth ? menuWidth : 0);
    }

    void close() {
        swipe(0);
    }
}
