/*
 * Opens a dialog with a wheel picker of backup periods when clicked, preselecting the row that
 * matches the activity's current backupDays. The choice is reported to a TimeSelectListener built
 * around this listener, which gives it access to the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.LayoutInflater;
import android.view.View;

import com.bellemex.R;
import com.bellemex.ui.view.WheelView;

import java.util.Arrays;

final class BackAutoWheelClickListener implements android.view.View.OnClickListener
{

    final LxiBackAutoActivity activity;

    BackAutoWheelClickListener(LxiBackAutoActivity lxibackautoactivity)
    {
        activity = lxibackautoactivity;
    }

    public final void onClick(View view)
    {
        // The inflated layout replaces the clicked view parameter and is the view later handed to
        // showPositionDialog.
        view = LayoutInflater.from(activity).inflate(R.layout.wheel_view, null);
        WheelView wheelview = (WheelView)view.findViewById(R.id.wheel_view_wv);
        wheelview.init();
        wheelview.setItems(Arrays.asList(LxiBackAutoActivity.periodLabels));
        // Maps a day count to a wheel index; for example, backupDays 90 selects index 3, and any
        // other value leaves the wheel's initial selection.
        switch(activity.backupDays)
        {
        case 10:
            wheelview.setSelection(0);
            break;

        case 30:
            wheelview.setSelection(1);
            break;

        case 60:
            wheelview.setSelection(2);
            break;

        case 90:
            wheelview.setSelection(3);
            break;

        case 180:
            wheelview.setSelection(4);
            break;

        case 360:
            wheelview.setSelection(5);
            break;

        default:
            break;
        }
        wheelview.setOnWheelViewListener(new TimeSelectListener(this));
        LxiBackAutoActivity.showPositionDialog(activity, view);
    }
}
