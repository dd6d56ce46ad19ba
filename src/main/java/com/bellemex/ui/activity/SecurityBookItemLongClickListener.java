/*
 * A long press opens the item menu for the pressed view. Returning true consumes the event, so no
 * ordinary item click follows.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class SecurityBookItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SecurityBookActivity activity;

	SecurityBookItemLongClickListener(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		activity.showItemMenu(paramView);
		return true;
	}
}
