package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {
	final LxiSecurityBookActivity activity;

	CloseClickListener3(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
