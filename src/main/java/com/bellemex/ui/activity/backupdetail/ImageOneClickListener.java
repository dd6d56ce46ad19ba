/*
 * Selects feedback type "1" by setting the left arrow to feed_back_b and the right arrow to
 * feed_back_c. The choice is stored in activity.type.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;

final class ImageOneClickListener implements View.OnClickListener {

    final LxiObserveBackActivity activity;

    ImageOneClickListener(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.leftArrow.setImageResource(R.drawable.feed_back_b);
        activity.rightArrow.setImageResource(R.drawable.feed_back_c);
        activity.type = "1";
    }
}
