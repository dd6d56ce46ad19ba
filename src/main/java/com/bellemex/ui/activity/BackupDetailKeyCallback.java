/*
 * Handles the device reply to a backup-key request. When the reply parsed by
 * BTComm_backupKey_3040R counts as success, it opens LxiBackupPasswordActivity with the current
 * backupInfo. Otherwise it shows a failure toast. The result code is not checked before parsing.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.ui.activity.backupdetail.LxiBackupPasswordActivity;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class BackupDetailKeyCallback implements OperationCallback {

    final BackupDetailActivity activity;

    BackupDetailKeyCallback(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onResult(Result result) {
        if (ResultParser.isResultSuccess(BTComm.BTComm_backupKey_3040R(result.getData()))) {
            Intent intent = new Intent(activity, LxiBackupPasswordActivity.class);
            // The key "data" must match the key the receiving screen reads, and backupInfo must be
            // Serializable or Parcelable for putExtra to accept it.
            intent.putExtra("data", activity.backupInfo);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToastOnUiThread("显示密钥失败");
        }
    }
}
