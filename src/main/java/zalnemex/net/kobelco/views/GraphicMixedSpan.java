/*
 * Image span that centres its drawable vertically on the text's ascent-to-descent band.
 */
package zalnemex.net.kobelco.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class GraphicMixedSpan extends ImageSpan {
    public GraphicMixedSpan(Drawable b) {
        super(b);
    }

    public GraphicMixedSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint){
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Band midpoint minus half the drawable height. For example, y 100, ascent -40, descent 10
        // and bounds bottom 30 give 85 - 15 = 70, so the image spans 70 to 100.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
