/*
 * Binds the Bluetooth device to the user's account using a verification code and, after repeated
 * failures, a picture captcha. initViews loads the device client, status and secure channel, reads
 * the account and password extras and fetches account info, or shows a no-network dialog.
 * submitBind picks the account, reads the code and captcha and chooses a route. With a stored key
 * blob, channel state 3 and an unbound device, it checks the bind status on the server; with a key
 * blob otherwise, it connects the secure channel; without one, it requests a user key token using
 * the saved machine code. putUserKey writes a user key to the device, and handleUserDataResponse
 * records the result and opens the next screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 *@description 绑定设备
 */
public class LxiBindActivity extends BaseActivity{
	private TextView             cancelText;
	TextView             mobileText;
	EditText             codeEdit;
	TextView sendCodeText;
	LinearLayout    captchaLayout;
	LinearLayout   captchaLine;
	EditText captchaEdit;
	ImageView captchaImage;
	Button bindButton;
	private TextView           helpLink;
	protected String userToken;
	AlertDialog noNetworkDialog;

	/**
	 * Dismisses only a dialog that exists and is showing, so this can be called at any time.
	 */
	void dismissNoNetworkDialog() {
		if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
			noNetworkDialog.dismiss();
		}
	}

	/**
	 * Hands the view to EnableButtonRunnable on this activity's handler 10000 ms (10 s) later.
	 */
	void restoreViewLater(View view) {
		handler.postDelayed(new EnableButtonRunnable(this, view), 10000L);
	}

	void putUserKey(String userKey) {
		// The key arrives as a hex string and is converted to bytes before it is sent; the device
		// reply goes to BindResultListener.
		deviceService.setUserData(StringUtils.hexToBytes(userKey), new BindResultListener(this));
	}

	void handleUserDataResponse(byte[] response) {
		// On success, bit 0x10 of SW1 is set while the other bits are kept (for example 0x01
		// becomes 0x11). The status is saved globally before the next screen opens.
		if (ResultParser.isResultSuccess(BTComm.BTComm_setUserData_3040R(response))) {
			deviceStatus.SW1 = deviceStatus.SW1 | 0x10;
			MyApplication.setStatus(deviceStatus);
			ToastUtils.showStringResToast(R.string.bind_put_user_key_success);
			// Both branches finish this activity, so Back does not return to it; a failure only
			// shows a toast and stays here.
			if (!deviceStatus.isPSW_CHANGED()) {
				ActivityLauncher.openSetPin();
				finish();
			} else {
				ActivityLauncher.openMain();
				finish();
			}
		} else {
			ToastUtils.showStringResToast(R.string.bind_put_user_key_error);
		}
	}

	void showCountdownState() {
		sendCodeText.setEnabled(false);
		sendCodeText.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
		// The label shows codeTimeout followed by the seconds unit, for example 180 and the unit
		// text.
		sendCodeText.setText(codeTimeout + getString(R.string.second));
	}

	void startCountdown() {
		// The Timer is reused, but each call needs a new TimerTask because a TimerTask cannot be
		// scheduled twice. The task runs at once and then every 1000 ms.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTask = new BindCountdownTask(this);
		countdownTimer.schedule(countdownTask, 0L, 1000L);
	}

	boolean isCodeValid() {
		// Fewer than 6 characters fails and moves focus to the field; "12345" returns false and
		// "123456" returns true.
		if (codeEdit.length() < 6) {
			codeEdit.requestFocus();
			return false;
		}
		return true;
	}

	boolean isCaptchaValid() {
		// Same rule as isCodeValid, with a minimum of 4 characters.
		if (captchaEdit.length() < 4) {
			captchaEdit.requestFocus();
			return false;
		}
		return true;
	}

	void submitBind() {
		// A non-empty preferredAccount wins over fallbackAccount; if neither applies, account
		// keeps the value from the intent extras.
		if (preferredAccount != null && !preferredAccount.isEmpty()) {
			account = preferredAccount;
		} else if (fallbackAccount != null) {
			account = fallbackAccount;
		}
		verifyCode = codeEdit.getText().toString().trim();
		captchaCode = captchaEdit.getText().toString().trim();
		// Whether a local key blob exists decides which of the three routes the bind takes.
		if (deviceSession.localKeyBlob != null && deviceSession.localKeyBlob.length != 0) {
			if (deviceSession.channelState == 3 && !deviceStatus.isBINDED()) {
				bindDevice();
			} else {
				bindOnline();
			}
		} else {
			String machineCode = (String) ConfigStore.getConfig("mCode", "");
			// With no saved machine code the request stops here and only a log entry is written.
			if ("".equals(machineCode)) {
				Logger.logInfo("mCode", "\u6ca1\u6709mCode****");
			} else {
				ServerApi.getUserkeyBtoken(machineCode, devId, "0", account, password, verifyCode, new BTokenCallback(this));
			}
		}
	}

	void updateCaptchaVisibility() {
		// failCount starts at -1; from 3 upward the captcha row is shown and a new 80x30 "bind"
		// captcha is requested on every call. Below 3 the row is hidden.
		if (failCount >= 3) {
			if (captchaLayout.getVisibility() == View.GONE) {
				captchaLayout.setVisibility(View.VISIBLE);
				captchaLine.setVisibility(View.VISIBLE);
			}
			ServerApi.genPicCaptcha("80", "30", "bind", new PicCaptchaCallback(this));
		} else if (captchaLayout.getVisibility() == View.VISIBLE) {
			captchaLayout.setVisibility(View.GONE);
			captchaLine.setVisibility(View.GONE);
		}
	}

	void resetSendCodeView() {
		// Returns the send-code view to its clickable state, undoing showCountdownState.
		sendCodeText.setEnabled(true);
		sendCodeText.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
		sendCodeText.setText(R.string.register_rerequest_code);
	}

	@Override
	protected final void initViews() {

		setContentView(R.layout.activity_bind);
		deviceService = MyApplication.appController;
		deviceStatus = MyApplication.getStatus();
		deviceSession = SecureChannel.getInstance();
		cancelText = (TextView)findViewById(R.id.tv_cancel);
		accountLayout=(LinearLayout)findViewById(R.id.ll_account);
		mobileText = (TextView)findViewById(R.id.tv_mobile);
		codeEdit = (EditText)findViewById(R.id.et_code);
		sendCodeText = (TextView)findViewById(R.id.tv_send_code);
		captchaLayout=(LinearLayout)findViewById(R.id.ll_captcha);
		captchaLine=(LinearLayout)findViewById(R.id.ll_captcha_line);
		captchaEdit=(EditText)findViewById(R.id.et_captcha);
		captchaImage=(ImageView)findViewById(R.id.iv_captcha);
		bindButton = (Button)findViewById(R.id.btn_bind);
		helpLink = (TextView) findViewById(R.id.lba_tv_help);
		helpLink.setText(Html.fromHtml("<u>"+"收不到验证码？>>"+"</u>"));
		
		EquipmentInfo equipmentInfo = MyApplication.getEquipmentInfo();
		// Without cached equipment info, devId stays null.
		if (equipmentInfo != null) {
			devId = equipmentInfo.getDevID();
		}
		Intent intent = getIntent();
		// getExtras must not be null; this screen depends on the launcher passing account and
		// password.
		account = intent.getExtras().getString("account");
		password = intent.getExtras().getString("password");
		//设置按钮初始状态
		bindButton.setEnabled(false);
		bindButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
		//获取用户详细数据
		if (account!=null) {
			// Account info is requested only with a network; otherwise the no-network dialog is
			// shown instead.
			if (ServerApi.isNetworkAvailable()) {
			    ServerApi.getAccountInfo(account, new AccountInfoCallback(this));
			}else {
				showNoNetworkDialog();
			}
		}
		
		deviceService.setStateListener(new BindDialogListener(this));
		cancelText.setOnClickListener(new CancelBindClickListener(this));
		sendCodeText.setOnClickListener(new BindButtonClickListener(this));
		codeEdit.addTextChangedListener(new BindCodeTextWatcher(this));
		bindButton.setOnClickListener(new SendCodeClickListener(this));
		captchaImage.setOnClickListener(new RetryClickListener(this));
		helpLink.setOnClickListener(new OpenHelpClickListener(this));
		// Called last, after every listener is attached.
		connectDevice();

	}

	String         devId;
	String         account;
	String         password;
	String  fallbackAccount;
	String         preferredAccount;
	String         verifyCode;
	String         captchaCode;
	LinearLayout	                    accountLayout;
	BluetoothDeviceClient               deviceService;
	JMD_Status                          deviceStatus;
	SecureChannel	                    deviceSession;
	Timer                               countdownTimer;
	TimerTask                           countdownTask;

	/**
	 * Compared against 3 in updateCaptchaVisibility.
	 */
	int 	                            failCount = -1;
	protected int 	                    codeTimeout = 180; //seconds
	/**
	 * Stored in a field so dismissNoNetworkDialog can close it; show() again comes before
	 * setContentView.
	 */
	void showNoNetworkDialog() {
		noNetworkDialog=new AlertDialog.Builder(this).create();
		noNetworkDialog.show();
		noNetworkDialog.getWindow().setContentView(R.layout.dialog_no_network);
		TextView time_textView=(TextView) noNetworkDialog.getWindow().findViewById(R.id.tv_time);
		time_textView.setOnClickListener(new BindNoNetworkClickListener(this));
	}
	
	/**
	 * Bound to the thread that constructs the activity; used by restoreViewLater.
	 */
	Handler             handler  = new Handler();

	/**
	 * Asks the server for the bind status of devId; the outcome goes to BindCheckCallback.
	 */
	final void bindDevice() {
		ServerApi.checkBindStatus(devId, new BindCheckCallback(this));
	}

	protected final void sendBindRequest() {
		// Sends the code, password and captcha collected by submitBind, so submitBind must run
		// first for these values to be current.
		ServerApi.bindDevice(devId, account, verifyCode, password, captchaCode, new BindResultCallback(this));
	}

	final void bindOnline() {
		// Connects the secure channel; the result goes to BindNavigationCallback.
		deviceSession.connect(new BindNavigationCallback(this));
	}

	protected final void requestUserKey() {
		ServerApi.getUserKey(devId, new UserKeyCallback(this));
	}

	protected final void sendCaptcha() {
		// Passes both account fields and the "bind" purpose; the reply goes to CodeSentCallback.
		ServerApi.sendCaptcha(preferredAccount, fallbackAccount, "bind", new CodeSentCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
