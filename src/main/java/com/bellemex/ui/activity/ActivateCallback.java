/*
 * Receives the reply to an asynchronous activation request for the device shown by
 * EquipmentActivity. A success with result 0 forwards the returned activation data through
 * EquipmentActivity.sendToDevice. A request that fails closes the activation dialog and shows the
 * failure toast, the same as a rejected reply.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.ActiveDevResponse;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class ActivateCallback implements ResultCallback {
    final EquipmentActivity activity;

    ActivateCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onError(Exception exception) {
        // The dialog may never have been created or may already be closed, so both cases are
        // checked before dismissing.
        if (activity.activationDialog != null && activity.activationDialog.isShowing())
            activity.activationDialog.dismiss();
        ToastUtils.showStringResToast(R.string.active_fail);
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj keeps its declared type Object after this reassignment, so each later use casts it
        // again.
        obj = (ActiveDevResponse)obj;
        // A result of 0 passes the returned activation bytes on to the device;
        // any other result closes the activation dialog and reports failure.
        if (((ActiveDevResponse) (obj)).getResult() == 0) {
            EquipmentActivity.sendToDevice(activity, ((ActiveDevResponse) (obj)).getActiveData());
            return;
        } else {
            if (activity.activationDialog != null && activity.activationDialog.isShowing())
                activity.activationDialog.dismiss();
            ToastUtils.showStringResToast(R.string.active_fail);
            return;
        }
    }

}
