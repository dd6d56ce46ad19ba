/*
 * Receives the loaded backup list for LxiBackupActivity and shows it through the activity's
 * adapter, in the reverse of its natural sort order, toggling the blank view when the list is
 * empty. onDone shows the author_expires toast, opens the author screen and turns cloud backup
 * off.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

import java.util.Collections;
import java.util.List;

final class BackupListLoadCallback implements BackupListCallback {
    final LxiBackupActivity activity;
    final BackupManager sessionManager;

     BackupListLoadCallback(LxiBackupActivity activity,
            BackupManager sessionManager) {
        this.activity = activity;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onBackupsLoaded(List<BackUpInfo> backupList) {
        // Sorts in place by BackUpInfo's natural ordering, so the list handed in is changed and
        // must be modifiable. The reverse below then turns it into descending order.
        Collections.sort(backupList);
        activity.backupList = backupList;
        if (activity.backupList.size() == 0) {
            activity.blankView.setVisibility(View.VISIBLE);
        } else {
            activity.blankView.setVisibility(View.GONE);
        }

        // The keyword is set only when the activity has equipment info; otherwise the adapter
        // keeps its previous keyword.
        if (activity.equipmentInfo != null) {
            activity.adapter.setKeyword(activity.equipmentInfo.getDevID());
        }

        // 倒序显示
        Collections.reverse(activity.backupList);

        // The adapter gets the same list object that activity.backupList holds, so both see the
        // reversed order.
        activity.adapter.setBackups(activity.backupList);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();

        BackupManager.setCloudBackupEnabled(false);
    }
}
