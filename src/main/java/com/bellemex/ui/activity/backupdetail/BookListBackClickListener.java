/*
 * Back button of the security book list: it closes the activity and sets no result.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BookListBackClickListener implements View.OnClickListener {
	final LxiSecurityBookActivity activity;

	BookListBackClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
