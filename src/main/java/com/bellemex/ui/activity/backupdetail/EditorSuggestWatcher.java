/*
 * Drives the editor activity's account field. It shows the gbkLength-measured length against
 * maxAccountLength and cuts text that is too long. It also filters accountNames by the typed text
 * into pendingNames, which backs the suggestion list; SuggestItemClickListener later reads
 * pendingNames by tapped position.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bellemex.ui.adapter.PasswordSearchAdapter;
import com.bellemex.util.StringUtils;

/** 账号搜索提示监听器 */
final class EditorSuggestWatcher implements TextWatcher {
	final LxiSecurityBookEditorActivity activity;

	EditorSuggestWatcher(LxiSecurityBookEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int accountLength = StringUtils.gbkLength(s.toString());
		// Example: with a measured length of 7 and a maxAccountLength of 30, the label reads
		// "7/30".
		activity.accountCountView.setText(accountLength + "/" + activity.maxAccountLength);

		if (accountLength > activity.maxAccountLength) {
			String trimmedAccount = StringUtils.truncateGbk(s.toString(), activity.maxAccountLength);
			// Cuts the text to the limit and moves the cursor to its end, because setText would
			// otherwise leave it elsewhere.
			activity.accountEdit.setText(trimmedAccount);
			activity.accountEdit.setSelection(trimmedAccount.length());
		}
		activity.pendingText = s.toString();
		// Text that is only whitespace counts as empty and takes the else branch below.
		if (activity.pendingText.trim().length() > 0) {
			if (activity.pendingNames != null) {
				activity.pendingNames.clear();
			}
			// filterList may return null or an empty list; both cases hide the suggestion list
			// below.
			activity.pendingNames = LxiSecurityBookEditorActivity.filterList(
					activity.pendingText, activity.accountNames);
			if (activity.pendingNames != null
					&& activity.pendingNames.size() > 0) {
				// The adapter is built once, on the first match. After that it is refreshed
				// through setItems and notifyDataSetChanged.
				if (activity.accountAdapter == null) {
					activity.accountSearchList.setVisibility(View.VISIBLE);
					activity.accountAdapter = new PasswordSearchAdapter(
							activity, activity.pendingNames);
					activity.accountSearchList.setAdapter(activity.accountAdapter);
				} else {
					activity.accountSearchList.setVisibility(View.VISIBLE);
					activity.accountAdapter.setItems(activity.pendingNames);
					activity.accountAdapter.notifyDataSetChanged();
				}
			} else {
				if (activity.accountAdapter != null) {
					activity.accountAdapter.notifyDataSetChanged();
				}
				activity.accountSearchList.setVisibility(View.GONE);
			}
		} else {
			// With empty text, the list is hidden and cleared only if a filter has run before. The
			// adapter is set again and notified so no stale rows stay.
			if (activity.pendingNames != null) {
				activity.accountSearchList.setVisibility(View.GONE);
				activity.pendingNames.clear();
				if (activity.accountAdapter != null) {
					activity.accountSearchList.setAdapter(activity.accountAdapter);
					activity.accountAdapter.notifyDataSetChanged();
				}
			}
		}

	}
}
