/*
 * Finishes the book activity when a dialog receives the first back-key event, which is key code 4
 * with no repeats.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final LxiSecurityBookActivity activity;

	BackKeyListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int i,
			KeyEvent event) {
		if (i == 4 && event.getRepeatCount() == 0) {
			activity.finish();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
