/*
 * Handles the device's reply to a backup read. Only a zero result code is decoded, and the decoded
 * second error code picks the next step; any code other than the two checked here is ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;

final class BackupReadCallback implements OperationCallback {
	final FirmwareManagerActivity activity;
	BackupReadCallback(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() == 0) {
			JMD_Result jmdResult = BTComm.BTComm_Backup_3040R(result.getData());
			byte[] resultData = jmdResult.getResultData();
			// 获取备份状态
			if (jmdResult.getErrorCode2() == AppConstants.CODE_NO_LOGIN) {
				activity.showDeleteConfirm();
				activity.requestFirmwareVerification();
			} else if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
				activity.showBackupProgressDialog();
				// 保存返回的备份数据
				activity.fileData = resultData;
				// 准备备份的数据
				activity.backupTotalPacket = 0;
				// 开始备份数据
				activity.backupCurPacket = 0;
				// Starts at packet 0 with the returned bytes already held as the first chunk,
				// passing the activity's device model and version as the last two arguments.
				activity.startBackup(
						activity.backupTotalPacket, activity.backupCurPacket, activity.devModel, activity.devVersion);
			}
		}
	}
}
