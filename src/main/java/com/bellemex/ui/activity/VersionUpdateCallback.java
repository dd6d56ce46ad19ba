/*
 * Handles the update check response: it hides the progress layout and, on success, stores the
 * update details globally and on the activity, then shows them.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.ExeMap;
import com.bellemex.constants.UpdateResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

final class VersionUpdateCallback implements ResultCallback {

	VersionUpdateCallback(VersionInfoActivity activity2) {
		activity = activity2;
	}

	final VersionInfoActivity activity;
	
	@Override
	public void onError(Exception exception) {
		// The error toast appears only while progress is showing, so a failure after the layout is
		// already hidden stays silent.
		if (activity.progressLayout.getVisibility() == View.VISIBLE) {
			activity.progressLayout.setVisibility(View.GONE);
			ToastUtils.showStringResToast(R.string.net_error_wait);
			return;
		} else {
			return;
		}
	}

	@Override
	public void onSuccess(Object obj) {
		UpdateResponse updateResponse = (UpdateResponse) obj;
		// Progress is hidden for every response, so a nonzero result leaves the screen with no
		// progress and no new info.
		activity.progressLayout.setVisibility(View.GONE);
		// Only result 0 updates the fields and shows them; the response must not be null.
		if (updateResponse.getResult() == 0) {
			ExeMap exeMap = updateResponse.getExeMap();
			MyApplication.setExeMap(exeMap);
			activity.releaseInfo = exeMap.getReleaseInfo();
			activity.clientVersion = exeMap.getClientVersion();
			activity.downloadUrl = exeMap.getURL();
			activity.showUpdateInfo();
		}
	}
}
