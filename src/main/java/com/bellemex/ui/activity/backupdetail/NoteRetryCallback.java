/*
 * Handles each response chunk the same way as the load callback, with two differences. It carries
 * a retryCount that grows by one with each CODE_UNFINISH request, and it gives cancel and
 * CODE_TIMEOUT_JM2A their own toasts. Chunks build up in the activity's shared cachedBytes, which
 * is parsed and cleared only when CODE_SUCCESS arrives.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * 笔记列表加载重试回调
 */
final class NoteRetryCallback implements OperationCallback { NoteRetryCallback(LxiSecurityNoteActivity lxisecuritynoteactivity, int i) { activity = lxisecuritynoteactivity; retryCount = i; }


	@Override
	public void onResult(Result result)
	{
		// Nonzero result codes are ignored, so the dialog and the buffer stay as they are.
		if(result.getResultCode() != 0);
		else {
			JMD_Result jmd_result = BTComm.BTComm_getResponse_3040R(result.getData());
			if(activity.cachedBytes == null) {
				activity.cachedBytes = jmd_result.getResultData();
			} else {
				activity.cachedBytes = StringUtils.concatBytes(activity.cachedBytes, jmd_result.getResultData());
			}
			if(jmd_result.getErrorCode2() == AppConstants.CODE_UNFINISH) {
				try
				{
					// Sleeping 0 ms adds no real delay. An interrupt is swallowed and the next
					// request still goes out.
					Thread.sleep(0L);
				}
				catch(InterruptedException interruptedexception) { }
				// For example, a callback built with 2 requests the next chunk with 3.
				LxiSecurityNoteActivity.requestItem(activity, retryCount + 1);
			}else {
				if(activity.emptyLayout.getVisibility() == View.VISIBLE)
					activity.emptyLayout.setVisibility(View.GONE);
				if(jmd_result.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
					activity.dismissDialog();
					ToastUtils.showStringResToast(R.string.text_opera_canceled);
					activity.finish();
				}else if(jmd_result.getErrorCode2() == AppConstants.CODE_NOTE_NO_EXIST_JM2A) {
					activity.dismissDialog();
					if(activity.listView.isRefreshing())
						activity.listView.onRefreshComplete();
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.loadBooks((JMD_SecurityBook[]) null);
				}else if(jmd_result.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
					activity.dismissDialog();
					ToastUtils.showStringResToast(R.string.dialog_time_up);
				}else if(jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS) {
					activity.dismissDialog();
					if(activity.listView.isRefreshing())
						activity.listView.onRefreshComplete();
					// Parses the whole buffer, then clears it so a later load starts empty.
					activity.books = activity.apiClient.parseSecurityNotes(activity.cachedBytes);
					activity.cachedBytes = null;
					activity.loadBooks(activity.books);

				}else{
					ToastUtils.showStringResToast(R.string.note_load_error);
					LxiSecurityNoteActivity.closeAndFinish(activity);
				}
			}
		}
	}

	final LxiSecurityNoteActivity activity;
	final int retryCount;
}
