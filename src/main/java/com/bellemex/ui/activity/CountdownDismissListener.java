package com.bellemex.ui.activity;

import android.view.View;

/**
 * 取消倒计时对话框
 */
final class CountdownDismissListener implements View.OnClickListener {
    final SecurityBookNewActivity newBook;

    // CountDismissListener
    CountdownDismissListener(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    // onClick
    @Override
    public final void onClick(View view) {
        // Cancels and clears the timer only when one exists; the dialog is dismissed in
        // either case.
        if (newBook.timerTask != null) {
            newBook.timerTask.cancel();
            newBook.timerTask = null;
        }
        newBook.dialog.dismiss();
    }
}
