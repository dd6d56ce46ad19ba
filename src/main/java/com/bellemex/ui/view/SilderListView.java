package com.bellemex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 设备列表: a sideways drag slides the BackupSliderView row under the finger; other touches
 * scroll and click as in a ListView.
 */
public class SilderListView extends ListView {
	private final int touchSlop;
	private BackupSliderView slider;
	private float downX;
	private float downY;
	private float lastX;
	private boolean sliding;

	public SilderListView(Context context) {
		this(context, null);
	}

	public SilderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			sliding = false;
			downX = lastX = event.getX();
			downY = event.getY();
			// Off every row, pointToPosition gives -1, getChildAt gets an out-of-range index and
			// returns null, and no row slides.
			View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			slider = row instanceof BackupSliderView ? (BackupSliderView) row : null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX);
			// The drag must pass touch slop and also be wider than it is tall, so a mostly
			// vertical drag stays a list scroll.
			if (!sliding && slider != null && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
				sliding = true;
				// The list stops its own press or scroll handling for this gesture.
				MotionEvent cancel = MotionEvent.obtain(event);
				// The cancel is built from the move so it carries the same coordinates and time.
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (sliding) {
				slider.slideBy((int) (lastX - event.getX()));
				lastX = event.getX();
				// While sliding, moves are not passed on, so the list does not scroll.
				return true;
			}
			// Kept up to date before sliding starts, so the first slide step begins at the
			// previous event rather than jumping by the slop distance.
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (sliding) {
				sliding = false;
				// Ending the slide here skips ListView's UP handling, so the slide is not also
				// taken as a click.
				slider.settle();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
