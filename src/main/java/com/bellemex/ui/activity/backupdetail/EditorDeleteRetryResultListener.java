/*
 * Handles replies in a chain of delete index requests, each listener carrying the index it
 * answers. On CODE_UNFINISH it waits 200 ms and sends the next request with index + 1, so the
 * chain goes on until the device returns another code. Cancel and timeout codes dismiss the delete
 * dialog with their own toasts. Success or note-not-exist updates the cached books and device info
 * and returns to the note list, and any other code shows the delete error.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;

final class EditorDeleteRetryResultListener
    implements OperationCallback
{
    final LxiSecurityNoteEditorActivity activity;
    /**
     * Index of the request this reply answers; three unfinished replies in a row lead to requests
     * 1, 2 and 3 after the first.
     */
    final int index;

    EditorDeleteRetryResultListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity, int i)
    {
        activity = lxisecuritynoteeditoractivity;
        index = i;
    }

    @Override
    public final void onResult(Result result)
    {
        if(result.getResultCode() == 0)
        {
            JMD_Result jmd_result = BTComm.BTComm_getResponse_3040R(result.getData());
            if(jmd_result.getErrorCode2() == AppConstants.CODE_UNFINISH)
            {
                try
                {
                    // The 200 ms pause runs on the calling thread; an interruption is swallowed,
                    // and the next request is still sent.
                    Thread.sleep(200L);
                }
                catch(InterruptedException _ex) { }
                LxiSecurityNoteEditorActivity.sendIndexRequest(activity, index + 1);
            } else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A)
            {
                LxiSecurityNoteEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A)
            {
                LxiSecurityNoteEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.dialog_time_up);
            } else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS || jmd_result.getErrorCode2() == AppConstants.CODE_NOTE_NO_EXIST_JM2A)
            {
                LxiSecurityNoteEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.note_delete_success);
                ArrayList<JMD_SecurityBook> books = MyApplication.getBooks();
                // Removal is skipped when the cached list is null or empty; otherwise the entry at
                // position is removed by index.
                if(books != null && books.size() > 0)
                    books.remove(activity.position);
                EquipmentInfo equipmentinfo = MyApplication.getEquipmentInfo();
                // The current security log count drops by one, e.g. 5 to 4, and the changed info
                // is stored back through setEquipmentInfo.
                equipmentinfo.setCurSecLog(equipmentinfo.getCurSecLog() - 1);
                MyApplication.setEquipmentInfo(equipmentinfo);
                Intent intent = new Intent(activity, LxiSecurityNoteActivity.class);
                // Back to the list below, which reloads from the cache in onNewIntent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else
            {
                LxiSecurityNoteEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.note_delete_error);
                return;
            }
        }
    }
}
