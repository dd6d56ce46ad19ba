/*
 * Reacts to the server's reply to a device reset request. Result 0 sets the retry count to -1,
 * shows the success dialog and sends the unlock command to the device. Each listed error result
 * stores the error count, shows a message and restores the confirm button so the user can try
 * again. onError restores the button in the same way but leaves retryCount alone.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.ResetDeviceResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class ResetDeviceCallback implements ResultCallback {
	final LxiResetDeviceActivity activity;

	ResetDeviceCallback(LxiResetDeviceActivity resetDeviceActivity) {
		super();
		activity = resetDeviceActivity;
	}

	@Override
	public final void onSuccess(Object obj) {
		// A null response is ignored, leaving the button and retry count as they were; a failed
		// request restores the confirm button in onError.
		final ResetDeviceResponse response = (ResetDeviceResponse) obj;
		if (response != null) {
			// Results without a case label, such as 2 or 8 to 13, go to default and change
			// nothing; default sits between the cases but still matches only unlisted values.
			switch (response.getResult()) {
			case 0: // '\0'
				// Success sets retryCount to -1, while the error cases copy getErrorTimes into it.
				activity.retryCount = -1;
				// Only for this log line, the hex command is turned into bytes and then into a
				// String using the platform default charset.
				Logger.logErrorMessage("------>cmd", new String(StringUtils
						.hexToBytes(response.getUnlockCmd())));
				// The success dialog is shown before the command is sent; the confirm button stays
				// disabled until ResetDialogDismissListener enables it again.
				LxiResetDeviceActivity.showSuccessDialog(activity);
				// getUnlockCmd() is converted to bytes with StringUtils.hexToBytes before sending;
				// the same conversion feeds the log line above.
				LxiResetDeviceActivity.sendResetData(activity,
						StringUtils.hexToBytes(response.getUnlockCmd()));
				Logger.logErrorMessage("---->Unlock",
						response.getUnlockCmd());
				break;

			case 1: // '\001'
				// Codes 1, 3, 4 and 5 call checkRetryCount after storing the error count; codes 6,
				// 7, 14, 15 and 16 store the count without that check.
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.checkRetryCount(activity);
				ToastUtils.showToastOnUiThread("账号密码错误");
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				// Every restore path sets the same escaped text and the login_long_blue
				// background, matching onError and ResetDialogDismissListener.
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				break;

			default:
				break;

			case 3: // '\003'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.checkRetryCount(activity);
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				ToastUtils.showToastOnUiThread("校验码错误");
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				break;

			case 4: // '\004'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.checkRetryCount(activity);
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				ToastUtils.showToastOnUiThread("序列号错误");
				break;

			case 5: // '\005'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.checkRetryCount(activity);
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				ToastUtils.showToastOnUiThread("图形验证码错误");
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				break;

			case 6: // '\006'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				ToastUtils.showToastOnUiThread("错误次数过多锁定");
				break;

			case 7: // '\007'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				ToastUtils.showToastOnUiThread("该账号与示例设备绑定的账号不匹配");
				break;

			case 14: // '\016'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				// Codes 14, 15 and 16 differ only in their case label; each one shows the same
				// failure toast.
				ToastUtils.showToastOnUiThread("重置失败");
				break;

			case 15: // '\017'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				ToastUtils.showToastOnUiThread("重置失败");
				break;

			case 16: // '\020'
				activity.retryCount = response.getErrorTimes();
				LxiResetDeviceActivity.setViewEnabled(
						activity.confirmButton, true);
				activity.confirmButton.setText("\u786E\u5B9A");
				activity.confirmButton
						.setBackgroundResource(R.drawable.login_long_blue);
				ToastUtils.showToastOnUiThread("重置失败");
				break;
			}
		}
	}

	@Override
	public final void onError(Exception exception) {
		// A failed request leaves retryCount unchanged and enables the button again with the same
		// text and background as the error results.
		LxiResetDeviceActivity.setViewEnabled(
				activity.confirmButton, true);
		activity.confirmButton.setText("\u786E\u5B9A");
		activity.confirmButton
				.setBackgroundResource(R.drawable.login_long_blue);
		ToastUtils.showToastOnUiThread("重置失败");
	}
}
