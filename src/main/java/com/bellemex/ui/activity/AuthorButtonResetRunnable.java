/*
 * Runnable that re-enables the view it was built with; when that view has the same id as the
 * activity's login button, it also restores that button's submit label and blue background.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;

final class AuthorButtonResetRunnable implements Runnable {
	final AuthorActivity activity;
	final View view;
	AuthorButtonResetRunnable(AuthorActivity activity, View view)	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		// 根据按钮的不同id重新设置按钮状态
		view.setEnabled(true);
		if (view.getId() == activity.loginButton.getId()) {
			activity.loginButton.setText(R.string.author_submit);
			activity.loginButton.setBackgroundResource(R.drawable.shape_blue);
		}
	}
}
