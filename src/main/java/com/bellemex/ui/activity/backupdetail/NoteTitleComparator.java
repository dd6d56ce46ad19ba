/*
 * Comparator that orders JMD_SecurityBook notes by title with a default-locale Collator.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

final class NoteTitleComparator implements Comparator { NoteTitleComparator(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * Titles sort in ascending locale collation order.
     */
    public int compare(Object obj, Object obj1)
    {
        // Raw Comparator: any element that is not a JMD_SecurityBook throws ClassCastException
        // here.
        JMD_SecurityBook jmd_securitybook = (JMD_SecurityBook)obj;
        JMD_SecurityBook jmd_securitybook1 = (JMD_SecurityBook)obj1;
        // A Collator for the default locale is obtained on every comparison.
        return Collator.getInstance().compare(jmd_securitybook.getItemTitle(), jmd_securitybook1.getItemTitle());
    }

    final LxiSecurityNoteActivity activity;
}
