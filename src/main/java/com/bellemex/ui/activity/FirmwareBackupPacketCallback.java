/*
 * Handles each backup packet reply. The decoded second error code picks the step: unfinished data
 * goes to the activity to append, a cancel code closes any open bind dialog and shows a toast,
 * success stores the chunk and requests the next packet, and any other code ends the backup with
 * an error toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class FirmwareBackupPacketCallback implements OperationCallback {
	final FirmwareManagerActivity activity;
	/**
	 * The two strings are passed back unchanged as the last two arguments of every follow-up
	 * startBackup call.
	 */
	final String firstValue;
	final String secondValue;
	FirmwareBackupPacketCallback(FirmwareManagerActivity activity, String firstValue, String secondValue)	{
		this.activity = activity;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public final void onResult(Result result) {
		JMD_Result jmdResult = BTComm.BTComm_Backup_3040R(result.getData());
		if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
			// 如果设备备份状态为AppConstants.CODE_UNFINISH，表示未结束，立即进行下一轮数据包传送
			int sleepTime = 0;
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}
			activity.appendBackupData(jmdResult.getResultData());
		} else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
			if (activity.bindDialog != null && activity.bindDialog.isShowing()) {
				activity.bindDialog.dismiss();
			}
			ToastUtils.showToastOnUiThread("您已取消本次操作");
		} else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
			// 如果设备备份状态为AppConstants.CODE_SUCCESS，表示本包已完成
			// 准备备份的数据
			activity.backupTotalPacket = 0;
			// 增加一包数据
			activity.backupCurPacket += 1;
			// 如果数据为空，则把备份数据赋给变量，否则拼接到备份数据中
			if (activity.fileData == null) {
				activity.fileData = jmdResult.getResultData();
			} else {
				// Each successful packet's bytes go after those already held, so fileData grows in
				// packet order.
				activity.fileData = StringUtils.concatBytes(
						activity.fileData, jmdResult.getResultData());
			}
			// 继续传输后续的备份数据
			activity.startBackup(
					activity.backupTotalPacket, activity.backupCurPacket, firstValue, secondValue);
		} else {
			// 取消备份并提示用户
			activity.dismissBackupDialog();
			ToastUtils.showStringResToast(R.string.soft_backup_err);
		}
	}
}
