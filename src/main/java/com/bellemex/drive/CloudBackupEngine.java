/*
 * Runs cloud backup operations against a BOS bucket. The async entry points, syncAll through
 * cancelFetchBackupInfos, first call refreshSession with a DriveCallback that decides what happens
 * once the session state is known. The plain downloadBackup, deleteBackups, uploadBackups and
 * loadBackupList queue Runnable tasks on ThreadPools.getMediumPool() directly, without a refresh.
 * The fields session, bosClient, bucketName and localStore are package-private and shared with
 * those tasks and callbacks. Of these, DeleteTask and DownloadTask also reassign bosClient.
 */
package com.bellemex.drive;

import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.callback.ActionCallback;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.callback.BaseCallback;
import com.bellemex.callback.TaskCallback;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.util.ConfigStore;

import java.util.ArrayList;
import java.util.List;

/**
	 * 类说明：后台数据库和本地操作数据库数据同步
	 * 
	 * 
	 */
	class CloudBackupEngine {

		private static CloudBackupEngine instance = new CloudBackupEngine();

		SessionTokenResponse session;
		BosClient bosClient;
		String bucketName;
		AppDatabaseDao localStore;

		private CloudBackupEngine() {
			bucketName = AppConstants.CLOUD_BUCKET_NAME();
			localStore = new AppDatabaseDao();
		}

		static synchronized CloudBackupEngine getInstance() {
			return instance;
		}

		/**
		 * Chooses among four outcomes. No network gives onFinish. A cached session whose expiry
		 * has not passed gives onStart after the client is built. No logged-in user gives
		 * onFailure. Otherwise a token request is sent, with a DriveSessionCallback that carries
		 * the listener.
		 */
		private void refreshSession(DriveCallback refreshListener) {
			if (!ServerApi.isNetworkAvailable()) {
				// 无网络无法获取token
				refreshListener.onFinish();
				return;
			}

			session = MyApplication.getSessionTokenResponse();
			// Expiry is compared with System.currentTimeMillis(), so getExpiresAt must be in epoch
			// milliseconds. With expiresAt 5000, a check at 5000 still counts as valid and one at
			// 5001 does not.
			if (session != null && System.currentTimeMillis() <= session.getExpiresAt()) {
				// 存在有效期内
				getBosClient();
				refreshListener.onStart();
				return;
			}

			final String sessionUser = MyApplication.getCurrentUserId();
			if (sessionUser == null || sessionUser.length() == 0) {
				// 没登录未获取
				refreshListener.onFailure();
				return;
			}
			
			EquipmentInfo  equipmentInfo=MyApplication.getEquipmentInfo();
			
			// The device id falls back to an empty string when no EquipmentInfo is available.
			String Nsn ="";
			if(equipmentInfo!=null)
				Nsn=equipmentInfo.getDevID();
			
			ServerApi.getSessionToken("", Nsn, sessionUser, 
					new DriveSessionCallback(this, sessionUser,refreshListener) );
		}

		// 取本地备份列表后再查询云端备份列表
		final void loadCloudBackups(BackupListCallback loadListener) {
			List<BackUpInfo> localBackups = localStore.listBackups();
			loadBackupList(new BackupInfoMerger(this, localBackups, loadListener));
		}

		final BosClient getBosClient() {
			// Built with the credentials of the current session; DriveSessionCallback clears it
			// when the session is refreshed.
			if (bosClient == null) {
				BosClientConfiguration bosclientconfiguration = new BosClientConfiguration();
				bosclientconfiguration.setCredentials(new DefaultBceSessionCredentials(session.getAccessKeyId(), session.getSecretAccessKey(),
						session.getSessionToken()));
				bosclientconfiguration.setEndpoint("https://bj.bcebos.com");
				bosClient = new BosClient(bosclientconfiguration);
			}
			return bosClient;
		}

		void downloadBackup(BackupTaskModel backupTaskModel, ActionCallback actionCallback) {
			ThreadPools.getMediumPool().execute(new DownloadTask(this,backupTaskModel,actionCallback));
		}

		void deleteBackups(List<BackupTaskModel> list, TaskCallback taskCallback) {
			if (list != null && list.size() != 0) {
				ThreadPools.getMediumPool().execute(new DeleteTask(this, list, taskCallback));
			}
		}

		void uploadBackups(List<BackupTaskModel> list, TaskStatusCallback taskStatusCallback) {
			if (list != null && list.size() != 0) {
				ThreadPools.getMediumPool().execute(new BackupUploader(this, list, taskStatusCallback));
			}
		}

		/**
		 * The user id falls back to "unlogin_user" when none is configured. A new empty list is
		 * handed to BackupListFetcher along with the listener.
		 */
		final void loadBackupList(BackupListCallback loadListener) {
			ArrayList<BackUpInfo> list = new ArrayList<BackUpInfo>();
			String userId = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
			ThreadPools.getMediumPool().execute(new BackupListFetcher(this, userId, list, loadListener));
		}

		final void syncAll(BaseCallback callback) {
			
			// Once the session is ready, SyncCompletionListener.onStart replays the pending local
			// tasks.
			refreshSession(new SyncCompletionListener(this,callback));
		}

		final void fetchBackupInfos(BackupListCallback loadListener) {
			refreshSession(new BackupLocalFallbackCallback(this, loadListener));
		}

		final void downloadAsync(BackupTaskModel backupTaskModel, ActionCallback actionCallback) {
			refreshSession(new SingleTaskBackupCallback(this, actionCallback, backupTaskModel));
		}

		final void deleteAsync(List<BackupTaskModel> list, TaskCallback taskCallback) {
			refreshSession(new BatchTaskCallbackHandler(this, taskCallback, list));
		}

		final void uploadAsync(List<BackupTaskModel> list, TaskStatusCallback taskStatusCallback) {
			// Unlike deleteAsync, a null or empty list stops here, before any session refresh.
			if (list != null && list.size() != 0) {
				refreshSession(new BatchTaskBackupCallback(this, taskStatusCallback, list));
			}
		}

		final void cancelFetchBackupInfos(BackupListCallback loadListener) {
			refreshSession(new BackupRejectedCallback(this, loadListener));
		}
	}
