/*
 * Accepts a device reply and does nothing with it. It only keeps a reference to the
 * DetailRefreshCallback that created it.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class EmptyResultCallback implements OperationCallback {

    EmptyResultCallback(DetailRefreshCallback detailrefreshcallback2) {
        detailrefreshcallback = detailrefreshcallback2;
    }

    @Override
    public void onResult(Result result) {
    }

    final DetailRefreshCallback detailrefreshcallback;
}
