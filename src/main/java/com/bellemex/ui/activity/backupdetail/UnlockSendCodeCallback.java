package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * Handles the reply to the unlock code send. A network error shows a toast, and result 0 is only
 * logged.
 */
final class UnlockSendCodeCallback implements ResultCallback {
  final LxiUnlockDevicesActivity activity;

  UnlockSendCodeCallback(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public void onError(Exception e) {
    // Any exception gives the same generic network error toast.
    ToastUtils.showStringResToast(R.string.net_error);
  }

  @Override
  public void onSuccess(Object result) {
    BaseResponse baseResponse = (BaseResponse) result;
    // A null response, or any result other than 0, is ignored without feedback.
    if (baseResponse != null)
      switch (baseResponse.getResult()) {
        case 0:
          Logger.logInfo(LxiUnlockDevicesActivity.class.getSimpleName(), "*****验证码已发送****");
          break;
      }
  }
}
