package com.bellemex.ui.activity;

import android.view.View;

/**
 * Back button for the type editor.
 */
final class TypeEditorBackClickListener implements View.OnClickListener {

	TypeEditorBackClickListener(TypeEditorActivity activity2) {
		activity = activity2;
	}

	final TypeEditorActivity activity;
	
	@Override
	public void onClick(View v) {
		// Hides the keyboard first, the same call the save path makes, then closes.
		TypeEditorActivity.hideKeyboard(activity, activity.titleEdit);
		activity.finish();
	}
}
