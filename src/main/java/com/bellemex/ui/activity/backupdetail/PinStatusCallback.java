/*
 * Parses the device reply and calls sendPin only when errorCode2 equals CODE_UNFINISH; every other
 * code is ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;

final class PinStatusCallback implements OperationCallback {
    final ModifyPinActivity activity;

    PinStatusCallback(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // Unlike the other callbacks, this one does not check the result code first, so the data
        // is parsed whatever the code.
        JMD_Result response = BTComm.BTComm_getResponse_3040R(result.getData());
        if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            ModifyPinActivity.sendPin(activity);
        }
    }
}
