/*
 * Handler that applies import progress and completion to the repeat screen. Message 1 sets the
 * progress bar from pendingCount2. Message 2 closes the import dialog, shows a toast, clears
 * cached data and navigates to the security book screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bellemex.util.ToastUtils;

final class BatchRepeatHandler extends Handler
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatHandler(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void handleMessage(Message message)
    {
        // Only case 2 breaks out of the switch; the default and case 1 return, so only completion
        // reaches the navigation below.
        switch(message.what)
        {
        default:
            return;

        case 1:
            activity.importProgressBar.setProgress(activity.pendingCount2);
            return;

        case 2:
            if(activity.importDialog != null && activity.importDialog.isShowing())
                activity.importDialog.dismiss();
            ToastUtils.showToastOnUiThread("\u5BFC\u5165\u5B8C\u6210");
            LxiBatchRepeatActivity.clearCachedData();
            break;
        }
        activity.startActivity(new Intent(activity, LxiSecurityBookActivity.class));
        activity.finish();
    }
}
