/*
 * Runs after the exit delay. In order, it dismisses the exit dialog, sets MyApplication.ready,
 * stores a null mapped token, clears the SecureChannel listeners and disconnects the device
 * service.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;

final class MainExitRunnable implements Runnable { final MainDelayClickListener outer;
    MainExitRunnable(MainDelayClickListener o) { outer = o; }
public final void run() {
        outer.activity.exitDialog.dismiss();
        MyApplication.ready = true;
        MyApplication.storeMappedToken((byte[]) null);
        SecureChannel.getInstance().clearListeners();
        outer.activity.deviceService.disconnect();
    }
}
