/*
 * Fills the backup detail screen once the action callback reports ready. It reads the stored file
 * at user ID plus "/" plus file name and parses its text as JSON into BackupDataModel. It then
 * copies the device, title, remark, time and count fields into the activity's backupInfo and saves
 * that record with backupDao.replaceBackup. Finally it gives the Base64-decoded payload to
 * restoreData and writes the values into the screen's text views. onDone instead shows the
 * author_expires toast, opens the author screen and turns cloud backup off.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.method.ScrollingMovementMethod;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.callback.ActionCallback;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.FileStorage;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class BackupLoadCallback implements ActionCallback {
    BackupLoadCallback(LxiBackupDetailActivity activitya, BackupManager backupManager) {
        super();
        this.activity = activitya;
        this.backupManager = backupManager;
    }

    final LxiBackupDetailActivity activity;
    final BackupManager backupManager;

    @Override
    public final void onReady() {
        byte[] reads = FileStorage.readBackupBytes(activity.backupInfo.getUSER_ID() + "/" + activity.backupInfo.getFILENAME());
        // The bytes become text with the platform default charset before Gson parses them.
        String str = new String(reads);
        Gson gson = new Gson();
        BackupDataModel dataModel = gson.fromJson(str, BackupDataModel.class);
        EquipmentInfo equipmentInfo = dataModel.getDevInfo();
        // The decoded payload stays on the activity and is handed to restoreData below only when
        // it is non-empty.
        activity.backupBytes = StringUtils.decodeBase64(dataModel.getBackupData());
        activity.backupInfo.setDEVID(equipmentInfo.getDevID());
        activity.backupInfo.setDEVMODEL(equipmentInfo.getDevModel());
        activity.backupInfo.setVERSION(equipmentInfo.getDevVer());
        activity.backupInfo.setNAME(dataModel.getTitle());
        activity.backupInfo.setREMARKS(dataModel.getRemarksContent());
        activity.backupInfo.setTIME(dataModel.getCreateDate());
        activity.backupInfo.setTYPE(0);
        // MMB takes the password counts and MT takes the secure-log counts. Current counts are
        // used unless both are zero, so curPwd 0 and curSecLog 3 give MMB 0 and MT 3.
        int curPwd = equipmentInfo.getCurPwd();
        int curSecLog = equipmentInfo.getCurSecLog();
        // 当前数量都为0时使用总数量
        if (curPwd == 0 && curSecLog == 0) {
            activity.backupInfo.setMMB(equipmentInfo.getPwdNum());
            activity.backupInfo.setMT(equipmentInfo.getSecLogNum());
        } else {
            activity.backupInfo.setMMB(equipmentInfo.getCurPwd());
            activity.backupInfo.setMT(equipmentInfo.getCurSecLog());
        }
        // The record is saved before the views are filled, so the stored row matches what the
        // screen shows.
        activity.backupDao.replaceBackup(activity.backupInfo);
        // With no payload, restoreData is left untouched and only a log line is written.
        if (activity.backupBytes != null && activity.backupBytes.length > 0) {
            activity.restoreData.setData(activity.backupBytes);
        } else {
            Logger.logInfo("------>", "数据为空");
        }

        activity.titleView.setText(activity.backupInfo.getNAME());
        // pwCountView shows MT and mmbView shows MMB, each followed by 条.
        activity.pwCountView.setText(activity.backupInfo.getMT() + "条");
        activity.mmbView.setText(activity.backupInfo.getMMB() + "条");
        activity.deviceIdView.setText(activity.backupInfo.getDEVMODEL());
        // Only the second dash-separated piece is kept, so "A-1.2" shows "1.2" and "A-1.2-b" also
        // shows "1.2".
        String version = activity.backupInfo.getVERSION();

        // 版本号含有“-”时取其后面的部分
        if (activity.backupInfo.getVERSION().contains("-")) {
            String[] versionStr = version.split("-");
            version = versionStr[1];
        }
        activity.versionView.setText(version);
        // Puts a space after every 4 characters: "12345678" becomes "1234 5678".
        activity.serialView.setText(activity.backupInfo.getDEVID().replaceAll(".{4}(?!$)", "$0 "));
        activity.memoView.setText(activity.backupInfo.getREMARKS());
        // 使TextView 可以滚动
        activity.memoView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public final void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
