/*
 * Handles the reply to opening the mapping keyboard. With result code 0, a success reply clears
 * keyboardOpened and any other reply shows the mapping exit dialog. A non-zero result code shows a
 * toast asking the user to use the normal keyboard.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class SecurityBookMappingCallback implements OperationCallback {
    final ModifySecurityBookActivity activity;

    SecurityBookMappingCallback(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result response = BTComm.BTComm_sendInput_3040R(result.getData());
            if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                // Clearing keyboardOpened stops SecurityBookResponseCallback from reshowing the
                // input keyboard on unfinished replies.
                activity.keyboardOpened = false;
            } else {
                ModifySecurityBookActivity.showMappingExitDialog(activity);
            }
        } else {
            ToastUtils.showToastOnUiThread("映射键盘开启失败，请使用普通键盘");
        }
    }
}
