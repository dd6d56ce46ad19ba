/*
 * Connection result handler for the type editor: on failure it dismisses the editor's dialog and
 * then closes the screen; success is ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class TypeEditorCallback implements ConnectionCallback {

	TypeEditorCallback(TypeEditorActivity activity2) {
		activity = activity2;
	}

	final TypeEditorActivity activity;
	
	@Override
	public void onSucceed() {
	}

	@Override
	public void onFail() {
		TypeEditorActivity.dismissDialog(activity);
		activity.finish();
	}
}
