/*
 * Keeps the new-book screen's length counter and next-step button in step with the typed text.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * PIN长度监听
 */
final class PinLengthWatcher implements TextWatcher { PinLengthWatcher(LxiSecurityBookNewNextActivity lxisecuritybooknewnextactivit) { activity = lxisecuritybooknewnextactivit; }

    
    public void afterTextChanged(Editable editable)
    {
        // The length comes from StringUtils.gbkLength and is stored in errorCount. The counter
        // then shows it as, for example, "12/" followed by maxLength.
        activity.errorCount = StringUtils.gbkLength(editable.toString());
        activity.passwordCountText.setText((new StringBuilder(String.valueOf(activity.errorCount))).append("/")
                .append(activity.maxLength).toString());
        // The allowed range is 4 to 32 inclusive. For example, 3 or 33 disables the next step,
        // while 4 and 32 enable it.
        if(activity.errorCount < 4 || activity.errorCount > 32)
        {
            LxiSecurityBookNewNextActivity.disableNextStep(activity);
        } else
        {
            LxiSecurityBookNewNextActivity.enableNextStep(activity);
        }
    }

    
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final LxiSecurityBookNewNextActivity activity;
}
