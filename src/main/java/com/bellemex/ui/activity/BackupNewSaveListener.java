/*
 * Save button for a new backup. It rejects a blank title; otherwise it records the title, remarks
 * and creation time on the activity and calls requestBackup.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class BackupNewSaveListener implements View.OnClickListener {

    final BackupNewActivity activity;

    BackupNewSaveListener(BackupNewActivity backupNewActivity) {
        activity = backupNewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.title = activity.titleEdit.getText().toString();
        // Removing all whitespace means a title made only of spaces or tabs counts as empty.
        if (activity.title.replaceAll("\\s*", "").length() == 0) {
            ToastUtils.showStringResToast(R.string.soft_backup_noname);
        } else {
            String content = activity.accountEdit.getText().toString();
            activity.remarks = content;
            // Integer division drops the milliseconds before the cast, so 12345678 ms becomes
            // "12345.0". Values of 10^7 seconds or more print in E notation, e.g. 20000000 gives
            // "2.0E7".
            activity.createDate = "" + ((double) (System.currentTimeMillis() / 1000));
            BackupNewActivity.requestBackup(activity);
        }
    }
}
