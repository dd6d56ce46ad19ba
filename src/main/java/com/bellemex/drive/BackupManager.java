/*
 * Entry point for cloud backup work. A single, eagerly created instance forwards listing,
 * downloading, uploading and syncing to CloudBackupEngine. It wraps delete and upload callbacks so
 * that task results are written to its own AppDatabaseDao. Single-item upload and delete calls
 * become one-element lists and go through the same list methods. A null or empty list is dropped
 * before it reaches the engine, so no callback of any kind fires in that case. The cloud backup
 * on/off switch is kept in ConfigStore, not in the instance.
 */
package com.bellemex.drive;

import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.ActionCallback;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.callback.BaseCallback;
import com.bellemex.callback.TaskCallback;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.util.ConfigStore;

import java.util.ArrayList;
import java.util.List;

/*
 * 类说明：描述：同步管理器和本地数据库
 */
public final class BackupManager {

    /**
     * Created during class initialisation, so the synchronized getInstance only returns this
     * reference.
     */
    private static BackupManager instance = new BackupManager();

    public String currentUser;

    private CloudBackupEngine cloudManager;
    /**
     * Package-private so that the callback wrappers in this package can save task records through
     * it.
     */
    AppDatabaseDao localStore;

    private BackupManager() {
        cloudManager = CloudBackupEngine.getInstance();
        localStore = new AppDatabaseDao();
    }

    public static synchronized BackupManager getInstance() {
        return instance;
    }

    void deleteCloudBackups(List<BackupTaskModel> list, TaskCallback callback) {
        if (list != null && list.size() != 0) {
            cloudManager.deleteAsync(list, new BackupListenerWrapper(this, callback));
        }
    }

    public static void setCloudBackupEnabled(boolean flag) {
        ConfigStore.putConfig(AppConstants.KEY_CLOUD_BACKUP(), Boolean.valueOf(flag));
    }

    public static boolean isCloudBackupEnabled() {
        // Reads back the flag stored by setCloudBackupEnabled, passing false as the default value
        // for the lookup.
        return ((Boolean) ConfigStore.getConfig(AppConstants.KEY_CLOUD_BACKUP(), Boolean.valueOf(false))).booleanValue();
    }

    public final void syncAll(BaseCallback baseCallback) {
        cloudManager.syncAll(baseCallback);
    }

    public final void fetchBackupInfos(BackupListCallback backupListCallback) {
        cloudManager.fetchBackupInfos(backupListCallback);
    }

    public final void deleteBackup(BackupTaskModel backupTaskModel, TaskCallback taskCallback) {
        ArrayList<BackupTaskModel> list = new ArrayList<BackupTaskModel>();
        list.add(backupTaskModel);
        deleteCloudBackups(list, taskCallback);
    }

    public final void downloadBackup(BackupTaskModel backupTaskModel, ActionCallback actionCallback) {
        cloudManager.downloadAsync(backupTaskModel, actionCallback);
    }

    public final void uploadBackup(BackupTaskModel backupTaskModel, TaskStatusCallback taskStatusCallback) {
        ArrayList<BackupTaskModel> list = new ArrayList<BackupTaskModel>();
        list.add(backupTaskModel);
        uploadBackups(list, taskStatusCallback);
    }

    public final void uploadBackups(List<BackupTaskModel> list, TaskStatusCallback taskStatusCallback) {
        if (list != null && list.size() != 0) {
            // Besides forwarding events, SyncCallbackWrapper saves each updated task and starts a
            // pruning pass over the cloud list.
            cloudManager.uploadAsync(list, new SyncCallbackWrapper(this, taskStatusCallback));
        }
    }

    /**
     * Despite its name, refreshes the session and then requests the cloud backup list, without the
     * local one, for the listener.
     */
    public final void removeBackupInfoListener(BackupListCallback backupListCallback) {
        cloudManager.cancelFetchBackupInfos(backupListCallback);
    }
}
