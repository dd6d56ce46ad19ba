/*
 * Shows one backup and drives its restore or delete. initViews takes the BackUpInfo passed in
 * under "data". A TYPE 1 backup is downloaded through BackupManager; any other is read from local
 * storage, parsed with Gson, Base64-decoded into backupBytes and loaded into restoreData. The
 * static helpers work on the activity's package-private state (syncManager, confirmDialog,
 * deleteDialog, retryCount, restoreState). They query the device, send the key and response
 * commands, send restore bytes, delete the backup and build the dialogs, and each passes its
 * result to a callback object holding the activity.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_RestoreData;
import com.bellemex.util.FileStorage;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

public class BackupDetailActivity extends BaseActivity{
	
	BluetoothDeviceClient syncManager;
	
	private LinearLayout backButton;
	
	TextView titleText;
	
	TextView countText;
	
	TextView passwordText;
	
	TextView versionText;

	TextView serialText;
	
	TextView memoText;
	
	TextView deviceIdText;
	
	private ImageButton deleteButton;
	private ImageButton backupButton;

	
	BackUpInfo backupInfo;
	JMD_RestoreData restoreData;
	private EquipmentInfo equipment;
	
	String devModel;
	String devVersion;

	/**
	 * Starts at 0 and is put back to 0 by resetRetryCount.
	 */
	int retryCount = 0;
	
	private int statusCode = 0;

	AppDatabaseDao backupStore;

	//提示框中的时间
	TextView dialogTimeText;

	/**
	 * Clears restoreState and returns the new value so callers can use it inline.
	 */
	static int resetRestoreState(BackupDetailActivity activity) {
		activity.restoreState = 0;
		return 0;
	}

	//生成恢复数据并发送到设备,不兼容时提示
	static void restoreToDevice(BackupDetailActivity activity, JMD_RestoreData data, String model, String version) {
		// A one-byte result means the backup does not fit the current device: the user gets a
		// toast and the waiting dialog is closed. Any longer array is sent raw, and the callback
		// gets the same data, model and version.
		byte[] restoreBytes = BTComm.BTComm_Restore_3040S(data, model, version);
		if (1 == restoreBytes.length) {
			ToastUtils.showToastOnUiThread("当前设备与该备份数据不兼容,无法进行恢复");
			if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
				activity.confirmDialog.dismiss();
			}
		} else {
			activity.syncManager.sendRaw(restoreBytes, new BackupDetailRestoreCallback(activity, data, model, version));
		}
	}

	//删除确认框
	static void showDeleteConfirm(BackupDetailActivity activity) {
		// show() runs first so the dialog exists; the custom layout set on its window afterwards
		// replaces the default content.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);
		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
		// In this layout the view with id button_confirm serves as the cancel button and
		// button_jh_confirm as the confirm button.
		Button cancelButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
		Button confirmButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
		messageView.setText("是否确定进行备份删除？");
		cancelButton.setText("取消");
		confirmButton.setText("确定");
		cancelButton.setOnClickListener(new BackupDetailDismissListener(activity, dialog));
		confirmButton.setOnClickListener(new BackupDetailConfirmListener(activity, dialog));
	}

	static void showDetailConfirm(BackupDetailActivity activity) {
		// Same dialog layout as the delete prompt, but its texts come from string resources and
		// cancel is handled by RestoreCancelClickListener.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);
		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
		Button cancelButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
		Button confirmButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
		messageView.setText(MyApplication.getInstance().getResources().getString(R.string.backup_detail_dialog));
		cancelButton.setText(MyApplication.getInstance().getResources().getString(R.string.backup_detail_dialog_cancle));
		confirmButton.setText(MyApplication.getInstance().getResources().getString(R.string.backup_detail_dialog_determine));
		cancelButton.setOnClickListener(new RestoreCancelClickListener(activity, dialog));
		confirmButton.setOnClickListener(new DetailDialogConfirmListener(activity, dialog));
	}

	static void checkDevice(BackupDetailActivity activity) {
		activity.syncManager.getDeviceInformation(new BackupDetailDeviceCallback(activity));
	}

	static void sendCommand(BackupDetailActivity activity) {
		// Asks the device client for its backup key with argument 0; the reply goes to
		// BackupDetailKeyCallback.
		activity.syncManager.backupKey(0, new BackupDetailKeyCallback(activity));
	}

	static void sendRequest(BackupDetailActivity activity) {
		// Requests a response of kind 2 from the device; the reply goes to
		// BackupDetailResponseCallback.
		activity.syncManager.getResponse(2, new BackupDetailResponseCallback(activity));
	}

	static void registerDetailListener(BackupDetailActivity activity) {
		activity.setDataListener(new BackupDetailSyncCallback(activity));
	}

	//删除本地备份,启用云备份时同步删除任务
	static void removeBackup(BackupDetailActivity activity) {
		// The file path is USER_ID + "/" + FILENAME, the same path initViews reads local backups
		// from; the database row is then removed by file name alone.
		FileStorage.deleteBackup(activity.backupInfo.getUSER_ID() + "/" + activity.backupInfo.getFILENAME());
		activity.backupStore.deleteBackup(activity.backupInfo.getFILENAME());
		BackupManager backupManager = BackupManager.getInstance();
		if (BackupManager.isCloudBackupEnabled()) {
			// With cloud backup on, a delete task is queued with status 1 and operation 2, stamped
			// with the current time in milliseconds as text; downloads use operation 1.
			BackupTaskModel taskModel = new BackupTaskModel();
			taskModel.setStatus(1);
			taskModel.setUser_id(activity.backupInfo.getUSER_ID());
			taskModel.setTimestamp("" + System.currentTimeMillis());
			taskModel.setOperation(2);
			taskModel.setFile_name(activity.backupInfo.getFILENAME());
			backupManager.deleteBackup(taskModel, new BackupDetailAuthorCallback(activity, backupManager));
		}
	}

	static void showPowerOnDialog(BackupDetailActivity activity) {
		// Kept in deleteDialog and shows the text_hint_title and power_on_login strings; the time
		// view is saved in dialogTimeText but starts hidden.
		activity.deleteDialog = new AlertDialog.Builder(activity).create();
		activity.deleteDialog.show();
		activity.deleteDialog.setCanceledOnTouchOutside(false);
		activity.deleteDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleView = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_title);
		LinearLayout showLayout = (LinearLayout) activity.deleteDialog.getWindow().findViewById(R.id.show_linear);
		TextView showText = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.show_tv);
		TextView messageView = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_message);
		TextView contentView = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_content);
		activity.dialogTimeText = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_time);
		LinearLayout lineLayout = (LinearLayout) activity.deleteDialog.getWindow().findViewById(R.id.line_show);
		TextView lineText = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_line_bk);
		TextView secondContentView = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_content1);
		lineText.setVisibility(View.GONE);
		secondContentView.setVisibility(View.GONE);
		titleView.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
		messageView.setText(MyApplication.getInstance().getResources().getString(R.string.power_on_login));
		contentView.setVisibility(View.GONE);
		lineLayout.setVisibility(View.VISIBLE);
		activity.dialogTimeText.setVisibility(View.GONE);
		showLayout.setVisibility(View.VISIBLE);
		showText.setVisibility(View.GONE);
	}

	//等待设备确认的进度框
	static void showRestoreProgressDialog(BackupDetailActivity activity) {
		// Kept in confirmDialog so restoreToDevice can dismiss it when the backup is incompatible.
		activity.confirmDialog = new AlertDialog.Builder(activity).create();
		activity.confirmDialog.show();
		activity.confirmDialog.getWindow().setContentView(R.layout.dialog_onclick);
		((TextView) activity.confirmDialog.getWindow().findViewById(R.id.onc_title))
				.setText(activity.getString(R.string.title_backup));
		((TextView) activity.confirmDialog.getWindow().findViewById(R.id.tv_content)).setVisibility(View.GONE);
		((TextView) activity.confirmDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
		((TextView) activity.confirmDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
		((TextView) activity.confirmDialog.getWindow().findViewById(R.id.tv_message))
				.setText("请确认已在极密盾上输入【开机密码】，并点击【确定】");
		((ImageView) activity.confirmDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
		((LinearLayout) activity.confirmDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
		((ProgressBar) activity.confirmDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
		// Only touches outside the dialog are ignored; the back key can still cancel it.
		activity.confirmDialog.setCanceledOnTouchOutside(false);
	}

	static int resetRetryCount(BackupDetailActivity activity) {
		// Clears retryCount and returns 0 for inline use.
		activity.retryCount = 0;
		return 0;
	}
	
	@Override
	protected final void initViews() {
		// Created before the views so the local path below can load the decoded bytes into it.
		restoreData = new JMD_RestoreData();
		
		setContentView(R.layout.activity_backup);
		syncManager = MyApplication.appController;
		backupStore = new AppDatabaseDao();
		equipment = MyApplication.getEquipmentInfo();

		// getExtras() must be non-null, and "data" must hold a BackUpInfo.
		backupInfo = (BackUpInfo) getIntent().getExtras().get("data");

		
		devModel = equipment.getDevModel();
		// getDevVer() must contain '-'; the part after the first one is kept, so "A-1.2" gives
		// "1.2".
		devVersion = equipment.getDevVer().split("-")[1];
		
		backButton =  (LinearLayout) findViewById(R.id.goBack ); 
		titleText = (TextView) findViewById(R.id.titleBackUpName);
		passwordText = (TextView) findViewById(R.id.text_pw_item);
		countText = (TextView) findViewById(R.id.text_count_item);
		
		versionText = (TextView) findViewById(R.id.text_JM_version);
		serialText = (TextView) findViewById(R.id.text_serial);
		
		memoText = (TextView) findViewById(R.id.text_memo);
		deleteButton = (ImageButton) findViewById(R.id.btn_del);
		backupButton = (ImageButton) findViewById(R.id.btn_backup);

		deviceIdText= (TextView) findViewById(R.id.text_device_id);

		syncManager.setStateListener(new DetailDialogCallback(BackupDetailActivity.this));
		
		backButton.setOnClickListener(new BackupDetailCloseListener(this));
		deleteButton.setOnClickListener(new BackupDetailFirstActionListener(this));
		backupButton.setOnClickListener(new BackupDetailSecondActionListener(this));

		// Only TYPE 1 is treated as a cloud backup; every other value is read from local storage.
		if(backupInfo.getTYPE() == 1){ //从云备份下载
			//下载备份文件
			BackupTaskModel taskModel = new BackupTaskModel();
			taskModel.setUser_id(backupInfo.getUSER_ID());
			taskModel.setFile_name(backupInfo.getFILENAME());
			taskModel.setStatus(1);
			taskModel.setOperation(1);
			taskModel.setTimestamp(System.currentTimeMillis()+"");

			BackupManager backupManager = BackupManager.getInstance();
			// The manager is passed to the callback together with the activity.
			backupManager.downloadBackup(taskModel, new BackupDetailLoadCallback(this, backupManager));
			
		}else{ //本地备份
			// The file holds JSON text decoded with the platform default charset; its backupData
			// field is Base64 text.
			byte[] fileBytes = FileStorage.readBackupBytes( backupInfo.getUSER_ID() + "/" + backupInfo.getFILENAME());
			
			String backupString = new String(fileBytes);
			BackupDataModel model = new Gson().fromJson(backupString, BackupDataModel.class);
			
			this.backupBytes = StringUtils.decodeBase64(model.getBackupData());
			
			//恢复数据
			if(backupBytes != null && backupBytes.length>0 ){
				restoreData.setData(backupBytes);
			}else{
				Logger.logInfo("------>", "数据为空");
			}


			titleText.setText(backupInfo.getNAME());
			//恢复备份条数
			passwordText.setText(backupInfo.getMT() + "条");
			countText.setText(backupInfo.getMMB() + "条");

			deviceIdText.setText(backupInfo.getDEVMODEL());

			String version = backupInfo.getVERSION();

			// Keeps the part after the first '-' when there is one, so "X-2.0" shows "2.0"; a
			// version without '-' shows unchanged.
			String ver = (backupInfo.getVERSION()).contains("-") ? version.split("-")[1] : version;

			versionText.setText(ver);
			//移动皆序号
			String serialNumber = backupInfo.getDEVID().replaceAll(".{4}(?!$)", "$0 ");
			serialText.setText(serialNumber);
			memoText.setText(backupInfo.getREMARKS());

			// Lets long remarks scroll inside the text view.
			memoText.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
	}

	/**
	 * Stays null until the local path decodes a backup.
	 */
	byte[] backupBytes = null;
	
	
	AlertDialog confirmDialog;
	
	AlertDialog deleteDialog;

	/**
	 * Starts at 0 and is put back to 0 by resetRestoreState.
	 */
	int restoreState = 0;
	
	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	



	@Override
	protected void onResume() {
		super.onResume();
	}

}
