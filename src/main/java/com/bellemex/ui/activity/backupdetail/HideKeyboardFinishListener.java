/*
 * Click handler on the register screen that hides the soft keyboard, using the clicked view's
 * window token, before finishing the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardFinishListener implements View.OnClickListener {
    final LxiRegistActivity activity;

    HideKeyboardFinishListener(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.finish();
    }
}
