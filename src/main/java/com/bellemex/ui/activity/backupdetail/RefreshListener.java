/*
 * On a pull to refresh, replaces any loading dialog with a new one and reloads the books.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
	final LxiSecurityBookActivity activity;

	RefreshListener(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onRefresh(
			PullToRefreshBase<ExpandableListView> refreshBase) {
		activity.dismissDialog();
		activity.showLoadingDialog();
		// The load callbacks in this package end the pull state with onRefreshComplete when the
		// list is refreshing.
		activity.loadBooks();
	}
}
