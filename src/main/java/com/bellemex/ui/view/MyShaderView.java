package com.bellemex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描动画: a radar sweep turned with a rotating shader.
 */
public class MyShaderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private boolean running;
	private int angle;

	public MyShaderView(Context context) {
		this(context, null);
	}

	public MyShaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		running = true;
		setVisibility(VISIBLE);
		invalidate();
	}

	public void stopAnimation() {
		// The last frame stays drawn. The chain ends at the next onDraw, which posts no further
		// frame.
		running = false;
	}

	public void hide() {
		stopAnimation();
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
				resolveSize((int) (200 * density), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Built anew on each size change so the sweep centres on the current size. Both colours
		// have the same RGB, so the sweep fades from transparent to solid.
		paint.setShader(new SweepGradient(w / 2f, h / 2f, 0x0000A0E9, 0xFF00A0E9));
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// There is no shader until the first onSizeChanged.
		if (paint.getShader() != null) {
			// Rotating the shader's local matrix about the centre turns the sweep without making a
			// new gradient each frame.
			matrix.setRotate(angle, cx, cy);
			paint.getShader().setLocalMatrix(matrix);
		}
		canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
		if (running) {
			// 6° every 30 ms is one turn in 60 frames, about 1.8 s.
			angle = (angle + 6) % 360;
			postInvalidateDelayed(30);
		}
	}
}
