/*
 * Draws a 3x3 grid of circles centred in the view and records the order in which the finger comes
 * near each point during one stroke. Touch events fill the selected list. onDraw renders the
 * rings, the connecting lines and a trailing line to the finger. On finger up or cancel, the
 * indices are joined into a digit string and passed to the listener. state switches the colour
 * between blue and red. The host calls showError or reset after checking the pattern.
 */
package zalnemex.net.kobelco.login.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.config.Constants;

/**
 * 3x3手势密码盘。手指抬起时把连过的点按顺序编成字符串（点序号0-8，如"0125"）回调
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGesture(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Point indices 0-8 in the order touched. Each point is added at most once, so a pattern never
     * repeats a digit.
     */
    private final List<Integer> selected = new ArrayList<>();
    private int state = Constants.POINT_STATE_NORMAL;
    /**
     * Latest finger position, used for the trailing line while drawing is true.
     */
    private float touchX, touchY;
    /**
     * True between finger down and finger up or cancel. The delayed clear in showError checks it.
     */
    private boolean drawing;
    private OnGestureListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /**
     * 显示错误状态，稍后自动清空（已开始重画时不清）
     */
    public void showError() {
        state = Constants.POINT_STATE_WRONG;
        invalidate();
        // After 800 ms the error is cleared, unless a new stroke has already begun. In that case
        // ACTION_DOWN has already reset the board, and clearing now would wipe the new drawing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!drawing) {
                    reset();
                }
            }
        }, 800);
    }

    public void reset() {
        selected.clear();
        state = Constants.POINT_STATE_NORMAL;
        invalidate();
    }

    private float cell() {
        // Side of one cell: the grid is a square on the smaller view dimension, split in three.
        // For example, a 900x1200 view gives 300.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int i) {
        // The first term centres the square horizontally and the column is i % 3. With width 900
        // and cell 300, the offset is 0 and point 4 sits at 1.5*300 = 450.
        return (getWidth() - cell() * 3) / 2 + (i % 3 + 0.5f) * cell();
    }

    private float cy(int i) {
        // The row is i / 3. With height 1200 and cell 300, the vertical offset is 150, so point 7
        // sits at 150 + 2.5*300 = 900.
        return (getHeight() - cell() * 3) / 2 + (i / 3 + 0.5f) * cell();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = state == Constants.POINT_STATE_WRONG ? Color.RED : Color.rgb(0x50, 0x88, 0xff);
        // The ring radius is 30% of a cell. Selected points also get a filled dot one third of
        // that size.
        float r = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setColor(on ? color : Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx(i), cy(i), r, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx(i), cy(i), r / 3, paint);
            }
        }
        paint.setColor(color);
        // Lines join consecutive selected points in touch order, using the state colour.
        for (int k = 1; k < selected.size(); k++) {
            canvas.drawLine(cx(selected.get(k - 1)), cy(selected.get(k - 1)), cx(selected.get(k)), cy(selected.get(k)), paint);
        }
        // The trailing line is drawn only during a stroke, from the last selected point to the
        // finger.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke wipes any earlier pattern and error state before the MOVE handling
                // runs.
                reset();
                drawing = true;
                // 按下的点也要选中，继续按MOVE处理
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    // A point counts once the finger is within 35% of a cell from its centre, e.g.
                    // 105 px for a 300 px cell. These zones do not overlap because centres are a
                    // full cell apart. A point lying between two selected ones is not added unless
                    // the finger itself passes near it.
                    if (!selected.contains(i) && Math.hypot(touchX - cx(i), touchY - cy(i)) < cell() * 0.35f) {
                        selected.add(i);
                        state = Constants.POINT_STATE_SELECTED;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A stroke that hit no point produces no callback, so hosts only ever receive
                // patterns with at least one digit.
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int i : selected) {
                        pattern.append(i);
                    }
                    listener.onGesture(pattern.toString());
                }
                break;
        }
        invalidate();
        // Every event is consumed, so MOVE and UP keep arriving after DOWN.
        return true;
    }
}
