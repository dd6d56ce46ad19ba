package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

final class NewBookRetryCallback implements StateCallback {
    final SecurityBookNewActivity newBook;
    NewBookRetryCallback(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    @Override
    public final void onEnable() {
        try {
            // Waits 2 seconds on the calling thread; an interrupt is only logged.
            Thread.sleep(2000L);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Below 10 retries it resends and counts up; at 10 it resets the counter and closes the
        // dialog in place of resending.
        if (newBook.childPosition < 10) {
            SecurityBookNewActivity.startVerification(newBook);
            newBook.childPosition = newBook.childPosition + 1;
        }
        else {
            newBook.childPosition = 0;
            newBook.dismissConfirmDialog();
        }
    }

    @Override
    public final void onDisable() {
        SecurityBookNewActivity.saveBook(newBook);
    }
}
