/*
 * Handles the server's answer to the unlock-device verification. On result 0 it resets failCount
 * to -1, opens LxiGetEmergencyActivity with the account, captcha and device id, and finishes.
 * Results 1 to 3 copy the server's errorTimes into failCount, each with its own toast, and 14 and
 * 15 share a parameter-error toast. Every non-null response then requests a fresh picture captcha.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.LoginResponse;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class UnlockAuthCallback implements ResultCallback {
    // 追踪外部类引用
    final LxiUnlockDevicesActivity activity;
    
    // 登录账号
    final String account;
    
    // 验证码
    final String captcha;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     * @param account 登录账号
     * @param captcha 验证码
     */
    UnlockAuthCallback(LxiUnlockDevicesActivity activity, String account, String captcha) {
        // account and captcha are kept only to forward them to the next screen on success.
        this.activity = activity;
        this.account = account;
        this.captcha = captcha;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception e) {
        // 显示网络错误提示
        ToastUtils.showStringResToast(R.string.net_error);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // 解析返回的登录响应
        LoginResponse response = ((LoginResponse) data);
        
        // A null response does nothing; any other, including unlisted result codes and result 0
        // after finish(), reaches the captcha refresh below.
        if (response != null) {
            // 根据结果码处理
            switch (response.getResult()) {
                case 0 :
                    // 隐藏键盘
                    activity.hideKeyboard(activity.codeEdit);
                    
                    // 重置失败次数
                    activity.failCount = -1;
                    
                    StringUtils.isPhoneNumber(account);
                    StringUtils.isEmail(account);
                    
                    // 跳转到获取紧急码页面
                    Intent intent = new Intent(activity, LxiGetEmergencyActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("captcha", captcha);
                    // The device id travels under the key "serial".
                    intent.putExtra("serial", activity.deviceId);
                    activity.startActivity(intent);
                    // finish() removes this screen, so Back from the next screen does not return
                    // here.
                    activity.finish();
                    break;
                
                // Cases 1 to 3 take failCount from the server rather than counting locally.
                case 1 :
                    // 记录失败次数
                    activity.failCount = response.getErrorTimes();
                    
                    // 显示图形验证码错误提示
                    ToastUtils.showStringResToast(R.string.bind_pic_captcha_error);
                    break;
                
                case 2 :
                    // 记录失败次数
                    activity.failCount = response.getErrorTimes();
                    
                    // 显示验证码错误提示
                    ToastUtils.showStringResToast(R.string.register_captcha_error);
                    break;
                
                case 3 :
                    // 记录失败次数
                    activity.failCount = response.getErrorTimes();
                    
                    // 显示账号错误提示
                    ToastUtils.showStringResToast(R.string.device_account_error);
                    break;
                
                // Results 14 and 15 leave failCount unchanged.
                case 14 :
                    // 显示参数错误提示
                    ToastUtils.showStringResToast(R.string.device_param_error);
                    break;
                    
                case 15 :
                    // 显示参数错误提示
                    ToastUtils.showStringResToast(R.string.device_param_error);
                    break;
            }
            
            // 刷新图形验证码
            LxiUnlockDevicesActivity.refreshPicCaptcha(activity);
        }
    }
}
