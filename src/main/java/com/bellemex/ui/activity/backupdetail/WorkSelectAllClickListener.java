/*
 * Toggles the whole work group in LxiBatchImportActivity's batch selection. When the work icon
 * matches batch_big_select_true, a click removes every work title from batchBooks and unticks each
 * row. Otherwise it puts each title with its initialBooks entry and ticks each row. The adapter
 * and the count label are refreshed on both paths.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

import java.util.Map;

final class WorkSelectAllClickListener implements View.OnClickListener {
    final LxiBatchImportActivity activity;

    WorkSelectAllClickListener(LxiBatchImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i;
        String[] workTitles = MyApplication.getInstance().getResources().getStringArray(R.array.work_Titles);
        // The group's state lives only in which image the icon shows, tested by comparing drawable
        // constant states.
        if (this.activity.workIcon.getDrawable().getCurrent().getConstantState().equals(MyApplication.getInstance().getResources().getDrawable(R.drawable.batch_big_select_true).getConstantState())) {
            this.activity.workIcon.setImageResource(R.drawable.batch_big_select_false);
            for (String str : workTitles) {
                this.activity.batchBooks.remove(str);
            }
            for (i = 0; i < this.activity.workItems.size(); i++) {
                ((Map) this.activity.workItems.get(i)).put("iv_select", Integer.valueOf(R.drawable.batch_select_false));
            }
            this.activity.workAdapter.notifyDataSetChanged();
            // The label counts every selected book across all groups over a fixed 57. For example,
            // 8 other books plus 25 work titles show 33/57.
            this.activity.amountText.setText(String.valueOf(this.activity.batchBooks.size()) + "/57");
            return;
        }
        this.activity.workIcon.setImageResource(R.drawable.batch_big_select_true);
        for (String str2 : workTitles) {
            // A title already in batchBooks is overwritten rather than duplicated, so repeated
            // selection keeps the count stable.
            this.activity.batchBooks.put(str2, this.activity.initialBooks.get(str2));
        }
        for (i = 0; i < this.activity.workItems.size(); i++) {
            ((Map) this.activity.workItems.get(i)).put("iv_select", Integer.valueOf(R.drawable.batch_select_true));
        }
        this.activity.workAdapter.notifyDataSetChanged();
        this.activity.amountText.setText(String.valueOf(this.activity.batchBooks.size()) + "/57");
    }
}
