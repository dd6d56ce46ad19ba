/*
 * Handles the reply to the bToken request made during binding. Result 0 saves the current account
 * name against the connected device's address in the local database, stores the Base64-decoded
 * token through MyApplication, and then calls bindOnline. The other codes log a message, show a
 * toast, or, for 5, send the user back to login and close this screen. Network errors show a
 * try-later toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BTokenResponse;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class BTokenCallback implements ResultCallback {

    BTokenCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onError(Exception ex) {
        Logger.logInfo("getUserkeyBtoken", "bToken请求失败");
        ToastUtils.showStringResToast(R.string.net_error_wait);
    }

    @Override
    public final void onSuccess(Object obj) {
        BTokenResponse bTokenResponse;
        bTokenResponse = (BTokenResponse) obj;


        // The reply is used without a null check; codes not listed fall through with no effect.
        switch (bTokenResponse.getResult()) {

            case 0://获得bToken
                AppDatabaseDao dao = new AppDatabaseDao();
                DeviceInfo deviceInfo = new DeviceInfo();
                // The address is read from the activity's current device, so deviceService.device
                // must be set when this reply arrives.
                deviceInfo.setAddress(this.activity.deviceService.device.getAddress());
                deviceInfo.setUserName(this.activity.account);
                dao.updateUserName(deviceInfo);
                // The saved value is the decoded token, not the Base64 text from the reply, and it
                // is saved before bindOnline is called.
                MyApplication.saveBToken(StringUtils.decodeBase64(bTokenResponse.getbToken()));
                activity.bindOnline();
                break;


            case 1:
                Logger.logInfo("getUserkeyBtoken", "设备信息错误（核心服务错误）");
                break;

            // Codes 2 and 3 share the same check-code error toast.
            case 2:
            case 3:
                ToastUtils.showToastOnUiThread("校验码错误");
                break;

            case 4:
                // Code 4 shows the failure text that the server sent in the reply.
                ToastUtils.showToastOnUiThread(bTokenResponse.getFialInfo());
                break;

            case 5:
                ToastUtils.showToastOnUiThread("绑定账号错误，请重新登录");
                // Login is opened and this activity finished, so the bind screen does not stay on
                // the back stack.
                ActivityLauncher.openLogin();
                activity.finish();
                break;

            case 14:
                Logger.logInfo("getUserkeyBtoken", "传入参数不合法");
                break;

            case 15:
                Logger.logInfo("getUserkeyBtoken", "访问失败");
                break;

            case 16://mCode错误
                Logger.logInfo("getUserkeyBtoken", "mCode错误");
                break;
        }
    }
}
