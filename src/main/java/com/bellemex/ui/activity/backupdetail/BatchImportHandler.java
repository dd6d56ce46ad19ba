/*
 * Carries progress and completion messages for LxiBatchImportActivity onto the thread whose Looper
 * the handler was built on. Message 1 copies the activity's progressPercent into its progress bar.
 * Message 2 closes the import and opens LxiSecurityBookActivity. Other what values are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bellemex.util.ToastUtils;

final class BatchImportHandler extends Handler {
    final LxiBatchImportActivity activity;

    BatchImportHandler(LxiBatchImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // progressPercent is read when the message is handled, not when it is sent, so the
                // bar shows the latest value.
                activity.progressBar.setProgress(activity.progressPercent);
                break;
            // Message 2 ends the import.
            case 2:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("导入完成");
                LxiBatchImportActivity.clearCachedData();
                Intent intent = new Intent(activity, LxiSecurityBookActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
