/*
 * Reconnect screen for the device link. initViews takes the shared client, the secure channel and
 * the stored status, and wires the state listener, the reconnect button and the close button.
 * routeToNextScreen picks the next screen: directly for the older link, and through the secure
 * channel's connect callback otherwise. The connect-success dialog and the exit dialog are kept in
 * fields so dismissDialogs can close them.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.view.GifView;

public class DisconnectedActivity extends BaseActivity {
	boolean hasReconnected = false;
	SecureChannel bleManager;
	BluetoothDevice device;
	AlertDialog scanDialog, connectSuccessDialog;
	String deviceAddress;
	JMD_Status status;
	private LinearLayout cancelLayout; // 关闭
	private TextView reconnectText; // 重新连接按钮
	BluetoothDeviceClient deviceClient;
	Handler handler = new Handler();
	/**
	 * Created once, together with the activity's main-thread Handler.
	 */
	Runnable reconnectTask = new DisconnectedCheckRunnable(this);

	static void showConnectSuccessDialog(DisconnectedActivity activity) {
		// Stored in connectSuccessDialog so dismissDialogs and onDestroy can close it; the GIF
		// starts playing as soon as the layout is set.
		activity.connectSuccessDialog = new AlertDialog.Builder(activity).create();
		activity.connectSuccessDialog.show();
		activity.connectSuccessDialog.setCanceledOnTouchOutside(false);
		activity.connectSuccessDialog.getWindow().setContentView(R.layout.dialog_conn_success);
		((GifView) activity.connectSuccessDialog.getWindow().findViewById(R.id.gif_eq)).play();
	}
	
	final void dismissDialogs() {
		if ((connectSuccessDialog != null) && (connectSuccessDialog.isShowing())) {
			connectSuccessDialog.dismiss();
		}
		if ((scanDialog != null) && (scanDialog.isShowing())) {
			scanDialog.dismiss();
		}
	}

	/**
	 * Returns true so the call can be used inside an expression.
	 */
	static boolean markReconnected(DisconnectedActivity activity) {
		activity.hasReconnected = true;
		return true;
	}

	static void showExitDialog(DisconnectedActivity activity) {
		// Reuses the scan layout with the exit-app message; confirm goes to
		// DismissClickListener.
		activity.scanDialog = new AlertDialog.Builder(activity).create();
		activity.scanDialog.show();
		activity.scanDialog.setCanceledOnTouchOutside(false);
		activity.scanDialog.getWindow().setContentView(R.layout.dialog_scan);
		TextView messageView = (TextView) activity.scanDialog.getWindow().findViewById(R.id.tv_message);
		TextView confirmView = (TextView) activity.scanDialog.getWindow().findViewById(R.id.tv_eqconfirm);
		messageView.setText(MyApplication.getInstance().getResources().getString(R.string.show_exitapp));
		confirmView.setOnClickListener(new DismissClickListener(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_disconnected);
		deviceClient = MyApplication.appController;
		bleManager = SecureChannel.getInstance();
		// The status is read once here, and routeToNextScreen uses this copy; a null status leads
		// to MainActivity on the older link.
		status = MyApplication.getStatus();
		
		reconnectText = (TextView) findViewById(R.id.tv_reconn);
		cancelLayout = (LinearLayout) findViewById(R.id.disconnect_cancel);
		
		deviceClient.setStateListener(new DisconnectStateListener(this));

		reconnectText.setOnClickListener(new ReconnectClickListener(this));
		cancelLayout.setOnClickListener(new EquipmentClickListener(this));
	}

	protected final void routeToNextScreen() {
		// The older link has no secure channel: as PairList and Equipment route it once connected,
		// a device not activated goes to the devices and an activated one to MainActivity.
		if (!deviceClient.useNewProtocol) {
			dismissDialogs();
			if (status != null && !status.isACTIVATED()) {
				ActivityLauncher.openEquipment();
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			// finish runs after the next screen is started, so this screen is not left behind it.
			finish();
			return;
		}
		// DisconnectedRouteListener receives the result of connecting the secure channel. Dialogs
		// stay up on this path until dismissDialogs or onDestroy closes them.
		bleManager.connect(new DisconnectedRouteListener(this));
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are closed before super.onDestroy so neither stays on the destroyed window.
		dismissDialogs();
		super.onDestroy();
	}
}
