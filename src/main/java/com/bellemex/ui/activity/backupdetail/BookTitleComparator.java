/*
 * Orders security books by title for display, using the rules of the default locale instead of raw
 * character codes.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.mobile.JMD_SecurityBook;

import java.text.Collator;
import java.util.Comparator;

final class BookTitleComparator implements Comparator {
	final LxiSecurityBookActivity activity;

	BookTitleComparator(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		JMD_SecurityBook book = (JMD_SecurityBook) obj;
		JMD_SecurityBook book1 = (JMD_SecurityBook) obj1;
		// Collator.getInstance uses the default locale at each call; an element that is not a
		// JMD_SecurityBook throws ClassCastException.
		return Collator.getInstance().compare(book.getItemTitle(), book1.getItemTitle());
	}
}
