/*
 * Text watcher that measures the text with StringUtils.gbkLength and shows that count against
 * maxLength. It enables the next step only for counts from 4 to 32 inclusive.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

final class SecurityBookNameWatcher implements TextWatcher {
    final ModifySecurityBookActivity activity;

    SecurityBookNameWatcher(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        activity.currentLength = StringUtils.gbkLength(text);
        activity.passwordNumView.setText(activity.currentLength + "/" + activity.maxLength);
        // The limits are fixed at 4 and 32 here, separate from the maxLength shown in the counter.
        // For example, a count of 3 disables the next step and 4 enables it.
        if (activity.currentLength >= 4 && activity.currentLength <= 32) {
            ModifySecurityBookActivity.enableNextStep(activity);
        } else {
            ModifySecurityBookActivity.disableNextStep(activity);
        }
    }
}
