/*
 * Reacts to a connection result: success does nothing, while failure dismisses the activity's
 * progress dialog if it exists and is showing, then closes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

/**
 * 连接失败时关闭对话框并退出
 *
 */
final class CloseDialogCallback implements ConnectionCallback {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	CloseDialogCallback(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final void onSucceed() {
		/* Do nothing */
	}

	@Override
	public final void onFail() {
		if (null != activity.progressDialog && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.finish();
	}
}
