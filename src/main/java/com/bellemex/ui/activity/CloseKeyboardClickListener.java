/*
 * Closes the bind screen from a dialog button, hiding the soft keyboard before the activity
 * finishes.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Dismisses the dialog, hides the keyboard and closes BindActivity.
final class CloseKeyboardClickListener implements View.OnClickListener {
    final BindActivity activity;

    CloseKeyboardClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissNoNetworkDialog();
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the clicked view's window
        // token tells the manager which window's keyboard to hide.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.finish();
    }
}
