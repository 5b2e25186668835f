/*
 * EditText that takes over vertical drags from its scrolling ancestors only while its own text
 * overflows, and hands them back when the gesture ends.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 多行输入框:放在可滚动的页面里时,文字超出高度可在框内上下滚动
 */
public class ScrollEditText extends EditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 内容能滚动时,不让外层滚动控件拦截触摸
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        int action = event.getActionMasked();
        if (getParent() != null) {
            // UP and CANCEL end the gesture, so the ancestors get interception back for the next
            // one; without this an outer ScrollView would stay blocked.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (canScroll) {
                // Interception is blocked only when the text overflows in at least one direction;
                // short text leaves the outer scroll view in control of drags.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }
}
