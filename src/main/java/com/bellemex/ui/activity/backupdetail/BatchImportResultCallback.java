/*
 * Receives the outcome of an add-security-book request. Parsing happens only when the result code
 * is 0, and the parsed reply's second error code is then compared with AppConstants.CODE_SUCCESS.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;

final class BatchImportResultCallback
    implements OperationCallback
{

    final LxiBatchImportActivity activity;

    BatchImportResultCallback(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onResult(Result result)
    {
        // The response is parsed, but nothing further is done with it
        if(result.getResultCode() == 0 && activity.importService.parseAddSecurityBook(result.getData()).getErrorCode2() == AppConstants.CODE_SUCCESS)
            ;
    }
}
