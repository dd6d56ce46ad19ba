/*
 * Handles the reply to a bind submission. Each non-null reply first restores the bind button that
 * SendCodeClickListener disabled, then acts on the result code, and finally updates captcha
 * visibility. Success stores the user key and, for an unbound device, passes it to putUserKey. The
 * error codes copy the server's error count into failCount, clear and focus the wrong field, fall
 * back to requesting a key, or leave the screen.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BindResponse;
import com.bellemex.util.ToastUtils;
import com.bellemex.ui.activity.ActivityLauncher;

final class BindResultCallback implements ResultCallback {
    BindResultCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onError(Exception ex) {
        ToastUtils.showStringResToast(R.string.net_error_wait);
    }

    @Override
    public final void onSuccess(Object obj) {
        BindResponse response = (BindResponse) obj;
        if (response != null) {
            // The button is restored before the switch, so this happens for every code, listed or
            // not.
            activity.bindButton.setEnabled(true);
            activity.bindButton.setText(R.string.bind_btn_binded);
            activity.bindButton.setBackgroundResource(R.drawable.login_long_blue);
            switch (response.getResult()) {

                case 0:
                    // Success sets failCount to -1, while the error branches copy the count that
                    // the server reports.
                    activity.failCount = -1;
                    activity.userToken = response.getUserKey();
                    if (activity.deviceStatus != null && !activity.deviceStatus.isBINDED() && activity.userToken != null)
                        activity.putUserKey(activity.userToken);
                    break;

                // CAPTCHA_ERROR (3) empties and focuses the code field so the user can type it
                // again. PIC_CAPTCHA_ERROR (5) does the same for the picture-captcha field.
                case CAPTCHA_ERROR:
                    activity.failCount = response.getErrorTimes();
                    activity.codeEdit.setText("");
                    activity.codeEdit.requestFocus();
                    ToastUtils.showStringResToast(R.string.bind_captcha_error);
                    break;

                case PIC_CAPTCHA_ERROR:
                    activity.failCount = response.getErrorTimes();
                    activity.captchaEdit.setText("");
                    activity.captchaEdit.requestFocus();
                    ToastUtils.showStringResToast(R.string.bind_pic_captcha_error);
                    break;

                // USED (4) falls back to requesting the user key, with the same guards that
                // BindCheckCallback uses.
                case USED:
                    activity.failCount = response.getErrorTimes();
                    if (activity.deviceStatus != null && !activity.deviceStatus.isBINDED() && activity.userToken == null)
                        activity.requestUserKey();
                    break;


                // FAIL (1) opens login but, unlike AUTHOR_FAIL, does not finish this activity.
                case FAIL:
                    activity.failCount = response.getErrorTimes();
                    ToastUtils.showStringResToast(R.string.bind_fial);
                    ActivityLauncher.openLogin();

                    break;

                case ERROR:
                    ToastUtils.showStringResToast(R.string.login_server_error);
                    break;


                // AUTHOR_FAIL (6) dismisses the no-network dialog before finishing, so the dialog
                // is not left attached to a closed activity.
                case AUTHOR_FAIL:
                    ToastUtils.showStringResToast(R.string.bind_error_toomuch);
                    activity.dismissNoNetworkDialog();
                    activity.finish();
                    break;
            }
            // This runs for every non-null reply, after failCount has been updated by the matching
            // branch.
            activity.updateCaptchaVisibility();
        }
    }

    /**
     * These are the server result codes for a bind reply; success is 0 and is matched as a
     * literal.
     */
    private static final int CAPTCHA_ERROR = 3;
    private static final int PIC_CAPTCHA_ERROR = 5;
    private static final int USED = 4;
    private static final int FAIL = 1;
    private static final int ERROR = 15;
    private static final int AUTHOR_FAIL = 6; //错误次数过多
}
