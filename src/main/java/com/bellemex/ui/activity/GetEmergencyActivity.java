/*
 * Shows a screen that takes a serial, a captcha and an account from the launching Intent, prints
 * the serial in groups of four and opens the keyboard on the code field at once. Device requests
 * go through the shared appController kept in backupManager: requestDeviceStatus and
 * requestEmergencyInfo each pass it a callback built with this activity. isCodeComplete reports
 * whether at least eight characters have been typed, and hideKeyboard and showNoNetworkDialog are
 * static helpers that take the activity as an argument.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.BluetoothLeManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Status;

public class GetEmergencyActivity extends BaseActivity{
	private TextView cancelView;
	private TextView serialView;
	private TextView sendCodeView;
	private TextView finishView;
	BluetoothDeviceClient backupManager;
	BluetoothLeManager deviceApi;
	EditText codeInput;
	LinearLayout goneLayout;
	TextView serialCodeView;
	AlertDialog networkDialog;
	String serial;
	String captcha;
	String account;
	JMD_Status deviceStatus;
	InputMethodManager inputMethodManager;

	static void hideKeyboard(GetEmergencyActivity activity, View view) {
		// The manager is only set in initViews, so a call made before then does nothing instead of
		// failing.
		if (activity.inputMethodManager != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	static void requestDeviceStatus(GetEmergencyActivity activity) {
		activity.backupManager.getDeviceStatus(new EmergencyDeviceStatusCallback(activity));
	}

	static boolean isCodeComplete(GetEmergencyActivity activity) {
		// EditText.length() counts the characters currently typed: 7 gives false, 8 or more gives
		// true.
		return activity.codeInput.length() >= 8;
	}

	static void showNoNetworkDialog(GetEmergencyActivity activity) {
		activity.networkDialog = new AlertDialog.Builder(activity).create();
		activity.networkDialog.show();
		// The layout is set after show() so it replaces the default alert content installed when
		// the dialog is shown.
		activity.networkDialog.getWindow().setContentView(R.layout.dialog_no_network);
		((TextView) activity.networkDialog.getWindow().findViewById(R.id.tv_time))
				.setOnClickListener(new DismissEmergencyDialogClickListener(activity));
	}

	static void requestEmergencyInfo(GetEmergencyActivity activity) {
		activity.backupManager.getDeviceInformation(new EmergencyDeviceInfoCallback(activity));
	}

	@Override
	protected final void initViews() {
		this.setContentView(R.layout.activity_get_emergency);
		Intent intent = this.getIntent();
		deviceApi = MyApplication.bleManager;
		backupManager =  MyApplication.appController;
		// Each extra is null when the launching Intent did not supply it; only serial is checked
		// before use.
		serial = intent.getStringExtra("serial");
		captcha = intent.getStringExtra("captcha");
		account = intent.getStringExtra("account");
		
		cancelView = (TextView) findViewById(R.id.tv_cancel);		
		serialView = (TextView) findViewById(R.id.tv_seriri_num);
		sendCodeView = (TextView) findViewById(R.id.tv_send_code);
		codeInput = (EditText) findViewById(R.id.etge_code);
		goneLayout = (LinearLayout) findViewById(R.id.linear_gone);
		serialCodeView = (TextView) findViewById(R.id.seril_code);
		finishView = (TextView) findViewById(R.id.textView_finish);
		
		if (this.serial != null) {
		  // Adds a space after every 4 characters except at the end: "ABCDEFGHIJKL" becomes
		  // "ABCD EFGH IJKL".
		  serialView.setText(this.serial.replaceAll(".{4}(?!$)", "$0 "));
		}
		this.cancelView.setOnClickListener(new EmergencyNavClickListener(this));
		this.finishView.setOnClickListener(new EmergencyFinishClickListener(this));
		// Focus is requested first so that showSoftInput targets codeInput.
		codeInput.requestFocus();
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(codeInput, InputMethodManager.SHOW_FORCED);
		// toggleSoftInput with SHOW_FORCED forces the keyboard open in case showSoftInput alone
		// did not show it.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
		// The send-code listener is attached last, after the serial text and keyboard setup are
		// done.
		sendCodeView.setOnClickListener(new EmergencyCodeClickListener(this));
		
	}

	
}
