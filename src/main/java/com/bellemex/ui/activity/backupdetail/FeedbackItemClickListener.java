/*
 * List item handler that passes the adapter item at the tapped position to MyFeedDetailActivity
 * and starts it for a result.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the selected feedback entry's detail screen.
 */
final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    final LxiFeedBackDetailActivity activity;

    FeedbackItemClickListener(LxiFeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyFeedDetailActivity.class);
        intent.putExtra("detail", (Serializable) activity.feedAdapter.getItem(position));
        // Request code 77 identifies this launch in the result delivered back to the activity; the
        // item travels under the "detail" extra and must be Serializable for the cast to succeed.
        activity.startActivityForResult(intent, 77);
    }
}
