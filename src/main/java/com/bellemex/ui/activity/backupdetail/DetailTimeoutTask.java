/*
 * Runnable that closes the detail screen after a timeout: it finishes the activity, shows a fixed
 * toast through showToastOnUiThread, then resets the activity's status.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.util.ToastUtils;

final class DetailTimeoutTask
    implements Runnable
{
    final LxiSecurityNoteDetailActivity activity;

    DetailTimeoutTask(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void run()
    {
        activity.finish();
        ToastUtils.showToastOnUiThread("\u7531\u4E8E\u60A8\u8D85\u65F6\u672A\u64CD\u4F5C\uFF0C\u5DF2\u8FD4\u56DE");
        activity.resetStatus();
    }
}
