package com.bellemex.ui.activity;

import android.view.View;

/**
 * 删除按钮点击事件
 */
final class DetailDeleteClick implements View.OnClickListener {
    final SecurityBookDetailActivity activity;

    DetailDeleteClick(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The two dialogs are shown before the device sync starts.
        activity.showDeleteDialog();
        activity.showMmbDialog();
        activity.syncDevice();
    }
}
