/*
 * Handles the device's reply to a delete request from the book editor. Replies whose result code
 * is not 0 are ignored; otherwise the payload is parsed with BTComm_deleteSecurityBook_3040R and
 * its second error code picks the branch. Unfinished replies resend the request, cancel and other
 * failures close the delete dialog with a toast, and success removes the entry locally, lowers
 * curPwd and returns to the list screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

import java.util.List;

final class DeleteBookCallback implements OperationCallback {

    DeleteBookCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            BluetoothDeviceClient client = MyApplication.appController;
            JMD_Result jmdResult1 = BTComm.BTComm_deleteSecurityBook_3040R(result.getData());
            if (jmdResult1.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                // On CODE_UNFINISH the request is sent again with position 0, and the delete
                // dialog stays open.
                LxiSecurityBookEditorActivity.sendRequest(activity, 0);
            } else if (jmdResult1.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if ((jmdResult1.getErrorCode2() != AppConstants.CODE_SUCCESS) && (jmdResult1.getErrorCode2() != AppConstants.CODE_BOOK_NO_EXIST_JM2A)) {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                ToastUtils.showStringResToast(R.string.dialog_delete_cancel);
            } else {
                LxiSecurityBookEditorActivity.dismissDeleteDialog(activity);
                // Looks up the entry's list by categoryName first. It falls back to the title at
                // groupPosition only when nothing is stored under that name, and then removes
                // childPosition by index.
                List list = (List) activity.groupedBooks.get(activity.categoryName);
                if (list == null) {
                    list = (List) activity.groupedBooks.get(((List) (activity.groupTitles)).get(activity.groupPosition));
                }
                list.remove(activity.childPosition);
                // An emptied category is removed from both the map and the title list under
                // categoryName.
                if (list.size() == 0) {
                    activity.groupedBooks.remove(activity.categoryName);
                    activity.groupTitles.remove(activity.categoryName);
                }
                if (activity.groupedBooks != null && activity.groupedBooks.containsKey("默认分类") && ((List) activity.groupedBooks.get("默认分类")).size() == 0) {
                    activity.groupedBooks.remove("默认分类");
                    if (activity.groupTitles != null && activity.groupTitles.contains("默认分类")) {
                        activity.groupTitles.remove("默认分类");
                    }
                }
                EquipmentInfo equipmentInfo1 = MyApplication.getEquipmentInfo();
                // For example, a curPwd of 5 becomes 4, and the changed object is written back
                // through setEquipmentInfo.
                equipmentInfo1.setCurPwd(equipmentInfo1.getCurPwd() - 1);
                MyApplication.setEquipmentInfo(equipmentInfo1);
                Intent intent = new Intent(activity, LxiSecurityBookActivity.class);
                // isEditorDelete tells the list screen that it is being reopened after a deletion.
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

    final LxiSecurityBookEditorActivity activity;

}
