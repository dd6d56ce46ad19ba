/*
 * Handles each device reply during a delete that may take several rounds. Replies with a non-zero
 * result code are ignored; otherwise the parsed second error code picks the branch. An unfinished
 * reply waits 200 ms and sends the next round with position plus one. Cancel, timeout and other
 * failures close the delete dialog with a matching toast. Success, or an entry the device reports
 * as absent, updates the editor's grouped lists and curPwd and returns to the list screen.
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
import com.bellemex.util.ToastUtils;

import java.util.List;

final class DeleteRetryCallback implements OperationCallback {

    DeleteRetryCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity, int i) {
        activity = lxisecuritybookeditoractivity;
        // position is kept so that an unfinished reply can request round position + 1; for
        // example, a callback built with 2 sends 3.
        position = i;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult1 = BTComm.BTComm_deleteSecurityBook_3040R(result.getData());
            if (jmdResult1.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    // If the thread is interrupted, the pause is cut short without any message,
                    // and the next round is still sent.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                }
                LxiSecurityBookEditorActivity.sendRequest(activity, position + 1);
            } else if (jmdResult1.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if (jmdResult1.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.text_thekey_timeout);
            } else if ((jmdResult1.getErrorCode2() != AppConstants.CODE_SUCCESS) && (jmdResult1.getErrorCode2() != AppConstants.CODE_BOOK_NO_EXIST_JM2A)) {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.note_load_error);
            } else {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                List list = (List) activity.groupedBooks.get(activity.categoryName);
                // Unlike the single-shot delete callback, this also falls back to the title at
                // groupPosition when the list under categoryName exists but is empty.
                if (list == null || list.size() <= 0) {
                    list = (List) activity.groupedBooks.get(((List) (activity.groupTitles)).get(activity.groupPosition));
                }
                // remove(int) deletes by index, so childPosition must lie within whichever list
                // was chosen above.
                list.remove(activity.childPosition);
                if (list.size() == 0) {
                    activity.groupedBooks.remove(activity.categoryName);
                    activity.groupTitles.remove(activity.categoryName);
                }
                // The default group (默认分类) is pruned whenever it is left empty, whichever category
                // held the deleted entry.
                if (activity.groupedBooks != null && activity.groupedBooks.containsKey("默认分类") && ((List) activity.groupedBooks.get("默认分类")).size() == 0) {
                    activity.groupedBooks.remove("默认分类");
                    if (activity.groupTitles != null && activity.groupTitles.contains("默认分类")) {
                        activity.groupTitles.remove("默认分类");
                    }
                }
                EquipmentInfo equipmentInfo1 = MyApplication.getEquipmentInfo();
                equipmentInfo1.setCurPwd(equipmentInfo1.getCurPwd() - 1);
                MyApplication.setEquipmentInfo(equipmentInfo1);
                Intent intent = new Intent(activity, LxiSecurityBookActivity.class);
                // Back to the list below (detail and editor close), which refreshes in onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isEditorDelete", true);
                intent.putExtra("GroupPosition", activity.groupPosition);
                activity.startActivity(intent);
                ToastUtils.showStringResToast(R.string.note_delete_success);
                activity.finish();
            }
        }
    }

    final int position;
    final LxiSecurityBookEditorActivity activity;

}
