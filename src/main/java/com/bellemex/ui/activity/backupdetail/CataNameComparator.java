/*
 * Orders JMD_SecurityBook items by category name using the default-locale Collator, comparing
 * collation keys rather than raw strings.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

/**
 * 目录名称排序比较器
 * 
 *
 */
final class CataNameComparator implements Comparator {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	CataNameComparator(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		// Both arguments are cast to JMD_SecurityBook, so sorting a list that holds other types
		// fails with ClassCastException.
		JMD_SecurityBook item1 = (JMD_SecurityBook) arg0;
		JMD_SecurityBook item2 = (JMD_SecurityBook) arg1;
		Collator cmp = Collator.getInstance(); // 获取系统默认的排序
		return cmp.getCollationKey(item1.getItemCataName()).compareTo(
				cmp.getCollationKey(item2.getItemCataName()));

	}
}
