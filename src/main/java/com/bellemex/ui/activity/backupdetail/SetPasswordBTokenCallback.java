/*
 * Handles the bToken reply in the set-password flow. On result 0 it records the activity's account
 * as the user name for the current device's address in the local database. It then saves the
 * base64-decoded bToken through MyApplication and asks the activity to fetch the key state.
 * Results 2 to 5 show toasts, and result 5 also opens login and closes the screen. Results 1, 14,
 * 15 and 16 are logged under the tag getUserkeyBtoken, and other codes do nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.constants.BTokenResponse;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.callback.ResultCallback;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class SetPasswordBTokenCallback implements ResultCallback {
    private final LxiSetPasswordActivity activity;

    SetPasswordBTokenCallback(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(Exception ex) {
        // A transport failure is logged and no toast is shown to the user.
        Logger.logInfo("getUserkeyBtoken", "bToken\u8bf7\u6c42\u5931\u8d25");
    }

    @Override
    public void onSuccess(Object obj) {
        BTokenResponse response = (BTokenResponse) obj;
        switch (response.getResult()) {
            case 0:
                AppDatabaseDao dao = new AppDatabaseDao();
                // Only the address of noteService.device and the account are set on this
                // DeviceInfo before updateUserName is called.
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setAddress(this.activity.noteService.device.getAddress());
                deviceInfo.setUserName(this.activity.account);
                dao.updateUserName(deviceInfo);
                // The token is decoded from base64 before it is saved, so the stored value is the
                // decoded form rather than the text in the reply.
                MyApplication.saveBToken(StringUtils.decodeBase64(response.getbToken()));
                // The key-state fetch is started after the user name and token have both been
                // stored.
                this.activity.fetchKeyState();
                return;
            case 1:
                Logger.logInfo("getUserkeyBtoken", "\u8bbe\u5907\u4fe1\u606f\u9519\u8bef\uff08\u6838\u5fc3\u670d\u52a1\u9519\u8bef\uff09");
                return;
            case 2:
                // Results 2 and 3 show the same fixed text.
                ToastUtils.showToastOnUiThread("\u6821\u9a8c\u7801\u9519\u8bef");
                return;
            case 3:
                ToastUtils.showToastOnUiThread("\u6821\u9a8c\u7801\u9519\u8bef");
                return;
            case 4:
                // Result 4 shows the failure text carried in the reply instead of a fixed string.
                ToastUtils.showToastOnUiThread(response.getFialInfo());
                return;
            case 5:
                ToastUtils.showToastOnUiThread("\u7ed1\u5b9a\u8d26\u53f7\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                ActivityLauncher.openLogin();
                this.activity.finish();
                return;
            case 14:
                Logger.logInfo("getUserkeyBtoken", "\u4f20\u5165\u53c2\u6570\u4e0d\u5408\u6cd5");
                return;
            case 15:
                Logger.logInfo("getUserkeyBtoken", "\u8bbf\u95ee\u5931\u8d25");
                return;
            case 16:
                Logger.logInfo("getUserkeyBtoken", "mCode\u9519\u8bef");
                return;
            default:
                return;
        }
    }
}
