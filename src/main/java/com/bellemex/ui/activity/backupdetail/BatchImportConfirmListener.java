/*
 * Validates the batch selection before import. It copies batchBooks into allSelectedBooks and
 * moves any book whose title already appears in itemTitles into repeatBooks, and only then checks
 * capacity. The confirm dialog opens only when existing plus new items total at most 100.
 * Otherwise, or when nothing is selected, a toast is shown instead.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ToastUtils;

import java.util.Iterator;

final class BatchImportConfirmListener implements android.view.View.OnClickListener
{

    final LxiBatchImportActivity activity;

    BatchImportConfirmListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onClick(View view)
    {
        if(activity.batchBooks != null && activity.batchBooks.size() > 0)
        {
            activity.allSelectedBooks.putAll(activity.batchBooks);
            Iterator iterator = activity.batchBooks.keySet().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                String s = (String)iterator.next();
                JMD_SecurityBook jmd_securitybook = (JMD_SecurityBook)activity.batchBooks.get(s);
                s = jmd_securitybook.getItemTitle();
                if(activity.itemTitles != null && activity.itemTitles.contains(s))
                {
                    activity.repeatBooks.put(s, jmd_securitybook);
                    // Removal is by item title, so it drops an entry only where its batchBooks key
                    // equals that title.
                    activity.allSelectedBooks.remove(s);
                }
            } while(true);
            // For example, 60 existing titles plus 45 new books gives 105, which exceeds 100 and
            // shows the toast; a null itemTitles also lands there.
            if(activity.itemTitles != null && activity.itemTitles.size() + activity.allSelectedBooks.size() <= 100)
                LxiBatchImportActivity.showConfirmDialog(activity);
            else
                ToastUtils.showToastOnUiThread("\u6570\u636E\u9009\u62E9\u5DF2\u8D85\u8FC7\u6781\u5BC6\u76FE\u6700\u5927\u5BB9\u91CF");
        } else
        {
            ToastUtils.showToastOnUiThread("\u8BF7\u81F3\u5C11\u9009\u62E9\u4E00\u9879");
        }
    }
}
