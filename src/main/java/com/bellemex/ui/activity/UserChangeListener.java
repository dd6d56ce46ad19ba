/*
 * Shows littleMark when the reported version string differs from the app's version name, and hides
 * it when they match.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.ui.fragment.FirmwareVersionCallback;
import com.bellemex.util.AppUtils;

final class UserChangeListener
    implements FirmwareVersionCallback
{

    UserChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onFirmwareVersion(String s)
    {
        // s must not be null. The match is exact and case-sensitive with no trimming, so "1.0" and
        // "1.0 " count as different.
        if(s.equals(AppUtils.getVersionName(activity)))
        {
            activity.littleMark.setVisibility(View.GONE);
            return;
        } else
        {
            activity.littleMark.setVisibility(View.VISIBLE);
            return;
        }
    }

    final MainActivity activity;
}
