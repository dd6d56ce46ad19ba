/*
 * Finishes ForUsActivity on click, returning to the screen beneath it on the back stack.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class ForUsFinishClickListener implements android.view.View.OnClickListener {
    final ForUsActivity activity;

    public final void onClick(View view) {
        activity.finish();
    }

    ForUsFinishClickListener(ForUsActivity forusactivity) {
        this.activity = forusactivity;
    }
}
