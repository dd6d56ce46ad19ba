/*
 * Logs the position and id of a long-pressed row, then shows the category popup over that row.
 */
package com.bellemex.ui.activity.backupdetail;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LxiSecurityBookActivity activity;

	ItemLongClickListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int i, long l) {
		Log.i("----->arg2", String.valueOf(i));
		Log.i("----->arg3", String.valueOf(l));
		activity.showCategoryPopup(view);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
