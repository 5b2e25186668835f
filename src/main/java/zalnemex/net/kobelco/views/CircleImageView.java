/*
 * Volley NetworkImageView that clips its drawing to the circle inscribed in the view, centred,
 * with a radius of half the shorter side.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形网络图片(头像),图片按控件内切圆裁剪
 */
public class CircleImageView extends NetworkImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100×80 view gives centre (50, 40) and radius 40.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // One Path is reused and rebuilt on every draw, so size changes take effect without a new
        // allocation.
        clipPath.reset();
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save and restore keep the circular clip from reaching anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
