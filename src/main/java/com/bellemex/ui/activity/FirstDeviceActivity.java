/*
 * Starts pairing. When Bluetooth is on, the start button goes straight to the pairing list;
 * otherwise it shows a dialog asking the user to turn Bluetooth on. The dialog's buttons go
 * through BluetoothSettingsClickListener and PairListClickListener, the latter given the adapter
 * and the dialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.R;

/**
 * 开始配对
 * 
 */
public class FirstDeviceActivity extends BaseActivity implements View.OnClickListener {

	private Button startButton;
	private TextView confirmButton;
	private TextView jhConfirmButton;
	private TextView messageText;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_first_device);
		startButton = (Button) findViewById(R.id.button_start);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_start:// 开启扫描
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// getDefaultAdapter returns null on hardware without Bluetooth, and that case is
			// handled the same as Bluetooth being off.
			if (adapter != null && adapter.isEnabled()) {
				Intent intent = new Intent(getApplicationContext(), PairListActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so going back from the pairing list does not
				// return here.
				finish();
			} else {
				AlertDialog dialogUpdate = new AlertDialog.Builder(FirstDeviceActivity.this).create();
				dialogUpdate.show();
				dialogUpdate.setCanceledOnTouchOutside(false);
				dialogUpdate.getWindow().setContentView(R.layout.dialog_jihuo);
				confirmButton = (Button) dialogUpdate.getWindow().findViewById(R.id.button_confirm);
				jhConfirmButton = (Button) dialogUpdate.getWindow().findViewById(R.id.button_jh_confirm);
				messageText = (TextView) dialogUpdate.getWindow().findViewById(R.id.textView_mess);
				jhConfirmButton.setText("好");
				messageText.setText("要连接极密盾，请确保手机打开蓝牙。");
				confirmButton.setOnClickListener(new BluetoothSettingsClickListener(this));
				jhConfirmButton.setOnClickListener(new PairListClickListener(this, adapter, dialogUpdate));
				break;

			
			}
			

		// With Bluetooth on, no break is reached and control falls into default, which only
		// breaks.
		default:
			break;
		}

	}

}
