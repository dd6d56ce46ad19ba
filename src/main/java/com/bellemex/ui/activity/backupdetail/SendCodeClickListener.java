package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.NetworkState;
import com.bellemex.util.ToastUtils;

/**
 * 转送绑定码点击监听器
 * */
final class SendCodeClickListener implements View.OnClickListener {
    SendCodeClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    /**
     * Checks run in order: network, code input, then the picture code only while the captcha row
     * shows.
     */
    @Override
    public final void onClick(View view) {
        if (!NetworkState.isNetworkAvailable()) {
            activity.showNoNetworkDialog();
        } else if (!LxiBindActivity.isCodeInputValid(activity)) {
            ToastUtils.showStringResToast(R.string.bind_code_empty);
        } else if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
            if (!LxiBindActivity.isPicCodeValid(activity)) {
                ToastUtils.showStringResToast(R.string.hint_pic_code);
            } else {
                // The bind button is disabled and shown as checking until a reply comes back.
                LxiBindActivity.sendSmsCode(activity);
                activity.bindButton.setEnabled(false);
                LxiBindActivity.disableButton(activity, activity.bindButton);
                activity.bindButton.setText(R.string.btn_checking);
                activity.bindButton.setBackgroundResource(R.drawable.login_long_blue_disable);
            }
        } else {
            LxiBindActivity.sendSmsCode(activity);
            activity.bindButton.setEnabled(false);
            LxiBindActivity.disableButton(activity, activity.bindButton);
            activity.bindButton.setText(R.string.btn_checking);
            activity.bindButton.setBackgroundResource(R.drawable.login_long_blue_disable);
        }
    }
}
