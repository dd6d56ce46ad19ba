/*
 * Back button of the book detail screen: it sets result code 20 and then closes the screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BookDetailBackClickListener implements View.OnClickListener {
    final LxiSecurityBookDetailActivity activity;

    BookDetailBackClickListener(LxiSecurityBookDetailActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View v) {
        // Must come before finish so that the caller receives 20 in its result handler.
        activity.setResult(20);
        activity.finish();
    }
}
