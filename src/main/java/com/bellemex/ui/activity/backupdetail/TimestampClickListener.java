/*
 * Confirms the automatic-backup dialog. It stores the current time as text in backupExtra, logs it
 * together with backupDays, and dismisses positionDialog.
 */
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
        // The pattern gives a 24-hour timestamp in the default time zone; Locale.CHINA fixes the
        // formatting symbols, not the zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        backAutoActivity.backupExtra = formatter.format(now);
        Logger.logInfo("------->", String.valueOf(backAutoActivity.backupDays) + "&" + backAutoActivity.backupExtra);
        backAutoActivity.positionDialog.dismiss();

    }
}
