package com.bellemex.ui.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh: closes dialogs, shows the loading dialog, resets loadState to 0 and loads the
 * books again.
 */
final class SecurityBookRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
	final SecurityBookActivity activity;

	SecurityBookRefreshListener(SecurityBookActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ExpandableListView> paramPullToRefreshBase) {
		activity.dismissDialogs();
		activity.showLoadingDialog();
		activity.loadState = 0;
		activity.fetchBooks();
	}
}
