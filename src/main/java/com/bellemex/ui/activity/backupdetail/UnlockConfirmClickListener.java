/*
 * Confirm button handler that hides the keyboard for the tapped view and then finishes the unlock
 * activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class UnlockConfirmClickListener implements View.OnClickListener {
  final LxiUnlockDevicesActivity activity;

  UnlockConfirmClickListener(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    // The keyboard is hidden before finish, while the view is still attached.
    activity.hideKeyboard(v);
    activity.finish();
  }
}
