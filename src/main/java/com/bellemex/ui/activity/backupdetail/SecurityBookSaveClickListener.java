/*
 * Checks a new security book before saving it: first the two length counters, then title
 * uniqueness. Only when all checks pass does it hide the keyboard, show the save dialog and call
 * saveBook.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class SecurityBookSaveClickListener implements View.OnClickListener {
    final LxiSecurityBookNewActivity activity;

    SecurityBookSaveClickListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For pendingIndex, 0 passes but 1 to 3 fail: 2 shows book_desc_less, while 4 goes on.
        if (activity.pendingPosition < 4) {
            ToastUtils.showStringResToast(R.string.title_less_error);
        } else if (activity.pendingIndex > 0
                && activity.pendingIndex < 4) {
            ToastUtils.showStringResToast(R.string.book_desc_less);
        } else {
            // Exact, untrimmed match against titleList.
            if (activity.titleList.contains(activity.titleEdit.getText().toString())) {
                ToastUtils.showToastOnUiThread("标题已存在，请重新输入");
            } else {
                activity.hideKeyboard();
                LxiSecurityBookNewActivity.showSaveDialog(activity);
                LxiSecurityBookNewActivity.saveBook(activity);
            }
        }
    }
}
