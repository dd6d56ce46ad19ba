/*
 * Submits the bind code. The checks run in order: no network opens the no-network dialog, an
 * invalid code shows a toast, and, when the captcha area is visible, an invalid captcha shows a
 * toast too. Otherwise the bind is submitted, and the button is disabled with the checking label
 * and disabled background until EnableButtonRunnable or BindResultCallback restores it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

/**
 * 转送绑定码点击监听器
 * */
final class SendCodeClickListener implements View.OnClickListener {
    SendCodeClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onClick(View view) {
        if (!ServerApi.isNetworkAvailable()) {
            activity.showNoNetworkDialog();
        } else if (!activity.isCodeValid()) {
            ToastUtils.showStringResToast(R.string.bind_code_empty);
        } else if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
            if (!activity.isCaptchaValid()) {
                ToastUtils.showStringResToast(R.string.hint_pic_code);
            } else {
                activity.submitBind();
                activity.bindButton.setEnabled(false);
                // Both submit branches run the same five steps; the captcha branch differs only in
                // its extra check.
                activity.restoreViewLater(activity.bindButton);
                activity.bindButton.setText(R.string.btn_checking);
                activity.bindButton.setBackgroundResource(R.drawable.login_long_blue_disable);
            }
        } else {
            activity.submitBind();
            activity.bindButton.setEnabled(false);
            activity.restoreViewLater(activity.bindButton);
            activity.bindButton.setText(R.string.btn_checking);
            activity.bindButton.setBackgroundResource(R.drawable.login_long_blue_disable);
        }
    }
}
