package com.bellemex.ui.activity.backupdetail;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

final class TitleComparator3 implements Comparator { TitleComparator3(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * Arguments are swapped, so titles sort in descending locale collation order.
     */
    public int compare(Object obj, Object obj1)
    {
        JMD_SecurityBook jmd_securitybook = (JMD_SecurityBook)obj;
        JMD_SecurityBook jmd_securitybook1 = (JMD_SecurityBook)obj1;
        return Collator.getInstance().compare(jmd_securitybook1.getItemTitle(), jmd_securitybook.getItemTitle());
    }

    final LxiSecurityNoteActivity activity;
}
