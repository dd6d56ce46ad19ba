/*
 * Keeps the editor's name, its counted length and the "used/max" counter in step with the text
 * field. It cuts the text back when the count exceeds maxLength.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

final class TypeEditorNameWatcher implements TextWatcher {

	TypeEditorNameWatcher(TypeEditorActivity activity2) {
		activity = activity2;
	}

	final TypeEditorActivity activity;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.inputName = s.toString();
		activity.spareIndex = StringUtils.gbkLength(s.toString());
		activity.numberView.setText((new StringBuilder())
				.append(activity.spareIndex).append("/").append(activity.maxLength)
				.toString());
		// Setting the truncated text fires this watcher again, which recomputes spareIndex and the
		// counter for the shorter text before the caret is moved to its end.
		if (activity.spareIndex <= activity.maxLength)
			return;
		String title = StringUtils.truncateGbk(s.toString(), activity.maxLength);
		activity.titleEdit.setText(title);
		activity.titleEdit.setSelection(title.length());
	}
}
