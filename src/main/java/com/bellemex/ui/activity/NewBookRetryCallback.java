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
        // Below 10 retries it resends and counts up; at 10 it calls access$3600 in place of
        // resending, and childPosition is not reset here.
        if (newBook.childPosition < 10) {
            SecurityBookNewActivity.access$2500(newBook);
            newBook.childPosition = newBook.childPosition + 1;
        }
        else {
            SecurityBookNewActivity.access$3600(newBook);
        }
    }

    @Override
    public final void onDisable() {
        SecurityBookNewActivity.access$3700(newBook);
    }
}
