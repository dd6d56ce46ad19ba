package com.bellemex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 已连接设备行: sliding left shows rl_delete, a tap on the row calls the next-step listener.
 */
public class EquipmentSliderView extends BackupSliderView {
	private final int touchSlop;
	private StepListener nextStepCallback;
	private float downX;
	private float lastX;
	private boolean sliding;

	public EquipmentSliderView(Context context) {
		this(context, null);
	}

	public EquipmentSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setNextStepCallback(StepListener nextStepCallback) {
		this.nextStepCallback = nextStepCallback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// downX stays fixed for the slop test. lastX moves with each event, so slideBy gets
			// only the step since the previous event.
			downX = lastX = event.getX();
			sliding = false;
			// Returning true on DOWN is what makes this view receive the MOVE and UP that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only a drag wider than touch slop counts as sliding. A shorter movement still ends
			// as a tap on UP.
			if (!sliding && Math.abs(event.getX() - downX) > touchSlop) {
				sliding = true;
				// From here on the parent list may not intercept, so it cannot scroll or take the
				// gesture away mid-slide.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (sliding) {
				// A finger moving left gives a positive step. For example, lastX 200 and x 190
				// give slideBy(10).
				slideBy((int) (lastX - event.getX()));
			}
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (sliding) {
				settle();
			} else if (getScrollX() != 0) {
				// A tap on a row that is slid open only closes it and does not go to the next
				// step.
				resetSlide();
			} else if (nextStepCallback != null) {
				nextStepCallback.onNextStep();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			settle();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
