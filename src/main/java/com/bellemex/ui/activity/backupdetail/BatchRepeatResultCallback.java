/*
 * Receives the outcome of an add-security-book request on the repeat screen. When the result code
 * is 0, deviceService parses the returned data and its second error code is compared with
 * AppConstants.CODE_SUCCESS.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;

final class BatchRepeatResultCallback
    implements OperationCallback
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatResultCallback(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void onResult(Result result)
    {
        // The response is parsed, but nothing further is done with it
        if(result.getResultCode() == 0 && activity.deviceService.parseAddSecurityBook(result.getData()).getErrorCode2() == AppConstants.CODE_SUCCESS)
            ;
    }
}
