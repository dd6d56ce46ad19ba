/*
 * Opens the new-book screen with request code 100 unless the device's password limit is reached.
 * When equipmentInfo is null the limit is not checked and the screen always opens.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 新建按钮点击事件
 */
final class AddBookClickListener implements View.OnClickListener {
    final SecurityBookActivity activity;

    AddBookClickListener(SecurityBookActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onClick(View view) {
        // The limit is inclusive: with getMaxPwd() at 50 and 50 books counted, only the toast
        // shows.
        if (activity.equipmentInfo != null && activity.equipmentInfo.getMaxPwd() <= activity.countBooks()) {
            ToastUtils.showStringResToast(R.string.book_num_maxed);
        } else {
            Intent intent = new Intent(activity, SecurityBookNewActivity.class);
            activity.startActivityForResult(intent, 100);
        }
    }
}
