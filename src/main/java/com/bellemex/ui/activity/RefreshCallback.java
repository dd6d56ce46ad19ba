/*
 * When the completion callback times out, the device status is read again through
 * EquipmentActivity.readStatus.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.CompletionCallback;

final class RefreshCallback implements CompletionCallback {
    final EquipmentActivity activity;

    RefreshCallback(EquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout() {
        EquipmentActivity.readStatus(activity);
    }
}
