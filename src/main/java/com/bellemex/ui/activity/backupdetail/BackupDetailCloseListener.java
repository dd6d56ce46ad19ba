/*
 * Click handler that closes the backup detail screen: it dismisses the activity's volumeDialog,
 * finishes the activity and then calls its resetStatus.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BackupDetailCloseListener
    implements android.view.View.OnClickListener
{
    final LxiBackupDetailActivity activity;

    BackupDetailCloseListener(LxiBackupDetailActivity lxibackupdetailactivity)
    {
        activity = lxibackupdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.volumeDialog.dismiss();
        activity.finish();
        activity.resetStatus();
    }
}
