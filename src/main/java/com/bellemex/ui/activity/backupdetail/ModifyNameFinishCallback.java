/*
 * Connection callback for the rename-device screen: success does nothing, while a failed
 * connection finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class ModifyNameFinishCallback implements ConnectionCallback { final LxiModifyDeviceNameActivity activity;
    ModifyNameFinishCallback(LxiModifyDeviceNameActivity a) { activity = a; }
    @Override
    public final void onSucceed() {}
    @Override
    public final void onFail() { activity.finish(); }
}
