/*
 * Handles the device-information reply and picks the next step. A parsed reply refreshes the
 * stored device name and connect time, caches the version part and model on the activity, and
 * saves the info to MyApplication. New-protocol devices then open the secure channel and
 * unactivated devices get the activation dialog. An activated device opens the main screen when
 * its version is in the cached list, and otherwise calls activateDevice if a network is available.
 * An unparsable reply is read again after 500 ms, and a nonzero result code disconnects.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.drive.ServerApi;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.ArmInfo;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles device information and decides whether to connect the secure channel, activate, open
 * the main screen or fetch the version list.
 */
final class DeviceInfoCallback implements OperationCallback {
    final EquipmentActivity activity;

    DeviceInfoCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            BluetoothDeviceClient client = activity.bleManager;
            EquipmentInfo info = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
            if (info != null) {
                // Only new-protocol devices have their stored name updated, and only when the
                // reported name differs from deviceName. The record is keyed by
                // MyApplication.account.
                if (activity.bleManager.useNewProtocol && !info.getNiceName().equals(activity.deviceName)) {
                    DeviceInfo deviceinfo = new DeviceInfo();
                    deviceinfo.setAddress(MyApplication.account);
                    deviceinfo.setDeviceName(info.getNiceName());
                    activity.deviceDatabase.updateDeviceName(deviceinfo);
                }
                // The connect time is stamped on every parsed reply, for both protocols, before
                // the device view is refreshed.
                DeviceInfo deviceinfo1 = new DeviceInfo();
                deviceinfo1.setAddress(MyApplication.account);
                deviceinfo1.setConnectTime(System.currentTimeMillis());
                activity.deviceDatabase.updateConnectTime(deviceinfo1);
                activity.refreshDeviceView();
                // The version is split on '-' and its second part is kept; for example, A-1.2-x
                // gives accountName 1.2. A version with no '-' throws
                // ArrayIndexOutOfBoundsException here.
                activity.accountName = info.getDevVer().split("-")[1];
                activity.accountPassword = info.getDevModel();
                activity.equipmentInfo = info;
                MyApplication.setEquipmentInfo(info);
                if (activity.bleManager.useNewProtocol) {
                    activity.connectSecureChannel();
                } else if (!activity.deviceStatus.isACTIVATED()) {
                    if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                        activity.connectingDialog.dismiss();
                        activity.handler.removeCallbacks(activity.connectTimeoutTask);
                    }
                    // isACTIVATED() is false in this branch, so the XOR with true sets
                    // notActivated to true.
                    activity.notActivated = activity.deviceStatus.isACTIVATED() ^ true;
                    activity.refreshDeviceView();
                    EquipmentActivity.showActivationDialog(activity);
                } else {
                    // firstLaunch is static, so a true value left by an earlier pass skips the
                    // lookup. Otherwise it becomes true only when the list read under appVersion
                    // has an entry whose arm version equals accountName.
                    if (!EquipmentActivity.firstLaunch) {
                        activity.arminfoList = (ArrayList) ConfigStore.readSerializedObject(activity.appVersion);
                        if (activity.arminfoList != null && activity.arminfoList.size() > 0) {
                            Iterator iterator = activity.arminfoList.iterator();

                            while (iterator.hasNext()) {
                                ArmInfo armInfo = (ArmInfo) iterator.next();
                                if (activity.accountName.equals(armInfo.getArm_version())) {
                                    EquipmentActivity.firstLaunch = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (EquipmentActivity.firstLaunch) {
                        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                            activity.connectingDialog.dismiss();
                            activity.handler.removeCallbacks(activity.connectTimeoutTask);
                        }
                        // The flag is cleared before navigating, so the next connection repeats
                        // the lookup.
                        EquipmentActivity.firstLaunch = false;
                        if (!activity.bleManager.useNewProtocol)
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        else
                            ActivityLauncher.openMain();
                    } else
                        if (!ServerApi.isNetworkAvailable())
                            ToastUtils.showToastOnUiThread("\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5");
                        else
                            EquipmentActivity.activateDevice(activity);
                }
            } else {
                // A null parse means the reply could not be used, so the read is repeated after a
                // 500 ms pause that blocks the thread running this callback.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the read is still repeated.
                    e.printStackTrace();
                }
                EquipmentActivity.readDeviceInfo(activity);
            }
            return;
        } else {
            // A nonzero transfer result ends the connection instead of retrying.
            activity.bleManager.disconnect();
            return;
        }
    }
}
