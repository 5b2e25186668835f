/*
 * ViewPager whose touch handlers turn an IllegalArgumentException from ViewPager into a plain
 * false result, so a bad multi-touch event is dropped instead of crashing the app.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览用的ViewPager:吞掉多点缩放时ViewPager抛出的IllegalArgumentException
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // False here means this event is not consumed by the pager.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false leaves the gesture with the child view, such as a zoomable image.
            return false;
        }
    }
}
