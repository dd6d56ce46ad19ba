/*
 * Worker that imports every book in allBooks one at a time, posting a percentage to the handler
 * after each one and pausing a second between items. After the loop it updates the stored
 * equipment info from the book count and sends the completion message.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;

import java.util.Iterator;

final class BatchRepeatImportRunnable
    implements Runnable
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatImportRunnable(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void run()
    {
        Object obj;
        // A run after importStarted is set does nothing.
        if(activity.importStarted)
            return;
        int i = 0;
        for(Iterator iterator = activity.allBooks.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            i++;
            obj = (JMD_SecurityBook)activity.allBooks.get(s);
            activity.importItem(((JMD_SecurityBook) (obj)).getItemTitle(), ((JMD_SecurityBook) (obj)).getItemDesc(), ((JMD_SecurityBook) (obj)).getItemCataName());
            // The division uses floats before truncation; for example, item 1 of 3 gives 33 and
            // item 3 of 3 gives 100.
            activity.pendingCount2 = (int)((float)i / (float)activity.allBooks.size() * 100F);
            activity.handler.sendEmptyMessage(1);
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        activity.equipmentInfo = MyApplication.getEquipmentInfo();
        // curPwd is updated from allBooks.size() and written back, so MyApplication holds the new
        // value.
        activity.equipmentInfo.setCurPwd(activity.equipmentInfo.getCurPwd() + activity.allBooks.size());
        MyApplication.setEquipmentInfo(activity.equipmentInfo);
        // Completion is sent before markImportStarted runs.
        activity.handler.sendEmptyMessage(2);
        activity.markImportStarted();
    }
}
