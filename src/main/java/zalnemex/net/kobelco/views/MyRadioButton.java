/*
 * Radio button that can draw a red dot as a badge near its top-right corner. showBadge and
 * hideBadge set the flag and redraw. onSizeChanged works out where the dot goes, and any
 * touch-down clears it before normal touch handling.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {
    private Paint mPaint;
    private boolean showBadge;
    private float centerX;
    private float centerY;
    private float radius;

    public MyRadioButton(Context context) {
        super(context);
        initPaint();
    }
    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    /**
     * 初始化画笔
     */
    private void initPaint(){
        // One paint serves every badge draw; it is filled, so the dot is a solid circle.
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF4136"));
        mPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * 让这个badge显示出来
     */
    public void showBadge() {
        showBadge = true;
        invalidate();
    }

    /**
     * 让这个显示badge的布局隐藏
     */
    public void hideBadge() {
        showBadge = false;
        invalidate();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Clears the badge on ACTION_DOWN, then still passes the event on so the button checks as
        // usual.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            hideBadge();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division runs first, so for w = 90 and h = 50 the center is (66, 12) and the
        // radius is 5, a tenth of the smaller side.
        centerX = w / 4 * 3;
        centerY = h /4;
        if(h > w){
            radius = w / 10;
        }else{
            radius = h / 10;
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is drawn after the button itself, so it sits on top of the button.
        if(showBadge){
            canvas.drawCircle(centerX,centerY,radius,mPaint);
        }
    }
}
