package com.bellemex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellemex.R;

/**
 * 可左滑删除的列表项: the content fills the row and its rl_delete sits beyond the right edge,
 * shown by sliding the row left.
 */
public class BackupSliderView extends LinearLayout {

	public BackupSliderView(Context context) {
		this(context, null);
	}

	public BackupSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Children written in a layout become the content, laid out in this view's orientation.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(getOrientation());
		// The index is always 0 because each removal shifts the rest down, so the children keep
		// their order inside content.
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			removeViewAt(0);
			content.addView(child);
		}
		setContent(content);
	}

	/**
	 * Adds the row content; an rl_delete inside it is moved behind the content.
	 */
	public void setContent(View content) {
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View delete = content.findViewById(R.id.rl_delete);
		// findViewById can return content itself; moving it would detach the whole row, so that
		// case is skipped.
		if (delete != null && delete != content) {
			((ViewGroup) delete.getParent()).removeView(delete);
			addView(delete);
		}
	}

	public void resetSlide() {
		scrollTo(0, 0);
	}

	/** Slides by dx pixels (positive shows more of the delete area). */
	void slideBy(int dx) {
		scrollTo(Math.max(0, Math.min(maxSlide(), getScrollX() + dx)), 0);
	}

	/** Snaps to fully open or closed, whichever is nearer. */
	void settle() {
		// Example: with a delete area 200 px wide, a slide past 100 px opens fully and anything
		// less closes.
		scrollTo(getScrollX() > maxSlide() / 2 ? maxSlide() : 0, 0);
	}

	private int maxSlide() {
		int width = 0;
		// The loop starts at 1 because child 0 is the content; every later child belongs to the
		// hidden area.
		for (int i = 1; i < getChildCount(); i++) {
			width += getChildAt(i).getWidth();
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getLayoutParams().width;
			// The content gets exactly the row's width, and other children get their fixed width
			// or, failing that, their own size.
			int widthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: childWidth > 0 ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit side by side, so the delete area starts at the row's right edge and
			// shows only when scrolled.
			child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
			x += child.getMeasuredWidth();
		}
	}
}
