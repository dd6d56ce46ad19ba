package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissDialogClickListener4 implements View.OnClickListener { final LxiLoginActivity activity;
    DismissDialogClickListener4(LxiLoginActivity a) { activity = a; }
    public final void onClick(View v) { activity.noNetworkDialog.dismiss(); }
}
