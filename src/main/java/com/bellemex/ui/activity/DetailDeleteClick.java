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
        // The confirm dialog and its countdown start, then the device login is polled before the delete.
        SecurityBookDetailActivity.showDeleteConfirmDialog(activity);
        SecurityBookDetailActivity.startCountdown(activity);
        SecurityBookDetailActivity.verifyDelete(activity);
    }
}
