/*
 * Restores a saved backup to the device after the user types a code on a custom hexadecimal
 * keypad. initViews reads the backup file named by the BackUpInfo extra and Base64-decodes its
 * payload into a JMD_RestoreData. It then wires sixteen key buttons, eight masked boxes and the
 * back and delete controls. refreshPasswordBoxes masks the selected box and sends devModelText to
 * the device once it holds 16 characters. sendRestorePacket sends the restore data, or shows a
 * message when the packet builder returns one byte. Device replies arrive in listener classes that
 * call back into the static helpers, which share selectedIndex, focusIndex, devModelText and the
 * two dialogs.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_RestoreData;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.FileStorage;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 备份密码
 */
public class LxiBackupPasswordActivity extends BaseActivity {
	// 输入框1~8
	EditText passwordBox1;
	EditText passwordBox2;
	EditText passwordBox3;
	EditText passwordBox4;
	EditText passwordBox5;
	EditText passwordBox6;
	EditText passwordBox7;
	EditText passwordBox8;

	// 键盘0~f
	private TextView keyButton0;
	private TextView keyButton1;
	private TextView keyButton2;
	private TextView keyButton3;
	private TextView keyButton4;
	private TextView keyButton5;
	private TextView keyButton6;
	private TextView keyButton7;
	private TextView keyButton8;
	private TextView keyButton9;
	private TextView keyButtonA;
	private TextView keyButtonB;
	private TextView keyButtonC;
	private TextView keyButtonD;
	private TextView keyButtonE;
	private TextView keyButtonF;

	private TextView keyboardDelete;// 退格删除
	private LinearLayout hideKeybLayout;

	/**
	 * Hex text of the code entered so far; refreshPasswordBoxes keeps it at no more than 16
	 * characters and sends it at exactly 16.
	 */
	String devModelText = "";
	private LinearLayout hideKeyboardLayout;
	private TextView helpKeyboardText;
	private LinearLayout keyboardLayout;
	private LinearLayout backLayout;

	String deviceVersion;
	String deviceModel;
	AlertDialog progressDialog;
	private EquipmentInfo equipmentInfo;

	BluetoothDeviceClient driveClient;
	/**
	 * Receives the decoded backup bytes in initViews and is passed whole into each restore packet.
	 */
	JMD_RestoreData restoreData;

	/**
	 * Position of the focused box counted from 1, while selectedIndex counts from 0;
	 * setupPasswordFields resets both to the first box.
	 */
	int focusIndex = 1;
	int selectedIndex = 0;
	private byte[] restoreBytes = null;
	boolean busy = false;
	/**
	 * Shared by showExpandDialog and showStorageFullDialog; each call overwrites it, so onDestroy
	 * dismisses only the latest dialog.
	 */
	AlertDialog expandDialog;
	private BackUpInfo backupInfo;

	// 在当前选中的输入框中追加一个掩码字符
	static void appendMaskChar(LxiBackupPasswordActivity activity) {
		// Indexes 0 to 7 map to boxes 1 to 8 and add one "*" per call; any other index changes
		// nothing.
		if (activity.selectedIndex == 0) {
			String text = activity.passwordBox1.getText().toString();
			activity.passwordBox1.setText(text + "*");
		} else if (activity.selectedIndex == 1) {
			String text = activity.passwordBox2.getText().toString();
			activity.passwordBox2.setText(text + "*");
		} else if (activity.selectedIndex == 2) {
			String text = activity.passwordBox3.getText().toString();
			activity.passwordBox3.setText(text + "*");
		} else if (activity.selectedIndex == 3) {
			String text = activity.passwordBox4.getText().toString();
			activity.passwordBox4.setText(text + "*");
		} else if (activity.selectedIndex == 4) {
			String text = activity.passwordBox5.getText().toString();
			activity.passwordBox5.setText(text + "*");
		} else if (activity.selectedIndex == 5) {
			String text = activity.passwordBox6.getText().toString();
			activity.passwordBox6.setText(text + "*");
		} else if (activity.selectedIndex == 6) {
			String text = activity.passwordBox7.getText().toString();
			activity.passwordBox7.setText(text + "*");
		} else if (activity.selectedIndex == 7) {
			String text = activity.passwordBox8.getText().toString();
			activity.passwordBox8.setText(text + "*");
		}
	}

	static void sendRestorePacket(LxiBackupPasswordActivity activity, JMD_RestoreData data, String model, String version) {
		byte[] packet = BTComm.BTComm_Restore_3040S(data, model, version);
		// A one-byte packet means the restore cannot go ahead: a fixed message is shown on the UI
		// thread, the progress dialog is closed and nothing is sent.
		if (1 == packet.length) {
			ToastUtils.showToastOnUiThread("\u5f53\u524d\u8bbe\u5907\u4e0e\u8be5\u5907\u4efd\u6570\u636e\u4e0d\u517c\u5bb9,\u65e0\u6cd5\u8fdb\u884c\u6062\u590d");
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} else {
			// The listener keeps the data, model and version, so it can build the next packet from
			// the same inputs.
			activity.driveClient.sendRaw(packet, new RestoreDataResultListener(activity, data, model, version));
		}
	}

	static void sendKeyboardChar(LxiBackupPasswordActivity activity, String text) {
		Logger.logInfo("-------->", "\u53d1\u9001\u952e\u76d8\u5b57\u7b26");
		// The hex text is turned into bytes by hexToBytes; the device's reply is handled by
		// KeyboardCharCallback.
		activity.driveClient.sendInput(StringUtils.hexToBytes(text), new KeyboardCharCallback(activity));
	}

	private static void disableSoftInput(EditText editText) {
		// On API 10 and below the box gets no input type at all. Newer versions call
		// setShowSoftInputOnFocus(false) by reflection, which keeps the cursor but hides the
		// system keyboard so that only the custom keypad types.
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				try {
					setShowSoftInputOnFocus.invoke(editText, false);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	// 光标进行获取
	static void focusEditText(EditText editText) {
		// Makes the box focusable both normally and in touch mode before requesting focus, so the
		// request also works while the user is touching the screen.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.requestFocusFromTouch();
	}

	// 显示恢复进度对话框
	static void showRestoreProgressDialog(LxiBackupPasswordActivity activity) {
		activity.progressDialog = new AlertDialog.Builder(activity).create();
		activity.progressDialog.show();
		activity.progressDialog.getWindow().setContentView(R.layout.dialog_onclick);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.onc_title))
				.setText(activity.getString(R.string.title_backup));
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_content)).setVisibility(View.GONE);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_time)).setVisibility(View.GONE);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.backUp_tv_ex)).setVisibility(View.VISIBLE);
		((TextView) activity.progressDialog.getWindow().findViewById(R.id.tv_message))
				.setText(R.string.soft_back_onclick);
		((ImageView) activity.progressDialog.getWindow().findViewById(R.id.onc_img)).setVisibility(View.GONE);
		((LinearLayout) activity.progressDialog.getWindow().findViewById(R.id.backUp_line_ex)).setVisibility(View.GONE);
		((ProgressBar) activity.progressDialog.getWindow().findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
		// Only outside touches are blocked here, so unlike the backup dialog the back key can
		// still cancel it.
		activity.progressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 初始化密码输入框
	 */
	private void setupPasswordFields() {
		// Opens the keypad and puts the cursor in the first box before any watcher is attached.
		showKeyboard();
		focusEditText(passwordBox1);
		selectedIndex = 0;
		focusIndex = 1;
		//密码框
		EditText[] passwordEditTexts = new EditText[] { passwordBox1, passwordBox2, passwordBox3,
				passwordBox4, passwordBox5, passwordBox6, passwordBox7,
				passwordBox8 };	
		//设置监听器
		for (int i = 0; i < 8; i++) {
			// Each watcher gets the whole array and its own index, so it can work with
			// neighbouring boxes; all eight boxes must be assigned before this runs.
			passwordEditTexts[i].addTextChangedListener(new PasswordBoxWatcher(this, passwordEditTexts, i));
		}
	}

	static void startRestore(LxiBackupPasswordActivity activity) {
		// The restore is polled with argument 0; replies are handled by BackupPasswordResultHandler.
		activity.driveClient.getResponse(0, new BackupPasswordResultHandler(activity));
	}
	
	/**
	 * 显示键盘
	 */
	final void showKeyboard() {
		// Only GONE is turned visible; an INVISIBLE keypad stays hidden.
		if (keyboardLayout.getVisibility() == View.GONE) {
			keyboardLayout.setVisibility(View.VISIBLE);
		}
	}

	static void showExpandDialog(LxiBackupPasswordActivity activity) {
		activity.expandDialog = new AlertDialog.Builder(activity).create();
		activity.expandDialog.show();
		activity.expandDialog.getWindow().setContentView(R.layout.dialog_expand_volume);
		// Each call builds a new dialog. The confirm button gets RetryConnectClickListener and the
		// positive button gets CloseDialogClickListener.
		Button positiveButton = (Button) activity.expandDialog.getWindow().findViewById(R.id.button_expand_positive);
		((Button) activity.expandDialog.getWindow().findViewById(R.id.button_expand_confirm))
				.setOnClickListener(new RetryConnectClickListener(activity));
		positiveButton.setOnClickListener(new CloseDialogClickListener(activity));
	}

	static void checkDeviceStatus(LxiBackupPasswordActivity activity) {
		// Sends the same request with the same callback as recheckDeviceStatus.
		activity.driveClient.getDeviceStatus(new DeviceStatusRecheckCallback(activity));
	}

	// 密条已满时提示扩容
	static void showStorageFullDialog(LxiBackupPasswordActivity activity) {
		activity.expandDialog = new AlertDialog.Builder(activity).create();
		activity.expandDialog.show();
		// Uses the same layout as showExpandDialog, but with a fixed message and different button
		// listeners.
		activity.expandDialog.getWindow().setContentView(R.layout.dialog_expand_volume);
		Button positiveButton = (Button) activity.expandDialog.getWindow().findViewById(R.id.button_expand_positive);
		Button confirmButton = (Button) activity.expandDialog.getWindow().findViewById(R.id.button_expand_confirm);
		((TextView) activity.expandDialog.getWindow().findViewById(R.id.expand_textView_mess))
				.setText("\u5bc6\u6761\u5df2\u6ee1\uff0c\u8bf7\u53bb\u6269\u5bb9\u3002");
		confirmButton.setOnClickListener(new RetryInfoClickListener(activity));
		positiveButton.setOnClickListener(new DismissDialogClickListener(activity));
	}

	/**
	 * Masks the box of the key just pressed; once all eight keys are in, their codes go to the
	 * device.
	 */
	static void refreshPasswordBoxes(LxiBackupPasswordActivity activity) {
		// With more than 16 characters, the text is cut back to 16 and nothing is masked or sent.
		// For example, at 15 the box is only masked, at 16 it is masked and sent, and at 17 the
		// text is trimmed with no send.
		if (activity.devModelText.length() > 16) {
			activity.devModelText = activity.devModelText.substring(0, 16);
			return;
		}
		appendMaskChar(activity);
		if (activity.devModelText.length() == 16) {
			sendKeyboardChar(activity, activity.devModelText);
		}
	}

	static void returnToPreviousScreen(LxiBackupPasswordActivity activity) {
		// resetStatus runs after finish(), in the same order as onBackPressed.
		activity.finish();
		activity.resetStatus();
	}

	static void retryDeviceInfo(LxiBackupPasswordActivity activity) {
		// Requests the device information again; the reply is handled by
		// BackupPasswordDeviceInfoListener.
		activity.driveClient.getDeviceInformation(new BackupPasswordDeviceInfoListener(activity));
	}

	static void recheckDeviceStatus(LxiBackupPasswordActivity activity) {
		activity.driveClient.getDeviceStatus(new DeviceStatusRecheckCallback(activity));
	}
	
	@Override
	protected final void initViews() {

		setContentView(R.layout.activity_backup_password);

		driveClient = MyApplication.appController;
		restoreData = new JMD_RestoreData();

		// 获取项目跳转传递的backupinfo
		Bundle extras = getIntent().getExtras();
		// The "data" extra is required, because its user ID and file name are read straight away.
		backupInfo = (BackUpInfo) extras.get("data");

		equipmentInfo = MyApplication.getEquipmentInfo();

		deviceModel = equipmentInfo.getDevModel();
		deviceVersion = equipmentInfo.getDevVer();

		// Reads USER_ID/FILENAME, the same account-folder layout that
		// LxiBackupNewActivity.saveBackup writes.
		byte[] backupBuf = FileStorage.readBackupBytes(backupInfo.getUSER_ID()
				+ "/" + backupInfo.getFILENAME());
		// Decoded with the platform default charset, then parsed as a BackupDataModel.
		String json = new String(backupBuf);
		BackupDataModel backupModel = new Gson().fromJson(json,
				BackupDataModel.class);

		// 开始解析
		restoreBytes = StringUtils.decodeBase64(backupModel.getBackupData());
		// A missing or empty payload is only logged, and restoreData then holds no data.
		if (null != restoreBytes && restoreBytes.length > 0) {
			restoreData.setData(restoreBytes);
		} else {
			Logger.logInfo("------>", "数据为空");
		}
		
		// 获取控件
		keyButton0 = (TextView) findViewById(R.id.tv_A0);
		keyButton1 = (TextView) findViewById(R.id.tv_A1);
		keyButton2 = (TextView) findViewById(R.id.tv_A2);
		keyButton3 = (TextView) findViewById(R.id.tv_A3);
		keyButton4 = (TextView) findViewById(R.id.tv_A4);
		keyButton5 = (TextView) findViewById(R.id.tv_A5);
		keyButton6 = (TextView) findViewById(R.id.tv_A6);
		keyButton7 = (TextView) findViewById(R.id.tv_A7);
		keyButton8 = (TextView) findViewById(R.id.tv_A8);
		keyButton9 = (TextView) findViewById(R.id.tv_A9);
		keyButtonA = (TextView) findViewById(R.id.tv_AA);
		keyButtonB = (TextView) findViewById(R.id.tv_AB);
		keyButtonC = (TextView) findViewById(R.id.tv_AC);
		keyButtonD = (TextView) findViewById(R.id.tv_AD);
		keyButtonE = (TextView) findViewById(R.id.tv_AE);
		keyButtonF = (TextView) findViewById(R.id.tv_AF);

		keyboardDelete = (TextView) findViewById(R.id.tv_keyboard_delete); 
		hideKeybLayout = (LinearLayout) findViewById(R.id.ll_hide_keyb); 
		hideKeyboardLayout = (LinearLayout) findViewById(R.id.ll_hide_keyboard);
		helpKeyboardText = (TextView) findViewById(R.id.help_use_keyboard);
		keyboardLayout = (LinearLayout) findViewById(R.id.back_up_keyboard);
		backLayout = (LinearLayout) findViewById(R.id.backup_password_back);
		
		passwordBox1 = (EditText) findViewById(R.id.et_one);  // 输入密码框
		// Each box loses the system keyboard before the shared setup runs.
		disableSoftInput(passwordBox1);

		passwordBox2 = (EditText) findViewById(R.id.et_two);
		disableSoftInput(passwordBox2);

		passwordBox3 = (EditText) findViewById(R.id.et_three);
		disableSoftInput(passwordBox3);

		passwordBox4 = (EditText) findViewById(R.id.et_four);
		disableSoftInput(passwordBox4);

		passwordBox5 = (EditText) findViewById(R.id.et_five);
		disableSoftInput(passwordBox5);

		passwordBox6 = (EditText) findViewById(R.id.et_six);
		disableSoftInput(passwordBox6);

		passwordBox7 = (EditText) findViewById(R.id.et_seven);
		disableSoftInput(passwordBox7);

		passwordBox8 = (EditText) findViewById(R.id.et_eight);
		disableSoftInput(passwordBox8);

		// Runs after all eight boxes are assigned, because it builds the box array and attaches
		// the watchers.
		setupPasswordFields();

		// 返回
		backLayout.setOnClickListener(new PasswordBackClickListener(this));

		// 自定义键盘
		helpKeyboardText.setOnClickListener(new KeyboardHelpClickListener(this));
		
		keyButton0.setOnClickListener(new KeypadA0ClickListener(this));
		keyButton1.setOnClickListener(new KeypadA1ClickListener(this));
		keyButton2.setOnClickListener(new KeypadA2ClickListener(this));
		keyButton3.setOnClickListener(new KeypadA3ClickListener(this));
		keyButton4.setOnClickListener(new KeypadA4ClickListener(this));
		keyButton5.setOnClickListener(new KeypadA5ClickListener(this));
		keyButton6.setOnClickListener(new KeypadA6ClickListener(this));
		keyButton7.setOnClickListener(new KeypadA7ClickListener(this));
		keyButton8.setOnClickListener(new KeypadA8ClickListener(this));
		keyButton9.setOnClickListener(new KeypadA9ClickListener(this));
		keyButtonA.setOnClickListener(new KeypadAAClickListener(this));
		keyButtonB.setOnClickListener(new KeypadABClickListener(this));
		keyButtonC.setOnClickListener(new KeypadACClickListener(this));
		keyButtonD.setOnClickListener(new KeypadADClickListener(this));
		keyButtonE.setOnClickListener(new KeypadAEClickListener(this));
		keyButtonF.setOnClickListener(new KeypadAFClickListener(this));

		// All eight boxes share the same listener class; each gets its own instance.
		passwordBox1.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox2.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox3.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox4.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox5.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox6.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox7.setOnTouchListener(new PasswordBoxTouchListener(this));
		passwordBox8.setOnTouchListener(new PasswordBoxTouchListener(this));
		
		// 键盘和文本框联动按钮
		keyboardDelete.setOnClickListener(new KeyboardDeleteClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// resetStatus runs after super.onBackPressed().
		resetStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog's window does not outlive the activity.
		if (null != expandDialog && expandDialog.isShowing()) {
			expandDialog.dismiss();
		}
	}
}
