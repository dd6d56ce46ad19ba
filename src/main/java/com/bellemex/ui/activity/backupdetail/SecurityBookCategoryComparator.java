/*
 * Comparator that orders JMD_SecurityBook entries by category name with a default-locale Collator,
 * so a sort places entries of one category next to each other.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

final class SecurityBookCategoryComparator implements Comparator {
	final LxiSecurityBookActivity activity;

	SecurityBookCategoryComparator(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		// Any element that is not a JMD_SecurityBook throws ClassCastException.
		JMD_SecurityBook book = (JMD_SecurityBook) obj;
		JMD_SecurityBook book1 = (JMD_SecurityBook) obj1;
		return Collator.getInstance().compare(book.getItemCataName(), book1.getItemCataName());
	}
}
