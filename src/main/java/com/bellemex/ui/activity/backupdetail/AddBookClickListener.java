package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class AddBookClickListener implements View.OnClickListener {
	final LxiSecurityBookActivity activity;

	AddBookClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onClick(View view) {
		// With no equipment, the book limit is not checked; otherwise adding stops once
		// countBooks() reaches getMaxPwd().
		if (activity.equipment != null && activity.equipment.getMaxPwd() <= activity.countBooks()) {
			ToastUtils.showStringResToast(R.string.book_num_maxed);
		} else {
			Intent intent = new Intent(activity, LxiSecurityBookNewActivity.class);
			// Request code 100 identifies this result in the activity.
			activity.startActivityForResult(intent, 100);
		}
	}
}
