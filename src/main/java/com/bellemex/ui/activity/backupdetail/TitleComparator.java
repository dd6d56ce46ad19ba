/*
 * Orders JMD_SecurityBook items by item title with the default-locale Collator, so titles sort by
 * locale rules rather than raw char codes.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

/**
 * 条目名称排序比较器
 * 
 *
 */
final class TitleComparator implements Comparator {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	TitleComparator(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		// Both arguments are cast, so anything other than a JMD_SecurityBook throws
		// ClassCastException.
		JMD_SecurityBook item1 = (JMD_SecurityBook) arg0;
		JMD_SecurityBook item2 = (JMD_SecurityBook) arg1;
		Collator cmp = Collator.getInstance(); // 获取系统默认的排序
		return cmp.getCollationKey(item1.getItemTitle()).compareTo(
				cmp.getCollationKey(item2.getItemTitle()));

	}
}
