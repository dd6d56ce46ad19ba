/*
 * Leaves the success screen on click. If isInputPin is set, it opens PIN entry and passes the
 * remaining tries under LeftTimes. Otherwise it opens the next step of book creation with the
 * securityBook extra.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;

/**
 * 成功页面点击监听
 */
final class SuccessClickListener implements android.view.View.OnClickListener { SuccessClickListener(LxiSecurityNewSuccessActivity lxisecuritynewsuccessactivity) { activity = lxisecuritynewsuccessactivity; }

    
    public void onClick(View view1)
    {
        if(activity.isInputPin)
        {
            Intent intent = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiInputPinActivity.class);
            intent.putExtra("LeftTimes", MyApplication.getStatus().getLeftTryTimes());
            activity.startActivity(intent);
        } else
        {
            Intent intent1 = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewNextActivity.class);
            intent1.putExtra("securityBook", activity.securityBook);
            activity.startActivity(intent1);
        }
        // Both paths finish the success screen, so back does not return to it.
        activity.finish();
    }

    final LxiSecurityNewSuccessActivity activity;
}
