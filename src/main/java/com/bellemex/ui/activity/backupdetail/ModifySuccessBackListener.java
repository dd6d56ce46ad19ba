/*
 * Back handler for the modify result screen. It opens the screen that matches activity.modifyFrom
 * and then finishes the result screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.ActivityLauncher;

final class ModifySuccessBackListener implements View.OnClickListener {
    final ModifySuccessActivity activity;

    ModifySuccessBackListener(ModifySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Origins route as follows. Security book returns to the book editor with the book
        // attached. Verify mode reopens PIN modification. Modify mode restarts ModifyPinActivity
        // in modify mode. Any other origin opens PIN setup.
        if (!activity.modifyFrom.equals("ModifyPinActivity_M") && !activity.modifyFrom.equals("ModifyPinActivity_V")) {
            if (activity.modifyFrom.equals("ModifySecurityBookActivity")) {
                Intent intent = new Intent(activity, ModifySecurityBookActivity.class);
                intent.putExtra("securityBook", activity.securityBook);
                activity.startActivity(intent);
            } else {
                ActivityLauncher.openSetPin();
            }
        } else {
            if (activity.modifyFrom.equals("ModifyPinActivity_V")) {
                ActivityLauncher.openModifyPin();
            } else {
                Intent intent = new Intent(activity, ModifyPinActivity.class);
                intent.putExtra("isModifyPin", "ModifyPinActivity_M");
                activity.startActivity(intent);
            }
        }
        // finish runs for every origin, after whichever screen was started.
        activity.finish();
    }
}
