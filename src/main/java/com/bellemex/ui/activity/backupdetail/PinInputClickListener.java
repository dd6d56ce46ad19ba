/*
 * Forwards each click to the PIN screen's showResetDialog, with no checks of its own.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class PinInputClickListener implements View.OnClickListener { final LxiInputPinActivity activity;
    PinInputClickListener(LxiInputPinActivity a) { activity = a; }
    public final void onClick(View v) { activity.showResetDialog(); }
}
