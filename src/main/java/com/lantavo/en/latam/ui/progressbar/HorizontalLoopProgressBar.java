/*
 * Animates a looping loading bar: a row of dashes as tall as the view slides right by a fixed step
 * on each frame and wraps around. The constructor reads the colour, gap, dash length, frame delay
 * and step from styled attributes, with dp fallbacks. onDraw advances the shared offset, paints
 * dashes right and left of it, then schedules its own next frame.
 */
package com.lantavo.en.latam.ui.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lantavo.en.latam.utils.DensityUtils;

import resources.Styleables;

public class HorizontalLoopProgressBar extends View {

	private Paint paint;
	private int offset;
	private int color;
	private float spacing;
	private float dashLength;
	private int refreshDelay;
	private float step;

	public HorizontalLoopProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HorizontalLoopProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.HorizontalLoopProgressBar);
		if(a != null){
			// Attributes are read by position in the styleable array, so these indices must match
			// its declared order.
			color = a.getColor(2, Color.GREEN);
			spacing = a.getDimension(4, DensityUtils.dpToPx(context, 20));
			dashLength = a.getDimension(3, DensityUtils.dpToPx(context, 50));
			refreshDelay = a.getInt(0, 60);
			step = a.getDimension(1, DensityUtils.dpToPx(context, 3));
		}
		if(a != null)
			a.recycle();
		    
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// The stroke is as wide as the view is tall, so a line drawn at mid-height fills the bar
		// vertically.
		paint.setStrokeWidth(height);
		
		// Example: dash 50 px, gap 20 px (period 70), width 300: 300 % 70 = 20, so the limit is 70
		// + 300 - 20 = 350. Because offset is an int, `+= step` truncates the sum on each frame.
		if(offset >= dashLength + spacing + width - width % (dashLength + spacing))
			offset = 0;
		else
			offset += step;

		// draw right
		for(float startX = offset; startX < width; ){
			canvas.drawLine(startX, height / 2f, startX + dashLength, height / 2f, paint);
			startX += dashLength + spacing;
		}
		
		// draw left
		for(float startX = offset - spacing - dashLength; startX >= -dashLength; ){
			canvas.drawLine(startX, height / 2f, startX + dashLength, height / 2f, paint);
			startX -= (dashLength + spacing);
		}

		// Each draw requests the next one, so the animation runs for as long as the view keeps
		// drawing.
		postInvalidateDelayed(refreshDelay);
	}
	
}
