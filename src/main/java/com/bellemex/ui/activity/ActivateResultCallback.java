/*
 * Handles the device's reply to the activation data written to it. When the transfer result code
 * is 0 and BTComm_Activate_3040R reports success, it updates the activity's state, views and
 * cached status, then closes the activation dialog. Every other outcome closes the dialog and
 * shows the failure toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class ActivateResultCallback implements OperationCallback {

    ActivateResultCallback(EquipmentActivity equipmentactivity) {
        activity = equipmentactivity;
    }

    @Override
    public final void onResult(Result result) {
        // A nonzero result code dismisses the activation dialog and reports failure.
        if (result.getResultCode() == 0) {
            BluetoothDeviceClient client = activity.bleManager;
            if (ResultParser.isResultSuccess(BTComm.BTComm_Activate_3040R(result.getData()))) {
                // Under the new protocol the secure channel is opened before the UI is updated.
                // The remaining steps run for both protocols.
                if (activity.bleManager.useNewProtocol) {
                    activity.connectSecureChannel();
                }
                activity.notActivated = false;
                activity.stateImage.setImageResource(R.drawable.tab_1_true);
                activity.connectionIcon.setImageResource(R.drawable.conn_into);
                activity.stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_state_ok));
                activity.stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
                ToastUtils.showStringResToast(R.string.active_success_k2);
                // OR-ing 0x08 sets that one bit and keeps the others; for example, SW1 0x01
                // becomes 0x09. The changed status is then stored again in MyApplication.
                activity.deviceStatus.SW1 = activity.deviceStatus.SW1 | 0x08;
                MyApplication.setStatus(activity.deviceStatus);
                if (activity.activationDialog != null && activity.activationDialog.isShowing())
                    activity.activationDialog.dismiss();
                return;
            }
        } else {
            if (activity.activationDialog != null && activity.activationDialog.isShowing())
                activity.activationDialog.dismiss();
            ToastUtils.showStringResToast(R.string.active_fail);
            return;
        }
        // Reached only when the code is 0 but the device reply does not parse as success, since
        // the other paths return earlier.
        if (activity.activationDialog != null && activity.activationDialog.isShowing())
            activity.activationDialog.dismiss();
        ToastUtils.showStringResToast(R.string.active_fail);
    }

    final EquipmentActivity activity;
}
