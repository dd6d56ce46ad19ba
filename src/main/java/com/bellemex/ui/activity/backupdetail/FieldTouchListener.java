/*
 * On any touch of the editor's description field, hides an open account suggestion list and makes
 * the field focusable and focused.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;

/** 确保描述输入框可以正常编辑 */
final class FieldTouchListener implements View.OnTouchListener {
	final LxiSecurityBookEditorActivity activity;

	FieldTouchListener(LxiSecurityBookEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (activity.accountSearchList != null
				&& activity.accountSearchList.getVisibility() == View.VISIBLE) {
			activity.accountSearchList.setVisibility(View.GONE);
		}
		activity.descEdit.setFocusable(true);
		activity.descEdit.setFocusableInTouchMode(true);
		activity.descEdit.requestFocus();
		// Returning false leaves the event unconsumed, so the EditText still handles the touch
		// itself.
		return false;
	}
}
