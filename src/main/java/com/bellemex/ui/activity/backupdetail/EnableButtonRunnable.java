/*
 * Re-enables the given view when run. When the view has the bind button's id, it also restores the
 * button's label and blue background, undoing the checking state set on submit.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;

final class EnableButtonRunnable implements Runnable {
    EnableButtonRunnable(LxiBindActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    final LxiBindActivity activity;
    final View view;

    @Override
    public final void run() {
        view.setEnabled(true);
        if (view.getId() == activity.bindButton.getId()) {
            activity.bindButton.setText(R.string.bind_btn_binded);
            activity.bindButton.setBackgroundResource(R.drawable.login_long_blue);
        }
    }
}
