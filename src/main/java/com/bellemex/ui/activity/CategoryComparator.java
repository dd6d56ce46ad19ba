/*
 * Orders books by category name using the default-locale Collator. Comparing collation keys sorts
 * names by locale rules rather than raw char codes.
 */
package com.bellemex.ui.activity;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

/**
 * 按分类名称排序
 */
final class CategoryComparator implements Comparator {
    final SecurityBookActivity activity;

    CategoryComparator(SecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object a, Object b) {
        JMD_SecurityBook book1 = (JMD_SecurityBook) a;
        JMD_SecurityBook book2 = (JMD_SecurityBook) b;
        // A fresh Collator is fetched on every comparison.
        Collator instance = Collator.getInstance();
        return instance.getCollationKey(book1.getItemCataName()).compareTo(instance.getCollationKey(book2.getItemCataName()));
    }
}
