/*
 * Interprets the device's answer to a note delete request for the detail screen. The response is
 * parsed with the new or old protocol decoder according to the client's flag, then the error code
 * picks success, cancel or failure.
 */
package com.bellemex.ui.activity;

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

/**
 * 实现删除操作的回调
 */
final class DeleteResultCallback implements OperationCallback {

    final SecurityNoteDetailActivity activity;

    DeleteResultCallback(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        JMD_Result deleteResult;
        // A non-zero transport result code is ignored entirely, so the delete dialog stays open.
        if (result.getResultCode() == 0) {
            BluetoothDeviceClient client = activity.dataService;
            byte result_data[] = result.getData();
            if (client.useNewProtocol)
                deleteResult = BTComm.BTComm_getResponse_3040R(result_data);
            else
                deleteResult = BTComm.deleteSecurityNoteR(result_data);

            // Every outcome closes the delete dialog; only success changes local state.
            if (deleteResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                activity.dismissDeleteDialog();
                ToastUtils.showStringResToast(R.string.note_delete_success);
                // Removes the note from the shared list by the position this screen was opened
                // with, then lowers the stored note count by one to match.
                MyApplication.getBooks().remove(activity.position);

                EquipmentInfo equipmentInfo = MyApplication.getEquipmentInfo();
                equipmentInfo.setSecLogNum(equipmentInfo.getSecLogNum() - 1);
                MyApplication.setEquipmentInfo(equipmentInfo);
                // Result code 22 is the same one DetailBackClickListener returns after a deletion.
                activity.setResult(22);
                activity.finish();
            } else if (deleteResult.getErrorCode2() == AppConstants.CODE_CANCEL) {
                activity.dismissDeleteDialog();
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else {
                activity.dismissDeleteDialog();
                ToastUtils.showStringResToast(R.string.note_delete_error);
            }
        }
    }
}
