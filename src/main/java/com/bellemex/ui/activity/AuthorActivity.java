/*
 * Login screen that asks for an account, a password and, when no key is cached, a captcha.
 * initViews binds the views, reads the cached key from MyApplication.getBToken() and attaches
 * click listeners. The static helpers take the activity as an argument and read or write its
 * package-private fields (countdownSeconds, countdownTask, cachedKey, backupStore). They cover
 * requesting a captcha, calling getCToken, login and getSessionToken, uploading or syncing
 * backups, and running the 60-second captcha countdown on a Timer.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 认证也面
 */
public class AuthorActivity extends BaseActivity{


	//关闭按钮
	private TextView backView;

	//账户
	EditText userInput;
	//密码
	EditText passwordInput;
	//验证码
	EditText codeInput;

	//验证码布局
	LinearLayout codeLayout;
	//验证码布局线
	private ImageView codeLine;
	//获取验证码
	TextView codeButton;

	//登录
	Button loginButton;
	
	//验证码倒计时
	protected Handler handler = new AuthorCountdownHandler(AuthorActivity.this);
	
	/**
	 * 回调
	 */
	static ActivityCallback callback;
	/**
	 * Stored in a static field, so one callback is shared by every instance and stays set until
	 * replaced.
	 */
	public static void setCallback(ActivityCallback cb) {
		callback = cb;
	}

	//10秒后执行视图任务
	static void postDelayedViewTask(AuthorActivity activity, View view) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one; after 10000 ms the runnable gets both the activity and the view.
		new Handler().postDelayed(new AuthorButtonResetRunnable(activity, view), 10000L);
	}

	//发送验证码
	static void sendVerifyCode(AuthorActivity activity, String user) {
		// One account string fills either the phone slot or the email slot and leaves the other as
		// ""; a string passing neither check sends both as "". The purpose argument is "login".
		ServerApi.sendCaptcha(StringUtils.isPhoneNumber(user) ? user : "", StringUtils.isEmail(user) ? user : "", "login", new AuthorCodeCallback(activity));
	}

	//登录,已有密钥时一并提交
	static void login(AuthorActivity activity, String user, String password, String code) {
		// With a cached key its Base64 text is sent first; without one that argument is "", and
		// the captcha code is what the request relies on.
		ServerApi.getCToken(activity.cachedKey != null ? StringUtils.encodeBase64(activity.cachedKey) : "", user, password, code, new AuthorCallback(activity));
	}

	static void uploadBackups(AuthorActivity activity, List list) {
		BackupManager manager = BackupManager.getInstance();
		// The listener receives the same manager instance that performs the upload.
		manager.uploadBackups(list, new AuthorExpiryListener(activity, manager));
	}

	static void verifyLogin(AuthorActivity activity, String user, String password, String code) {
		// Unlike login, this goes through ServerApi.login and never sends the cached key.
		ServerApi.login(user, password, code, new AuthorVerifyCallback(activity));
	}

	static void requestSToken(AuthorActivity activity) {
		// The tag is the simple class name joined to "getSToken", giving
		// "AuthorActivitygetSToken".
		String tag = AuthorActivity.class.getSimpleName() + "getSToken";
		String userId = BackupManager.getInstance().currentUser;
		EquipmentInfo info = MyApplication.getEquipmentInfo();
		// The first argument is always ""; without equipment info the device id is also sent as
		// "".
		ServerApi.getSessionToken("", info != null ? info.getDevID() : "", userId, new AuthorLoginCallback(activity, userId, tag));
	}

	//本地无备份则关闭,否则同步
	static void syncLocalBackups(AuthorActivity activity) {
		// A fresh DAO replaces backupStore before the backups are read.
		activity.backupStore = new AppDatabaseDao();
		List<BackUpInfo> list = activity.backupStore.listBackups();
		// No local backups closes the screen at once. With backups, work happens only when cloud
		// backup is enabled; otherwise the screen stays open.
		if (list.size() == 0) {
			activity.finish();
		} else {
			BackupManager manager = BackupManager.getInstance();
			if (BackupManager.isCloudBackupEnabled()) {
				manager.removeBackupInfoListener(new AuthorBackupCallback(activity, list, manager));
			}
		}
	}

	//倒计时中禁用获取验证码按钮
	static void showCountdown(AuthorActivity activity) {
		// Disables the button and swaps to the non-clickable background; with countdownSeconds at
		// 60 the label reads "60秒".
		activity.codeButton.setEnabled(false);
		activity.codeButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
		activity.codeButton.setText(activity.countdownSeconds + "秒");
	}

	//每秒执行一次倒计时任务
	static void startCountdown(AuthorActivity activity) {
		// Timer runs its task on its own background thread, starting immediately (delay 0) and
		// repeating every 1000 ms; the task is kept in countdownTask so other code can reach it.
		Timer timer = new Timer();
		activity.countdownTask = new CountdownTask(activity);
		timer.schedule(activity.countdownTask, 0L, 1000L);
	}

	static int resetCountdown(AuthorActivity activity) {
		// Puts the countdown back to its start value and returns it so callers can use it inline.
		activity.countdownSeconds = 60;
		return 60;
	}

	//用帐号信息填写账户
	final void refreshPreference(String mobile, String email, String key) {
		// Prefers the mobile number when it is non-empty, otherwise shows the email; mobile must
		// not be null.
		userInput.setText(mobile.length() > 0 ? mobile : email);
	}

	final void refreshSwitchListener() {
		// Attaches the same listener type that initViews installs on the captcha button.
		codeButton.setOnClickListener(new AuthorClickListener(this));
	}

	final void refreshButtonListener() {
		loginButton.setOnClickListener(new AuthorSubmitClickListener(this));
	}

	@Override
	protected final void initViews() {
		// setContentView has to run before any findViewById, or every lookup returns null.
		setContentView(R.layout.activity_author);
		backView = (TextView)findViewById(R.id.tv_goback);
		
		userInput = (EditText) findViewById(R.id.et_user);
		passwordInput = (EditText) findViewById(R.id.et_pass);
		codeInput = (EditText) findViewById(R.id.et_code);

		codeLayout = (LinearLayout) findViewById(R.id.ll_code);
		codeLine = (ImageView) findViewById(R.id.iv_code_line);
		codeButton = (TextView) findViewById(R.id.tv_code);

		loginButton = (Button) findViewById(R.id.btn_login);

		backupStore = new AppDatabaseDao();

		cachedKey = MyApplication.getBToken();
		// cachedKey is read once here, and it drives both this hiding of the captcha row and the
		// first argument login sends.
		if (cachedKey != null) { //如果已经登录则验证码和验证码输入映藏
			codeLayout.setVisibility(View.GONE);
			codeLine.setVisibility(View.GONE);
		}
		
		backView.setOnClickListener(new AuthorCloseClickListener(this));
		codeButton.setOnClickListener(new AuthorClickListener(this));
		loginButton.setOnClickListener(new AuthorSubmitClickListener(this));
	}

	/**
	 * Created in initViews and created again by syncLocalBackups.
	 */
	AppDatabaseDao backupStore;
	/**
	 * Start value of the captcha countdown; resetCountdown restores it and showCountdown displays
	 * it.
	 */
	int countdownSeconds = 60;
	
	byte[] cachedKey;
	TimerTask countdownTask;
}
