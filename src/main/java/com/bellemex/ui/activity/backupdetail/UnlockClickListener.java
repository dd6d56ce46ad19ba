/*
 * Validates the unlock form and submits it through submitUnlock. If the network is down, it shows
 * the no-network dialog instead. The account must pass isValidAccount and a bind code must be
 * entered. Once failCount reaches 3 and the picture-captcha layout is visible, a captcha of at
 * least four characters is also required; otherwise an empty captcha string is sent.
 */
package com.bellemex.ui.activity.backupdetail;

import android.util.Log;
import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class UnlockClickListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUnlockDevicesActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    UnlockClickListener(LxiUnlockDevicesActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        if (ServerApi.isNetworkAvailable()) {
            // 获取用户名
            final String account = activity.userEdit.getText().toString().trim();
            
            // 检查用户名是否有效
            if (!LxiUnlockDevicesActivity.isValidAccount(account)) {
                // Focus moves to the offending field so the user can correct it right after the
                // toast.
                activity.userEdit.requestFocus();
                ToastUtils.showStringResToast(R.string.login_username_content);
                return;
            }
            
            // 检查绑定码是否为空
            if (!LxiUnlockDevicesActivity.isCodeEntered(activity)) {
                ToastUtils.showStringResToast(R.string.bind_code_empty);
                return;
            }
            
            // 获取绑定码
            final String code = activity.codeEdit.getText().toString().trim();
            // The failure count is logged before the captcha decision that depends on it.
            Log.i("----errortime", String.valueOf(activity.failCount));
            
            // 检查失败次数是否达到上限
            if (activity.failCount >= 3) {
                // 检查图形验证码布局是否可见
                if (activity.picCodeLayout.getVisibility() == View.VISIBLE) {
                    // 获取图形验证码
                    final String picCode = activity.picCodeEdit.getText().toString().trim();
                    // The length is read from the field itself, not from the trimmed picCode, so
                    // surrounding spaces count toward the four characters.
                    int length = activity.picCodeEdit.length();
                    
                    // 验证图形验证码是否有效
                    if (length == 0 || length < 4) {
                        activity.picCodeEdit.requestFocus();
                        ToastUtils.showStringResToast(R.string.hint_pic_code);
                        return;
                    }
                    
                    // 提交解绑请求
                    activity.submitUnlock(activity.deviceId, account, code, picCode);
                } else {
                    // 图形验证码未显示时直接提交解绑请求
                    activity.submitUnlock(activity.deviceId, account, code, "");
                }
            } else {
                // 失败次数未达到上限时直接提交解绑请求
                activity.submitUnlock(activity.deviceId, account, code, "");
            }
        } else {
            // 网络不可用时提示用户
            LxiUnlockDevicesActivity.showNoNetworkDialog(activity);
        }
    }
}
