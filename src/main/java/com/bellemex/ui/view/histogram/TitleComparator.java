/*
 * Orders JMD_SecurityBook items by title, with "@" before every other title and "#" after every
 * other title; all other titles use String.compareTo. Arguments of any other type fail the casts
 * with ClassCastException.
 */
package com.bellemex.ui.view.histogram;

import com.bellemex.mobile.JMD_SecurityBook;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		JMD_SecurityBook i = (JMD_SecurityBook) obj1;
		JMD_SecurityBook t = (JMD_SecurityBook) obj2;
		// Equal titles, including two of the same special value, compare as 0.
		if (i.getTitle().equals(t.getTitle()))
		{
			return 0 ;
		}
		if (i.getTitle().equals("@") || t.getTitle().equals("#")) 
		{
			return -1 ;
		}
		if (i.getTitle().equals("#") || t.getTitle().equals("@")) 
		{
			return 1 ;
		}
		return i.getTitle().compareTo(t.getTitle());
		

	}
}
