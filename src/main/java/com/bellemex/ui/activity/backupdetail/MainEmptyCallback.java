/*
 * A BaseCallback whose onDone does nothing, for calls that require a callback but need no
 * follow-up.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.BaseCallback;

final class MainEmptyCallback implements BaseCallback { final LxiMainActivity activity;
    MainEmptyCallback(LxiMainActivity a) { activity = a; }
    @Override
    public final void onDone() {}
}
