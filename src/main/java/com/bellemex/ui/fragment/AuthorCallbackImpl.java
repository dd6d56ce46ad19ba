/*
 * Callback for the author screen. The primary action turns the service fragment's cloud backup
 * switch on, and the secondary action turns it off.
 */
package com.bellemex.ui.fragment;

import com.bellemex.ui.activity.ActivityCallback;

final class AuthorCallbackImpl implements ActivityCallback {
	final ServiceFragment serviceFragment;

	AuthorCallbackImpl(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	public void onPrimaryAction() {
		serviceFragment.cloudBackupSwitch.setChecked(true);
	}

	public void onSecondaryAction() {
		serviceFragment.cloudBackupSwitch.setChecked(false);
	}

}
