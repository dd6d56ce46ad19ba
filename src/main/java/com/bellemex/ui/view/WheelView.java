package com.bellemex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: OFF_SET blank rows above and below the chosen row; a drag moves the choice.
 */
public class WheelView extends View {
	/** Blank rows on each side; the listener gets the item's index plus this. */
	public static final int OFF_SET = 2;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int rowHeight;
	/**
	 * Never null. setItems copies the list, so later changes to the caller's list do not show.
	 */
	private List<String> items = new ArrayList<String>();
	private int selected;
	private float downY;
	private float dragOffset;
	private OnWheelViewListener listener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(rowHeight / 2.5f);
	}

	/** Clears items and selection. */
	public void init() {
		// Also resets the selection to the first item.
		items = new ArrayList<String>();
		selected = 0;
		dragOffset = 0;
		invalidate();
	}

	public void setItems(List<String> items) {
		this.items = new ArrayList<String>(items);
		invalidate();
	}

	public void setSelection(int position) {
		// Takes the plain index into items, without OFF_SET, and calls no listener.
		selected = position;
		invalidate();
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fits OFF_SET rows on each side of the chosen row: 2+1+2 = 5 rows of 40dp, which is
		// 200dp.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(rowHeight * (OFF_SET * 2 + 1), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		paint.setColor(0xFF00A0E9);
		canvas.drawLine(0, center - rowHeight / 2f, getWidth(), center - rowHeight / 2f, paint);
		canvas.drawLine(0, center + rowHeight / 2f, getWidth(), center + rowHeight / 2f, paint);
		for (int i = 0; i < items.size(); i++) {
			// For a 200dp view with selection 3, row 5 centres 80dp below the middle, and
			// dragOffset moves every row together.
			float y = center + (i - selected) * rowHeight + dragOffset;
			// Rows more than a row outside the view are skipped.
			if (y < -rowHeight || y > getHeight() + rowHeight) {
				continue;
			}
			// The chosen row is highlighted only at rest, not while dragging.
			paint.setColor(i == selected && dragOffset == 0 ? 0xFF00A0E9 : 0xFF999999);
			// Text is drawn on its baseline, so a third of the text size lower roughly centres it
			// on the row.
			canvas.drawText(items.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// For a non-empty list, the drag is clamped so the first item (offset
			// selected*rowHeight) or the last item (the negative bound) can reach the middle but
			// not beyond.
			dragOffset = Math.max(-(items.size() - 1 - selected) * rowHeight,
					Math.min(selected * rowHeight, event.getY() - downY));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dragging down moves to earlier items, to the nearest row. With 80px rows, a 130px
			// drag rounds 1.625 to 2 and moves two items up.
			selected -= Math.round(dragOffset / rowHeight);
			dragOffset = 0;
			invalidate();
			// The range check stops the listener from getting an index outside items.
			if (listener != null && selected >= 0 && selected < items.size()) {
				// Also called on a tap that leaves the selection unchanged. Listeners subtract
				// OFF_SET to get the index into items.
				listener.onSelected(selected + OFF_SET, items.get(selected));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
