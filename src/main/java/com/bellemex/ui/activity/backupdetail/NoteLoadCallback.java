/*
 * Handles each response chunk of a note-list load. It decodes the reply and appends its data to
 * the activity's cachedBytes buffer, then either asks for the next chunk or settles the screen by
 * the final code. The buffer is shared with NoteRetryCallback. In this callback it is cleared only
 * on CODE_SUCCESS, so a load that ends any other way leaves earlier chunks in it.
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
 * 笔记列表加载回调
 */
final class NoteLoadCallback implements OperationCallback { NoteLoadCallback(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }


	@Override
	public void onResult(Result result)
	{
		// A nonzero result code is ignored: no chunk is stored and the dialog stays up.
		if(result.getResultCode() != 0);
		else {
			JMD_Result jmd_result = BTComm.BTComm_getResponse_3040R(result.getData());
			// Each chunk is joined onto the earlier ones before the code is checked.
			if(activity.cachedBytes == null) {
				activity.cachedBytes = jmd_result.getResultData();
			} else {
				activity.cachedBytes = StringUtils.concatBytes(activity.cachedBytes, jmd_result.getResultData());
			}
			if(jmd_result.getErrorCode2() == AppConstants.CODE_UNFINISH) {
				// Requests the next chunk with argument 0. The loop goes on until a code other
				// than CODE_UNFINISH arrives.
				LxiSecurityNoteActivity.requestItem(activity, 0);
			}else {
				if(activity.emptyLayout.getVisibility() == View.VISIBLE)
					activity.emptyLayout.setVisibility(View.GONE);
				if(jmd_result.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
					activity.dismissDialog();
					// Cancel closes the screen without a toast.
					activity.finish();
				}else if(jmd_result.getErrorCode2() == AppConstants.CODE_NOTE_NO_EXIST_JM2A) {
					activity.dismissDialog();
					if(activity.listView.isRefreshing())
						activity.listView.onRefreshComplete();
					// With no notes, the empty layout is shown again and loadBooks receives null.
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.loadBooks((JMD_SecurityBook[]) null);
				}else if(jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS) {
					activity.dismissDialog();
					if(activity.listView.isRefreshing())
						activity.listView.onRefreshComplete();
					// Parses the full buffer and then clears it, so the next load starts empty.
					activity.books = activity.apiClient.parseSecurityNotes(activity.cachedBytes);
					activity.cachedBytes = null;
					activity.loadBooks(activity.books);

				}else {
					// Unknown codes toast an error and close the screen.
					ToastUtils.showStringResToast(R.string.note_load_error);
					LxiSecurityNoteActivity.closeAndFinish(activity);
				}
			}

		}
	}

	final LxiSecurityNoteActivity activity;
}
