/*
 * Reacts to the device link after the success screen. A connection opens the main screen and
 * finishes that activity. A disconnection logs under the LxiInputPinActivity tag and shows the
 * lxi_pin_error toast, leaving the screen open.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.DeviceCallback;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * 连接成功时回到主页，断开时提示开机PIN错误
 */
final class PinErrorCallback implements DeviceCallback { PinErrorCallback(LxiSecurityNewSuccessActivity lxisecuritynewsuccessactivity) { activity = lxisecuritynewsuccessactivity; }

    
    @Override
    public void onConnected()
    {
        ActivityLauncher.openMain();
        activity.finish();
    }

    
    @Override
    public void onDisconnected()
    {
        Logger.logInfo(com.bellemex.ui.activity.backupdetail.LxiInputPinActivity.class.getSimpleName(), "开机pin错误");
        ToastUtils.showStringResToast(R.string.lxi_pin_error);
    }

    final LxiSecurityNewSuccessActivity activity;
}
