/*
 * Draws a 24-hour bar. The top half carries hour labels every four hours, and the bottom half is
 * split into 96 slots, which makes each one 15 minutes. A slot is filled wherever the info string
 * has a '1'. The constructor builds the paints, onLayout caches the drawable size, and refresh
 * swaps in a new string and redraws.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import zalnemex.net.kobelco.base.util.CommonUtil;

public class RulerImageView extends View{
	/**
	 * Pixel inset and line width; the frame is drawn this far inside each edge.
	 */
	static final float stroke = 4;
	Paint paintPane, paintBlock;
	RectF rect;
	float width, height, hDivider;
	/**
	 * One character per slot, read by onDraw for positions 0 to 95.
	 */
	String info = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	static final int 	RED = 110,
						GREEN = 207,
						BLUE = 239;
	
	
	public RulerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The larger of the two CommonUtil values is scaled to a text size for the hour labels.
		int 	textSize = CommonUtil.getWidth(context),
				h = CommonUtil.getHeight(context);
		if(textSize < h)textSize = h;
		// adjust text size
		textSize = adjustFontSize(textSize, h);
		
		paintPane = new Paint();
		paintPane.setStyle(android.graphics.Paint.Style.STROKE);
		paintPane.setAntiAlias(true);
		paintPane.setStrokeWidth(stroke);
		paintPane.setTextSize(textSize);
		paintPane.setColor(Color.rgb(0, 0, 0));
		
		paintBlock = new Paint();
		paintBlock.setStyle(android.graphics.Paint.Style.FILL);
		paintBlock.setAntiAlias(true);
		paintBlock.setStrokeWidth(stroke);
		paintBlock.setColor(Color.rgb(RED, GREEN, BLUE));
		
		rect = new RectF();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(changed){
			// Width drops two strokes so the grid fits between the left and right insets; hDivider
			// splits the bar into the label half and the slot half.
			width = getWidth() - stroke*2;
			height = getHeight();
			hDivider = height/2f;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// background
		canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
		//data
		for(int i = 0; i < 96; ++i){
			// Slot i spans width/96 pixels, so with width 960 slot 10 covers x from 14 to 24 in
			// the lower half.
			if(info.charAt(i) == '1'){
				//block
				rect.set(stroke+width/96f*(i), hDivider, stroke+width/96f*(i+1), height-stroke);
				canvas.drawRect(rect, paintBlock);
			}
			// vertical line
			canvas.drawLine(stroke+width/96f*(i), hDivider, stroke+width/96f*(i), height-stroke, paintPane);
		}
		//outline
		rect.set(stroke, stroke, stroke+width, height-stroke);
		canvas.drawRect(rect, paintPane);
		//middle line
		canvas.drawLine(stroke, hDivider, stroke+width, hDivider, paintPane);
		// Five inner lines split the bar into six 4-hour sections, each holding 16 slots.
		for(int i = 1; i < 6; ++i){
			// vertical line
			canvas.drawLine(stroke+width/6f*i, stroke, stroke+width/6f*i, height-stroke, paintPane);
		}
		// Time
		paintPane.setStrokeWidth(2);
		// The shared paint switches to fill and a thinner stroke for the text, then returns to
		// stroke style so the next onDraw draws the outline and lines hollow.
		paintPane.setStyle(Paint.Style.FILL);
		for(int i = 0; i < 6; ++i){
			// Labels read 0:00, 4:00 and so on up to 20:00, each placed just right of its section
			// line and above the middle line.
			canvas.drawText((4*i)+":00", stroke+width/6f*i+stroke, hDivider-stroke*2, paintPane);
		}
		paintPane.setStyle(Paint.Style.STROKE);
		paintPane.setStrokeWidth(stroke);
	}
	
	/**
	 * update data
	 * @param report	96 characters, '1' marks a filled block
	 */
	public void refresh(String report){
		// report must have at least 96 characters, because onDraw reads one character per slot.
		info = report;
		invalidate();
	}
	
	/**
	 * adjust string size to fit the screen
	 * @param arg0	screen width in pixels
	 * @param arg1	screen height in pixels
	 * @return	text size, at least 15
	 */
	public static int adjustFontSize(int arg0, int arg1){
		// Uses the larger value and scales it by 7/320, never going below 15; for 1920 this gives
		// 1920 * 7 / 320 = 42.
		if(arg0 <= arg1) arg0 = arg1;
		
		int temp = (int) (arg0 * 7f / 320f);
		return temp < 15 ? 15 : temp;
	}
}
