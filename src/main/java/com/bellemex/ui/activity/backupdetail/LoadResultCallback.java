/*
 * Handles one device reply while the book list is loading. Each reply's data is added to
 * activity.pinKey, and another request is sent while the device reports CODE_UNFINISH, always with
 * a count of 0. The final code decides the outcome: parse and show the books, show the empty view,
 * finish the activity, or report an error and close the page.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class LoadResultCallback implements OperationCallback {
	final LxiSecurityBookActivity activity;

	LoadResultCallback(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	/**
	 * Non-zero result codes dismiss any loading dialog, clear pinKey and show a load error.
	 */
	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() == 0) {
			JMD_Result jmdResult = activity.deviceApi.parseGetResponse(result
					.getData());
			// The first chunk is stored as it is; each later chunk is joined after the earlier
			// data with StringUtils.concatBytes.
			if (activity.pinKey == null)
				activity.pinKey = jmdResult.getResultData();
			else
				activity.pinKey = StringUtils.concatBytes(activity.pinKey,
						jmdResult.getResultData());
			// more data pending: request the next page
			if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH)
				LxiSecurityBookActivity.requestBookItem(activity, 0);
			else {
				// Once loading ends, the empty view is hidden first, and only the book-not-exist
				// branch shows it again.
				if (activity.emptyView.getVisibility() == View.VISIBLE)
                    activity.emptyView.setVisibility(View.GONE);
                // CODE_CANCEL_JM2A finishes the activity without parsing the gathered data.
                if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                    activity.dismissDialog();
                    if (activity.listView.isRefreshing())
                        activity.listView.onRefreshComplete();
                    activity.finish();
                } else if (jmdResult.getErrorCode2() == AppConstants.CODE_BOOK_NO_EXIST_JM2A) {
                    activity.dismissDialog();
                    if (activity.listView.isRefreshing())
                    	activity.listView.onRefreshComplete();
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                    activity.dismissDialog();
                    if (activity.listView.isRefreshing())
                    	activity.listView.onRefreshComplete();
                    // Parsing happens only here, on the whole gathered buffer, and refreshBooks
                    // receives the parsed list.
                    activity.books = activity.deviceApi
                            .parseSecurityBooks(activity.pinKey);
                    // pinKey is cleared after parsing; loadBooks also clears it before each load.
                    activity.pinKey = null;
                    activity.refreshBooks(activity.books);
                } else {
                    // Any other final code shows a load error and calls closePage, without
                    // dismissing the dialog here.
                    ToastUtils.showStringResToast(R.string.note_load_error);
                    LxiSecurityBookActivity.closePage(activity);
                }
			}
		} else {
			// Unlike an unknown final code, a failed transfer does not call closePage.
			activity.dismissDialog();
			if (activity.listView.isRefreshing())
				activity.listView.onRefreshComplete();
			activity.pinKey = null;
			ToastUtils.showStringResToast(R.string.note_load_error);
		}
	}
}
