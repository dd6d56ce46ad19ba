/*
 * Shows the result screen after a backup or restore. When the "isbacknew" extra is true, the
 * bs_ll_show_hide section is hidden. The finish and watch-key buttons get listener classes.
 * requestKeyInfo asks the device for key information, and showKeyInfoDialog shows a one-button
 * hint.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 还原／备份成功
 */
public class LxiBackupSuccessActivity extends BaseActivity {
	/**
	 * Stays false when the extra is missing; LxiBackupNewActivity starts this screen without it.
	 */
	private boolean isBackupNew = false;
	private TextView finishButton;
	private TextView watchKeyButton;
	private LinearLayout hideLayout;
	BluetoothDeviceClient driveClient;
	AlertDialog dialog;

	// 显示查看密钥的提示对话框
	static void showKeyInfoDialog(LxiBackupSuccessActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		activity.dialog.show();
		// Reuses the delete-confirm layout with the divider and time rows hidden; its single OK
		// text closes the dialog through DismissSuccessDialogClickListener.
		activity.dialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleText = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_title);
		TextView lineText = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_line_bk);
		TextView messageText = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_message);
		TextView confirmText = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_content1);
		TextView timeText = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_time);
		lineText.setVisibility(View.GONE);
		titleText.setText(R.string.text_hint_title);
		messageText.setText(R.string.lxi_firmware_info_watch);
		confirmText.setText(R.string.btn_ok);
		timeText.setVisibility(View.GONE);
		confirmText.setOnClickListener(new DismissSuccessDialogClickListener(activity));
	}

	static void requestKeyInfo(LxiBackupSuccessActivity activity) {
		// The key information is requested with argument 0; the reply goes to BackupKeyResultListener.
		activity.driveClient.backupKey(0, new BackupKeyResultListener(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_backup_success);
		driveClient = MyApplication.appController;

		Intent intent = getIntent();
		isBackupNew = intent.getBooleanExtra("isbacknew", false);

		finishButton = (TextView) findViewById(R.id.bs_btn_finish);
		watchKeyButton = (TextView) findViewById(R.id.bs_tv_watch_key);
		hideLayout = (LinearLayout) findViewById(R.id.bs_ll_show_hide);
		
		// 判断是新备份
		if (isBackupNew == true) {
			// Only a true value hides the section; otherwise the layout's own visibility stays.
			hideLayout.setVisibility(View.GONE);
		}
		finishButton.setOnClickListener(new FinishClickListener(this));
		watchKeyButton.setOnClickListener(new BackupSuccessResetClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// resetStatus runs before super.onDestroy().
		resetStatus();
		super.onDestroy();
	}

}
