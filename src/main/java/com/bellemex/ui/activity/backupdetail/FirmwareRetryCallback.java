/*
 * Connection callback for the firmware manager that sends the user back through returnToEquipment
 * on failure; success needs nothing here, so onSucceed is empty.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class FirmwareRetryCallback implements ConnectionCallback {
    final LxiFirmwareManagerActivity activity;

    FirmwareRetryCallback(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        activity.returnToEquipment();
    }

}
