/*
 * Connection callback for the main activity: success does nothing, while a failed connection
 * finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class MainFinishCallback implements ConnectionCallback { final LxiMainActivity activity;
    MainFinishCallback(LxiMainActivity a) { activity = a; }
    @Override
    public final void onSucceed() {}
    @Override
    public final void onFail() { activity.finish(); }
}
