package com.bellemex.ui.activity;

import android.view.View;

/**
 * 点击关闭界面
 */
final class FinishClickListener2 implements View.OnClickListener {
    final SecurityBookActivity activity;

    FinishClickListener2(SecurityBookActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is closed without setting a result.
     */
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
