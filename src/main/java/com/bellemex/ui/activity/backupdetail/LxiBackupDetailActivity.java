/*
 * Shows one backup's details and drives restoring it to the connected device and deleting it.
 * initViews reads the BackUpInfo from the data extra. A type-1 backup is downloaded through
 * BackupManager; any other is read from its local JSON file, its Base64 payload is decoded into
 * restoreData, and the detail views are filled. The static helpers take the activity so listener
 * and callback classes can open dialogs or send the next request on syncService, each naming the
 * callback that continues the sequence.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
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
import com.bellemex.constants.AppConstants;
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
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.FileStorage;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

public class LxiBackupDetailActivity extends BaseActivity {
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;
    /**
     * Set only by initViews for backups read from the local file.
     */
    byte[] backupBytes = null;
    private LinearLayout goBackLayout;
    TextView pwCountView;
    TextView mmbView;
    TextView versionView;
    TextView titleView;
    TextView deviceIdView;
    TextView serialView;
    TextView memoView;
    private ImageButton deleteButton;
    private ImageButton backupButton;
    BluetoothDeviceClient syncService;
    BackUpInfo backupInfo;
    private EquipmentInfo equipmentInfo;
    /**
     * volumeDialog holds whichever expand or full dialog opened last; restoreBackup dismisses
     * progressDialog on an incompatible backup.
     */
    AlertDialog volumeDialog;
    AlertDialog progressDialog;
    String deviceModel;
    String deviceVersion;
    JMD_RestoreData restoreData;
    AppDatabaseDao backupDao;

    /**
     * Sends the one-byte SHOW_INPUT command; BackupShowInputCallback handles the reply.
     */
    static void requestShowInput(LxiBackupDetailActivity activity) {
        activity.syncService.sendInput(new byte[] { (byte) AppConstants.SHOW_INPUT }, new BackupShowInputCallback(activity));
    }

    /**
     * Builds the progress dialog on dialog_onclick. It hides the content, time, image and expand
     * rows, shows the progress bar and message, and sends a cancel to BackupDetailCancelListener.
     * Views are looked up after show() so the custom content is in place.
     */
    static void showProgressDialog(LxiBackupDetailActivity activity) {
        activity.progressDialog = new AlertDialog.Builder(activity).create();
        activity.progressDialog.show();
        activity.progressDialog.getWindow().setContentView(R.layout.dialog_onclick);
        ((TextView) activity.progressDialog.getWindow().findViewById(R.id.onc_title))
                .setText(activity.getString(R.string.title_backup));
        ((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_content)).setVisibility(View.GONE);
        ((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
        ((TextView) activity.progressDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
        ((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_message)).setText(R.string.soft_back_onclick);
        ((ImageView) activity.progressDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
        ((LinearLayout) activity.progressDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
        ((ProgressBar) activity.progressDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new BackupDetailCancelListener(activity));
    }

    /**
     * The local file is deleted first. The database row and the cloud delete (operation 2) follow
     * only if that returns true.
     */
    static void deleteBackup(LxiBackupDetailActivity activity) {
        if (FileStorage.deleteBackup(activity.backupInfo.getUSER_ID() + "/" + activity.backupInfo.getFILENAME())) {
            activity.backupDao.deleteBackup(activity.backupInfo.getFILENAME());
            BackupManager syncManager = BackupManager.getInstance();
            if (BackupManager.isCloudBackupEnabled()) {
                BackupTaskModel backupTaskModel = new BackupTaskModel();
                backupTaskModel.setStatus(1);
                backupTaskModel.setUser_id(activity.backupInfo.getUSER_ID());
                backupTaskModel.setTimestamp(System.currentTimeMillis()+"");
                backupTaskModel.setOperation(2);
                backupTaskModel.setFile_name(activity.backupInfo.getFILENAME());
                syncManager.deleteBackup(backupTaskModel, new BackupCallbackImpl(activity, syncManager));
            }
        }
    }

    static void restoreBackup(LxiBackupDetailActivity activity, JMD_RestoreData data, String model, String version) {
        // BTComm_Restore_3040S turns the data, model and version into the bytes to send; their
        // length picks the branch below.
        byte[] restoreBytes = BTComm.BTComm_Restore_3040S(data, model, version);
        // a single-byte result means the backup does not fit this device
        if (1 == restoreBytes.length) {
            ToastUtils.showToastOnUiThread("当前设备与该备份数据不兼容,无法进行恢复");
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } else {
            // RestoreResultCallback gets the same data, model and version along with the activity.
            activity.syncService.sendRaw(restoreBytes, new RestoreResultCallback(activity, data, model, version));
        }
    }

    /**
     * Delete prompt on dialog_jihuo, where button_confirm serves as cancel and button_jh_confirm
     * as confirm, handled by DialogExitClickListener.
     */
    static void showDeleteDialog(LxiBackupDetailActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(R.layout.dialog_jihuo);
        TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
        Button cancelButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
        Button confirmButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
        messageView.setText("是否确定进行备份删除？");
        cancelButton.setText("取消");
        confirmButton.setText("确定");
        cancelButton.setOnClickListener(new DetailCancelClickListener(activity, dialog));
        confirmButton.setOnClickListener(new DialogExitClickListener(activity, dialog));
    }

    /**
     * Same layout as the delete prompt, with text from string resources; BackupConfirmListener
     * handles confirm.
     */
    static void showDetailDialog(LxiBackupDetailActivity activity) {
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
        cancelButton.setOnClickListener(new BackupDialogDismissListener(activity, dialog));
        confirmButton.setOnClickListener(new BackupConfirmListener(activity, dialog));
    }

    static void startDeviceCheck(LxiBackupDetailActivity activity) {
        // Starts a check by asking for device information; DeviceInfoCallback continues it.
        activity.syncService.getDeviceInformation(new DeviceInfoCallback(activity));
    }

    /**
     * queryDeviceStatus and retryCheck both report to BackupResultCallback; retryCheck asks
     * getResponse with 0 instead of the status.
     */
    static void queryDeviceStatus(LxiBackupDetailActivity activity) {
        activity.syncService.getDeviceStatus(new BackupResultCallback(activity));
    }

    /**
     * Shares dialog_expand_volume and the retry handler with showFullDialog; here the positive
     * button goes to BackupDetailCloseListener.
     */
    static void showExpandDialog(LxiBackupDetailActivity activity) {
        activity.volumeDialog = new AlertDialog.Builder(activity).create();
        activity.volumeDialog.show();
        activity.volumeDialog.getWindow().setContentView(R.layout.dialog_expand_volume);
        Button positiveButton = (Button) activity.volumeDialog.getWindow().findViewById(R.id.button_expand_positive);
        ((Button) activity.volumeDialog.getWindow().findViewById(R.id.button_expand_confirm))
                .setOnClickListener(new BackupRetryClickListener(activity));
        positiveButton.setOnClickListener(new BackupDetailCloseListener(activity));
    }

    /**
     * Replaces the message text and sends the positive button to DismissAndFinishClickListener.
     */
    static void showFullDialog(LxiBackupDetailActivity activity) {
        activity.volumeDialog = new AlertDialog.Builder(activity).create();
        activity.volumeDialog.show();
        activity.volumeDialog.getWindow().setContentView(R.layout.dialog_expand_volume);
        Button positiveButton = (Button) activity.volumeDialog.getWindow().findViewById(R.id.button_expand_positive);
        Button confirmButton = (Button) activity.volumeDialog.getWindow().findViewById(R.id.button_expand_confirm);
        ((TextView) activity.volumeDialog.getWindow().findViewById(R.id.expand_textView_mess))
                .setText("密条已满，请去扩容。");
        confirmButton.setOnClickListener(new BackupRetryClickListener(activity));
        positiveButton.setOnClickListener(new DismissAndFinishClickListener(activity));
    }

    static void requestSecondInput(LxiBackupDetailActivity activity) {
        // Sends the single byte 2, answered through BackupDetailKeyResultListener.
        activity.syncService.sendInput(new byte[] { 2 }, new BackupDetailKeyResultListener(activity));
    }

    static void retryCheck(LxiBackupDetailActivity activity) {
        activity.syncService.getResponse(0, new BackupResultCallback(activity));
    }

    /**
     * Same request as startDeviceCheck, continued by LxiBackupDetailDeviceInfoListener.
     */
    static void restartDeviceCheck(LxiBackupDetailActivity activity) {
        activity.syncService.getDeviceInformation(new LxiBackupDetailDeviceInfoListener(activity));
    }

    @Override
    protected final void initViews(){
        setContentView(R.layout.activity_backup);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is created here, but releaseWakeLock is what releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "TAG");
        syncService = MyApplication.appController;
        backupDao = new AppDatabaseDao();
        // A data extra holding a BackUpInfo is required; with no extras, bundle is null and the
        // next line throws.
        Bundle bundle = this.getIntent().getExtras();
        backupInfo = (BackUpInfo) bundle.get("data");

        equipmentInfo = MyApplication.getEquipmentInfo();
        deviceModel = equipmentInfo.getDevModel(); // 设备型号信息
        // Keeps the second dash-separated part: X-12 gives 12. A version without a dash makes
        // index 1 throw.
        deviceVersion = equipmentInfo.getDevVer().split("-")[1]; // 设备版本
        restoreData = new JMD_RestoreData();

        goBackLayout = (LinearLayout) findViewById(R.id.goBack);
        titleView = (TextView) findViewById(R.id.titleBackUpName);
        pwCountView = (TextView) findViewById(R.id.text_pw_item);
        mmbView = (TextView) findViewById(R.id.text_mmb);
        versionView = (TextView) findViewById(R.id.text_JM_version);
        serialView = (TextView) findViewById(R.id.text_serial);
        memoView = (TextView) findViewById(R.id.text_memo);
        deleteButton = (ImageButton) findViewById(R.id.btn_del);
        backupButton = (ImageButton) findViewById(R.id.btn_backup);
        deviceIdView = (TextView) findViewById(R.id.text_device_id);

        // Replaces the client's state listener, the same client LxiBackupActivity set its listener
        // on.
        syncService.setStateListener(new BackupDetailCallback(this));
        goBackLayout.setOnClickListener(new BackupExitClickListener(this));
        deleteButton.setOnClickListener(new BackupActionClickListener(this));
        backupButton.setOnClickListener(new BackupDetailClickListener(this));

        // Type 1 backups are downloaded through the sync manager with operation 1; others are read
        // from the local file.
        if(backupInfo.getTYPE()==1){
            BackupTaskModel backupTaskModel = new BackupTaskModel();
            backupTaskModel.setUser_id(backupInfo.getUSER_ID());
            backupTaskModel.setFile_name(backupInfo.getFILENAME());
            backupTaskModel.setStatus(1);
            backupTaskModel.setOperation(1);
            backupTaskModel.setTimestamp(System.currentTimeMillis()+"");
            BackupManager syncManager = BackupManager.getInstance();
            // The detail views are not filled here for this case; the callback gets the download.
            syncManager.downloadBackup(backupTaskModel, new BackupLoadCallback(this, syncManager));
        }else {
            // The file holds BackupDataModel JSON in the form LxiBackupActivity writes, with the
            // Base64 payload in backupData.
            byte[] bytes = FileStorage.readBackupBytes(backupInfo.getUSER_ID()+"/"+backupInfo.getFILENAME());
            String fileBackup = new String(bytes);
            BackupDataModel dataModel = new Gson().fromJson(fileBackup,BackupDataModel.class);
            backupBytes = StringUtils.decodeBase64(dataModel.getBackupData());

            // An empty or missing payload is only logged; restoreData gets no data, but the views
            // are still filled.
            if (backupBytes == null || backupBytes.length <= 0) {
                Logger.logInfo("------>","数据为空");
            } else {
                restoreData.setData(backupBytes);
            }
            titleView.setText(backupInfo.getNAME());
            pwCountView.setText(backupInfo.getMT()+"条");
            mmbView.setText(backupInfo.getMMB()+"条");
            deviceIdView.setText(backupInfo.getDEVMODEL());
            String dao = backupInfo.getVERSION();
            // Dashed versions show only their second part, as for the device version; others show
            // as stored.
            if(backupInfo.getVERSION().contains("-")){
                dao = dao.split("-")[1];
            }
            versionView.setText(dao);

            // The device id is split into groups of four.
            String serialStr = backupInfo.getDEVID().replaceAll(".{4}(?!$)", "$0 ");
            // 1234567890 becomes 1234 5678 90; the lookahead keeps a trailing space off, so
            // 12345678 becomes 1234 5678.
            serialView.setText(serialStr);
            memoView.setText(backupInfo.getREMARKS());
            memoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }
    /**
     * Releases only a held lock, then drops the reference so repeat calls do nothing; a lock never
     * held keeps its reference.
     */
    public final void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }
    /**
     * These lifecycle overrides only call the superclass; the wake lock is not released here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
