package com.bellemex.ui.view.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: the touched letter shows in the overlay TextView and goes to the listener.
 */
public class SideBar extends View {
	/**
	 * 27 entries. "#" comes last, for names that do not start with a letter.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView textView;
	private TextCallback listener;
	/**
	 * -1 means no letter is chosen.
	 */
	private int chosen = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnSectionSelectListener(TextCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// 18dp per letter by default: 27 × 18 = 486dp high.
		setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
				resolveSize((int) (LETTERS.length * 18 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rows share the height equally, and the text takes 80% of the row or of the width,
		// whichever is smaller.
		float rowHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? 0xFF00A0E9 : 0xFF666666);
			// The baseline sits a quarter row above each row's bottom.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a 540px height, each row is 20px, so y 45 gives index 2, "C". Casting truncates
		// toward zero, so y down to just above -20 still gives "A".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			// A transparent background ends the pressed tint set below.
			setBackgroundColor(0x00000000);
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(0x22000000);
			// The listener is called only when the letter changes, so a drag within one row calls
			// it once.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onTitleSelected(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		invalidate();
		// Taking every event keeps the MOVE and UP of a drag coming to this view.
		return true;
	}
}
