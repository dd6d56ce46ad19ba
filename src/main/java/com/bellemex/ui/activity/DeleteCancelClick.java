/*
 * Cancel button of the detail screen's delete dialog. It only dismisses the dialog and leaves the
 * detail screen open.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 删除对话框取消事件
 */
final class DeleteCancelClick implements View.OnClickListener {
    final SecurityBookDetailActivity activity;

    DeleteCancelClick(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
