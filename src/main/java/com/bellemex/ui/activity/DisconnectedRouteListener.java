/*
 * Maps the device status to the next screen at three stages of a transfer. Each method tests its
 * conditions in order and acts on the first match, and every branch but one also finishes
 * DisconnectedActivity. A null status fails every status test.
 */
package com.bellemex.ui.activity;

// Route callback for DisconnectedActivity: opens the next screen depending on the device status.
final class DisconnectedRouteListener implements com.bellemex.callback.TransferCallback {
    final DisconnectedActivity activity;

    DisconnectedRouteListener(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepare() {
        if (activity.status != null && !activity.status.isACTIVATED()) {
            ActivityLauncher.openEquipment();
            activity.finish();
        } else if (activity.bleManager.localKeyBlob == null || activity.bleManager.localKeyBlob.length == 0) {
            ActivityLauncher.openLogin();
            activity.finish();
        } else if (activity.status != null && !activity.status.isBINDED()) {
            ActivityLauncher.openLogin();
            activity.finish();
        }
    }

    @Override
    public final void onRun() {
        // With the device bound and the PIN unchanged, or with a null status, onRun opens nothing.
        if (activity.status != null && !activity.status.isBINDED()) {
            ActivityLauncher.openLogin();
            activity.finish();
        } else if (activity.status != null && activity.status.isPSW_CHANGED()) {
            ActivityLauncher.openInputPin();
            activity.finish();
        }
    }

    @Override
    public final void onFinish() {
        // Tested first, so a device whose PIN is unchanged goes to set-PIN even when not bound;
        // only a changed PIN on a bound device, or a null status, reaches openMain.
        if (activity.status != null && !activity.status.isPSW_CHANGED()) {
            ActivityLauncher.openSetPin();
            activity.finish();
        } else if (activity.status != null && !activity.status.isBINDED()) {
            ActivityLauncher.openLogin();
        } else {
            ActivityLauncher.openMain();
            activity.finish();
        }
    }
}
