/*
 * Dismisses the no-network dialog that the registration click listeners show when ServerApi
 * reports no network.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class RegistDismissClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistDismissClickListener(RegistActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.noNetworkDialog.dismiss();
	}
}
