/*
 * Runs the Bluetooth pairing screen. initViews looks up the views, wires the click listeners and a
 * state listener on the shared BluetoothDeviceClient, asks the server for an mCode when none is
 * stored, and starts a scan. startScan clears old results and posts a scan-timeout runnable. When
 * a device is reported, onDeviceFound or onBondedDeviceFound sets deviceType, and showDevice swaps
 * the scan animation for that device and cancels the timeout. connectDevice pairs with the chosen
 * device and opens a dialog whose own runnable is posted for 60 s. onResume repeats connectDevice
 * for the selected device, and onDestroy removes both runnables.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.ArmInfo;
import com.bellemex.constants.BleConstants;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.adapter.BluetoothDeviceAdapter;
import com.bellemex.ui.view.GifView;
import com.bellemex.ui.view.MyShaderView;
import com.bellemex.util.AppUtils;
import com.bellemex.util.BluetoothBonds;
import com.bellemex.util.ConfigStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PairListActivity extends BaseActivity {

	ArrayList<ArmInfo> armList;
	
	String phoneModel;
	
	EquipmentInfo equipmentInfo;
	
	JMD_Status deviceStatus;
	
	private ImageView statusIcon;
	
	private TextView statusText;
	
	private TextView helpText;
	
	ListView deviceListView;
	
	private LinearLayout backButton;
	
	private TextView repeatScanText;
	
	MyShaderView shaderView;
	
	LinearLayout scanAnimLayout;
	
	LinearLayout noScanLayout;
	LinearLayout scanSuccessLayout;
	
	private TextView startScanText;
	
	BluetoothDeviceAdapter pairAdapter;
	
	BluetoothDeviceClient mService;
	
	String deviceMac;
	
	AlertDialog connectDialog;
	
	boolean resumed = true;
	
	// 1: 普通设备，2: K2，3: 需先解除绑定的设备
	int deviceType = 1;
	
	/**
	 * Read from ConfigStore under "mCode" with "" as the default; only an empty stored value makes
	 * initViews send the server request.
	 */
	String mCode;
	
	Handler handler = new Handler();
	
	/**
	 * Set true in onDestroy; nothing in this class sets it back to false.
	 */
	boolean stopRetrying = false;
	
	String userCode;
	String userPass;
	
	/**
	 * The device last passed to showDevice; onResume calls connectDevice again for it whenever it
	 * is non-null.
	 */
	protected BluetoothDevice selectedDevice;
	
	AppDatabaseDao deviceDao;
	
	SecureChannel controller;
	
	// 扫描超时
	private Runnable scanTimeoutTask = new PairListUpdateRunnable(this);
	
	/**
	 * Posted 60 000 ms after showConnectSuccess opens the dialog; only onDestroy removes it.
	 */
	Runnable connectTimeoutTask = new PairListRefreshRunnable(this);

	protected boolean scanning = false;
	/**
	 * Set false when startScan resets the list and true when showDevice puts a found device on
	 * screen, so it tracks whether a scan result is showing.
	 */
	boolean connected = false;
	
	@Override
	protected final void initViews() {
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_pair_list);
		mService = MyApplication.appController;
		phoneModel = AppUtils.getPhoneModel((Context) this);
		deviceDao = new AppDatabaseDao();
		controller = SecureChannel.getInstance();
		
		mCode = (String) ConfigStore.getConfig("mCode", "");
		// The request's result is handled by PairListMCodeCallback, not here.
		if (mCode != null && mCode.length() == 0) {
			ServerApi.getMyCode(AppUtils.getDeviceId((Context) this),
					android.os.Build.MODEL, android.os.Build.VERSION.RELEASE,
					AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this),
					new PairListMCodeCallback(this));
		}
		
		shaderView = (MyShaderView) findViewById(R.id.gif1);
		deviceListView = (ListView) findViewById(R.id.list_pair);
		backButton = (LinearLayout) findViewById(R.id.goBack);
		repeatScanText = (TextView) findViewById(R.id.btn_repeat_scan);
		// Wrapping the label in <u> makes Html.fromHtml render it underlined.
		String htmlString = "<u>" + "重新扫描" + "</u>";
		CharSequence htmlStyleString = Html.fromHtml(htmlString);
		repeatScanText.setText(htmlStyleString);
		scanAnimLayout = (LinearLayout) findViewById(R.id.pair_linear_gif);
		noScanLayout = (LinearLayout) findViewById(R.id.noScan_View);
		startScanText = (TextView) findViewById(R.id.btn_starscan);
		scanSuccessLayout = (LinearLayout) findViewById(R.id.scan_success);
		helpText = (TextView) findViewById(R.id.btn_help);
		
		statusText = (TextView) findViewById(R.id.tv_msg);
		statusIcon = (ImageView) findViewById(R.id.iv_icon);
		

		pairAdapter = new BluetoothDeviceAdapter();
		deviceListView.setAdapter(pairAdapter);
		
		// Registered before startScan runs, so the client reports to this screen from the first
		// scan on.
		mService.setStateListener(new PairListActionCallback(this));

		backButton.setOnClickListener(new PairListNextClickListener(this));
		
		repeatScanText.setOnClickListener(new PairListReloadClickListener(this));
		
		startScanText.setOnClickListener(new PairListRetryClickListener(this));
		
		deviceListView.setOnItemClickListener(new PairListItemClickListener(this));
		
		helpText.setOnClickListener(new PairListFollowClickListener(this));
		
		// If the client reports it is not connected, this only hands the activity to the client;
		// no animation or timeout is armed.
		startScan();
	}

	/**
	 * userCode and userPass are never assigned in this class, so they must be set before this
	 * runs.
	 */
	void login() {
		// The list is asked for this app's version; it is cached under phoneModel.
		ServerApi.getAppArmRelease(AppUtils.getVersionName((Context) this), userCode, userPass,
				new PairListVersionCallback(this));
	}
	
	/**
	 * deviceType picks the look. Type 2 shows pair_msg_40 with the help link and the K2 icon. Type
	 * 3 shows pair_msg_38 with the K2 icon and no help. Any other value shows pair_msg_38 with the
	 * jm1b icon. The scan timeout is then removed, so it cannot fire after a hit.
	 */
	private void showDevice(BluetoothDevice device) {
		selectedDevice = device;
		if (deviceType == 2) {
			statusText.setText(R.string.pair_msg_40);
			helpText.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_k2);
		} else if (deviceType == 3) {
			statusText.setText(R.string.pair_msg_38);
			helpText.setVisibility(View.GONE);
			statusIcon.setImageResource(R.drawable.icon_k2);
		} else {
			statusText.setText(R.string.pair_msg_38);
			helpText.setVisibility(View.GONE);
			statusIcon.setImageResource(R.drawable.icon_jm1b);
		}
		handler.removeCallbacks(scanTimeoutTask);
		// 切换到搜到设备的样式
		connected = true;
		// The animation is stopped and hidden only while its layout is visible, so repeated hits
		// do no extra work.
		if (scanAnimLayout.getVisibility() == View.VISIBLE) {
			shaderView.stopAnimation();
			scanAnimLayout.setVisibility(View.GONE);
		}
		if (noScanLayout.getVisibility() == View.VISIBLE) {
			noScanLayout.setVisibility(View.GONE);
		}
		pairAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Type 3 first drops the phone's existing bond and then pairs like type 1. Type 2 pairs only
	 * if the address is among the adapter's bonded devices. On every path nothing happens while
	 * the client reports the device ready. The dialog opens only when none is showing, so the
	 * repeat call from onResume does not stack dialogs.
	 */
	final void connectDevice(BluetoothDevice selectedItem) {
		if (deviceType != 2) {
			if (deviceType == 3) {
				try {
					// Exceptions are swallowed, so pairing still goes ahead when bond removal
					// throws.
					BluetoothBonds.removeDeviceBond(selectedItem.getClass(),
							selectedItem);
				} catch (Exception e) {
				}
			}
			if (!mService.isDeviceReady()) {
				// The old link is dropped before pairDevice, so the client starts from a
				// disconnected state. For example, a type 1 device that is not ready gets
				// disconnect, pairDevice(address, name), account set to its MAC, then the dialog.
				mService.disconnect();
				mService.pairDevice(selectedItem.getAddress(),
						selectedItem.getName());
				// MyApplication.account holds the MAC address of the device being paired.
				MyApplication.account = selectedItem.getAddress();

				if (connectDialog == null || !connectDialog.isShowing()) {
					showConnectSuccess();
				}
			}
		} else {
			// K2 只连接已配对的设备
			BluetoothAdapter btAdapter = mService.getBluetoothAdapter();
			if (btAdapter != null) {
				Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
				// A bonded match runs the same steps as the other branch; with a null adapter or
				// no matching bond, nothing happens at all.
				for (BluetoothDevice device : pairedDevices) {
					if (selectedItem.getAddress().equals(device.getAddress())) {
						if (!mService.isDeviceReady()) {
							mService.disconnect();
							mService.pairDevice(selectedItem.getAddress(),
									selectedItem.getName());
							MyApplication.account = selectedItem
									.getAddress();

							if (connectDialog == null
									|| !connectDialog.isShowing()) {
								showConnectSuccess();
							}
						}
					}
				}
			}
		}
	}

	void onDeviceFound(BluetoothDevice device) {
		// Any name containing "K2" anywhere, such as "JM-K2-01", makes the device type 2; every
		// other name gives type 1.
		if (device.getName().contains("K2")) {
			deviceType = 2;
		} else {
			deviceType = 1;
		}
		showDevice(device);
	}

	/**
	 * Builds a DeviceInfo from the client's current device and the given EquipmentInfo. It is
	 * inserted only when no stored row has the same address, and the name is always written
	 * through updateDeviceName afterwards.
	 */
	void saveDevice(EquipmentInfo info) {
		boolean exists = false;
		List<DeviceInfo> devices = deviceDao.listDevices();
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setAddress(mService.device.getAddress());
		deviceInfo.setAddressName(mService.device.getName());
		deviceInfo.setDeviceID(info.getDevID());
		deviceInfo.setConnectTime(System.currentTimeMillis());
		deviceInfo.setDeviceName(info.getDevID());
		String devVer = info.getDevVer();
		// 版本号末三位不小于10
		if (Integer.parseInt(devVer.substring(devVer.length() - 3)) >= 10) {
			deviceInfo.setYl1("04FF11FF00");
		}
		// With no stored devices the insert is direct; otherwise the address is matched row by row
		// and a hit skips the insert.
		if (devices.size() != 0) {
			for (int index = 0; index < devices.size(); index++) {
				if (devices.get(index).getAddress().equals(mService.device.getAddress())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				deviceDao.insertDevice(deviceInfo);
			}
		} else {
			deviceDao.insertDevice(deviceInfo);
		}
		// A new row is inserted with the device ID as its name. For types 2 and 3 the nice name
		// reaches storage only through the update below.
		if (deviceType != 1) {
			deviceInfo.setDeviceName(info.getNiceName());
		}
		deviceDao.updateDeviceName(deviceInfo);
	}

	void onBondedDeviceFound(BluetoothDevice device) {
		// Type 3 makes connectDevice remove the existing bond before pairing.
		deviceType = 3;
		showDevice(device);
	}
	
	/**
	 * Used both at startup and by the rescan listeners. On a connected client it drops a ready
	 * device link and clears the old results. It shows the animation as the list's empty view,
	 * routes the client's UI messages to the adapter, and re-arms the timeout.
	 */
	final void startScan() {
		if (!mService.isConnected()) {
			mService.setActivity(this);
		} else {
			if (mService.isDeviceReady()) {
				mService.disconnect();
			}
			if (noScanLayout.getVisibility() == View.VISIBLE) {
				noScanLayout.setVisibility(View.GONE);
			}
			if (!pairAdapter.isEmpty()) {
				pairAdapter.reset();
			}
			pairAdapter.setListener(new BluetoothDeviceListener(this));
			deviceListView.setEmptyView(scanAnimLayout);
			shaderView.startAnimation();
			mService.setUiHandler(pairAdapter);
			connected = false;
			// The pending timeout is removed before the new post, so a rescan restarts the full
			// SCAN_PERIOD instead of leaving two timeouts queued.
			handler.removeCallbacks(scanTimeoutTask);
			handler.postDelayed(scanTimeoutTask, BleConstants.SCAN_PERIOD);
		}
	}
	
	/**
	 * setContentView is called after show(), so the custom layout replaces the dialog's default
	 * content. The window's findViewById depends on that layout being in place.
	 */
	private void showConnectSuccess() {
		connectDialog = new AlertDialog.Builder(this).create();
		connectDialog.show();

		connectDialog.setCanceledOnTouchOutside(false);

		connectDialog.getWindow()
				.setContentView(R.layout.dialog_conn_success);

		GifView gifView = (GifView) connectDialog.getWindow().findViewById(
				R.id.gif_eq);
		gifView.play();
		handler.postDelayed(connectTimeoutTask, 60 * 1000);
	}

	/**
	 * Does nothing when no dialog was ever made or it is already hidden.
	 */
	final void dismissConnectDialog() {
		if (connectDialog != null && connectDialog.isShowing()) {
			connectDialog.dismiss();
		}
	}

	/**
	 * The three query methods only hand a callback to the client; each result is processed in that
	 * callback.
	 */
	void queryStatus() {
		mService.getDeviceStatus(new PairListDeviceStatusCallback(this));
	}

	void queryEquipmentInfo() {
		mService.getDeviceInformation(new PairListDeviceInfoCallback(this));
	}

	void queryArmInfo() {
		mService.requestDeviceId(new PairListDeviceIdCallback(this));
	}

	/**
	 * The shared dialog layout is relabelled: button_confirm becomes cancel and button_jh_confirm
	 * the unlock action. The dialog is passed to both listeners, since it is kept in no field.
	 */
	void showLockedDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);
		Button cancelButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
		Button unlockButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
		TextView messageText = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
		cancelButton.setText(R.string.text_cancel);
		unlockButton.setText(R.string.goto_inlock);
		messageText.setText(R.string.locked_notice);
		cancelButton.setOnClickListener(new DismissListener(this, dialog));
		unlockButton.setOnClickListener(new UnlockDevicesClickListener(this, dialog));
	}
	
	protected final void connectSecureChannel() {
		// The channel's outcome is delivered to PairResultCallback.
		controller.connect(new PairResultCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		// Both runnables are removed, so neither runs against a destroyed activity.
		handler.removeCallbacks(scanTimeoutTask);
		handler.removeCallbacks(connectTimeoutTask);
		dismissConnectDialog();
		stopRetrying = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Every resume retries the connection for a device already picked. connectDevice's ready
		// check and dialog check keep this from pairing twice or opening a second dialog.
		resumed = true;
		if (selectedDevice != null) {
			connectDevice(selectedDevice);
		}
		super.onResume();
	}
	
}
