/*
 * Handles the device reply to the backup request made before a firmware upgrade. A non-zero result
 * code or an unparsable reply shows a backup error, and a cancel code re-enables the backup
 * button. An unfinished code stores the partial data and asks backupFirmware for more. A success
 * code joins the data, wraps it with device info into a JSON backup file and saves it under the
 * user's folder. It then records the backup in the database, queues a cloud task when cloud backup
 * is on and starts the firmware download. The activity's backupData, busy and equipmentInfo fields
 * carry state between these steps.
 */
package com.bellemex.ui.activity.backupdetail;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.BackupFileNameModel;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.Result;
import com.bellemex.drive.ApkUpdater;
import com.bellemex.drive.BackupManager;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

final class FirmwareBackupResultCallback implements OperationCallback {
    final LxiFirmwareManagerActivity activity;

    FirmwareBackupResultCallback(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result event) {
        byte[] remainder;
        JMD_Result jmdResult;

        // Result code 0 means data arrived; any other code goes straight to the error branch at
        // the end.
        if (event.getResultCode() == 0) {
            jmdResult = BTComm.BTComm_Backup_3040R(event.getData());
            if (jmdResult != null) {
                // remainder is this reply's raw payload, read only by the unfinished branch.
                remainder = jmdResult.getResultData();
            } else {
                remainder = null;
            }

            if (jmdResult == null) {
                if (activity.noBindDialog != null && activity.noBindDialog.isShowing()) {
                    activity.noBindDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.soft_backup_err);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("您已取消本次操作");
                activity.enableBackupButton();
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                // An unfinished reply replaces backupData with this first part and requests more
                // at the current chunkOffset and chunkCursor, with the progress dialog shown.
                activity.backupData = remainder;
                activity.showBackupProgressDialog();
                activity.backupFirmware(activity.chunkOffset,
                        activity.chunkCursor,
                        activity.devModel,
                        activity.currentVersion);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                if (activity.noBindDialog != null && activity.noBindDialog.isShowing()) {
                    activity.noBindDialog.dismiss();
                }

                // When busy is false, no chunk loop ran and this reply holds the whole backup;
                // otherwise its data is appended to what the chunk loop collected.
                if (!activity.busy) {
                    activity.backupData = jmdResult.getResultData();
                } else {
                    activity.backupData = StringUtils.concatBytes(activity.backupData, jmdResult.getResultData());
                }

                // Integer division first truncates to whole seconds, then the double conversion
                // yields Java's scientific form, e.g. 1700000123456 ms becomes 1700000123 s and
                // the string "1.700000123E9".
                activity.backupTime = "" + (double) (System.currentTimeMillis() / 1000L);
                SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String backDate = formatDateTime.format(new Date());
                // Removes '-', ':' and spaces from the formatted date and drops the first four
                // characters (the year), so the pattern yyyy-MM-dd HH:mm becomes MMddHHmm after
                // the "备份" prefix.
                String titles = "备份" + Pattern.compile("[-: ]").matcher(backDate).replaceAll("").trim().substring(4);
                String remarks = "由固件升级工具生成的自动备份，备份于(" + backDate + ")";

                // Generate backup file name
                BackupFileNameModel model = new BackupFileNameModel();
                model.setTitle(titles);
                model.setDeviceId(activity.equipmentInfo.getDevID());
                model.setRemarkSummary(remarks);
                model.setCreateDate(activity.backupTime);
                // The name is the Base64 of the JSON holding title, device id, remarks and time,
                // plus ".bak"; each '/' becomes '#' because Base64 output can contain '/', which
                // would add a directory level once the name is joined to the user folder.
                String fileName = (StringUtils.encodeBase64(new Gson().toJson(model).getBytes()) + ".bak").replace("/", "#");

                // Backup record for the database
                String loginState = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
                BackUpInfo bk = new BackUpInfo();
                bk.setNAME(titles);
                bk.setDEVID(activity.equipmentInfo.getDevID());
                bk.setDEVMODEL(activity.equipmentInfo.getDevModel());
                bk.setVERSION(activity.equipmentInfo.getDevVer());
                bk.setREMARKS(remarks);
                bk.setTIME(activity.backupTime);
                bk.setFILENAME(fileName);
                bk.setUSER_ID(loginState);
                int curPwd = activity.equipmentInfo.getCurPwd();
                int curSecLog = activity.equipmentInfo.getCurSecLog();
                // When both current counts are zero, the totals from getPwdNum and getSecLogNum go
                // into MMB and MT; otherwise the current values are stored.
                if (curPwd == 0 && curSecLog == 0) {
                    bk.setMMB(activity.equipmentInfo.getPwdNum());
                    bk.setMT(activity.equipmentInfo.getSecLogNum());
                } else {
                    bk.setMMB(activity.equipmentInfo.getCurPwd());
                    bk.setMT(activity.equipmentInfo.getCurSecLog());
                }

                BackupDataModel bm = new BackupDataModel();
                bm.setBackupData(StringUtils.encodeBase64(activity.backupData));
                bm.setCreateDate(activity.backupTime);
                bm.setDevInfo(activity.equipmentInfo);
                bm.setFileName(fileName);
                bm.setRemarksContent(remarks);
                bm.setTitle(titles);

                // From here backupData holds the JSON file content, not the raw device data.
                String assistData = new Gson().toJson(bm);
                activity.backupData = assistData.getBytes();
                ByteArrayInputStream is = new ByteArrayInputStream(activity.backupData);

                // Store backup file locally
                if (FileStorage.saveStreamToBackup(is, loginState + "/" + fileName)) {
                    // The count, database row and optional cloud task are written only after the
                    // file is saved, so a failed save leaves no record.
                    ConfigStore.setBackupCount(activity.getApplicationContext(),
                            activity.equipmentInfo.getDevID(),
                            activity.backupSlot);
                    activity.dao.insertBackup(bk);
                    // The cloud task reuses the record's file name and user id, so both refer to
                    // the same saved file.
                    if (BackupManager.isCloudBackupEnabled()) {
                        BackupTaskModel model2 = new BackupTaskModel();
                        model2.setFile_name(bk.getFILENAME());
                        model2.setOperation(0);
                        model2.setTimestamp(System.currentTimeMillis() + "");
                        model2.setUser_id(bk.getUSER_ID());
                        model2.setStatus(1);
                        activity.dao.saveTask(model2);
                    }

                    activity.recordUpdateTime();
                    activity.dismissBackupProgress();

                    // Continue with the firmware download
                    ApkUpdater updater = new ApkUpdater(activity);
                    // The download name is the last path segment of firmwareUrl, e.g.
                    // "a/b/pack.apk" gives "pack.apk".
                    String[] segs = activity.firmwareUrl.split("/");
                    String apkName = segs[segs.length - 1];
                    updater.startDownload(activity.firmwareUrl, apkName);

                } else {
                    activity.dismissBackupProgress();
                    ToastUtils.showStringResToast(R.string.soft_backup_err);
                }
            }
        } else {
            if (activity.noBindDialog != null && activity.noBindDialog.isShowing()) {
                activity.noBindDialog.dismiss();
            }
            ToastUtils.showStringResToast(R.string.soft_backup_err);
        }
    }
}
