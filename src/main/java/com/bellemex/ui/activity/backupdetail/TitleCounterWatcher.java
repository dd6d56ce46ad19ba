/*
 * Keeps the editor's description counter in step with the text. It measures with gbkLength into
 * pendingIndex, shows "n/maxDescLength", colours the counter and cuts text past the limit,
 * matching DescCounterWatcher in the new-book screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/** 限制描述长度 */
final class TitleCounterWatcher implements TextWatcher {
	final LxiSecurityBookEditorActivity activity;

	TitleCounterWatcher(LxiSecurityBookEditorActivity activity) {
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

		activity.pendingIndex = StringUtils.gbkLength(s.toString());
		// Example: a measured length of 3 with a maxDescLength of 50 shows "3/50" in red.
		activity.descCountView.setText(activity.pendingIndex + "/" + activity.maxDescLength);
		// Lengths 1 to 3 are red; 0 and 4 or more use the normal colour.
		if (activity.pendingIndex > 0
				&& activity.pendingIndex < 4) {
			activity.descCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
		} else {
			activity.descCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
		}
		if (activity.pendingIndex > activity.maxDescLength) {
			// setText re-enters this watcher with the shortened text, and setSelection keeps the
			// cursor at its end.
			String trimmedTitle = StringUtils.truncateGbk(s.toString(), activity.maxDescLength);
			activity.descEdit.setText(trimmedTitle);
			activity.descEdit.setSelection(trimmedTitle.length());
		}

	}

}
