/*
 * Counterpart that selects type "2" with feed_back_a and feed_back_d; whichever of the two
 * listeners ran last decides activity.type.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;

final class ImageTwoClickListener implements View.OnClickListener {
    final LxiObserveBackActivity activity;

    ImageTwoClickListener(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.leftArrow.setImageResource(R.drawable.feed_back_a);
        activity.rightArrow.setImageResource(R.drawable.feed_back_d);
        activity.type = "2";
    }
}
