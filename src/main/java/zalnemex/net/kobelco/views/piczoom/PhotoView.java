/*
 * Zoomable image view that draws with a matrix built from two parts: a base matrix that fits the
 * drawable centered in the view, and a user matrix that holds pinch, double-tap and drag changes
 * on top of it. Every change goes through applyMatrix, which combines the two and measures where
 * the image lands. It then shifts the image so it is centered when smaller than the view and
 * leaves no gap when larger, and writes that shift into the user matrix too. Loading a new image
 * or resizing rebuilds the base matrix and discards the user zoom.
 */
package zalnemex.net.kobelco.views.piczoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片:双指缩放、双击放大/还原,放大后可拖动。图片初始按控件居中完整显示。
 */
public class PhotoView extends ImageView {
    /**
     * Zoom is kept between 1 (fitted) and 3 times the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 居中适配的基础矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放、拖动的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer reused by getScale to read matrix values without allocating.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matrix mode makes ImageView draw with the matrix passed to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the requested scale, then applies only the ratio needed to reach it,
                // about the fingers' focus point. At 2.5 with a gesture factor of 1.5, the target
                // is min(3, 3.75) = 3 and the applied factor is 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x, a double tap zooms to exactly 2x around the tapped point; at 2x or
                // more it resets to the fitted image.
                if (getScale() < DOUBLE_TAP_SCALE) {
                    float factor = DOUBLE_TAP_SCALE / getScale();
                    suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed in. The distances are negated because they are
                // reported opposite to the finger's motion.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * 当前放大倍数,1为居中完整显示
     */
    public float getScale() {
        // The user matrix only ever receives uniform scales and translations, so its X scale is
        // the zoom relative to the fitted size.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the gesture coming to this
        // view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时自己处理拖动,不让ViewPager翻页
        if (getParent() != null) {
            // Re-evaluated on every event, so a parent can take over again once the image is back
            // at 1x under one finger.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // 构造时父类可能先调用setImageDrawable
        if (suppMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            // Zero sizes mean the view is not laid out yet or the drawable has no intrinsic size;
            // the next size change or image set tries again.
            return;
        }
        // Fits the whole drawable inside the view, keeping its aspect ratio, and centers it. For
        // example, a 1000x500 image in a 500x500 view is scaled by 0.5 and offset 125 px down.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // New images start unzoomed.
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * 合成矩阵并限制边界:图片小于控件时居中,大于控件时不露出空白
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The base matrix is applied first and the user matrix after it, so user zoom and pan work
        // in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        float dx = fix(displayRect.left, displayRect.right, getWidth());
        float dy = fix(displayRect.top, displayRect.bottom, getHeight());
        // The correction is stored in the user matrix as well, so the next gesture starts from the
        // corrected position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis. When the image fits, it centers it: 300 px wide at left 50
     * in a 500 px view shifts by 100 - 50 = 50. When larger, it pulls in whichever edge has left a
     * gap, for example a left edge at 20 shifts by -20; otherwise there is no shift.
     */
    private static float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
