/*
 * Runs a firmware update for the connected Bluetooth device. initViews shows the firmware version
 * cached in ConfigStore, or starts FirmwareCodeFetchTask to fetch it, and attaches listener
 * objects that call back into the package-private methods here. backupFirmware collects a backup
 * from the device one frame at a time in backupData, saves it as a local file, a database row and
 * an optional cloud task, then starts downloading the firmware file. startFirmwareUpload splits a
 * downloaded file into 1024-byte chunks held in the static frameChunks, chunkIndex, sentOffset and
 * fileSize, and sends the first chunk. A broadcast receiver for the "Update" action is registered
 * in onResume and unregistered in onStop.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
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
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.ApkUpdater;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.activity.EquipmentActivity;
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
import java.util.regex.Pattern;

public class LxiFirmwareManagerActivity extends BaseActivity {
    private TextView deviceNameView;
    private TextView versionView;
    private TextView timeView;
    private LinearLayout goBackLayout;
    private String updateTime;
    private int updateCount;
    private String savedUpdateRecord;

    private TextView hideText;
    TextView safetyParamView;
    TextView putScreenView;
    LinearLayout progressVersionLayout;
    CircleProgressBar uploadProgressBar;

    Button btnBackup;

    AlertDialog alertDialog;

    AlertDialog backupProgressDialog;
    AlertDialog updateProgressDialog;
    AlertDialog firmwareSuccessDialog;
    AlertDialog noBindDialog;

    BluetoothDeviceClient driver;
    private String deviceName;
    String fwVersion;
    private String fwInfo;
    String updateMethod;
    String firmwareUrl;

    int curSecLog;
    int curPwd;

    JMD_Status status;

    String devModel;
    String currentVersion;


    EquipmentInfo equipmentInfo;
    AppDatabaseDao dao;


    /**
     * Static, so the upload position and size are shared by every instance of this activity rather
     * than held per screen.
     */
    static int sentOffset = 0;
    static int fileSize = 0;

    /**
     * Created with the activity; registered in onResume and unregistered in onStop.
     */
    private BroadcastReceiver receiver = new FirmwareUpdateReceiver(this);

    /**
     * Index into frameChunks of the chunk being sent; reset to 0 in startFirmwareUpload.
     */
    static int chunkIndex = 0;
    /**
     * Passed to ConfigStore.setBackupCount once a backup file has been saved.
     */
    int backupSlot;
    String backupTime;
    /**
     * Raw backup bytes collected by appendBackupData; after the last frame it is replaced by the
     * JSON of a BackupDataModel, and it is set back to null whether or not the save succeeded.
     */
    byte[] backupData;
    static List<byte[]> frameChunks;
    /**
     * chunkOffset counts backup frames received and goes to BTComm as the current index;
     * chunkCursor goes as the total. Both are reset to 0 after a successful save.
     */
    int chunkOffset;
    int chunkCursor;

    String pendingNote;
    PowerManager.WakeLock wakeLock;
    boolean busy = false;


    @Override
    protected final void initViews() {
        this.setContentView(R.layout.activity_firmware_manager);
        this.driver = MyApplication.appController;
        // Released only through releaseWakeLock, which also drops the reference.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(6, "TAG");


        if (driver.device != null) {
            deviceName = driver.device.getName();
        }
        this.dao = new AppDatabaseDao();
        this.equipmentInfo = MyApplication.getEquipmentInfo();
        this.status = MyApplication.getStatus();
        // Each config value defaults to an empty string, so an unset fwVersion takes the fetch
        // branch below.
        fwVersion = (String) ConfigStore.getConfig("fwVersion", "");
        fwInfo = (String) ConfigStore.getConfig("fwInfo", "");
        updateMethod = (String) ConfigStore.getConfig("upd_method", "");
        firmwareUrl = (String) ConfigStore.getConfig("fwurl", "");

        if (equipmentInfo != null) {
            curSecLog = equipmentInfo.getCurSecLog();
            curPwd = equipmentInfo.getCurPwd();
            // getDevVer must contain a dash; the part after the first dash becomes currentVersion,
            // e.g. "A-1.2.3" gives "1.2.3". A value with no dash makes the [1] index throw
            // ArrayIndexOutOfBoundsException.
            currentVersion = equipmentInfo.getDevVer().split("-")[1];
            devModel = equipmentInfo.getDevModel();
        }

        goBackLayout = (LinearLayout) findViewById(R.id.goBack);
        deviceNameView = (TextView) findViewById(R.id.deviceName);
        versionView = (TextView) findViewById(R.id.equi_version);
        safetyParamView = (TextView) findViewById(R.id.text_safety_parameter);
        putScreenView = (TextView) findViewById(R.id.text_put_screen);
        btnBackup = (Button) findViewById(R.id.btn_backup);
        hideText = (TextView) findViewById(R.id.tv_fmHide);
        progressVersionLayout = (LinearLayout) findViewById(R.id.progress_version);

        this.driver.setStateListener(new FirmwareRetryCallback(this));
        goBackLayout.setOnClickListener(new FirmwareCancelClickListener(this));
        btnBackup.setOnClickListener(new FirmwareStartClickListener(this));

        // A cached version is shown at once; otherwise it is fetched only if the network is up,
        // and with no network a toast is shown and the progress layout stays hidden.
        if (fwVersion != null && fwVersion.length() > 0) {
            showFirmwareInfo(fwVersion, fwInfo, firmwareUrl, updateMethod);
        } else {
            if (!ServerApi.isNetworkAvailable()) {
                ToastUtils.showStringResToast(R.string.net_error);
            } else {
                progressVersionLayout.setVisibility(View.VISIBLE);
                new FirmwareCodeFetchTask(this).execute();
            }
        }
        // Scheduled five seconds after either branch, whether or not a fetch was started.
        new Handler().postDelayed(new NetErrorTimeoutRunnable(this), 5000);


        deviceNameView.setText(deviceName);
        // Label is the firmware resource string followed directly by currentVersion, with no
        // separator added.
        versionView.setText(MyApplication.getInstance().getResources().getString(R.string.text_firmware) + currentVersion);
    }

    /**
     * Stores and displays the offered firmware. The start button and version views are made
     * visible only when ver differs from currentVersion, and nothing here hides them again.
     */
    void showFirmwareInfo(String ver, String info, String fwurl, String updMethod) {
        this.fwVersion = ver;
        this.firmwareUrl = fwurl;
        this.safetyParamView.setText(ver);
        this.putScreenView.setText(info);
        this.updateMethod = updMethod;
        if (!currentVersion.equals(ver)) {
            btnBackup.setVisibility(View.VISIBLE);
            safetyParamView.setVisibility(View.VISIBLE);
            hideText.setVisibility(View.VISIBLE);
        }
    }

    void recordUpdateTime() {
        // The record is stored as "count&time". A saved "3&..." gives updateCount 3, which is
        // written back unchanged with the current time; nothing here increments it. With no
        // record, updateCount keeps its field value, 0 at first. A record without "&" makes
        // substring throw.
        updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        savedUpdateRecord = (String) ConfigStore.getConfig(equipmentInfo.getDevID(), "");
        if (savedUpdateRecord != null && savedUpdateRecord.length() > 0) {
            updateCount = Integer.parseInt(savedUpdateRecord.substring(0, savedUpdateRecord.indexOf("&")));
        }
        ConfigStore.removeConfig(equipmentInfo.getDevID());
        ConfigStore.putConfig(equipmentInfo.getDevID(), String.valueOf(updateCount) + "&" + updateTime);
    }

    /**
     * Shows a non-cancelable "backing up" dialog. setContentView comes after show() because
     * AlertDialog installs its own layout when it is first shown and would otherwise replace this
     * one.
     */
    void showBackupProgressDialog() {
        backupProgressDialog = new AlertDialog.Builder(this).create();
        backupProgressDialog.show();
        backupProgressDialog.getWindow().setContentView(R.layout.dialog_onclick);
        ((TextView) backupProgressDialog.getWindow().findViewById(R.id.onc_title))
                .setText(getString(R.string.title_backupsave));
        ((TextView) backupProgressDialog.getWindow().findViewById(R.id.tv_content)).setVisibility(View.GONE);
        ((TextView) backupProgressDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
        ((TextView) backupProgressDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
        ((TextView) backupProgressDialog.getWindow().findViewById(R.id.tv_message))
                .setText("正在进行备份，请稍等...");
        ((LinearLayout) backupProgressDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
        ((ImageView) backupProgressDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
        ((ProgressBar) backupProgressDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
        backupProgressDialog.setCancelable(false);
        backupProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike the backup dialog, this one can still be closed with Back; only outside touches are
     * blocked. uploadProgressBar is kept so other code can update the circle.
     */
    void showUpdateProgressDialog() {
        updateProgressDialog = new AlertDialog.Builder(this).create();
        updateProgressDialog.show();
        updateProgressDialog.setCanceledOnTouchOutside(false);
        updateProgressDialog.getWindow().setContentView(R.layout.dialog_update_progress);
        uploadProgressBar = (CircleProgressBar) updateProgressDialog.getWindow().findViewById(R.id.custom_progress);
    }

    /**
     * The confirm button is wired to DismissSecondDialogClickListener; touches outside the dialog
     * are ignored.
     */
    void showFirmwareSuccessDialog() {
        firmwareSuccessDialog = new AlertDialog.Builder(this).create();
        firmwareSuccessDialog.show();
        firmwareSuccessDialog.setCanceledOnTouchOutside(false);
        firmwareSuccessDialog.getWindow().setContentView(R.layout.dialog_firmware);
        ((TextView) firmwareSuccessDialog.getWindow().findViewById(R.id.firmware_success_confirm))
                .setOnClickListener(new DismissSecondDialogClickListener(this));
    }

    // Only firmware builds whose last three digits are 10 or higher get the device record updated
    void updateDeviceRecord() {
        // Parses the last three characters, e.g. "V1.0.012" gives 12, which passes; "V1.0.009"
        // gives 9, which does not. A version shorter than three characters makes substring throw.
        if (Integer.parseInt(fwVersion.substring(fwVersion.length() - 3)) >= 10) {
            DeviceInfo info = new DeviceInfo();
            info.setAddress(MyApplication.account);
            info.setYl1("04FF11FF00");
            dao.updateYl1(info);
        }
    }

    /**
     * Asks BTComm for the next backup request frame. A one-byte result marks the end of the backup
     * and leads to saving; anything else is sent to the device, and its reply arrives through
     * BackupChunkResultCallback.
     */
    void backupFirmware(int cur, int total, String id, String name) {
        byte[] zhItem = BTComm.BTComm_Backup_Next_3040S(cur, total, id, name);
        if (zhItem.length == 1) {
            // Integer division drops the milliseconds before the double conversion, so the string
            // is whole seconds in Double.toString form, which uses scientific notation at this
            // size, e.g. 1234567890 becomes "1.23456789E9".
            this.backupTime = "" + ((double) (System.currentTimeMillis() / 1000));

            String backupTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

            String remarkString = "由固件升级工具生成的自动备份，备份于(" + backupTime + ")";
            // Removing '-', ':' and spaces from "yyyy-MM-dd HH:mm" leaves twelve digits;
            // substring(4) drops the year, so the title ends in MMddHHmm.
            String title = "备份" + Pattern.compile("[-: ]").matcher(backupTime).replaceAll("").trim().substring(4);

            BackupFileNameModel fileNameModel = new BackupFileNameModel();
            fileNameModel.setTitle(title);
            fileNameModel.setDeviceId(equipmentInfo.getDevID());
            fileNameModel.setRemarkSummary(remarkString);
            fileNameModel.setCreateDate(this.backupTime);

            // Base64 output can contain '/', which is replaced with '#' so the name stays a single
            // path segment under the user folder.
            String fileName = (StringUtils.encodeBase64(new Gson().toJson(fileNameModel).getBytes()) + ".bak").replace("/", "#");

            // Without a stored user ID, backups go under the "unlogin_user" folder and record that
            // ID.
            String userId = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
            BackUpInfo backUpInfo = new BackUpInfo();
            backUpInfo.setNAME(title);
            backUpInfo.setDEVID(equipmentInfo.getDevID());
            backUpInfo.setDEVMODEL(equipmentInfo.getDevModel());
            backUpInfo.setVERSION(equipmentInfo.getDevVer());
            backUpInfo.setREMARKS(remarkString);
            backUpInfo.setTIME(this.backupTime);
            backUpInfo.setFILENAME(fileName);
            backUpInfo.setUSER_ID(userId);
            int pwdNum = equipmentInfo.getCurPwd();
            int mNum = equipmentInfo.getCurSecLog();
            // When both current counts are zero, the device totals are recorded instead of the
            // current values.
            if (pwdNum == 0 && mNum == 0) {
                backUpInfo.setMMB(equipmentInfo.getPwdNum());
                backUpInfo.setMT(equipmentInfo.getSecLogNum());
            } else {
                backUpInfo.setMMB(equipmentInfo.getCurPwd());
                backUpInfo.setMT(equipmentInfo.getCurSecLog());
            }

            BackupDataModel backupDataModel = new BackupDataModel();
            backupDataModel.setBackupData(StringUtils.encodeBase64(this.backupData));
            backupDataModel.setCreateDate(this.backupTime);
            backupDataModel.setDevInfo(equipmentInfo);
            backupDataModel.setFileName(fileName);
            backupDataModel.setRemarksContent(remarkString);
            backupDataModel.setTitle(title);

            // Raw frames are Base64-encoded inside the model, and the JSON bytes of that model
            // become the file content.
            this.backupData = new Gson().toJson(backupDataModel).getBytes();

            InputStream is = new ByteArrayInputStream(backupData);
            // On a successful save, the steps run in order: reset the frame counters, store the
            // backup count, insert the row, queue a cloud upload if enabled, record the update
            // time, close the dialog and start the firmware download.
            if (FileStorage.saveStreamToBackup(is, userId + "/" + fileName)) {
                this.chunkOffset = 0;
                this.chunkCursor = 0;
                ConfigStore.setBackupCount(this.getApplicationContext(), equipmentInfo.getDevID(), backupSlot);

                dao.insertBackup(backUpInfo);
                BackupManager manager = BackupManager.getInstance();
                if (BackupManager.isCloudBackupEnabled()) {
                    BackupTaskModel task = new BackupTaskModel();
                    task.setFile_name(backUpInfo.getFILENAME());
                    task.setOperation(0);
                    task.setTimestamp("" + System.currentTimeMillis());
                    task.setUser_id(backUpInfo.getUSER_ID());
                    task.setStatus(1);
                    BackupTaskModel taskModel = task;

                    manager.uploadBackup(taskModel, new FirmwareDriveCallback(this, manager));
                }
                recordUpdateTime();

                dismissBackupProgress();
                ApkUpdater updater = new ApkUpdater(this);
                // The download file name is the last '/'-separated segment of the URL, e.g.
                // "a/b/fw.bin" gives "fw.bin".
                updater.startDownload(firmwareUrl, firmwareUrl.split("/")[firmwareUrl.split("/").length - 1]);

            } else {
                this.dismissBackupProgress();
                ToastUtils.showStringResToast(R.string.soft_backup_err);
            }
            // Cleared in both outcomes so the next backup starts from an empty buffer.
            this.backupData = null;
        } else {
            this.driver.sendRaw(zhItem, new BackupChunkResultCallback(this));
        }

    }

    void enableBackupButton() {
        btnBackup.setEnabled(true);
        btnBackup.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
    }

    void requestFirmwareUpgrade(int size) {
        // FirmwareWriteResultCallback is given the same size that is requested from the device.
        driver.getResponse(size, new FirmwareWriteResultCallback(this, size));
    }

    // Reads the downloaded firmware, splits it into 1024-byte chunks and sends the first one
    void startFirmwareUpload(String fileName) {
        // The file is read from the external "download" folder. The static split state is reset
        // here, e.g. 2500 bytes gives chunks of 1024, 1024 and 452 with fileSize 2500.
        byte[] firmware = FileStorage.readExternalFile(File.separator + "download", fileName);
        frameChunks = StringUtils.splitBytes(firmware, 1024);
        fileSize = firmware.length;
        sentOffset = 0;
        chunkIndex = 0;
        showDeleteConfirm();
        // Arguments go in order as sentOffset, the first chunk, fileSize and chunkIndex, matching
        // the cur, data, offset and total parameters.
        sendFirmwareChunk(sentOffset, frameChunks.get(chunkIndex), fileSize, chunkIndex);
    }

    /**
     * The first frame is kept as is and later frames are appended. The next request uses the
     * pre-incremented chunkOffset, so after the first frame it asks for index 1.
     */
    void appendBackupData(byte[] data) {
        if (backupData == null) {
            backupData = data;
        } else {
            backupData = StringUtils.concatBytes(backupData, data);
        }
        backupFirmware(++chunkOffset, chunkCursor, devModel, currentVersion);
    }

    /**
     * Closes every dialog that is showing, opens EquipmentActivity, finishes this screen and
     * releases the wake lock.
     */
    void returnToEquipment() {
        if (firmwareSuccessDialog != null && firmwareSuccessDialog.isShowing()) {
            firmwareSuccessDialog.dismiss();
        }
        if (noBindDialog != null && noBindDialog.isShowing()) {
            noBindDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (backupProgressDialog != null && backupProgressDialog.isShowing()) {
            backupProgressDialog.dismiss();
        }
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
            updateProgressDialog.dismiss();
        }
        startActivity(new Intent(this, EquipmentActivity.class));
        finish();
        releaseWakeLock();
    }

    /**
     * Puts the same text in both the version view and the info view.
     */
    void setFirmwareText(String text) {
        safetyParamView.setText(text);
        putScreenView.setText(text);
    }

    void disableBackupButton() {
        btnBackup.setEnabled(false);
        btnBackup.setBackground(MyApplication.getInstance().getResources()
                .getDrawable(R.drawable.login_long_blue_disable));
    }

    /**
     * Builds the upgrade confirmation from the dialog_jihuo layout. The view with id
     * button_confirm is labelled cancel and button_jh_confirm is labelled confirm, and each gets a
     * listener holding this dialog.
     */
    void showUpgradeConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(R.layout.dialog_jihuo);
        TextView titleView = (TextView) dialog.getWindow().findViewById(R.id.textView_tishi);
        TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
        Button cancelButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
        Button confirmButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
        titleView.setText(getString(R.string.soft_efirmman_title));
        messageView.setText(getString(R.string.soft_efirmman_info));
        cancelButton.setText("取消");
        confirmButton.setText("确定");
        cancelButton.setOnClickListener(new CancelOperationClickListener(this, dialog));
        confirmButton.setOnClickListener(new ConfirmOperationClickListener(this, dialog));
    }

    /**
     * The qd_textView view leads to LoginRedirectClickListener and tv_textView dismisses the
     * dialog.
     */
    void showNoBindDialog() {
        noBindDialog = new AlertDialog.Builder(this).create();
        noBindDialog.show();
        noBindDialog.setCanceledOnTouchOutside(false);
        noBindDialog.getWindow().setContentView(R.layout.dialog_firmware_nobind);
        TextView textView = (TextView) noBindDialog.getWindow().findViewById(R.id.tv_textView);
        ((TextView) noBindDialog.getWindow().findViewById(R.id.qd_textView))
                .setOnClickListener(new LoginRedirectClickListener(this));
        textView.setOnClickListener(new DismissNoBindDialogClickListener(this));
    }

    void checkBackupLimit() {
        // Ten or more saved backups block a new backup with a toast; otherwise the device backup
        // starts, and its result arrives through FirmwareBackupResultCallback.
        if (dao.listBackups().size() >= 10) {
            ToastUtils.showToastOnUiThread("您的备份文件已达上限【10个】，\n请删除不用的备份文件");
        } else {
            driver.backup(new FirmwareBackupResultCallback(this));
        }
    }

    public final void sendFirmwareChunk(int cur, byte[] data, int offset, int total) {
        // Each chunk send reports back through a new FirmwareUpgradeResultCallback.
        driver.upgradeFirmware(cur, data, offset, total, new FirmwareUpgradeResultCallback(this));

    }

    final void dismissBackupProgress() {
        if (backupProgressDialog != null && backupProgressDialog.isShowing())
            backupProgressDialog.dismiss();
    }

    /**
     * Rebuilds alertDialog from dialog_delete_confirm each time, showing the firmware query text.
     * It also reassigns timeView to this dialog's time field, which stays hidden.
     */
    final void showDeleteConfirm() {
        alertDialog = new AlertDialog.Builder(LxiFirmwareManagerActivity.this).create();

        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
        TextView titleText = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        LinearLayout showLinear = (LinearLayout) alertDialog.getWindow().findViewById(R.id.show_linear);
        ((TextView) alertDialog.getWindow().findViewById(R.id.tv_line_bk)).setVisibility(View.GONE);
        TextView showView = (TextView) alertDialog.getWindow().findViewById(R.id.show_tv);
        TextView contentView = (TextView) alertDialog.getWindow().findViewById(R.id.tv_message);
        TextView contentView1 = (TextView) alertDialog.getWindow().findViewById(R.id.tv_content);
        ((TextView) alertDialog.getWindow().findViewById(R.id.tv_content1)).setVisibility(View.GONE);
        timeView = (TextView) alertDialog.getWindow().findViewById(R.id.tv_time);

        titleText.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
        contentView.setText("");
        contentView1.setVisibility(View.VISIBLE);

        String contentString = MyApplication.getInstance().getResources().getString(R.string.lxi_firmware_query);
        contentView1.setText(contentString);

        timeView.setVisibility(View.GONE);

        showLinear.setVisibility(View.VISIBLE);

        showView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 20 with a non-null "getResult" extra reopens the confirmation dialog.
        if (20 == resultCode && data.getStringExtra("getResult") != null) {
            showDeleteConfirm();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Only alertDialog is closed here; the other dialogs are left as they are.
        if (this.alertDialog != null && this.alertDialog.isShowing())
            this.alertDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Update");
        registerReceiver(receiver, filter);
        // A device that is not ready ends this screen right after the receiver is registered.
        if (!this.driver.isDeviceReady()) {
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Releases only a held lock and then sets it to null, so later calls do nothing. A lock that
     * is not held keeps its reference.
     */
    public final void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
