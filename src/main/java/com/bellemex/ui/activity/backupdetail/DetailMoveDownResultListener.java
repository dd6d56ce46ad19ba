/*
 * Handles the device result of a move-down operation. The raw result data goes through
 * BTComm_sendInput_3040R, and when ResultParser reports success, an info line "down" is logged
 * under the editor activity's simple class name. No screen state is changed here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class DetailMoveDownResultListener
    implements OperationCallback
{
    final LxiSecurityNoteDetailActivity activity;

    DetailMoveDownResultListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void onResult(Result result)
    {
        if(ResultParser.isResultSuccess(BTComm.BTComm_sendInput_3040R(result.getData())))
            Logger.logInfo(LxiSecurityNoteEditorActivity.class.getSimpleName(), "down");
    }
}
