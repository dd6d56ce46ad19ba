/*
 * Creates a new backup of the connected device: it suggests a backup title that is not yet taken,
 * then fetches the device's data packet by packet and saves it as a file under the current
 * account. startDeviceBackup opens the exchange, and its replies reach appendBackupData.
 * appendBackupData adds each reply to backupData and calls sendBackupPacket with the next sequence
 * number. sendBackupPacket calls saveBackup when the packet builder returns a one-byte array. The
 * static helpers take the activity as an argument, so the listener classes built here can call
 * them. sendSequence, sendRetry and backupData are the transfer state these calls share.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.BackupFileNameModel;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新备份
 */
public class LxiBackupNewActivity extends BaseActivity {
	EditText titleEdit;
	EditText accountEdit;
	private LinearLayout cancelLayout;
	TextView addButton;
	int maxTitleLength = 20;
	TextView numberText;
	TextView numberDescribeText;
	LinearLayout titleLayout;
	private TextView deleteButton;

	String deviceVersion;
	String deviceModel;
	private EquipmentInfo equipmentInfo;
	private AppDatabaseDao backupInfoStore;

	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	BluetoothDeviceClient driveClient;

	/**
	 * Number of the next packet to request; appendBackupData pre-increments it, so from 0 the
	 * first reply leads to a request for packet 1.
	 */
	int sendSequence;
	/**
	 * Passed unchanged into every packet request; it is reset to 0 with sendSequence.
	 */
	int sendRetry;
	/**
	 * Raw bytes gathered from the device; saveBackup replaces them with the JSON file content, and
	 * sendBackupPacket sets the field to null afterwards.
	 */
	byte[] backupData;
	int bufferSize = 1024;

	protected int state = 0;
	boolean finished = false;

	int retryCount;

	AlertDialog progressDialog;
	String backupTitle;
	String remarks;
	String createDate;
	private int backupIndex;
	Dialog dialog;
	private String devId;
	private String backupRecord;
	private int backupCount;
	private String backupTime;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_add_backup);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Screen-dim wake lock; releaseWakeLock releases it and drops the reference, so a release
		// happens at most once per screen.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"TAG");
		driveClient = MyApplication.appController;

		Intent intent = getIntent();
		// Suggested backup number, 1 when the extra is missing; it becomes the title suffix and,
		// after a successful save, the device's stored backup count.
		backupIndex = intent.getIntExtra("num", 1);

		backupInfoStore = new AppDatabaseDao();
		equipmentInfo = MyApplication.getEquipmentInfo();
		devId = equipmentInfo.getDevID();
		deviceModel = equipmentInfo.getDevModel();
		deviceVersion = equipmentInfo.getDevVer();

		titleEdit = (EditText) findViewById(R.id.editText_backup_title);
		accountEdit = (EditText) findViewById(R.id.backup_editor_account);
		cancelLayout = (LinearLayout) findViewById(R.id.btn_cancel);
		addButton = (TextView) findViewById(R.id.btn_add);

		numberText = (TextView) findViewById(R.id.textView_backup_number);
		numberDescribeText = (TextView) findViewById(R.id.textView_backupnumber_describe);

		titleLayout = (LinearLayout) findViewById(R.id.lxi_new_backup_title);
		deleteButton = (TextView) findViewById(R.id.lxi_new_backup_delete);

		// The connection listener is set before the listeners are wired up; a lost connection
		// arrives in BackupNewCallback.
		driveClient.setStateListener(new BackupNewCallback(this));

		cancelLayout.setOnClickListener(new BackupNewDoneClickListener(this));

		titleEdit.addTextChangedListener(new CountingTextWatcher(this));

		accountEdit.addTextChangedListener(new RemarkCountingTextWatcher(this));

		// 备份
		addButton.setOnClickListener(new BackupStartClickListener(this));

		// 删除功能入口
		deleteButton.setOnClickListener(new BackupDeleteClickListener(this));

		// The index is raised at most once and the raised name is not looked up again: with num 3
		// and a backup already named prefix+"3", the field shows prefix+"4".
		String backupName = getString(R.string.soft_backup_new) + backupIndex;
		// has same backup Name in db check
		if (hasBackupNamed(backupName))
			backupIndex++;

		titleEdit.setText(getString(R.string.soft_backup_new) + backupIndex);
		// Places the cursor after the prefilled title.
		titleEdit.setSelection(titleEdit.getText().length());
	}

	static boolean setFinished(LxiBackupNewActivity activity) {
		// Always returns true.
		activity.finished = true;
		return true;
	}

	// 显示备份进度对话框
	static void showBackupProgressDialog(LxiBackupNewActivity activity) {
		activity.progressDialog = new AlertDialog.Builder(activity).create();
		activity.progressDialog.show();
		// The custom layout is set on the window after show(), and every view looked up below
		// belongs to dialog_onclick.
		activity.progressDialog.getWindow().setContentView(R.layout.dialog_onclick);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.onc_title))
				.setText(activity.getString(R.string.title_backupsave));
		TextView contentText = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_content);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
		contentText.setVisibility(View.GONE);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_message))
				.setText("\u6b63\u5728\u8fdb\u884c\u5907\u4efd\uff0c\u8bf7\u7a0d\u7b49...");
		((LinearLayout) activity.progressDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
		((ImageView) activity.progressDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
		((ProgressBar) activity.progressDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
		// Neither the back key nor an outside touch closes it, so it stays until dismissDialog
		// runs.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setCanceledOnTouchOutside(false);
	}

	static void dismissDialogAndFinish(LxiBackupNewActivity activity) {
		activity.dismissDialog();
		activity.finish();
	}

	// 追加收到的备份数据并请求下一包
	static void appendBackupData(LxiBackupNewActivity activity, byte[] data) {
		// A reply is joined onto an existing buffer with concatBytes. The first reply, or the
		// buffer array passed in again, becomes the buffer as it is.
		if (activity.backupData != null && activity.backupData != data) {
			activity.backupData = StringUtils.concatBytes(activity.backupData, data);
		} else {
			activity.backupData = data;
		}
		// After the reply to packet n, this requests packet n+1 with the same retry value, model
		// and version.
		activity.sendBackupPacket(++activity.sendSequence, activity.sendRetry,
				activity.deviceModel, activity.deviceVersion);
	}

	static void startDeviceBackup(LxiBackupNewActivity activity) {
		// Starts the device-side backup; the reply is handled by BackupStartCallback.
		activity.driveClient.backup(new BackupStartCallback(activity));
	}

	static void focusInputs(LxiBackupNewActivity activity) {
		// The remark field takes focus first and the title field last, so the title ends up
		// focused.
		activity.accountEdit.setFocusable(true);
		activity.accountEdit.requestFocus();
		activity.accountEdit.setFocusableInTouchMode(true);
		activity.accountEdit.requestFocusFromTouch();
		activity.titleEdit.setFocusable(true);
		activity.titleEdit.requestFocus();
		activity.titleEdit.setFocusableInTouchMode(true);
		activity.titleEdit.requestFocusFromTouch();
	}

	static int resetSendSequence(LxiBackupNewActivity activity) {
		activity.sendSequence = 0;
		return 0;
	}

	static int resetSendRetry(LxiBackupNewActivity activity) {
		activity.sendRetry = 0;
		return 0;
	}

	private boolean hasBackupNamed(String backupName) {
		// Linear scan over every stored backup with an exact, case-sensitive match; an empty list
		// gives false.
		for (BackUpInfo backup : backupInfoStore.listBackups()) {
			if (backup.getNAME().equals(backupName)) {
				return true;
			}
		}
		return false;
	}

	// 发送备份总函数，根据回调进行的
	final void sendBackupPacket(int len0, int len1, String tl, String ac) {
		// Builds the request for packet len0. A one-byte result marks the end of the transfer, so
		// nothing is sent and the buffer is saved.
		byte[] data = BTComm.BTComm_Backup_Next_3040S(len0, len1, tl, ac);
		if (data.length == 1) {
			saveBackup();
			// Cleared whether or not the save succeeded, so a new transfer starts with an empty
			// buffer.
			backupData = null;
		} else
			driveClient.sendRaw(data, new BackupProcessCallback(this, tl, ac));
	}

	/**
	 * Writes the gathered bytes as a JSON backup file and records it; a failed write reports an
	 * error and re-enables the add button.
	 */
	final void saveBackup() {
		BackupFileNameModel backupFileModel = new BackupFileNameModel();
		backupFileModel.setTitle(backupTitle);
		backupFileModel.setDeviceId(equipmentInfo.getDevID());
		backupFileModel.setRemarkSummary(remarks);
		backupFileModel.setCreateDate(createDate);

		// 得到文件名称
		String jsonsrt = new Gson().toJson(backupFileModel);
		// The file name is the Base64 of the JSON title, device, remark and date record plus
		// ".bak". Any "/" becomes "#" because the name is joined below as a single path segment
		// after the account folder.
		String str = StringUtils.encodeBase64(jsonsrt.getBytes());
		String mainName = str + ".bak";
		String name = mainName.replace("/", "#");

		// 得到账户名
		String accountName = (String) ConfigStore.getConfig(
				AppConstants.KEY_USER_ID(), "unlogin_user");

		BackUpInfo backupInfo = new BackUpInfo();
		backupInfo.setNAME(backupTitle);
		backupInfo.setDEVID(equipmentInfo.getDevID());
		backupInfo.setDEVMODEL(equipmentInfo.getDevModel());
		backupInfo.setVERSION(equipmentInfo.getDevVer());
		backupInfo.setREMARKS(remarks);
		backupInfo.setTIME(createDate);
		backupInfo.setFILENAME(name);
		backupInfo.setUSER_ID(accountName);

		// 判断当前的密码数目和锁定数目是否为0, 为0去初始存储空间最大数目
		int equipPwdNum = equipmentInfo.getCurPwd();
		int equipSecNum = equipmentInfo.getCurSecLog();
		// When both current counts are 0, the device's total capacities are stored instead. For
		// example, curPwd 0, curSecLog 0 and pwdNum 100 store MMB 100.
		if (equipPwdNum == 0 && equipSecNum == 0) {
			backupInfo.setMMB(equipmentInfo.getPwdNum());
			backupInfo.setMT(equipmentInfo.getSecLogNum());
		} else {
			// 使用当前的可使用密码数目和锁定数目
			backupInfo.setMMB(equipmentInfo.getCurPwd());
			backupInfo.setMT(equipmentInfo.getCurSecLog());
		}

		// 得到文件内容
		BackupDataModel backupModel = new BackupDataModel();
		// The device bytes are Base64-encoded so they fit in the JSON text.
		backupModel.setBackupData(StringUtils.encodeBase64(backupData));
		backupModel.setCreateDate(createDate);
		backupModel.setDevInfo(equipmentInfo);
		backupModel.setFileName(name);
		backupModel.setRemarksContent(remarks);
		backupModel.setTitle(backupTitle);

		String bs = new Gson().toJson(backupModel);
		// From here backupData holds the file content, not the raw device bytes.
		backupData = bs.getBytes();

		if (FileStorage.saveStreamToBackup(new ByteArrayInputStream(backupData),
				accountName + "/" + name)) {
			releaseWakeLock();
			// The transfer counters are reset only after the file is written.
			sendSequence = 0x00;
			sendRetry = 0x00;

			dismissDialog();
			// The database row is added only after the file exists.
			backupInfoStore.insertBackup(backupInfo);

			// 云备份
			BackupManager manager = BackupManager.getInstance();
			// Uploads only when cloud backup is enabled. The task carries the file name, user ID
			// and the current time in milliseconds as a string.
			if (BackupManager.isCloudBackupEnabled()) {
				BackupTaskModel taskModel = new BackupTaskModel();
				taskModel.setFile_name(backupInfo.getFILENAME());
				taskModel.setOperation(0);
				taskModel.setTimestamp("" + System.currentTimeMillis());
				taskModel.setUser_id(backupInfo.getUSER_ID());
				taskModel.setStatus(1);
				manager.uploadBackup(taskModel, new FirmwareDriveCallback(this, manager));
			}
			// add backupcount
			ConfigStore.setBackupCount(getApplicationContext(),
					equipmentInfo.getDevID(), backupIndex);

			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			backupTime = df.format(new Date());
			// Per-device record "count&time": the count before the first "&" is parsed and written
			// back unchanged with the new time. "3&..." becomes "3&<now>"; with no record, the
			// field's current value (0 at first) is used.
			backupRecord = (String) ConfigStore.getConfig(devId, "");
			if (backupRecord != null && backupRecord.length() > 0) {
				backupCount = Integer.parseInt(backupRecord.substring(0,backupRecord.indexOf("&")));
			}
			ConfigStore.putConfig(devId, String.valueOf(backupCount)
					+ "&" + backupTime);
			// Starts the success screen without the "isbacknew" extra, so that screen reads false.
			Intent intent = new Intent(LxiBackupNewActivity.this,
					LxiBackupSuccessActivity.class);
			startActivity(intent);
			finish();
		} else {
			// On a failed write the wake lock and dialog are released and the add button is
			// enabled again for another attempt.
			releaseWakeLock();
			dismissDialog();
			ToastUtils.showStringResToast(R.string.soft_backup_err);
			addButton.setEnabled(true);
		}
	}

	final void dismissDialog() {
		// Safe to call when no dialog was created or it is already closed.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public final void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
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
