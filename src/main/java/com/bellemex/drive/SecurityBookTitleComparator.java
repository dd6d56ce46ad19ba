/*
 * Orders JMD_SecurityBook objects by item title through default-locale Collator keys, giving
 * locale-aware rather than char-code order; any other type fails the cast.
 */
package com.bellemex.drive;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

final class SecurityBookTitleComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        final JMD_SecurityBook sb1 = (JMD_SecurityBook) obj1;
        final JMD_SecurityBook sb2 = (JMD_SecurityBook) obj2;

        final Collator myCollator = Collator.getInstance();
        return myCollator.getCollationKey(sb1.getItemTitle()).compareTo(myCollator.getCollationKey(sb2.getItemTitle()));
    }
}
