/*
 * Back button for the rename-device screen: each click simply finishes that activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class ModifyNameBackClickListener implements View.OnClickListener { final LxiModifyDeviceNameActivity activity;
    ModifyNameBackClickListener(LxiModifyDeviceNameActivity a) { activity = a; }
    public final void onClick(View v) { activity.finish(); }
}
