/*
 * Handles the device's reply after input is sent through the mapping keyboard. A failed operation
 * shows a toast saying the mapping keyboard could not open and suggests the ordinary keyboard.
 * Otherwise the decoded reply chooses between a keyboard reload dialog and clearing
 * isMappingShown.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ToastUtils;

/**
 *映射键盘发送输入的回调
 */
final class SecurityBookSendCallback implements OperationCallback { SecurityBookSendCallback(LxiSecurityBookNewNextActivity lxisecuritybooknewnextactivit) { activity = lxisecuritybooknewnextactivit; }

    
    @Override
    public void onResult(Result result)
    {
        // On failure isMappingShown stays unchanged, and the toast is posted on the UI thread.
        if(result.getResultCode() != 0) {	ToastUtils.showToastOnUiThread("映射键盘开启失败，请使用普通键盘");
         } else
        {
        if(BTComm.BTComm_sendInput_3040R(result.getData()).getErrorCode2() != AppConstants.CODE_SUCCESS)
        {
            LxiSecurityBookNewNextActivity.showKeyboardReloadDialog(activity);
        } else
        {
            // isMappingShown is cleared only once the device reports CODE_SUCCESS for the sent
            // input. Any other code goes to showKeyboardReloadDialog.
            activity.isMappingShown = false;
        }
    }
    }

    final LxiSecurityBookNewNextActivity activity;
}
