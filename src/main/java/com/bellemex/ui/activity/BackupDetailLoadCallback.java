/*
 * Loads a stored backup file and fills the detail screen from it. onReady reads the file at
 * USER_ID/FILENAME, parses the JSON into BackupDataModel and base64-decodes the payload into
 * backupBytes. It copies the device and descriptive fields into backupInfo, saves the record
 * through backupStore and hands non-empty bytes to restoreData. Finally it writes the values into
 * the text views. onDone reacts to an expired authorization as the other author callbacks do.
 */
package com.bellemex.ui.activity;

import android.text.method.ScrollingMovementMethod;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.callback.ActionCallback;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.FileStorage;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class BackupDetailLoadCallback implements ActionCallback {

    final BackupDetailActivity activity;
    final BackupManager session;

    BackupDetailLoadCallback(BackupDetailActivity backupDetailActivity, BackupManager backupManager) {
        activity = backupDetailActivity;
        session = backupManager;
    }

    @Override
    public void onReady() {
        byte[] rawFile = FileStorage.readBackupBytes(activity.backupInfo.getUSER_ID() + "/" + activity.backupInfo.getFILENAME());
        // new String uses the platform default charset, so the file must be encoded in it for Gson
        // to read the text correctly.
        String json = new String(rawFile);
        Gson gson = new Gson();
        BackupDataModel model = gson.fromJson(json, BackupDataModel.class);
        EquipmentInfo info = model.getDevInfo();
        activity.backupBytes = StringUtils.decodeBase64(model.getBackupData());
        activity.backupInfo.setDEVID(info.getDevID());
        activity.backupInfo.setDEVMODEL(info.getDevModel());
        activity.backupInfo.setVERSION(info.getDevVer());
        activity.backupInfo.setNAME(model.getTitle());
        activity.backupInfo.setREMARKS(model.getRemarksContent());
        activity.backupInfo.setTIME(model.getCreateDate());
        activity.backupInfo.setTYPE(0);
        int curPwd = info.getCurPwd();
        int curSecLog = info.getCurSecLog();
        // When the device reports zero for both current counts, the totals are used instead. For
        // example, curPwd 0 and curSecLog 0 with pwdNum 12 puts 12 in MMB. With curPwd 3 and
        // curSecLog 0, MMB gets 3 and MT gets 0.
        if (curPwd == 0 && curSecLog == 0) {
            activity.backupInfo.setMMB(info.getPwdNum());
            activity.backupInfo.setMT(info.getSecLogNum());
        } else {
            activity.backupInfo.setMMB(info.getCurPwd());
            activity.backupInfo.setMT(info.getCurSecLog());
        }
        // The record is saved before the views are filled, so the stored copy already holds the
        // device fields shown below.
        activity.backupStore.replaceBackup(activity.backupInfo);
        // A missing or empty payload leaves restoreData unchanged and is only logged.
        if (activity.backupBytes != null && activity.backupBytes.length > 0) {
            activity.restoreData.setData(activity.backupBytes);
        } else {
            Logger.logInfo("------>", "数据为空");
        }
        activity.titleText.setText(activity.backupInfo.getNAME());
        activity.passwordText.setText(activity.backupInfo.getMT() + "条");
        activity.countText.setText(activity.backupInfo.getMMB() + "条");
        activity.deviceIdText.setText(activity.backupInfo.getDEVMODEL());
        String version = activity.backupInfo.getVERSION();
        // Keeps only the part after the first dash, e.g. "V-2.1" shows "2.1" and "A-B-C" shows
        // "B".
        if (activity.backupInfo.getVERSION().contains("-")) {
            version = version.split("-")[1];
        }
        activity.versionText.setText(version);
        // Groups the ID for display with a space after every 4 characters. For example "12345678"
        // becomes "1234 5678". No space is added at the end.
        activity.serialText.setText(activity.backupInfo.getDEVID().replaceAll(".{4}(?!$)", "$0 "));
        activity.memoText.setText(activity.backupInfo.getREMARKS());
        activity.memoText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
