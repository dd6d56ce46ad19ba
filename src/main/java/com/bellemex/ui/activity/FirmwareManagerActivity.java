/*
 * Backs up the connected device's data and upgrades its firmware in packets. initViews loads
 * cached firmware details from ConfigStore and shows them; if none are cached and the network is
 * up, it starts a FirmwareCheckTask instead. Backup chunks arrive through appendBackupData, which
 * grows fileData and calls startBackup. startBackup either requests the next chunk, or wraps the
 * collected data as JSON, saves it, records it in the database and shows a success dialog.
 * startFirmwareUpgrade loads the downloaded image into a static packet list and static counters
 * that every instance of this class shares.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.view.CircleProgressBar;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 固件升级
 */
public class FirmwareManagerActivity extends BaseActivity 
{
	/** 固件分包数据 */
	static List<byte[]> firmwarePackets;
	/**
	 * Static, so these counters outlive a single screen and are shared by all instances;
	 * startFirmwareUpgrade resets both packetCmdSN and currentPacket to 0.
	 */
	static int packetCmdSN = 0;
	static int firmwareSize = 0;
	static int currentPacket = 0;

	private LinearLayout goBackButton;
	private TextView deviceNameText;
	private TextView equiVersionText;
	TextView safetyText;
	TextView putScreenText;
	private Button backupButton;
	private TextView hiddenText;
	LinearLayout versionProgressLayout;

	/**
	 * 设备名称
	 */
	private String deviceName;
	/**
	 * 固件版本
	 */
	private String fwVersion;
	/**
	 * 最新固件版本信息
	 */
	private String fwInfo;

	/** 备份时间 */
	private String backupTime;
	/**
	 * Holds the count parsed from the device's ConfigStore entry; when that entry is empty it
	 * keeps its earlier value, which starts at 0.
	 */
	private int bindCount;

	String devVersion;
	int secLogNum;
	int pwdNum;
	/**
	 * appendBackupData increments this before each startBackup call, so the first chunk passes 1.
	 */
	int backupTotalPacket;
	int backupCurPacket;
	/** 设备型号 */
	String devModel;
	/** 固件升级链接*/
	String fwUrl;
	/**
	 * 蓝牙工具类
	 */
	BluetoothDeviceClient appState;
	/**
	 * 备份、更新、删除弹框
	 */
	AlertDialog backupDialog, bindDialog, deleteDialog, updateDialog, firmwareDialog;
	/** 升级方式*/
	String updateMethod;
	/** 进度条*/
	CircleProgressBar progressBar;
	JMD_Status jmdStatus;
	private EquipmentInfo equipInfo;

	/**
	 * 需备份的数据
	 */
	byte[] fileData;
	/**
	 * Sends one firmware packet; the write result goes to a FirmwareWriteCallback bound to this
	 * activity.
	 */
	public final void sendPacket(int cmdSN, byte[] packet, int totalPacket, int curPacket) {
    	appState.upgradeFirmware(cmdSN, packet, totalPacket, curPacket, new FirmwareWriteCallback(this));
    }
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_firmware_manager);

		appState = MyApplication.appController;
		// With no device set, deviceName stays null and the name view is given null.
		if(appState.device != null){
    		deviceName = appState.device.getName();
    	}
		equipInfo = MyApplication.getEquipmentInfo();
		jmdStatus = MyApplication.getStatus();
		// Cached latest-firmware details, each defaulting to an empty string; an empty fwVersion
		// triggers a fresh check below.
		fwVersion = (String) ConfigStore.getConfig("fwVersion", "");
		fwInfo = (String) ConfigStore.getConfig("fwInfo", "");
		updateMethod = (String) ConfigStore.getConfig("upd_method", "");
		fwUrl = (String) ConfigStore.getConfig("fwurl", "");
	    // When there is no equipment info, devVersion stays null. Line 301 then shows the text
	    // "null", and updateFirmwareInfo keeps the upgrade views hidden.
	    if (equipInfo != null) {
			secLogNum = equipInfo.getSecLogNum();
			pwdNum = equipInfo.getPwdNum();
			// Keeps the second dash-separated piece, e.g. "A-2.0-B" gives "2.0";
			// updateFirmwareInfo compares this value with the latest version.
			devVersion = equipInfo.getDevVer().split("-")[1];
			devModel = equipInfo.getDevModel();
		}

		goBackButton = (LinearLayout) findViewById(R.id.goBack);
		deviceNameText = (TextView) findViewById(R.id.deviceName);
		equiVersionText = (TextView) findViewById(R.id.equi_version);
		safetyText = (TextView) findViewById(R.id.text_safety_parameter);
		putScreenText = (TextView) findViewById(R.id.text_put_screen);
		backupButton = (Button) findViewById(R.id.btn_backup);
		hiddenText = (TextView) findViewById(R.id.tv_fmHide);
		versionProgressLayout = (LinearLayout) findViewById(R.id.progress_version);
		ImageView img = (ImageView) findViewById(R.id.iv_firm_ware_manager);
		img.setImageResource(R.drawable.jmgimg);
		appState.setStateListener(new RetryCallback(this));
		// 跳转
		goBackButton.setOnClickListener(new FinishClickListener(this));
		// 开始备份 
		backupButton.setOnClickListener(new UpgradeClickListener(this));

		// 最新固件
		if (fwVersion != null && fwVersion.length() > 0) {
			// 显示固件信息
			updateFirmwareInfo(fwVersion, fwInfo, fwUrl, updateMethod);
		} else {
			// 判断是否连接网络
			if (!ServerApi.isNetworkAvailable()) {
				// When offline with nothing cached, only an error toast appears and the upgrade
				// views stay hidden.
				ToastUtils.showStringResToast(R.string.net_error);
			} else {
				// The progress layout is shown while the firmware check task runs.
				versionProgressLayout.setVisibility(View.VISIBLE);
				// 获取固件信息
				new FirmwareCheckTask(this).execute();
			}
		}
		//网络错误提醒
		new Handler().postDelayed(new NetErrorRunnable(this), 5 * 1000);
		deviceNameText.setText(deviceName);
		equiVersionText.setText(MyApplication.getInstance().getResources().getString(R.string.text_firmware) + devVersion);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only result code 20 with a non-null getResult extra opens the delete-confirm dialog;
		// requestCode is not checked.
		if (20 == resultCode) {

			String getResult = data.getStringExtra("getResult");
			if (getResult != null) 
			{
				showDeleteConfirm();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration for the "Update" action in onResume.
		unregisterReceiver(statusReceiver);
	}

	@Override
	protected void onResume() {

		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Update");
		//注册广播
		registerReceiver(statusReceiver, filter);
		// Each resume re-checks the device and closes the screen if it is not ready.
		if(!appState.isDeviceReady()){
			finish();
		}
	}

	void startBackup(int totalPacket, int curPacket, String strSum, String strPacket) {
		// The builder's result decides the branch. A one-byte array leads to saving the collected
		// fileData; any other array is sent to the device as the request for the next chunk.
		byte[] data = BTComm.BTComm_Backup_Next_3040S(totalPacket, curPacket, strSum, strPacket);
		if (data.length == 1) {
			// Seconds rendered as a double string, so 1500000000 seconds becomes "1.5E9". The same
			// string serves as the name model's date, the record time and the data model's date.
			String time = (double) (System.currentTimeMillis() / 1000L) + "";
			backupTime = time;
			String deviceID = equipInfo.getDevID();
			String snChina = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			String remarks = "由固件升级工具生成的自动备份，备份于(" + snChina + ")";
			Pattern p = Pattern.compile("[-: ]");
			Matcher m = p.matcher(snChina);
			// Removing "-", ":" and spaces turns "yyyy-MM-dd HH:mm:ss" into "yyyyMMddHHmmss", and
			// substring(4) drops the year, leaving "MMddHHmmss" after the title prefix.
			String title = "备份" + m.replaceAll("").trim().substring(4);
			BackupFileNameModel fileNameModel = new BackupFileNameModel();
			fileNameModel.setTitle(title);
			fileNameModel.setDeviceId(deviceID);
			fileNameModel.setRemarkSummary(remarks);
			fileNameModel.setCreateDate(time);
			// The name is the Base64 of the name model's JSON plus ".bak". Any "/" in the Base64
			// becomes "#" because the name is later joined to the user ID with "/" as a path.
			String fileName = (StringUtils.encodeBase64(new Gson().toJson(fileNameModel).getBytes()) + ".bak").replace("/", "#");
			// Without a stored user ID the backup is filed under "unlogin_user".
			String userID = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
			BackUpInfo backUpInfo = new BackUpInfo();
			backUpInfo.setNAME(title);
			backUpInfo.setDEVID(equipInfo.getDevID());
			backUpInfo.setDEVMODEL(equipInfo.getDevModel());
			backUpInfo.setVERSION(equipInfo.getDevVer());
			backUpInfo.setREMARKS(remarks);
			backUpInfo.setTIME(time);
			backUpInfo.setFILENAME(fileName);
			backUpInfo.setUSER_ID(userID);
			int curPwd = equipInfo.getCurPwd();
			int curSecLog = equipInfo.getCurSecLog();
			// When both current counts are 0, the device's total counts are recorded instead.
			if (curPwd == 0 && curSecLog == 0) {
				backUpInfo.setMMB(equipInfo.getPwdNum());
				backUpInfo.setMT(equipInfo.getSecLogNum());
			}
			else {
				backUpInfo.setMMB(equipInfo.getCurPwd());
				backUpInfo.setMT(equipInfo.getCurSecLog());
			}
			// 由数据封装类组合
			BackupDataModel dataModel = new BackupDataModel();
			// The raw backup bytes must be Base64-encoded into the model before fileData is
			// overwritten with the model's JSON.
			dataModel.setBackupData(StringUtils.encodeBase64(fileData));
			dataModel.setCreateDate(time);
			dataModel.setDevInfo(equipInfo);
			dataModel.setFileName(fileName);
			dataModel.setRemarksContent(remarks);
			dataModel.setTitle(title);
			fileData = new Gson().toJson(dataModel).getBytes();

			InputStream inputFile = new ByteArrayInputStream(fileData);

			// The file goes into a folder named by the user ID, and the database record is added
			// only if the save succeeds.
			boolean result = FileStorage.saveStreamToBackup(inputFile, userID + "/" + fileName);
			if (result) {
				AppDatabaseDao dbDao = new AppDatabaseDao();
				dbDao.insertBackup(backUpInfo);

				BackupManager backupManager = BackupManager.getInstance();
				// The upload is queued only when cloud backup is enabled; the local file and
				// record exist either way.
				if (BackupManager.isCloudBackupEnabled()) {
					// 开启同步
					BackupTaskModel task = new BackupTaskModel();
					task.setFile_name(backUpInfo.getFILENAME());
					task.setOperation(0);
					task.setTimestamp(System.currentTimeMillis() + "");
					task.setUser_id(backUpInfo.getUSER_ID());
					task.setStatus(1);
					backupManager.uploadBackup(task, new AuthorExpiredCallback(this, backupManager));
				} 

				// 更改标志
				ConfigStore.setBackupCount(getApplicationContext(), equipInfo.getDevID(), 0);
				String time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
				// The device's entry has the form "count&time": "3&..." sets bindCount to 3 and is
				// rewritten as "3&" plus the current time. A non-empty entry must contain "&".
				String flag = (String) ConfigStore.getConfig(equipInfo.getDevID(), "");
				
					if (flag != null && flag.length() > 0) {
						String next = flag;
						bindCount = Integer.parseInt(next.substring(0, next.indexOf("&")));
					}
					ConfigStore.removeConfig(equipInfo.getDevID());
					ConfigStore.putConfig(equipInfo.getDevID(), String.valueOf(bindCount) + "&"
							+ time2);
				// 备份成功
				dismissBackupDialog();
				AlertDialog successDialog = new AlertDialog.Builder(FirmwareManagerActivity.this).create();
				successDialog.show();
				successDialog.setCanceledOnTouchOutside(false);
				successDialog.getWindow().setContentView(R.layout.dialog_jihuo);
				TextView textView_tishi = (TextView) successDialog.getWindow().findViewById(R.id.textView_tishi);
				TextView textView_mess = (TextView) successDialog.getWindow().findViewById(R.id.textView_mess);
				Button bt1 = (Button) successDialog.getWindow().findViewById(R.id.button_confirm);
				Button bt2 = (Button) successDialog.getWindow().findViewById(R.id.button_jh_confirm);
				// 设置按钮的显示内容
				textView_tishi.setText(getString(R.string.soft_efirmman_title));
				textView_mess.setText(getString(R.string.soft_efirmman_success));
				bt1.setText("取消");
				bt2.setText("确定");

				// Cancel gets a ConfirmUpdateListener and confirm a DownloadClickListener, both
				// given the success dialog.
				bt1.setOnClickListener(new ConfirmUpdateListener(this, successDialog));
				bt2.setOnClickListener(new DownloadClickListener(this, successDialog));
			} else {
				// A failed save closes the progress dialog and shows an error toast without
				// writing to the database.
				dismissBackupDialog();
				ToastUtils.showStringResToast(R.string.soft_backup_err);
			}
			// Clearing fileData makes the next appendBackupData start a new buffer instead of
			// appending to this backup.
			fileData = null;

		} else {
			// send next packet
			appState.sendRaw(data, new FirmwareBackupPacketCallback(this, strSum, strPacket));
		}
	}
	/**
	 * Created with the instance, so it already exists when onResume first registers it.
	 */
	private BroadcastReceiver statusReceiver = new UpdateBroadcastReceiver(this);

	/**
	 * 显示固件升级成功对话框
	 */
	void showFirmwareSuccessDialog() {
		firmwareDialog = new AlertDialog.Builder(this).create();
		firmwareDialog.show();
		firmwareDialog.setCanceledOnTouchOutside(false);
		firmwareDialog.getWindow().setContentView(R.layout.dialog_firmware);
		((TextView) firmwareDialog.getWindow().findViewById(R.id.firmware_success_confirm))
				.setOnClickListener(new FirmwareSuccessDismissListener(this));
	}

	/**
	 * 读取下载的固件并开始分包发送
	 */
	void startFirmwareUpgrade(String fileName) {
		// Reads the image from the external download folder and splits it into packets of 1042
		// bytes with splitBytes.
		byte[] firmware = FileStorage.readExternalFile(File.separator + "download", fileName);
		firmwarePackets = StringUtils.splitBytes(firmware, 1042);
		firmwareSize = firmware.length;
		// Both counters restart at 0 so the first packet sent is index 0; firmwareSize, the image
		// length in bytes, is passed as the totalPacket argument.
		packetCmdSN = 0;
		currentPacket = 0;
		sendPacket(packetCmdSN, firmwarePackets.get(currentPacket), firmwareSize, currentPacket);
		// Keeps the screen on while packets are being sent.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		updateDialog = new AlertDialog.Builder(this).create();
		updateDialog.show();
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.getWindow().setContentView(R.layout.dialog_update_progress);
		// progressBar is set only once this dialog exists.
		progressBar = (CircleProgressBar) updateDialog.getWindow().findViewById(R.id.custom_progress);
	}

	void updateFirmwareInfo(String fwVer, String fwIn, String fwurl, String mode) {
		// Drops the first line of fwIn, and the setText below drops one more, so "a\nb\nc" shows
		// "c". With no newline, indexOf gives -1 and the whole text is kept.
		String text = fwIn.substring(fwIn.indexOf("\n") + 1, fwIn.length());

		fwUrl = fwurl;
		safetyText.setText(fwVer);
		putScreenText.setText(text.substring(text.indexOf("\n") + 1, text.length()));
		updateMethod = mode;
		// 是否为最新版本
		if (devVersion != null && !devVersion.equals(fwVer)) {
			// The upgrade button and texts appear only when the device version is known and
			// differs from the latest; a null devVersion keeps them hidden.
			backupButton.setVisibility(View.VISIBLE);
			safetyText.setVisibility(View.VISIBLE);
			hiddenText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭对话框并退出
	 */
	void dismissDialogsAndFinish() {
		// Each dialog is dismissed only if it exists and is showing, so this still finishes the
		// screen when neither was built.
		if (firmwareDialog != null && firmwareDialog.isShowing()) {
			firmwareDialog.dismiss();
		}
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		finish();
	}

	/**
	 * Writes the same text into both views.
	 */
	void showFirmwareText(String text) {
		safetyText.setText(text);
		putScreenText.setText(text);
	}

	/**
	 * 追加收到的备份数据并请求下一包
	 */
	void appendBackupData(byte[] data) {
		// Appends unless there is no buffer yet or the same array is passed again; in either of
		// those cases the array itself becomes the buffer.
		if (fileData != null && fileData != data) {
			fileData = StringUtils.concatBytes(fileData, data);
		} else {
			fileData = data;
		}
		// Requests the next step with the incremented chunk count, the device model and the device
		// version.
		startBackup(++backupTotalPacket, backupCurPacket, devModel, devVersion);
	}

	/**
	 * 升级前确认对话框
	 */
	void showUpgradeConfirmDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);
		TextView textView_tishi = (TextView) dialog.getWindow().findViewById(R.id.textView_tishi);
		TextView textView_mess = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
		Button bt1 = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
		Button bt2 = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
		textView_tishi.setText(getString(R.string.soft_efirmman_title));
		textView_mess.setText(getString(R.string.soft_efirmman_info));
		bt1.setText("取消");
		bt2.setText("确定");
		// Cancel goes to UpgradeDialogCloseListener and confirm to ResetConfirmListener, each
		// given this dialog.
		bt1.setOnClickListener(new UpgradeDialogCloseListener(this, dialog));
		bt2.setOnClickListener(new ResetConfirmListener(this, dialog));
	}

	/**
	 * 未绑定提示对话框
	 */
	void showNoBindDialog() {
		bindDialog = new AlertDialog.Builder(this).create();
		bindDialog.show();
		bindDialog.setCanceledOnTouchOutside(false);
		bindDialog.getWindow().setContentView(R.layout.dialog_firmware_nobind);
		TextView tipText = (TextView) bindDialog.getWindow().findViewById(R.id.tv_textView);
		((TextView) bindDialog.getWindow().findViewById(R.id.qd_textView))
				.setOnClickListener(new DialogCancelListener(this));
		// The confirm text is handled by DialogCancelListener and the tip text by
		// LoginRedirectListener.
		tipText.setOnClickListener(new LoginRedirectListener(this));
	}

	void startDeviceBackup() {
		// Starts reading backup data from the device; a BackupReadCallback bound to this activity
		// receives the result.
		appState.backup(new BackupReadCallback(this));
	}

	/**
	 * 关闭备份对话框
	 */
	final void dismissBackupDialog() {
		if (backupDialog != null && backupDialog.isShowing()) {
			backupDialog.dismiss();
		}
	}

	void requestFirmwareVerification() {
		// Replaces the data listener with a FirmwareProgressCallback bound to this activity.
		setDataListener(new FirmwareProgressCallback(this));
	}

	final void showDeleteConfirm() {
		deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.show();
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView tv_title = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_title);
		LinearLayout lin = (LinearLayout) deleteDialog.getWindow().findViewById(R.id.show_linear);
		TextView lin_line = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_line_bk);
		// The layout is used as a plain notice: the divider, second content line, time and check
		// text are hidden, and only the power-on login text is shown.
		lin_line.setVisibility(View.GONE);
		TextView cb = (TextView) deleteDialog.getWindow().findViewById(R.id.show_tv);
		TextView tv_name = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_message);
		TextView tv_content = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_content);
		TextView tv_content1 = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_content1);
		tv_content1.setVisibility(View.GONE);
		TextView time = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_time);

		tv_title.setText(MyApplication.getInstance().getResources()
				.getString(R.string.text_hint_title));
		tv_name.setText("");
		tv_content.setVisibility(View.VISIBLE);
		tv_content.setText(MyApplication.getInstance().getResources()
				.getString(R.string.power_on_login));
		time.setVisibility(View.GONE);
		lin.setVisibility(View.VISIBLE);
		cb.setVisibility(View.GONE);
	}

	/**
	 * 显示备份进度对话框
	 */
	void showBackupProgressDialog() {
		backupDialog = new AlertDialog.Builder(this).create();
		backupDialog.show();
		backupDialog.getWindow().setContentView(R.layout.dialog_onclick);
		((TextView) backupDialog.getWindow().findViewById(R.id.onc_title))
				.setText(getString(R.string.title_backupsave));
		((TextView) backupDialog.getWindow().findViewById(R.id.tv_content)).setVisibility(View.GONE);
		((TextView) backupDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
		((TextView) backupDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
		((TextView) backupDialog.getWindow().findViewById(R.id.tv_message))
				.setText("正在进行备份，请稍等...");
		((LinearLayout) backupDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
		((ImageView) backupDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
		((ProgressBar) backupDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
		// Neither back nor an outside touch closes this dialog; it is closed through
		// dismissBackupDialog.
		backupDialog.setCancelable(false);
		backupDialog.setCanceledOnTouchOutside(false);
	}
}
