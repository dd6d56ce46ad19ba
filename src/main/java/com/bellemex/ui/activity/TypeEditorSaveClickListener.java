/*
 * Checks the edited name before saving. Its counted length must be at least 4 and it must not
 * equal an existing title; only then does the save sequence start.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.util.ToastUtils;

final class TypeEditorSaveClickListener implements View.OnClickListener {
	TypeEditorSaveClickListener(TypeEditorActivity activity2) {
		activity = activity2;
	}

	final TypeEditorActivity activity;

	@Override
	public void onClick(View v) {
		TypeEditorActivity.hideKeyboard(activity, activity.titleEdit);
		// spareIndex is set only by TypeEditorNameWatcher, so it reflects the field's last edit.
		if (activity.spareIndex < 4)
			ToastUtils.showToastOnUiThread("请输入大于4个字符");
		else if (activity.titles.contains(activity.inputName))
			ToastUtils.showToastOnUiThread("您输入的名称已重复，请重新输入");
		else {
			// Order on valid input: show the confirm dialog, start the countdown, then start the
			// device connection.
			TypeEditorActivity.showConfirmDialog(activity);
			TypeEditorActivity.startCountdown(activity);
			TypeEditorActivity.startDeviceConnection(activity);
		}
	}
}
