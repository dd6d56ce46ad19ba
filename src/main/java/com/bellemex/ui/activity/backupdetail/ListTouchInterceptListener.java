/*
 * Stops the suggestion list's parent and its ancestors from intercepting touches, so drags scroll
 * the list instead of the enclosing layout.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;

/** 拦截列表滚动 */
final class ListTouchInterceptListener implements View.OnTouchListener {
	final LxiSecurityBookEditorActivity activity;

	ListTouchInterceptListener(LxiSecurityBookEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		activity.accountSearchList.getParent().requestDisallowInterceptTouchEvent(true);
		// False lets the list handle the touch normally.
		return false;
	}

}
