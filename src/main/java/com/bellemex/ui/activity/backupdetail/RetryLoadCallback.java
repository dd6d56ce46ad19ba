/*
 * Loads the book list in chunks like LoadResultCallback, but decodes replies with
 * BTComm.BTComm_getResponse_3040R, and each follow-up request passes retryCount plus one. Data
 * gathers in activity.pinKey until the final code chooses the outcome.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class RetryLoadCallback implements OperationCallback {
	final LxiSecurityBookActivity activity;
	/**
	 * The count this callback was created with; it is used only to build the count for the next
	 * request.
	 */
	final int retryCount;

	RetryLoadCallback(LxiSecurityBookActivity securityBookActivity, int i) {
		super();
		activity = securityBookActivity;
		retryCount = i;
	}

	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() == 0) {
			JMD_Result jmdResult = BTComm
					.BTComm_getResponse_3040R(result.getData());
			
			// The first chunk is stored as it is; later chunks are joined after the earlier bytes.
			if (activity.pinKey == null)
				activity.pinKey = jmdResult.getResultData();
			else
				activity.pinKey = StringUtils.concatBytes(activity.pinKey,
						jmdResult.getResultData());
			if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
				try {
					Thread.sleep(0L);
				} catch (InterruptedException e) {
				}

				// For example, a callback created with 2 asks for the next chunk with 3.
				LxiSecurityBookActivity.requestBookItem(activity, retryCount + 1);
				
			} else {
				// The empty view is hidden before the final code is checked, and only
				// CODE_BOOK_NO_EXIST_JM2A shows it again.
				if (activity.emptyView.getVisibility() == View.VISIBLE)
                    activity.emptyView.setVisibility(View.GONE);
                if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                    activity.dismissDialog();
                    if (activity.listView.isRefreshing())
                        activity.listView.onRefreshComplete();
                    activity.finish();
                }else if (jmdResult.getErrorCode2() == AppConstants.CODE_BOOK_NO_EXIST_JM2A) {
                    activity.dismissDialog();
                    if (activity.listView.isRefreshing())
                    	activity.listView.onRefreshComplete();
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                    activity.dismissDialog();
                    if (activity.listView.isRefreshing())
                    	activity.listView.onRefreshComplete();
                    // Parses the gathered buffer once, then clears pinKey and passes the list to
                    // refreshBooks.
                    activity.books = activity.deviceApi
                            .parseSecurityBooks(activity.pinKey);
                    activity.pinKey = null;
                    activity.refreshBooks(activity.books);
                } else {
                    // An unknown final code shows a load error and calls closePage.
                    ToastUtils.showStringResToast(R.string.note_load_error);
                    LxiSecurityBookActivity.closePage(activity);
                }
			}
		} else {
			// A failed transfer dismisses the dialog and ends the pull state. Unlike
			// LoadResultCallback, it leaves pinKey as it is and does not call closePage.
			activity.dismissDialog();
			if (activity.listView.isRefreshing())
				activity.listView.onRefreshComplete();
			ToastUtils.showStringResToast(R.string.note_load_error);
		}
	}
}
