/*
 * Limits the backup title to activity.maxLength, measured by StringUtils.gbkLength, and shows the
 * count in numberText. The count uses R.color.text when the title is non-empty and R.color.textred
 * when it is empty.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class BackupNewTitleWatcher implements TextWatcher {

    final BackupNewActivity activity;

    BackupNewTitleWatcher(BackupNewActivity backupNewActivity) {
        activity = backupNewActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // retryCount is set here to the measured title length, and the color and limit checks
        // below read it.
        activity.retryCount = StringUtils.gbkLength(editable.toString());
        if (activity.retryCount > 0) {
            activity.numberText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        } else {
            activity.numberText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        }
        activity.numberText.setText(activity.retryCount + "/" + activity.maxLength);
        // Over the limit, truncateGbk cuts the text and the cursor moves to the end. setText fires
        // this watcher again, which recounts and recolors for the cut text.
        if (activity.retryCount > activity.maxLength) {
            String trimmed = StringUtils.truncateGbk(editable.toString(), activity.maxLength);
            activity.titleEdit.setText(trimmed);
            activity.titleEdit.setSelection(trimmed.length());
        }
    }
}
