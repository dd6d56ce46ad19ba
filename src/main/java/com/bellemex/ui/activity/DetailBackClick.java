/*
 * Back button on the detail screen. Result code 20 is set only when resultChanged is true;
 * otherwise the caller gets the default result.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 后退按钮点击事件
 */
final class DetailBackClick implements View.OnClickListener {
    final SecurityBookDetailActivity activity;

    DetailBackClick(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.resultChanged) {
            activity.setResult(20);
        }
        activity.finish();
    }
}
