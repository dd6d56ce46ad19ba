/*
 * Handles the server's answer to a login request started from AuthorActivity. A connection failure
 * only shows a toast. A response with result 0 stores the user ID, the account data and the
 * session, turns cloud backup on, notifies the static AuthorActivity callback and syncs local
 * backups. Results 1, 2, 14 and 15 are logged under the supplied tag, and any other code is
 * ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * 请求登录结果回调
 */
final class AuthorLoginCallback implements ResultCallback {
    final AuthorActivity authorActivity;
    final String account;
    final String logTag;

    AuthorLoginCallback(AuthorActivity authorActivity, String account, String logTag) {
        this.authorActivity = authorActivity;
        this.account = account;
        this.logTag = logTag;
    }

    // 任务操作失败后回调
    @Override
    public final void onError(Exception e) {
        ToastUtils.showStringResToast(R.string.author_conn_fail);
    }

    // 任务操作执行成功时回调
    @Override
    public final void onSuccess(Object object) {
        // The cast assumes the request always delivers a SessionTokenResponse; any other object
        // type throws ClassCastException here.
        SessionTokenResponse sessionTokenResponse = (SessionTokenResponse) object;
        switch (sessionTokenResponse.getResult()) {
            default:
                break;

            case 0:
                // Even on result 0, nothing is saved unless MyApplication.account is set, so the
                // whole success path depends on an earlier account selection.
                if (MyApplication.account == null) {
                    break;
                }
                // 保存用户ID
                ConfigStore.putConfig(AppConstants.KEY_USER_ID(), sessionTokenResponse.getUserId());
                // 保存用户数据
                MyApplication.saveUserData(account);
                // 保存用户凭证
                MyApplication.saveSession(sessionTokenResponse);
                // 设置云端备份为开启
                BackupManager.setCloudBackupEnabled(true);
                // The static callback may be unset, so it is checked for null before the primary
                // action runs.
                if (AuthorActivity.callback != null) {
                    AuthorActivity.callback.onPrimaryAction();
                }
                // Backup sync runs last, after the session is saved and cloud backup is enabled.
                AuthorActivity.syncLocalBackups(authorActivity);
                break;

            case 1:
                Logger.logErrorMessage(logTag, "设备信息错误");
                break;

            case 2:
                Logger.logErrorMessage(logTag, "cToken错误或过期");
                break;

            case 14:
                Logger.logErrorMessage(logTag, "传入参数不合法");
                break;

            case 15:
                Logger.logErrorMessage(logTag, "访问失败");
                break;
        }
    }
}
