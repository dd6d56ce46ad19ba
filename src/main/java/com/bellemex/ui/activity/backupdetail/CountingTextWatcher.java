/*
 * Keeps the new-backup title within maxTitleLength, counted with StringUtils.gbkLength, and shows
 * count/maximum after each edit, in red when the title is empty.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class CountingTextWatcher implements TextWatcher {
    CountingTextWatcher(LxiBackupNewActivity activitya) {
        super();
        this.activity = activitya;
    }

    final LxiBackupNewActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        // The GBK length is stored in the activity's retryCount field, and that value is compared
        // with maxTitleLength below.
        activity.retryCount = StringUtils.gbkLength(editable.toString());
        if (activity.retryCount > 0) {
            activity.numberText.setTextColor(MyApplication.getInstance()
                    .getResources().getColor(R.color.text));
        } else {
            activity.numberText.setTextColor(MyApplication.getInstance()
                    .getResources().getColor(R.color.textred));
        }
        activity.numberText.setText(activity.retryCount + "/" + activity.maxTitleLength);
        // Example: with a maximum of 10 and a length of 12, the label shows "12/10", then the text
        // is cut back to 10 and the cursor moved to its end.
        if (activity.retryCount > activity.maxTitleLength) {
            // 截掉超出最大长度的字符
            String text = StringUtils.truncateGbk(editable.toString(), activity.maxTitleLength);
            activity.titleEdit.setText(text);
            activity.titleEdit.setSelection(text.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }
}
