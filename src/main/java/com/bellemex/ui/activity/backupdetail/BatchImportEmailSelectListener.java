/*
 * Handles taps on the email group header, using the group icon's current image as the group's
 * state. When it shows the big selected image, the email_Titles entries are removed from
 * batchBooks and every email row's iv_select flag is set to the unselected image. Otherwise each
 * title is put into batchBooks with its initialBooks book, and every row is flagged selected.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

import java.util.Map;

/**
 * Toggles the whole email group, keeping the group icon, the row flags and batchBooks in step.
 */
final class BatchImportEmailSelectListener implements android.view.View.OnClickListener
{

    final LxiBatchImportActivity activity;

    BatchImportEmailSelectListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onClick(View view)
    {
        String[] titles = MyApplication.getInstance().getResources().getStringArray(R.array.email_Titles);
        // Drawables are compared by constant state because the icon's drawable and a newly loaded
        // one are distinct objects for the same resource.
        if(activity.emailIcon.getDrawable().getCurrent().getConstantState().equals(MyApplication.getInstance().getResources().getDrawable(R.drawable.batch_big_select_true).getConstantState()))
        {
            activity.emailIcon.setImageResource(R.drawable.batch_big_select_false);
            int i = 0;
            do
            {
                if(i >= titles.length)
                    break;
                activity.batchBooks.remove(titles[i]);
                i++;
            } while(true);
            // The flags live in the emailItems row maps, so notifyDataSetChanged is needed before
            // the list shows the change.
            for(i = 0; i < activity.emailItems.size(); i++)
            {
                Map map = (Map)activity.emailItems.get(i);
                map.put("iv_select", Integer.valueOf(R.drawable.batch_select_false));
            }

            activity.emailAdapter.notifyDataSetChanged();
            activity.amountText.setText((new StringBuilder(String.valueOf(activity.batchBooks.size()))).append("/57").toString());
            return;
        }
        activity.emailIcon.setImageResource(R.drawable.batch_big_select_true);
        // A title missing from initialBooks is still stored with a null book and counts toward the
        // shown total.
        for(int j = 0; j < titles.length; j++)
            activity.batchBooks.put(titles[j], activity.initialBooks.get(titles[j]));

        for(int k = 0; k < activity.emailItems.size(); k++)
        {
            Map map1 = (Map)activity.emailItems.get(k);
            map1.put("iv_select", Integer.valueOf(R.drawable.batch_select_true));
        }

        activity.emailAdapter.notifyDataSetChanged();
        activity.amountText.setText((new StringBuilder(String.valueOf(activity.batchBooks.size()))).append("/57").toString());
    }
}
