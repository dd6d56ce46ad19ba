/*
 * Handles the device's reply to the backup-key request. On success it opens the password screen
 * and passes the activity's backupInfo under the "data" key; when the device reports the step
 * unfinished, it asks the activity for a second input; any other reply shows a failure toast.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class BackupDetailKeyResultListener
    implements OperationCallback
{
    final LxiBackupDetailActivity activity;

    BackupDetailKeyResultListener(LxiBackupDetailActivity lxibackupdetailactivity)
    {
        activity = lxibackupdetailactivity;
    }

    @Override
    public final void onResult(Result result)
    {
        // Unlike the other callbacks, this does not check result.getResultCode() before it parses
        // the data.
        JMD_Result unlockResp = BTComm.BTComm_backupKey_3040R(result.getData());
        // Success is judged by ResultParser; only when it fails does ErrorCode2 decide between
        // retrying and failing.
        if (ResultParser.isResultSuccess(unlockResp))
        {
            Intent intent = new Intent(activity, LxiBackupPasswordActivity.class);
            intent.putExtra("data", activity.backupInfo);
            activity.startActivity(intent);
        } else
        if (unlockResp.getErrorCode2() == AppConstants.CODE_UNFINISH)
            LxiBackupDetailActivity.requestSecondInput(activity);
        else
        {
            ToastUtils.showToastOnUiThread("显示密钥失败");
            return;
        }
    }
    
}
