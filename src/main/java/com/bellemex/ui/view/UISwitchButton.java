package com.bellemex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a click toggles it and reports through OnCheckedChangeListener.
 */
public class UISwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without a background, the track drawn in onDraw is the whole look.
		setBackground(null);
		// Clickable lets performClick toggle the checked state through CompoundButton.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r = h/2 makes the track ends semicircles. At 52x30dp and density 2, the view is
		// 104x60px, r is 30 and the knob radius is 27, leaving a 3px rim.
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(isChecked() ? 0xFF00A0E9 : 0xFFCCCCCC);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(isChecked() ? w - r : r, r, r - 3, paint);
	}
}
