/*
 * Creates a new backup of the connected device. initViews fills in a default title and wires the
 * listeners, and requestBackup starts the device backup. appendBackupChunk adds each received
 * chunk to backupData and calls sendBackupChunk to request the next one. When the command builder
 * returns a one-byte packet, sendBackupChunk wraps the collected bytes in JSON, writes them under
 * the user's folder and records the backup in the database and config store. It may also queue a
 * cloud upload, then opens the success screen. backupData is cleared after every save attempt, and
 * sendIndex and packetCount after a successful one.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;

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
import com.bellemex.ui.activity.backupdetail.LxiBackupSuccessActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BackupNewActivity extends BaseActivity {

	private TextView addButton; // 添加
	private LinearLayout cancelLayout; // 取消
	/**
	 * Used to insert the finished backup's record; isBackupNameUsed creates its own DAO instead.
	 */
	private AppDatabaseDao backUpDao;
	EditText accountEdit;
	private EquipmentInfo equipmentInfo;
	AlertDialog saveDialog;
	Dialog progressDialog;
	TextView describeText;

	/**
	 * Both are read from the equipment info in initViews and passed with every chunk request;
	 * devVersion is the part after the first '-' of the device version.
	 */
	String devModel, devVersion;
	/**
	 * Holds the raw bytes collected from the device until the last chunk; sendBackupChunk then
	 * replaces them with the JSON file content and sets the field to null once saving ends.
	 */
	byte[] backupData;
	protected int stepIndex = 0;

	private int backupNum;
	BluetoothDeviceClient deviceClient;
	TextView numberText;
	String remarks;
	String title;
	/**
	 * sendIndex is pre-incremented for each chunk request; sendIndex and packetCount are zeroed
	 * after a successful save and by the reset helpers.
	 */
	int sendIndex, packetCount, retryCount;

	private String deviceId;
	/**
	 * The text before the first '&' in this device's config entry is read as the stored backup
	 * count.
	 */
	private String savedData; // 已经存入配置文件的数据
	private String successTime; // 备份成功时间
	private int backupCount; // 备份数量

	private boolean isSaving = false;
	int maxLength = 20;
	int bufferSize = 1024;
	EditText titleEdit;

	String createDate;
	
	/**
	 * appendBackupChunk passes sendIndex and packetCount into packetLen and hashVal. A packet of
	 * any length other than one byte is sent with BackupNewStepCallback and the method returns. A
	 * one-byte result is taken as the end of the transfer, and the collected data is saved.
	 */
	final void sendBackupChunk(int packetLen, int hashVal, String model, String version) {
		byte[] packet = BTComm.BTComm_Backup_Next_3040S(packetLen, hashVal, model, version);

		if (packet.length != 1) {
			deviceClient.sendRaw(packet, new BackupNewStepCallback(this, model, version));
			return;
		}

		// The file name is built from the title, device ID, remarks and creation date, so backups
		// that differ in any of these get different names.
		BackupFileNameModel namePayload = new BackupFileNameModel();
		namePayload.setTitle(title);
		namePayload.setDeviceId(equipmentInfo.getDevID());
		namePayload.setRemarkSummary(remarks);
		namePayload.setCreateDate(createDate);
		// Base64 output can contain '/', which would split the userId + "/" + fileName path used
		// below, so every '/' is replaced by '#'.
		String fileName = (StringUtils.encodeBase64(new Gson().toJson(namePayload).getBytes()) + ".bak").replace("/", "#");

		// Backups made with no stored user ID are saved and recorded under 'unlogin_user'.
		String userId = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
		BackUpInfo backupInfo = new BackUpInfo();
		backupInfo.setNAME(title);
		backupInfo.setDEVID(equipmentInfo.getDevID());
		backupInfo.setDEVMODEL(equipmentInfo.getDevModel());
		backupInfo.setVERSION(equipmentInfo.getDevVer());
		backupInfo.setREMARKS(remarks);
		backupInfo.setTIME(createDate);
		backupInfo.setFILENAME(fileName);
		backupInfo.setUSER_ID(userId);

		// When both current values are 0, the record takes the device totals from getPwdNum and
		// getSecLogNum; otherwise it takes the current values. For example, getCurPwd 2 with
		// getCurSecLog 0 stores 2 and 0.
		int curUser = equipmentInfo.getCurPwd();
		int curPass = equipmentInfo.getCurSecLog();
		if ((curUser == 0) && (curPass == 0)) {
			backupInfo.setMMB(equipmentInfo.getPwdNum());
			backupInfo.setMT(equipmentInfo.getSecLogNum());
		} else {
			backupInfo.setMMB(equipmentInfo.getCurPwd());
			backupInfo.setMT(equipmentInfo.getCurSecLog());
		}

		// The raw device bytes are Base64-encoded inside this model, so the whole backup is stored
		// as a single JSON text.
		BackupDataModel backupDataModel = new BackupDataModel();
		backupDataModel.setBackupData(StringUtils.encodeBase64(backupData));
		backupDataModel.setCreateDate(createDate);
		backupDataModel.setDevInfo(equipmentInfo);
		backupDataModel.setFileName(fileName);
		backupDataModel.setRemarksContent(remarks);
		backupDataModel.setTitle(title);

		String backupJson = new Gson().toJson(backupDataModel);
		// From here on, backupData holds the JSON file content rather than the raw device bytes.
		backupData = backupJson.getBytes();
		InputStream stream = new ByteArrayInputStream(backupData);
		// Only a successful write updates the database, config store and cloud queue; a failed
		// write just closes the dialogs and shows an error toast.
		if (FileStorage.saveStreamToBackup(stream, userId + "/" + fileName)) {
			// The chunk counters are zeroed so that a later backup's first follow-up request uses
			// index 1 again.
			sendIndex = 0;
			packetCount = 0;
			dismissDialogs();
			backUpDao.insertBackup(backupInfo); // 存数据库
			BackupManager backupManager = BackupManager.getInstance();
			// The upload runs only when cloud backup is enabled; the local file and database
			// record are kept either way.
			if (BackupManager.isCloudBackupEnabled()) {
				BackupTaskModel backupTask = new BackupTaskModel();
				backupTask.setFile_name(backupInfo.getFILENAME());
				backupTask.setOperation(0);
				backupTask.setTimestamp(System.currentTimeMillis() + "");
				backupTask.setUser_id(backupInfo.getUSER_ID());
				backupTask.setStatus(1);
				backupManager.uploadBackup(backupTask, new BackupNewAuthorCallback(this, backupManager));
			}
			// Stores backupNum, which initViews may have raised by one, as this device's backup
			// count.
			ConfigStore.setBackupCount(getApplicationContext(), equipmentInfo.getDevID(), backupNum);

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();

			successTime = format.format(date);

			// The entry has the form count&time; for example, text starting with '3&' gives
			// backupCount 3. With no stored entry, backupCount keeps its current value, which is 0
			// unless set earlier.
			savedData = (String) ConfigStore.getConfig(deviceId, "");
			Logger.logInfo("------->datas", savedData);
			if (savedData != null && savedData.length() > 0) {
				backupCount = Integer.parseInt(savedData.substring(0, savedData.indexOf("&")));
			}

			// The entry is rewritten with the same count and the new success time; the count is
			// not incremented here.
			ConfigStore.removeConfig(deviceId);
			ConfigStore.putConfig(deviceId, String.valueOf(backupCount) + "&" + successTime);

			// finish is called after the success screen is started, which removes this form from
			// the back stack.
			Intent intentNew = new Intent(this, LxiBackupSuccessActivity.class);
			intentNew.putExtra("isbacknew", true);
			startActivity(intentNew);
			finish();
		} else {
			dismissDialogs();
			ToastUtils.showStringResToast(R.string.soft_backup_err);
		}
		// backupData is cleared after every attempt, so appendBackupChunk starts a fresh buffer
		// with the next first chunk instead of appending to old data.
		backupData = null;
	}

	/**
	 * Closes any dialog before finishing so that none stays attached to the finishing window.
	 */
	static void dismissAndFinish(BackupNewActivity activity) {
		activity.dismissDialogs();
		activity.finish();
	}

	/**
	 * Does an exact, case-sensitive match against every stored backup name and returns false for
	 * an empty list; a new DAO is created on each call.
	 */
	private static boolean isBackupNameUsed(String name) {
		List<BackUpInfo> list = new AppDatabaseDao().listBackups();
		for (BackUpInfo backup : list) {
			if (backup.getNAME().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Either dialog may still be null if it was never shown, so each is checked before dismissing;
	 * calling this twice does nothing more.
	 */
	final void dismissDialogs() {
		if ((saveDialog != null) && (saveDialog.isShowing())) {
			saveDialog.dismiss();
		}
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	// Appends a received chunk to the buffered data and asks for the next one
	static void appendBackupChunk(BackupNewActivity activity, byte[] chunk) {
		// The identity check keeps a chunk from being appended to itself when it already is the
		// buffer, and the first chunk after a reset is stored as is. For example, a 100-byte
		// buffer plus a 50-byte chunk gives 150 bytes.
		if (activity.backupData != null && activity.backupData != chunk) {
			activity.backupData = StringUtils.concatBytes(activity.backupData, chunk);
		} else {
			activity.backupData = chunk;
		}
		// sendIndex is incremented before the call, so after a reset the first follow-up request
		// uses 1.
		activity.sendBackupChunk(++activity.sendIndex, activity.packetCount, activity.devModel, activity.devVersion);
	}

	/**
	 * Starts the backup on the device; BackupNewResultCallback receives the reply.
	 */
	static void requestBackup(BackupNewActivity activity) {
		activity.deviceClient.backup(new BackupNewResultCallback(activity));
	}

	/**
	 * Reuses the delete-confirm layout as a hint dialog. The title and power-on message are set,
	 * the extra content rows, time text and show text are hidden, and the button row and show
	 * layout are made visible. It is kept in progressDialog so dismissDialogs closes it. Outside
	 * touches do not close it, but the back key is not blocked here.
	 */
	static void showPowerOnHintDialog(BackupNewActivity activity) {
		activity.progressDialog = new AlertDialog.Builder(activity).create();
		activity.progressDialog.show();
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleView = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_title);
		LinearLayout showLayout = (LinearLayout) activity.progressDialog.getWindow().findViewById(R.id.show_linear);
		TextView showText = (TextView) activity.progressDialog.getWindow().findViewById(R.id.show_tv);
		TextView messageView = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_message);
		TextView contentView = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_content);
		TextView lineView = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_line_bk);
		TextView secondContentView = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_content1);
		lineView.setVisibility(View.GONE);
		secondContentView.setVisibility(View.GONE);
		activity.timeText = (TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_time);
		LinearLayout buttonLayout = (LinearLayout) activity.progressDialog.getWindow().findViewById(R.id.line_show);
		titleView.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
		messageView.setText(MyApplication.getInstance().getResources().getString(R.string.power_on_login));
		contentView.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		activity.timeText.setVisibility(View.GONE);
		showLayout.setVisibility(View.VISIBLE);
		showText.setVisibility(View.GONE);
	}

	/**
	 * Sets BackupProgressCallback as the data callback, after which setDataListener queries the
	 * device status.
	 */
	static void listenDeviceStatus(BackupNewActivity activity) {
		activity.setDataListener(new BackupProgressCallback(activity));
	}

	/**
	 * Not cancellable by back or outside touch, so it stays up until dismissDialogs dismisses it.
	 */
	static void showSavingDialog(BackupNewActivity activity) {
		activity.saveDialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView so the dialog window exists and the custom layout
		// replaces the default AlertDialog content.
		activity.saveDialog.show();
		activity.saveDialog.getWindow().setContentView(R.layout.dialog_onclick);
		((TextView) activity.saveDialog.getWindow().findViewById(R.id.onc_title))
				.setText(activity.getString(R.string.title_backupsave));
		TextView contentView = (TextView) activity.saveDialog.getWindow().findViewById(R.id.tv_content);
		((TextView) activity.saveDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		((TextView) activity.saveDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
		((TextView) activity.saveDialog.getWindow().findViewById(R.id.tv_message))
				.setText("\u6b63\u5728\u8fdb\u884c\u5907\u4efd\uff0c\u8bf7\u7a0d\u7b49...");
		((LinearLayout) activity.saveDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
		((ImageView) activity.saveDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
		((ProgressBar) activity.saveDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
		activity.saveDialog.setCancelable(false);
		activity.saveDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Both reset helpers return 0 so they can be used inside expressions.
	 */
	static int resetSendIndex(BackupNewActivity activity) {
		activity.sendIndex = 0;
		return 0;
	}

	static int resetPacketCount(BackupNewActivity activity) {
		activity.packetCount = 0;
		return 0;
	}

	/**
	 * Set by showPowerOnHintDialog from that dialog's tv_time view; it is null until that dialog
	 * is built.
	 */
	TextView timeText;

	@Override
	protected final void initViews() {
		// equipmentInfo must be non-null here, since its getters are called right away.
		setContentView(R.layout.activity_add_backup);

		deviceClient = MyApplication.appController;
		equipmentInfo = MyApplication.getEquipmentInfo();
		devModel = equipmentInfo.getDevModel();
		String version = equipmentInfo.getDevVer();
		// The version must contain a '-': for "A-B", devVersion becomes "B", and with no '-' the
		// index 1 access throws.
		String[] array = version.split("-");
		devVersion = array[1];
		// Defaults to 1 when the caller passes no "num" extra.
		backupNum = getIntent().getIntExtra("num", 1);

		deviceId = equipmentInfo.getDevID();
		backUpDao = new AppDatabaseDao();

		titleEdit = (EditText) findViewById(R.id.editText_backup_title);
		accountEdit = (EditText) findViewById(R.id.backup_editor_account);
		cancelLayout = (LinearLayout) findViewById(R.id.btn_cancel);
		describeText = (TextView) findViewById(R.id.textView_backupnumber_describe);
		addButton = (TextView) findViewById(R.id.btn_add);
		numberText = (TextView) findViewById(R.id.textView_backup_number);

		deviceClient.setStateListener(new BackupNewDoneCallback(this));

		cancelLayout.setOnClickListener(new BackupNewCloseListener(this));

		titleEdit.addTextChangedListener(new BackupNewTitleWatcher(this));

		accountEdit.addTextChangedListener(new BackupNewRemarkWatcher(this));

		addButton.setOnClickListener(new BackupNewSaveListener(this));

		numberText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));

		// If the soft_backup_new text plus backupNum is already a backup name, the number is
		// raised by one, and the raised name is not checked again. For example, num 3 with that
		// name taken gives a title ending in 4.
		if (isBackupNameUsed(getString(R.string.soft_backup_new) + backupNum)) {
			backupNum++;
		}

		titleEdit.setText(getString(R.string.soft_backup_new) + backupNum);
		// Places the cursor after the prefilled title so typing appends to it.
		titleEdit.setSelection(titleEdit.getText().length());
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed before super.onDestroy so none stays attached to the destroyed
		// window.
		dismissDialogs();
		super.onDestroy();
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
