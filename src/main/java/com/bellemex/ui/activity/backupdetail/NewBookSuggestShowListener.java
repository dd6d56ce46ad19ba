/*
 * Responds to a tap on the account suggestion control in the new-book activity. With a non-null,
 * empty accountSuggestions it focuses the account field and opens the soft keyboard. Otherwise it
 * shows the suggestion list and builds the adapter from accountSuggestions the first time. It then
 * scrolls down and focuses the field without asking for the keyboard.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.bellemex.ui.adapter.PasswordSearchAdapter;
import com.bellemex.util.Logger;

/** 显示账号搜索列表 */
final class NewBookSuggestShowListener implements View.OnClickListener {
    final LxiSecurityBookNewActivity activity;

    NewBookSuggestShowListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null accountSuggestions takes the else branch, not this one.
        if (activity.accountSuggestions != null
                && activity.accountSuggestions.size() == 0) {
            Logger.logErrorMessage("---->", "kong");
            activity.accountEdit.setFocusable(true);
            activity.accountEdit.setFocusableInTouchMode(true);
            activity.accountEdit.requestFocus();
            activity.accountEdit.requestFocusFromTouch();
            InputMethodManager imm = (InputMethodManager) activity.accountEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput with flags 0 asks the input method to appear for the account field
            // that was just focused.
            imm.showSoftInput(activity.accountEdit, 0);
        } else {
            Logger.logErrorMessage("---->", "man");
            activity.accountSearchList.setVisibility(View.VISIBLE);
            // On first show the names are appended to the existing pendingNames, which the adapter
            // then wraps. Later taps reuse the adapter as the watcher last left it.
            if (activity.accountAdapter == null) {
                for (int i = 0; i < activity.accountSuggestions.size(); i++) {
                    activity.pendingNames.add(activity.accountSuggestions.get(i));
                }
                activity.accountAdapter = new PasswordSearchAdapter(activity,
                        activity.pendingNames);
                activity.accountSearchList.setAdapter(activity.accountAdapter);
            }
            // Scrolls scrollView fully down after the list has been made visible.
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            activity.accountEdit.setFocusable(true);
            activity.accountEdit.setFocusableInTouchMode(true);
            activity.accountEdit.requestFocus();
            activity.accountEdit.requestFocusFromTouch();
        }
    }
}
