/*
 * Scanner overlay drawn over the camera preview, using the frame rectangle from CameraManager.
 * Each onDraw paints the mask around the frame, then either the result bitmap, or the corners, a
 * moving laser line and the collected candidate points, and schedules the next draw after 30 ms.
 * Showing a result stops that loop until drawViewfinder is called. Candidate points are added from
 * another thread and handed over under this object's lock.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.views.camera.CameraManager;

/**
 * 扫码取景框:框外半透明遮罩、四角、上下移动的扫描线和识别中找到的定位点;
 * 识别成功后可在框内显示识别到的画面
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 30L;
    /**
     * Caps how many points are buffered between two draws; later ones are dropped until the next
     * draw empties the list.
     */
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor, resultColor, frameColor, laserColor, resultPointColor;
    /**
     * Corner sizes converted from dp to pixels: at density 3, corners are 60 px long and 12 px
     * thick. The laser moves down by cornerWidth per draw and is half as tall.
     */
    private final int cornerLength, cornerWidth;
    private Bitmap resultBitmap;
    /**
     * -1 lies above any frame top, so the first draw resets the laser to the top of the frame.
     */
    private int laserTop = -1;
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(R.color.viewfinder_mask);
        resultColor = getResources().getColor(R.color.viewfinder_result);
        frameColor = getResources().getColor(R.color.viewfinder_frame);
        laserColor = getResources().getColor(R.color.viewfinder_laser);
        resultPointColor = getResources().getColor(R.color.viewfinder_result_point);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Nothing is drawn until CameraManager.init has run.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth(), height = getHeight();
        // 框外遮罩
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (resultBitmap != null) {
            // The mask color's alpha would otherwise also apply to the bitmap, leaving it
            // translucent.
            paint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            // Returning before postInvalidateDelayed stops the animation until drawViewfinder
            // invalidates again.
            return;
        }
        // 四角
        paint.setColor(frameColor);
        // Each corner is two rectangles: a horizontal bar cornerLength wide and a vertical bar
        // cornerLength tall, both cornerWidth thick.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
        // 扫描线
        if (laserTop < frame.top || laserTop > frame.bottom - cornerWidth) {
            laserTop = frame.top;
        }
        laserTop += cornerWidth;
        paint.setColor(laserColor);
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + cornerWidth / 2f, paint);
        // 定位点
        List<ResultPoint> points;
        // Swaps in a fresh list under the lock, so each point is drawn once and
        // addPossibleResultPoint never touches the list being iterated.
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        paint.setColor(resultPointColor);
        for (ResultPoint point : points) {
            // Point coordinates are offset by the frame's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), cornerWidth, paint);
        }
        // Redraws only the frame area after ANIMATION_DELAY, which drives the laser and point
        // animation.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 清除识别结果画面,重新显示扫描动画
     */
    public void drawViewfinder() {
        resultBitmap = null;
        // invalidate restarts the onDraw loop that a result bitmap stopped.
        invalidate();
    }

    /**
     * 在取景框内显示识别到的画面
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * 解码线程找到的定位点
     */
    public synchronized void addPossibleResultPoint(ResultPoint point) {
        // Synchronized with the swap in onDraw; once 20 points are pending, further ones are
        // ignored.
        if (possibleResultPoints.size() < MAX_RESULT_POINTS) {
            possibleResultPoints.add(point);
        }
    }
}
