/*
 * Disables nextStepView before sending the keyboard text through sendKeyboardText.
 * NextResultCallback re-enables the button on cancel, and NextSendCallback re-enables the next
 * step on a failed send.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class NextBackClickListener implements View.OnClickListener {
    final LxiSecurityBookNewNextActivity activity;

    NextBackClickListener(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LxiSecurityBookNewNextActivity.setButtonEnabled(activity.nextStepView, false);
        LxiSecurityBookNewNextActivity.sendKeyboardText(activity);
    }
}
