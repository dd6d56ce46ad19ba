/*
 * Edit button on the detail screen. It stops the countdown, then opens the editor with the book
 * and its group and child positions under request code 100, so the editor's result returns to this
 * activity.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 编辑按钮点击事件
 */
final class DetailEditClick implements View.OnClickListener {
    final SecurityBookDetailActivity activity;

    DetailEditClick(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SecurityBookDetailActivity.stopCountdown(activity);
        Intent intent = new Intent();
        intent.putExtra("SecurityBook", activity.securityBook);
        intent.putExtra("GroupPosition", activity.groupPosition);
        intent.putExtra("ChildPosition", activity.childPosition);
        intent.setClass(activity, SecurityBookEditorActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}
