package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TimestampClickListener implements View.OnClickListener {

    TimestampClickListener(LxiBackAutoActivity lxiBackAutoActivity) {
        this.backAutoActivity = lxiBackAutoActivity;
    }

    final LxiBackAutoActivity backAutoActivity;

    @Override
    public final void onClick(View view) {
        // hh is the 12-hour clock with no AM/PM marker, so 14:05 renders as 02:05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        Date now = new Date();
        backAutoActivity.backupExtra = formatter.format(now);
        Logger.logInfo("------->", String.valueOf(backAutoActivity.backupDays) + "&" + backAutoActivity.backupExtra);
        backAutoActivity.positionDialog.dismiss();

    }
}
