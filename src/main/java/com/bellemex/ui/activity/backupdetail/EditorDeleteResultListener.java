/*
 * Handles the device's reply to a note delete request from the editor. Only result code 0 is
 * examined; its data is parsed with BTComm_getResponse_3040R, and the code branches on the second
 * error code. A success or note-not-exist reply removes the note from the cached books, lowers the
 * device's security log count and returns to the note list. Any other code dismisses the dialog
 * and shows the delete error toast.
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

final class EditorDeleteResultListener
    implements OperationCallback
{
    final LxiSecurityNoteEditorActivity activity;

    EditorDeleteResultListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onResult(Result result)
    {
        // A non-zero result code is ignored here, and the delete dialog is left as it is.
        if(result.getResultCode() == 0)
        {
            JMD_Result jmd_result = BTComm.BTComm_getResponse_3040R(result.getData());
            // On CODE_UNFINISH the dialog stays open, and sendIndexRequest is called with index 0.
            if(jmd_result.getErrorCode2() == AppConstants.CODE_UNFINISH)
                LxiSecurityNoteEditorActivity.sendIndexRequest(activity, 0);
            else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS || jmd_result.getErrorCode2() == AppConstants.CODE_NOTE_NO_EXIST_JM2A)
            {
                LxiSecurityNoteEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.note_delete_success);
                ArrayList<JMD_SecurityBook> books = MyApplication.getBooks();
                // remove(int) removes by index, so position must be the note's index in the cached
                // list; later notes shift down by one.
                books.remove(activity.position);
                EquipmentInfo equipmentinfo = MyApplication.getEquipmentInfo();
                // curSecLog is lowered by one and stored back, e.g. 5 becomes 4, so the count
                // follows the removed note.
                equipmentinfo.setCurSecLog(equipmentinfo.getCurSecLog() - 1);
                MyApplication.setEquipmentInfo(equipmentinfo);
                // Back to the list below, which rebuilds from the updated books in onNewIntent.
                Intent intent = new Intent(activity, LxiSecurityNoteActivity.class);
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
