/*
 * Sets EquipmentActivity's connecting flag to true whenever it runs; nothing here ever clears it.
 */
package com.bellemex.ui.activity;

// Sets EquipmentActivity's connecting flag when run.
final class EquipmentEnableRunnable implements Runnable {
    final EquipmentActivity activity;

    EquipmentEnableRunnable(EquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.connecting = true;
    }
}
