/*
 * Transfer callbacks that route the user once the device is reached, and each one first closes the
 * connecting dialog and cancels its timeout. onFinish sends unbound devices to login, devices
 * without PSW_CHANGED to PIN setup, and the rest to the main screen. onPrepare and onRun show the
 * activation dialog for unactivated devices. Otherwise onPrepare opens login when no local key
 * blob is held or the device is unbound, and onRun opens login for unbound devices and PIN entry
 * when PSW_CHANGED is set.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.TransferCallback;

final class DeviceStatusListener implements TransferCallback {
    final EquipmentActivity activity;

    DeviceStatusListener(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onFinish() {
        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
        }
        if (!activity.deviceStatus.isBINDED()) {
            ActivityLauncher.openLogin();
            return;
        }
        if (!activity.deviceStatus.isPSW_CHANGED()) {
            ActivityLauncher.openSetPin();
            return;
        } else {
            ActivityLauncher.openMain();
            return;
        }
    }

    @Override
    public final void onPrepare() {
        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
        }
        if (!activity.deviceStatus.isACTIVATED()) {
            // isACTIVATED() is false here, so notActivated becomes true before the view refresh.
            activity.notActivated = activity.deviceStatus.isACTIVATED() ^ true;
            activity.refreshDeviceView();
            EquipmentActivity.showActivationDialog(activity);
            return;
        }
        // A null or empty key blob and an unbound device both lead to login. A key blob with a
        // bound device opens nothing.
        if (activity.deviceManager.localKeyBlob == null || activity.deviceManager.localKeyBlob.length == 0)
            ActivityLauncher.openLogin();
        else if (!activity.deviceStatus.isBINDED())
            ActivityLauncher.openLogin();
    }

    @Override
    public final void onRun() {
        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
        }
        if (!activity.deviceStatus.isACTIVATED()) {
            activity.notActivated = activity.deviceStatus.isACTIVATED() ^ true;
            activity.refreshDeviceView();
            EquipmentActivity.showActivationDialog(activity);
            return;
        }
        if (!activity.deviceStatus.isBINDED()) {
            ActivityLauncher.openLogin();
            return;
        }
        // When PSW_CHANGED is clear, onRun opens no screen.
        if (activity.deviceStatus.isPSW_CHANGED())
            ActivityLauncher.openInputPin();
    }
}
