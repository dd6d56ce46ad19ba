/*
 * Same steps as FieldTouchListener but for the new-book activity: on any touch of the description
 * field it hides a visible account suggestion list and makes the description field focusable and
 * focused.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;

/** 确保描述输入框可以正常编辑 */
final class NewBookFieldTouchListener implements View.OnTouchListener {
    final LxiSecurityBookNewActivity activity;

    NewBookFieldTouchListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (activity.accountSearchList != null
                && activity.accountSearchList.getVisibility() == View.VISIBLE) {
            activity.accountSearchList.setVisibility(View.GONE);
        }
        activity.descEdit.setFocusable(true);
        activity.descEdit.setFocusableInTouchMode(true);
        activity.descEdit.requestFocus();
        // Returning false leaves the touch unconsumed so the EditText still processes it.
        return false;
    }
}
