/*
 * Handles the device's reply to a delete request from the detail screen. On success it removes the
 * book from the shared per-category data in MyApplication and drops the category when its last
 * book goes. It also lowers the stored password count by one and returns result 20 with the group
 * position. Cancel and any other error code only reset the status and show a toast.
 */
package com.bellemex.ui.activity;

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

import java.util.List;

/**
 * 删除返回回调
 */
final class DetailDeleteCallback implements OperationCallback {
    final SecurityBookDetailActivity activity;

    DetailDeleteCallback(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // A non-zero transport code is ignored completely: the countdown is not stopped and the
        // status is not reset.
        if (result.getResultCode() == 0) {
            // The device has answered: the confirm dialog and its countdown end with every outcome.
            SecurityBookDetailActivity.stopCountdown(activity);
            JMD_Result jmd_result = BTComm.BTComm_deleteSecurityBook_3040R(result.getData());
            if (jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                activity.resetStatus();
                List<JMD_SecurityBook> list = (List) MyApplication.getBooksByCategory().get(activity.itemCataName);
                list.remove(activity.childPosition);
                if (list.size() == 0) {
                    MyApplication.getBooksByCategory().remove(activity.itemCataName);
                    // This must run before the category itself is removed, because indexOf would
                    // return -1 afterwards. For example, a category at index 2 removes ids entry
                    // 2.
                    MyApplication.getIds().remove(MyApplication.getCategories().indexOf(activity.itemCataName));
                    MyApplication.getCategories().remove(activity.itemCataName);
                }
                ToastUtils.showStringResToast(R.string.note_delete_success);
                EquipmentInfo equipmentInfo = MyApplication.getEquipmentInfo();
                // Lowers the count, for example from 12 to 11, and writes the changed object back
                // through setEquipmentInfo.
                equipmentInfo.setPwdNum(equipmentInfo.getPwdNum() - 1);
                MyApplication.setEquipmentInfo(equipmentInfo);
                Intent intent = new Intent();
                // The caller receives result 20 with the group position as the "GroupPosition"
                // extra.
                intent.putExtra("GroupPosition", activity.groupPosition);
                activity.setResult(20, intent);
                activity.finish();
            } else if (jmd_result.getErrorCode2() == AppConstants.CODE_CANCEL) {
                activity.resetStatus();
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else {
                activity.resetStatus();
                ToastUtils.showStringResToast(R.string.dialog_delete_cancel);
            }
        }
    }
}
