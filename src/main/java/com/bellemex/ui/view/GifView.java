package com.bellemex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 连接中的动画: a turning arc drawn in place of the animated picture.
 */
public class GifView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean playing;
	private int angle;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void play() {
		playing = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
				resolveSize((int) (80 * density), heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the flag ends the redraw chain, because onDraw posts the next frame only while
		// playing.
		playing = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke grows with the width. At the default 80dp on a density-2 screen, the view is
		// 160px wide and the stroke is 160/15+1 ≈ 11.7px.
		float stroke = getWidth() / 15f + 1;
		// Taking the whole stroke off the radius keeps the line, which straddles the radius, half
		// a stroke inside the view edge.
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xFF00A0E9);
		canvas.drawArc(rect, angle, 90, false, paint);
		if (playing) {
			// 12° every 50 ms is one turn in 30 frames, about 1.5 s.
			angle = (angle + 12) % 360;
			postInvalidateDelayed(50);
		}
	}
}
