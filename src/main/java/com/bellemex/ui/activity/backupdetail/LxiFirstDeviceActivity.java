/*
 * Starts the first-device flow. The start button opens the pairing list when Bluetooth is present
 * and on, and otherwise shows a prompt whose two buttons get BluetoothSettingsClickListener and
 * FirstDeviceConfirmListener, the latter given the adapter and the dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.activity.PairListActivity;

public class LxiFirstDeviceActivity extends BaseActivity implements View.OnClickListener {
    private Button startButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView messageView;

    @Override
    protected final void initViews() {
        this.setContentView(R.layout.activity_first_device);
        this.startButton = (Button) this.findViewById(R.id.button_start);
        this.startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_start:
                // getDefaultAdapter returns null on hardware without Bluetooth; that case takes
                // the prompt branch.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                //判断蓝牙是否可用
                if (null != mBluetoothAdapter && mBluetoothAdapter.isEnabled()) {
                    startActivity(new Intent(getApplicationContext(), PairListActivity.class));
                    // Finishing means Back from the pairing list does not return here.
                    this.finish();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    // The layout is set after show() so the AlertDialog's own layout does not
                    // replace it.
                    alertDialog.getWindow().setContentView(R.layout.dialog_jihuo);
                    cancelButton = (Button) alertDialog.getWindow().findViewById(R.id.button_confirm);
                    confirmButton = (Button) alertDialog.getWindow().findViewById(R.id.button_jh_confirm);
                    messageView = (TextView) alertDialog.getWindow().findViewById(R.id.textView_mess);
                    confirmButton.setText("好");
                    messageView.setText("要连接云锁，请确保手机打开蓝牙。");
                    cancelButton.setOnClickListener(new BluetoothSettingsClickListener(this));
                    confirmButton.setOnClickListener(
                            new FirstDeviceConfirmListener(this, mBluetoothAdapter, alertDialog));

                }
                break;
            default:
                break;
        }
    }
}
