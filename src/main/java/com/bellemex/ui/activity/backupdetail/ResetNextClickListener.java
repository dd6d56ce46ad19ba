package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bellemex.ui.activity.EquipmentActivity;

/**
 * Chooses where to go after the reset screen.
 */
final class ResetNextClickListener implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

    ResetNextClickListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before leaving so it does not carry over to the next screen.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Modify-PIN mode takes priority over equipment mode. If neither is set, the user goes to
        // PIN entry.
        if (activity.isModifyPin) {
            Intent intent = new Intent(activity,
                    ModifyPinActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (activity.isEquipment) {
                Intent intent = new Intent(activity,
                        EquipmentActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity,
                        LxiInputPinActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
