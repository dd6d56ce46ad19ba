/*
 * Toggles the whole movie group in LxiBatchImportActivity's batch selection. The group counts as
 * selected when the movie icon matches batch_big_select_true. Then a click drops every movie title
 * from batchBooks and unticks each row. Otherwise it maps each title to its initialBooks entry and
 * ticks each row. Either way the adapter and the count label are refreshed.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

import java.util.Map;

final class MovieSelectAllClickListener implements View.OnClickListener {
    final LxiBatchImportActivity activity;

    MovieSelectAllClickListener(LxiBatchImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i;
        String[] movieTitles = MyApplication.getInstance().getResources().getStringArray(R.array.movie_Titles);
        // The shown image is the only record of the group's state, found by comparing drawable
        // constant states.
        if (this.activity.movieIcon.getDrawable().getCurrent().getConstantState().equals(MyApplication.getInstance().getResources().getDrawable(R.drawable.batch_big_select_true).getConstantState())) {
            this.activity.movieIcon.setImageResource(R.drawable.batch_big_select_false);
            for (String str : movieTitles) {
                this.activity.batchBooks.remove(str);
            }
            for (i = 0; i < this.activity.movieItems.size(); i++) {
                ((Map) this.activity.movieItems.get(i)).put("iv_select", Integer.valueOf(R.drawable.batch_select_false));
            }
            this.activity.movieAdapter.notifyDataSetChanged();
            // The count is the size of batchBooks across all groups over a fixed 57. For example,
            // 12 other books plus 15 movie titles give 27/57.
            this.activity.amountText.setText(String.valueOf(this.activity.batchBooks.size()) + "/57");
            return;
        }
        this.activity.movieIcon.setImageResource(R.drawable.batch_big_select_true);
        for (String str2 : movieTitles) {
            // Keys are titles, so re-adding a title already present overwrites it and leaves the
            // count unchanged.
            this.activity.batchBooks.put(str2, this.activity.initialBooks.get(str2));
        }
        for (i = 0; i < this.activity.movieItems.size(); i++) {
            ((Map) this.activity.movieItems.get(i)).put("iv_select", Integer.valueOf(R.drawable.batch_select_true));
        }
        this.activity.movieAdapter.notifyDataSetChanged();
        this.activity.amountText.setText(String.valueOf(this.activity.batchBooks.size()) + "/57");
    }
}
