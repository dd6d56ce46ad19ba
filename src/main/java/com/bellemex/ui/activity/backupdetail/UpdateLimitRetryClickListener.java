package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Retries the load by showing the loading layout and calling loadExpandHistory. The empty layout is
 * unchanged.
 */
final class UpdateLimitRetryClickListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    UpdateLimitRetryClickListener(LxiUpdateLimitActivity activity) {
        // activity must not be null: onClick reads its layouts and calls loadExpandHistory on it.
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 显示加载中布局，隐藏超时布局
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // The layouts are switched before the load starts, so that a load that fails or ends at
        // once can set them again without being overwritten.
        activity.timeoutLayout.setVisibility(View.GONE);

        // 重试
        activity.loadExpandHistory();
    }
}
