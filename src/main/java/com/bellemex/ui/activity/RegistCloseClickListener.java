/*
 * Close button: hides the soft keyboard for the clicked view's window, then finishes the
 * registration screen.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegistCloseClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistCloseClickListener(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.finish();
	}
}
