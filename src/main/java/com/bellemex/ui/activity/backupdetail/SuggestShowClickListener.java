/*
 * Responds to a tap on the editor's account suggestion control. A non-null, empty
 * accountSuggestions focuses the account field and opens the soft keyboard. Otherwise the list is
 * shown, the adapter is built from a fresh copy of accountSuggestions the first time, and
 * editorScroll is scrolled down. The field is then focused without asking for the keyboard.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.bellemex.ui.adapter.PasswordSearchAdapter;
import com.bellemex.util.Logger;

import java.util.ArrayList;

/** 显示账号搜索列表 */
final class SuggestShowClickListener implements View.OnClickListener {
	final LxiSecurityBookEditorActivity activity;

	SuggestShowClickListener(LxiSecurityBookEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null accountSuggestions takes the else branch.
		if (activity.accountSuggestions != null
				&& activity.accountSuggestions.size() == 0) {
			Logger.logErrorMessage("---->", "kong");
			activity.accountEdit.setFocusable(true);
			activity.accountEdit.setFocusableInTouchMode(true);
			activity.accountEdit.requestFocus();
			activity.accountEdit.requestFocusFromTouch();
			InputMethodManager imm = (InputMethodManager) activity.accountEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 asks the input method to show for the newly focused account field.
			imm.showSoftInput(activity.accountEdit, 0);
		} else {
			Logger.logErrorMessage("---->", "man");
			activity.accountSearchList.setVisibility(View.VISIBLE);
			if (activity.accountAdapter == null) {
				// A new list replaces pendingNames on first show, so the adapter gets its own copy
				// rather than accountSuggestions itself.
				activity.pendingNames = new ArrayList<String>();
				for (int i = 0; i < activity.accountSuggestions.size(); i++) {
					activity.pendingNames.add(activity.accountSuggestions.get(i));
				}
				activity.accountAdapter = new PasswordSearchAdapter(activity,
						activity.pendingNames);
				activity.accountSearchList.setAdapter(activity.accountAdapter);
			}
			// Scrolls editorScroll fully down once the list is visible.
			activity.editorScroll.fullScroll(ScrollView.FOCUS_DOWN);
			activity.accountEdit.setFocusable(true);
			activity.accountEdit.setFocusableInTouchMode(true);
			activity.accountEdit.requestFocus();
			activity.accountEdit.requestFocusFromTouch();
		}
	}
}
