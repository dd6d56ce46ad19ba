/*
 * Back button of the list screen; it finishes the activity without setting any result.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 点击关闭界面
 */
final class SecurityBookBackClickListener implements View.OnClickListener {
    final SecurityBookActivity activity;

    SecurityBookBackClickListener(SecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
