/*
 * Handles each reply in a paged import. Each reply is decoded, its payload appended to the
 * activity's shared buffer, and the next page requested while the reply reports it is unfinished.
 * Only a success code parses the whole buffer into securityBookArray and saves it. Unknown codes
 * and failed results show a toast and close the loading dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * 内容导入分页回调
 *
 */
final class ImportLoadCallback implements OperationCallback {

	final LxiBatchImportActivity activity;
	/**
	 * 分页条件值
	 */
	final int pageIndex;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 * @param bookSort
	 */
	ImportLoadCallback(LxiBatchImportActivity batchImportActivity,
			final int bookSort) {
		activity = batchImportActivity;
		pageIndex = bookSort;
	}

	@Override
	public final void onResult(Result result) {
		// A zero result code is processed page by page; any other code shows an error and closes
		// the loading dialog.
		if (result.getResultCode() == 0) {
			JMD_Result jmdresult = BTComm.BTComm_getResponse_3040R(result
					.getData());

			// The first page assigns and later pages append; a 100-byte page marked unfinished
			// followed by a 40-byte success page leaves 140 bytes to parse.
			if (activity.buffer == null) {
				activity.buffer = jmdresult.getResultData();
			} else {
				activity.buffer = StringUtils.concatBytes(activity.buffer,
						jmdresult.getResultData());
			}

			// The next request carries pageIndex + 1, and the buffer is kept so that page's reply
			// can append to it.
			if (jmdresult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					/* Do nothing */
				}
				// do next pageIndex load
				LxiBatchImportActivity.sendRequest(activity, pageIndex + 1);
			} else if (jmdresult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
				// cancelled: nothing to do
			} else if (jmdresult.getErrorCode2() == AppConstants.CODE_BOOK_NO_EXIST_JM2A) {
				LxiBatchImportActivity.dismissLoadingDialog(activity);
			} else if (jmdresult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
				LxiBatchImportActivity.dismissLoadingDialog(activity);
				activity.securityBookArray = activity.importService
						.parseSecurityBooks(activity.buffer);
				// Cleared before saving so a later import starts again from a null buffer and
				// assigns rather than appends.
				activity.buffer = null;
				activity.saveImportedBooks(activity.securityBookArray);

			} else {
				ToastUtils.showStringResToast(R.string.note_load_error);
				LxiBatchImportActivity.dismissLoadingDialog(activity);
				activity.finish();
			}
		} else {
			activity.buffer = null;
			ToastUtils.showStringResToast(R.string.note_load_error);
			LxiBatchImportActivity.dismissLoadingDialog(activity);
		}
	}
}
