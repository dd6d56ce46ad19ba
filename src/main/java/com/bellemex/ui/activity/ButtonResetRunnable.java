package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;

// Re-enables a button; the bind button also gets its label and background back.
final class ButtonResetRunnable implements Runnable {
    final BindActivity activity;
    final View view;

    ButtonResetRunnable(BindActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
        // Only the bind button gets its label and background back; other views are just
        // re-enabled.
        if (view.getId() == activity.bindButton.getId()) {
            activity.bindButton.setText(R.string.bind_btn_binded);
            activity.bindButton.setBackgroundResource(R.drawable.login_long_blue);
        }
    }
}
