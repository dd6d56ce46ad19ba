/*
 * Collects a new password, typed twice, for the account named by the "email" or "mobile" extra,
 * and runs the server and device calls that follow. checkPassword and updateNextButton validate
 * the two fields and switch the next button between its enabled and disabled look. The setPassword
 * helpers call ServerApi to reset a password or to register by mobile or by email, each with its
 * own callback. submit chooses the account and, depending on SecureChannel's stored key blob and
 * state, binds the device, fetches the key state or requests a token with the saved mCode.
 * onUserKeyReady and handleUserData write a user key to the device and then open the PIN screen or
 * the main screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.drive.ServerApi;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

public class LxiSetPasswordActivity extends BaseActivity {

	/**
	 * Account used in server calls, set by the setPassword helpers and by submit before each
	 * request.
	 */
	String account;
	String key;
	String pendingValue;
	/** 用作标题栏的 关闭 */
	private TextView cancelView;
	/** 密码编辑框 */
	EditText passEdit;
	/** 重复密码编辑框 */
	EditText passSecondEdit;
	/** 下一步 */
	Button nextButton;
	AlertDialog noNetworkDialog;
	BluetoothDeviceClient noteService;
	/**
	 * Status object from MyApplication, read by submit and updated by handleUserData.
	 */
	JMD_Status status;
	String devId;
	String email;
	String mobile;
	String captcha;
	/**
	 * Value of the "activity" extra, kept for the return path.
	 */
	String sourceActivity;

	static void setPassword(LxiSetPasswordActivity activity, String account, String pass) {
		// Stored before the request so the callback can read the account.
		activity.account = account;
		ServerApi.resetPassword(account, activity.captcha, pass, new PasswordResetCallback(activity));
	}

	/**
	 * 把用户数据写入设备，成功后进入下一页
	 */
	static void handleUserData(LxiSetPasswordActivity activity, byte[] data) {
		// Only a successful device reply changes the status; any other reply leaves it untouched
		// and shows a toast.
		if (ResultParser.isResultSuccess(BTComm.BTComm_setUserData_3040R(data))) {
			// Sets bit 0x10 of SW1 and keeps the other bits: 0x01 becomes 0x11.
			activity.status.SW1 = activity.status.SW1 | 0x10;
			MyApplication.setStatus(activity.status);
			// The PSW_CHANGED flag decides whether the PIN screen or the main screen opens next.
			if (!activity.status.isPSW_CHANGED()) {
				ActivityLauncher.openSetPin();
				activity.finish();
			} else {
				ActivityLauncher.openMain();
				activity.finish();
			}
		} else {
			ToastUtils.showStringResToast(R.string.bind_put_user_key_error);
		}
	}

	/**
	 * 两次输入都不少于6位时才启用下一步
	 */
	static boolean updateNextButton(LxiSetPasswordActivity activity) {
		// Both fields need at least 6 characters: "12345" with "123456" disables the button, and
		// "123456" with "abcdef" enables it, since equality is not checked here.
		boolean valid = true;
		String pass = activity.passEdit.getText().toString();
		String passSecond = activity.passSecondEdit.getText().toString();
		if (pass.length() >= 6 && passSecond.length() >= 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
			valid = false;
		}
		return valid;
	}

	static void showNoNetworkDialog(LxiSetPasswordActivity activity) {
		activity.noNetworkDialog = new AlertDialog.Builder(activity).create();
		activity.noNetworkDialog.show();
		activity.noNetworkDialog.getWindow().setContentView(R.layout.dialog_no_network);
		((TextView) activity.noNetworkDialog.getWindow().findViewById(R.id.tv_time)).setOnClickListener(new SetPasswordDialogDismissListener(activity));
	}

	static void setPasswordByMobile(LxiSetPasswordActivity activity, String pass) {
		// The mobile number becomes the account, and pass also goes to the callback.
		activity.account = activity.mobile;
		ServerApi.mobileRegister(activity.account, activity.captcha, pass, new RegisterCallback(activity, pass));
	}

	/**
	 * 校验两次输入的密码，不通过时提示原因
	 */
	static boolean checkPassword(LxiSetPasswordActivity activity) {
		// Toasts are checked in a fixed order and only the first match shows: an empty first
		// field, then the 6 to 20 rule once the second field has text, then an empty second field,
		// then a mismatch.
		boolean valid = false;
		String pass = activity.passEdit.getText().toString();
		String passSecond = activity.passSecondEdit.getText().toString();
		// Updates the button the same way updateNextButton does, before any message is chosen.
		if (pass.length() >= 6 && passSecond.length() >= 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
		}
		if (pass.length() == 0) {
			ToastUtils.showStringResToast(R.string.password_hint_first);
		} else if (passSecond.length() > 0 && (pass.length() < 6 || pass.length() > 20)) {
			ToastUtils.showStringResToast(R.string.password_rule);
		} else if (passSecond.length() == 0) {
			ToastUtils.showStringResToast(R.string.password_second_empty);
		} else if (!pass.equals(passSecond)) {
			// "abcdefg" with "abcdefh" passes the length rule and fails here.
			ToastUtils.showStringResToast(R.string.password_wroing);
		} else {
			valid = true;
		}
		return valid;
	}

	static void setPasswordByEmail(LxiSetPasswordActivity activity, String pass) {
		// The email becomes the account, and pass also goes to the callback.
		activity.account = activity.email;
		ServerApi.emailRegister(activity.account, activity.captcha, pass, new RegisterRetryCallback(activity, pass));
	}

	static void sendPassword(LxiSetPasswordActivity activity, String pass) {
		activity.noteService.sendInput(StringUtils.hexToBytes(pass), new DevicePasswordCallback(activity));
	}

	/**
	 * 获取key状态
	 */
	final void fetchKeyState() {
		SecureChannel channel = SecureChannel.getInstance();
		// The connection result goes to SetPasswordStatusCallback.
		channel.connect(new SetPasswordStatusCallback(this));
	}

	/**
	 * 绑定设备
	 */
	final void bindDevice() {
		ServerApi.checkBindStatus(devId, new SetPasswordBaseCallback(this));
	}

	/**
	 * 优先用手机号作账号，否则用邮箱
	 */
	static void submit(LxiSetPasswordActivity activity) {
		// A non-empty mobile wins; email is used when it is non-null even if empty, and with both
		// null the account keeps its earlier value.
		if (activity.mobile != null && !activity.mobile.isEmpty()) {
			activity.account = activity.mobile;
		} else if (activity.email != null) {
			activity.account = activity.email;
		}
		SecureChannel channel = SecureChannel.getInstance();
		// A stored, non-empty key blob skips the token request and goes by the channel state
		// instead.
		if (channel.localKeyBlob != null && channel.localKeyBlob.length != 0) {
			int state = channel.channelState;
			// Binds only when the state is 3 and the status is not yet bound; every other case
			// fetches the key state.
			if (state == 3 && !activity.status.isBINDED()) {
				activity.bindDevice();
			} else {
				activity.fetchKeyState();
			}
		} else {
			// Without a saved mCode no token request is sent and only an error is logged.
			String mCode = (String) ConfigStore.getConfig("mCode", "");
			if ("".equals(mCode)) {
				Logger.logErrorMessage("mCode", "没有mCode****");
			} else {
				ServerApi.getUserkeyBtoken(mCode, activity.devId, "0", activity.account, activity.key, activity.captcha, new SetPasswordBTokenCallback(activity));
			}
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_set_password);
		noteService = MyApplication.appController;

		cancelView = (TextView) findViewById(R.id.tv_cancel);
		passEdit = (EditText) findViewById(R.id.et_pass);
		passSecondEdit = (EditText) findViewById(R.id.et_pass_second);
		nextButton = (Button) findViewById(R.id.btn_next);
		// Taken before the extras are read so submit and handleUserData always have it.
		status = MyApplication.getStatus();

		// 获取设备ID
		EquipmentInfo info = MyApplication.getEquipmentInfo();
		// devId stays null when no equipment info is cached.
		if (null != info) {
			devId = info.getDevID();
		}
		Intent intent = getIntent();
		// The intent must carry extras, since getExtras is dereferenced directly.
		email = intent.getExtras().getString("email");
		mobile = intent.getExtras().getString("mobile");
		captcha = intent.getExtras().getString("captcha");
		// 返回显示activity
		sourceActivity = intent.getExtras().getString("activity");

		// The button starts enabled whatever the fields hold; the watchers change it as the user
		// types.
		nextButton.setEnabled(true);
		nextButton.setBackgroundResource(R.drawable.login_long_blue);
		cancelView.setOnClickListener(new SetPasswordCloseListener(this));
		passEdit.addTextChangedListener(new SetPasswordInputWatcher(this));
		passSecondEdit.addTextChangedListener(new SetPasswordRepeatWatcher(
				this));
		nextButton.setOnClickListener(new SetPasswordSubmitListener(this));
	}

	/**
	 * 绑定设备
	 */
	protected final void sendBindRequest() {
		ServerApi.bindDevice(devId, account, captcha, key, "",
				new SetPasswordBindCallback(this));
	}

	/**
	 * 登录，本地没有mCode时先获取mCode
	 */
	protected final void savePassword(String email, String pass, String key) {
		// With no saved mCode, one is requested first with device and app details, and email, pass
		// and key go to that callback; otherwise login is sent at once.
		String mCode = (String) ConfigStore.getConfig("mCode", "");
		if ("".equals(mCode)) {
			ServerApi.getMyCode(AppUtils.getDeviceId(this), Build.MODEL,
					Build.VERSION.RELEASE, AppUtils.getScreenWidth(this),
					AppUtils.getVersionName(this), new MyCodeCallback(this,
							email, pass, key));
		} else {
			ServerApi.login(email, pass, key, new LoginCallback(this, email));

		}
	}

	protected final void queryStatus() {
		// The user key for devId is requested from the server.
		ServerApi.getUserKey(devId, new SetPasswordUserKeyCallback(this));
	}

	/**
	 * 把用户密钥写入设备
	 */
	final void onUserKeyReady(String userKey) {
		// The hex key is converted to bytes and written to the device; SetPasswordResultCallback
		// receives the reply.
		noteService.setUserData(StringUtils.hexToBytes(userKey), new SetPasswordResultCallback(this));
	}
}
