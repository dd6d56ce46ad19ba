/*
 * Handles the account-exists check for device unlock. Result 1 sends an unlock code and starts the
 * countdown. Result 0 reports no such account, and result 15 or an exception reports a server
 * error.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.constants.BaseResponse;
import com.bellemex.callback.ResultCallback;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * 校验账号结果回调，账号存在时请求验证码
 * 
 */
final class UnlockVerifyCallback implements ResultCallback {
  final LxiUnlockDevicesActivity activity;
  final String account;

  UnlockVerifyCallback(LxiUnlockDevicesActivity owner, String acc) {
    activity = owner;
    account = acc;
  }

  @Override
  public void onError(Exception e) {
    // An error also resets the unlock state, which a server-reported 15 does not do.
    activity.resetUnlockState();
    ToastUtils.showStringResToast(R.string.login_server_error);
  }

  @Override
  public void onSuccess(Object result) {
    BaseResponse baseResponse = (BaseResponse) result;
    // A null response, or any result other than 15, 0 or 1, gets no feedback.
    if (baseResponse != null)
      // 根据不同的请求结果来处理不同的逻辑
      switch (baseResponse.getResult()) {
        case 15:
          ToastUtils.showStringResToast(R.string.login_server_error);
          break;
        case 0:
          ToastUtils.showStringResToast(R.string.forget_pass_account_not_existed);
          break;
        case 1:
          // The code is sent first, then the countdown display is refreshed before the timer
          // starts.
          send_code(activity, account);
          // 计时
          activity.refreshCountdown();
          activity.startCountdown();
          break;
      }
  }

  // 发送auth 验证码,指定为解锁code
  void send_code(LxiUnlockDevicesActivity activity, String phoneNum) {
    // Each field stays empty unless its check matches. An account that is neither a phone nor an
    // email sends both empty, and one that passes both checks fills both.
    String phone = "";
    String email = "";
    if (StringUtils.isPhoneNumber(phoneNum)) {
      phone = phoneNum;
    }
    if (StringUtils.isEmail(phoneNum)) {
      email = phoneNum;
    }
    // "unlock" marks the code's purpose, and UnlockSendCodeCallback handles the reply.
    ServerApi.sendCaptcha(phone, email, "unlock", new UnlockSendCodeCallback(
        activity));
  }
}
