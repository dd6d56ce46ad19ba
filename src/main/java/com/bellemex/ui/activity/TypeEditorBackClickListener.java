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
		// Takes the title field first, the same call the save path makes, then closes.
		TypeEditorActivity.access$1200(activity, activity.titleEdit);
		activity.finish();
	}
}
