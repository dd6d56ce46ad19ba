/*
 * Enables the unlock next button only while the trimmed code field holds exactly 6 characters, and
 * swaps its background to match.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

final class UnlockCodeTextWatcher implements TextWatcher {
  final LxiUnlockDevicesActivity activity;

  UnlockCodeTextWatcher(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // 验证码为6位时才允许下一步
    if (s.toString().trim().length() == 6) {
      activity.nextButton.setEnabled(true);
      // The blue background marks the enabled state, and the disabled drawable marks every other
      // length.
      activity.nextButton.setBackground(MyApplication.getInstance().getResources()
          .getDrawable(R.drawable.login_long_blue));
    } else {
      activity.nextButton.setEnabled(false);
      activity.nextButton.setBackground(MyApplication.getInstance().getResources()
          .getDrawable(R.drawable.login_long_blue_disable));
    }

  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

}
