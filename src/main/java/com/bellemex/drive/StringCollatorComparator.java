/*
 * Orders strings by default-locale Collator keys, giving locale-aware order; non-String arguments
 * fail the cast.
 */
package com.bellemex.drive;

import java.text.Collator;
import java.util.Comparator;

final class StringCollatorComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        String str1 = (String) obj1;
        String str2 = (String) obj2;

        // A new Collator is fetched on every comparison.
        Collator myCollator = Collator.getInstance();
        return myCollator.getCollationKey(str1).compareTo(myCollator.getCollationKey(str2));
    }
}
