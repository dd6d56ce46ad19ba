/*
 * Shows device details (serial, model, firmware version, masked user name, nickname, Bluetooth
 * address) and rows that lead to device settings. initViews uses the cached EquipmentInfo when
 * present; otherwise it asks the device and leaves the display to EquipmentInfoCallback. onResume
 * re-reads the cached info and turns the power-off and screen-off timeout codes into labels from
 * string arrays. onDestroy calls resetStatus before the base teardown.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

/**
 *@description设备信息
 */
public class LxiEquipmentInfoActivity extends BaseActivity{

	private LinearLayout	          backLayout;
	private TextView           serialText;
	private TextView           modelText;
	private TextView           versionText;
	private LinearLayout            passwordLayout;
	private LinearLayout           firmwareLayout;
	private ImageView	                imMark;
	private String            versionName;
	private LinearLayout                 bopLayout;
	private TextView     userName;
	TextView              nickName;
	AlertDialog                 	dialogRe;
	private LinearLayout   deviceNameLayout;
	private LinearLayout                        storageLayout;
	private TextView        bluName;
	private LinearLayout                    screenOffLayout;
	private TextView 	           oTimeText;
	private LinearLayout                 powerOffLayout;
	private TextView                    pTimeText;

	@Override
	protected void onDestroy() {
		// resetStatus runs before super.onDestroy.
		resetStatus();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	BluetoothDeviceClient       deviceService;
	EquipmentInfo           equipmentInfo;

	/**
	 * Needs a non-null equipmentInfo, bound views and a loaded versionName.
	 */
	final void showEquipmentInfo() {
		
		// A space after every 4 characters; "ABCDEFGHIJKL" becomes "ABCD EFGH IJKL".
		serialText.setText(equipmentInfo.getDevID().replaceAll(".{4}(?!$)", "$0 "));
		String model_st = equipmentInfo.getDevModel();
		// Only "JM1Ax" is renamed, to "JM1A"; other models are shown unchanged.
		if ("JM1Ax".equals(model_st)) {
			model_st="JM1A";
		}
		modelText.setText(model_st);
		// The version text is set only for a non-empty value containing "-"; the part after the
		// first "-" is shown, so "A-1.0.5" displays "1.0.5".
		if (equipmentInfo.getDevVer()!=null&&equipmentInfo.getDevVer().length()>0) {
			if (equipmentInfo.getDevVer().contains("-")) {
				versionText.setText(equipmentInfo.getDevVer().split("-")[1]);
				  
				  // The mark is hidden when that part equals the stored fwVersion and shown
				  // otherwise.
				  if(equipmentInfo.getDevVer().split("-")[1].equals(versionName)){
					  imMark.setVisibility(View.GONE);
				  }else {
					  imMark.setVisibility(View.VISIBLE);
				  }
			  }
		}
		
		String uname=(String)ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), "");
		String mobile=uname;
		// Names longer than 7 characters have characters 3 to 6 masked: "12345678901" becomes
		// "123****8901", and "abcdefgh" becomes "abc****h". Shorter names are shown as they are.
		if (uname.length()>7) {
			mobile= uname.substring(0,3)+"****"+uname.substring(7);
		}
		userName.setText(mobile);
		nickName.setText(equipmentInfo.getNiceName());
		// The Bluetooth name row shows the client's address field.
		bluName.setText(deviceService.address);
	}

	void showFirmwareInfoDialog() {
		// Reuses the delete-confirm layout with its line and time views hidden, leaving a single
		// OK action handled by DismissClickListener.
		dialogRe = new AlertDialog.Builder(this).create();
		dialogRe.show();
		dialogRe.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleText = (TextView) dialogRe.getWindow().findViewById(R.id.tv_title);
		TextView lineText = (TextView) dialogRe.getWindow().findViewById(R.id.tv_line_bk);
		TextView messageText = (TextView) dialogRe.getWindow().findViewById(R.id.tv_message);
		TextView confirmText = (TextView) dialogRe.getWindow().findViewById(R.id.tv_content1);
		TextView timeText = (TextView) dialogRe.getWindow().findViewById(R.id.tv_time);
		lineText.setVisibility(View.GONE);
		titleText.setText(R.string.text_hint_title);
		messageText.setText(R.string.lxi_firmware_info_watch);
		confirmText.setText(R.string.btn_ok);
		timeText.setVisibility(View.GONE);
		confirmText.setOnClickListener(new DismissClickListener(this));
	}

	void queryDeviceStatus() {
		// The status reply goes to EquipmentStatusCallback.
		deviceService.getDeviceStatus(new EquipmentStatusCallback(this));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_equipment_info);
		deviceService = MyApplication.appController;
		equipmentInfo = MyApplication.getEquipmentInfo();
		// Read before showEquipmentInfo runs, which compares it with the device version to decide
		// the mark.
		versionName = (String)ConfigStore.getConfig("fwVersion", "");
		Logger.logErrorMessage("----->isLittle", String.valueOf(versionName));
		backLayout=(LinearLayout) findViewById(R.id.goBack);
		serialText=(TextView) findViewById(R.id.text_serial);
		modelText=(TextView) findViewById(R.id.text_model);
		versionText=(TextView) findViewById(R.id.text_version);
		passwordLayout=(LinearLayout) findViewById(R.id.line_open_password);
		firmwareLayout=(LinearLayout) findViewById(R.id.line_firmware_name);
		imMark=(ImageView) findViewById(R.id.iv_mark);
		bopLayout=(LinearLayout) findViewById(R.id.text_watch_backup_key);
		userName=(TextView) findViewById(R.id.tv_user);
		nickName=(TextView) findViewById(R.id.tv_name);
		deviceNameLayout=(LinearLayout) findViewById(R.id.ll_device_name);
		storageLayout=(LinearLayout) findViewById(R.id.ll_storage);
		screenOffLayout=(LinearLayout) findViewById(R.id.ll_screen_off);
		powerOffLayout=(LinearLayout) findViewById(R.id.ll_power_off);
		bluName=(TextView) findViewById(R.id.tv_ble_name);
		oTimeText=(TextView) findViewById(R.id.tv_screen_off);
		pTimeText=(TextView) findViewById(R.id.tv_power_off);
		// Without cached info, the labels stay empty until the device answers.
		if (equipmentInfo != null) {
			showEquipmentInfo();
		} else {
			deviceService.getDeviceInformation(new EquipmentInfoCallback(this));
		}
		
		deviceService.setStateListener(new EquipmentFinishCallback(this));
		backLayout.setOnClickListener(new EquipmentBackClickListener(this));
		passwordLayout.setOnClickListener(new ChangePinClickListener(this));
		firmwareLayout.setOnClickListener(new OpenFirmwareManagerClickListener(this));
		bopLayout.setOnClickListener(new ReloadEquipmentClickListener(this));
		deviceNameLayout.setOnClickListener(new ModifyDeviceNameClickListener(this));
		storageLayout.setOnClickListener(new UpdateLimitClickListener(this));
		screenOffLayout.setOnClickListener(new SetScreamOffClickListener(this));
		powerOffLayout.setOnClickListener(new ShowMenuClickListener(this));
	}

	@Override
	protected void onResume() {
		// Re-read on every resume, so changes made on other screens appear here.
		equipmentInfo=MyApplication.getEquipmentInfo();
		// device info may still be loading when the screen first appears
		if (equipmentInfo != null) {
			nickName.setText(equipmentInfo.getNiceName());
			// Each entry must be "code|label" with an integer code, or parseInt throws; "[|]"
			// matches a literal bar, because split takes a regular expression.
			String[] pTimes = MyApplication.getInstance().getResources().getStringArray(R.array.power_off_time);
			SparseArray<String> pTimeNames = new SparseArray<String>();
			for (String time : pTimes) {
				String[] parts = time.split("[|]");
				pTimeNames.put(Integer.parseInt(parts[0]), parts[1]);
			}
			// A code missing from the array makes SparseArray.get return null.
			pTimeText.setText(pTimeNames.get(equipmentInfo.getDOWNTO()));
			String[] oTimes = MyApplication.getInstance().getResources().getStringArray(R.array.scream_off_time);
			SparseArray<String> oTimeNames = new SparseArray<String>();
			for (String time : oTimes) {
				String[] parts = time.split("[|]");
				oTimeNames.put(Integer.parseInt(parts[0]), parts[1]);
			}
			oTimeText.setText(oTimeNames.get(equipmentInfo.getCSCRTO()));
		}
		super.onResume();
	}
	
}
