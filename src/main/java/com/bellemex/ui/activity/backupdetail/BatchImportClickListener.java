/*
 * Opens the batch import screen with the security-book flag set, then closes the book list.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class BatchImportClickListener implements View.OnClickListener {
	final LxiSecurityBookActivity activity;

	BatchImportClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, LxiBatchImportActivity.class);
		intent.putExtra("isSecurityBook", true);
		activity.startActivity(intent);
		// finish runs after startActivity, so going back from the import screen does not return to
		// this activity.
		activity.finish();
	}
}
