/*
 * Toggles every group at once, using the current label text as the state. In one direction it
 * clears every selection and empties batchBooks. In the other it selects every item and fills
 * batchBooks from backupBooks. In both cases it relabels the control and refreshes the count.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BatchImportSelectAllListener implements View.OnClickListener
{
    final LxiBatchImportActivity activity;

    BatchImportSelectAllListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onClick(View view)
    {
        if(activity.selectAllText.getText().toString().equals("\u53D6\u6D88\u5168\u9009"))
        {
            activity.selectAllText.setText("\u5168\u9009");
            LxiBatchImportActivity.clearAllSelections(activity);
            activity.batchBooks.clear();
            // The denominator is fixed at 57 and does not follow the size of batchBooks or
            // backupBooks.
            activity.amountText.setText((new StringBuilder(String.valueOf(activity.batchBooks.size()))).append("/57").toString());
            return;
        } else
        {
            activity.selectAllText.setText("\u53D6\u6D88\u5168\u9009");
            LxiBatchImportActivity.selectAllItems(activity);
            // putAll keeps entries already in batchBooks and adds or overwrites those from
            // backupBooks, so the count equals the size of the merged map.
            activity.batchBooks.putAll(activity.backupBooks);
            activity.amountText.setText((new StringBuilder(String.valueOf(activity.batchBooks.size()))).append("/57").toString());
            return;
        }
    }
}
