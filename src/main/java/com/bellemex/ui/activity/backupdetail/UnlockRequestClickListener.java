/*
 * Starts the unlock code request. It needs a network connection and a valid account. The server
 * check goes through ServerApi, and the trimmed account travels on in UnlockVerifyCallback.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class UnlockRequestClickListener implements View.OnClickListener {
  final LxiUnlockDevicesActivity activity;

  UnlockRequestClickListener(LxiUnlockDevicesActivity owener) {
    activity = owener;
  }

  @Override
  public final void onClick(View v) {
    // Without a network, the no-network dialog is shown and the account is not checked.
    if (ServerApi.isNetworkAvailable()) {
      String acc = activity.userEdit.getText().toString().trim();
      // An invalid account moves focus back to the field so it can be corrected.
      if (!LxiUnlockDevicesActivity.isValidAccount(acc)) {
        activity.userEdit.requestFocus();
        ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
      } else {
        ServerApi.checkAccountExist(acc, new UnlockVerifyCallback(activity, acc));
      }
    } else {
      activity.showNoNetworkDialog();
    }

  }

}
