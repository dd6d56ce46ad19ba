/*
 * Cancel button of the detail screen's mmbDialog. It dismisses the dialog and also finishes the
 * screen, so cancelling leaves the book details unshown.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 对话框取消事件
 */
final class MmbCancelClick implements View.OnClickListener {
    final SecurityBookDetailActivity activity;

    MmbCancelClick(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.mmbDialog.dismiss();
        activity.finish();
    }
}
