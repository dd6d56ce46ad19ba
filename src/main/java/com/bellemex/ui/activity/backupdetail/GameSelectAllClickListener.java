/*
 * Toggles the whole game group in LxiBatchImportActivity's batch selection. The group counts as
 * selected when the icon's current drawable shares its constant state with batch_big_select_true.
 * In that case a click removes every game title from batchBooks and clears each row. Otherwise it
 * adds each title with its entry from initialBooks and ticks each row. Both paths refresh the
 * adapter and the count label.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

import java.util.Map;

final class GameSelectAllClickListener implements View.OnClickListener {
    final LxiBatchImportActivity activity;

    GameSelectAllClickListener(LxiBatchImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i;
        String[] gameTitles = MyApplication.getInstance().getResources().getStringArray(R.array.game_Titles);
        // Comparing constant states tests which image is shown, so the icon itself holds the
        // group's selected state.
        if (this.activity.gameIcon.getDrawable().getCurrent().getConstantState().equals(MyApplication.getInstance().getResources().getDrawable(R.drawable.batch_big_select_true).getConstantState())) {
            this.activity.gameIcon.setImageResource(R.drawable.batch_big_select_false);
            for (String str : gameTitles) {
                this.activity.batchBooks.remove(str);
            }
            for (i = 0; i < this.activity.gameItems.size(); i++) {
                ((Map) this.activity.gameItems.get(i)).put("iv_select", Integer.valueOf(R.drawable.batch_select_false));
            }
            this.activity.gameAdapter.notifyDataSetChanged();
            // The label shows batchBooks.size() over a fixed 57. For example, 10 books from other
            // groups plus 20 game titles shows 30/57.
            this.activity.amountText.setText(String.valueOf(this.activity.batchBooks.size()) + "/57");
            return;
        }
        this.activity.gameIcon.setImageResource(R.drawable.batch_big_select_true);
        for (String str2 : gameTitles) {
            // put replaces an existing key, so a title already chosen is not counted twice.
            this.activity.batchBooks.put(str2, this.activity.initialBooks.get(str2));
        }
        for (i = 0; i < this.activity.gameItems.size(); i++) {
            ((Map) this.activity.gameItems.get(i)).put("iv_select", Integer.valueOf(R.drawable.batch_select_true));
        }
        this.activity.gameAdapter.notifyDataSetChanged();
        this.activity.amountText.setText(String.valueOf(this.activity.batchBooks.size()) + "/57");
    }
}
