/*
 * Drives the packet-by-packet firmware write through static fields on the firmware manager
 * activity. Each successful reply either finishes after the last packet or advances to the next
 * packet and sends it. A failed parse closes the update dialog and shows an error toast, and
 * nonzero result codes are ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class FirmwareWriteCallback implements OperationCallback {
	final FirmwareManagerActivity activity;
	FirmwareWriteCallback(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() == 0) {
			if (ResultParser.isResultSuccess(activity.appState.parseFirmwareUpgrade(result.getData()))) {
				// 上一包写入成功，更新进度
				if (FirmwareManagerActivity.currentPacket == FirmwareManagerActivity.firmwarePackets.size() - 1) {
					// 最后一包，可以提示升级成功了
					if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
						// The success dialog appears only if the update dialog is still showing
						// when the last reply arrives.
						activity.updateDialog.dismiss();
						activity.showFirmwareSuccessDialog();
					}
				} else {
					FirmwareManagerActivity.currentPacket++;
					// Progress is the percentage of packets reached: packet 3 of 8 gives 3/8*100 =
					// 37.5, which is truncated to 37.
					activity.progressBar.setProgress(
							(int)(((float) FirmwareManagerActivity.currentPacket / FirmwareManagerActivity.firmwarePackets.size()) * 100));
					// 判断是否为最后一包，如果是，则index为1，不是则index为0
					if (FirmwareManagerActivity.currentPacket == FirmwareManagerActivity.firmwarePackets.size() - 1) {
						// 如果是最后一包
						FirmwareManagerActivity.packetCmdSN = 1;
					} else {
						FirmwareManagerActivity.packetCmdSN = 0;
					}
					// 发送下一包数据
					activity.sendPacket(FirmwareManagerActivity.packetCmdSN,
							FirmwareManagerActivity.firmwarePackets.get(FirmwareManagerActivity.currentPacket),
							FirmwareManagerActivity.firmwareSize,
							FirmwareManagerActivity.currentPacket);
				}
			} else {
				if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
					activity.updateDialog.dismiss();
				}
				ToastUtils.showStringResToast(R.string.soft_efirmman_uperr);
			}
		}
	}
}
