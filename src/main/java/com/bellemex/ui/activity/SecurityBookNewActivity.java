/*
 * Creates a new security book entry: the user fills in title, account and description, picks or
 * creates a category, and saveBook sends the entry to the device through the shared
 * BluetoothDeviceClient. handleSaveResult parses the reply. On success it adds the entry to the
 * in-memory groups and categories from MyApplication, raises the stored password count and
 * finishes with result code 20. The category arrives either through onActivityResult with code 11
 * or through onNewIntent, which sets isNewType for a newly created one. showConfirmDialog shows a
 * confirm dialog, startCountdown runs its 20-second Timer countdown, and dismissConfirmDialog or a
 * disconnect tears it down.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SecurityBookNewActivity extends BaseActivity {

	private LinearLayout backLayout;/** 返回按钮 */
	EditText titleEdit;/** 标题编辑 */
	TextView titleNumView;/** 标题计数 */
	EditText accountEdit;/** 账号编辑 */
	TextView accountNumView;/** 账号计数 */
	EditText descEdit;/** 描述编辑 */

	TextView descNumView;/** 描述计数 */
	TextView countdownView;/** 倒计时计数 */
	BluetoothDeviceClient dataManager;
	Map<String, List<JMD_SecurityBook>> bookGroups;
	int groupCount;
	List<String> categories;
	TextView categoryView;/** 目录 */
	/**
	 * Filled in initViews with the title of every book in every group.
	 */
	List<String> titles = new ArrayList<String>();/** 所有密码标题列表 */
	int groupPosition = 0;
	int childPosition = 0;
	String title = null; /** 新建条目标题 */
	String cataName = null;/** 新建条目目录名称 */
	String desc = null; /** 新建条目描述 */
	boolean isNewType = false;/** 是否新建目录 */
	int maxAccountLength = 14; /** 设定最多可以显示14个字符长度 **/
	int maxTitleLength = 32; /** 设定最多可以显示32个字符长度 **/
	int maxDescLength = 128; /** 设定最多可以显示128个字符长度 **/
	/**
	 * Set from the category picker, forced to 0 for 默认分类, and added to MyApplication.getIds() when
	 * the save creates a group.
	 */
	int categoryId;/** 分类编号 **/
	AlertDialog dialog;
	private TextView selectCategoryView;/** 选择目录按钮 */
	private TextView saveView;/** 保存按钮 */
	Timer timer6; /** 倒计时计时器 **/
	TimerTask timerTask;
	int countdown = 20; /** 倒计时20秒 **/
	Handler handler = new NewBookCountdownHandler(this);
	private InputMethodManager inputMethodManager;

	/** 处理保存结果 **/
	static void handleSaveResult(SecurityBookNewActivity activity, Result result) {
		// The reply's second error code picks one of three outcomes, and each outcome first stops
		// the countdown and closes the dialog.
		JMD_Result saveResult = activity.dataManager.parseAddSecurityBook(result.getData());
		if (saveResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
			activity.dismissConfirmDialog();
			ToastUtils.showStringResToast(R.string.text_save_success);
			activity.hideKeyboard();
			// The local copy is built from the values saveBook captured, not from the current text
			// boxes, and stamped with the current time in seconds.
			JMD_SecurityBook book = new JMD_SecurityBook();
			book.setItemTitle(activity.title);
			book.setItemCataID(activity.categoryId);
			book.setItemCataName(activity.cataName);
			book.setItemDesc(activity.desc);
			book.setLastDate((int) (System.currentTimeMillis() / 1000L));
			// A new category, or one that the list has no group for yet (an empty device), is added
			// to the list and gets a fresh group.
			if (activity.isNewType || activity.bookGroups.get(activity.cataName) == null) {
				activity.categories.add(book.getItemCataName());
				MyApplication.getIds().add(activity.categoryId);
				MyApplication.sortCategories();
				ArrayList<JMD_SecurityBook> list = new ArrayList<>();
				list.add(book);
				activity.bookGroups.put(activity.cataName, list);
			} else {
				activity.bookGroups.get(activity.cataName).add(book);
				MyApplication.sortBooks(activity.cataName);
			}
			// The cached equipment info's password count goes up by one and is written back.
			EquipmentInfo info = MyApplication.getEquipmentInfo();
			info.setPwdNum(info.getPwdNum() + 1);
			MyApplication.setEquipmentInfo(info);
			// Clears the locked flag, which onDestroy also clears, then returns code 20 to the
			// caller.
			MyApplication.setLockedFlag(false);
			activity.setResult(20);
			activity.finish();
		} else if (saveResult.getErrorCode2() == AppConstants.CODE_CANCEL) {
			activity.dismissConfirmDialog();
			ToastUtils.showStringResToast(R.string.text_opera_canceled);
		} else {
			activity.dismissConfirmDialog();
			ToastUtils.showStringResToast(R.string.text_save_err);
		}
	}

	/** 停止倒计时并关闭确认窗口 **/
	final void dismissConfirmDialog() {
		// Resets the count, cancels and clears the task so a later startCountdown schedules a
		// fresh one, and keeps the Timer. The dialog is dismissed only if it is still showing.
		countdown = 20;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	static void onDeviceDisconnected(SecurityBookNewActivity activity) {
		// The task is cancelled only while the dialog is up. Either way, the screen hides the
		// keyboard, shows a disconnect toast and finishes.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			if (activity.timerTask != null) {
				activity.timerTask.cancel();
				activity.timerTask = null;
			}
			activity.dialog.dismiss();
		}
		activity.hideKeyboard();
		ToastUtils.showStringResToast(R.string.ble_disconnected);
		activity.finish();
	}

	/**
	 * Uses titleEdit's window token, and does nothing if the input method manager was never
	 * obtained.
	 */
	final void hideKeyboard() {
		if (inputMethodManager != null)
			inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
	}

	static void showConfirmDialog(SecurityBookNewActivity activity) {
		// The dialog is shown before its content is replaced through getWindow().setContentView.
		// This method doesn't start the countdown; startCountdown does that.
		activity.dialog = new AlertDialog.Builder(activity).create();
		activity.dialog.show();
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleLabel = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_title);
		TextView messageLabel = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_message);
		TextView cancelLabel = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_content1);
		activity.countdownView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_time);
		((TextView) activity.dialog.getWindow().findViewById(R.id.show_tv)).setVisibility(View.GONE);
		titleLabel.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
		titleLabel.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
		messageLabel.setText(activity.getString(R.string.dialog_message));
		messageLabel.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
		cancelLabel.setText("取消");
		cancelLabel.setOnClickListener(new CountdownDismissListener(activity));
	}

	/** 每秒执行一次倒计时 **/
	static void startCountdown(SecurityBookNewActivity activity) {
		// The Timer is created once and reused. A new task is scheduled only when none is pending,
		// firing at once and then every second, so a second call while counting doesn't restart
		// it.
		if (activity.timer6 == null) {
			activity.timer6 = new Timer();
		}
		if (activity.timerTask == null) {
			activity.countdown = 20;
			activity.timerTask = new NewBookCountdownTask(activity);
			activity.timer6.schedule(activity.timerTask, 0L, 1000L);
		}
	}

	static void startVerification(SecurityBookNewActivity activity) {
		activity.setDataListener(new NewBookRetryCallback(activity));
	}

	static void saveBook(SecurityBookNewActivity activity) {
		// Captures the inputs into fields so handleSaveResult can build the local copy from the
		// same values.
		activity.title = activity.titleEdit.getText().toString();
		activity.desc = activity.descEdit.getText().toString();
		String account = activity.accountEdit.getText().toString();
		// An existing category is read back from its label, while a newly created one keeps the
		// name set in onNewIntent.
		if (!activity.isNewType) {
			activity.cataName = activity.categoryView.getText().toString();
		}
		// 默认分类 always goes out with id 0. Any other category keeps the id set by onActivityResult
		// or onNewIntent, or 0 if neither set one.
		if ("默认分类".equals(activity.cataName)) {
			activity.categoryId = 0;
		}
		activity.dataManager.addSecurityBook(activity.title, activity.desc, account, "", activity.categoryId, activity.cataName, new NewBookSaveCallback(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_sbook_new);
		dataManager = MyApplication.appController;
		categories = MyApplication.getCategories();
		bookGroups = MyApplication.getBooksByCategory();
		// A null map or empty groups leave titles partly or wholly empty instead of failing.
		if (bookGroups != null) {
			for (Map.Entry<String, List<JMD_SecurityBook>> item : bookGroups
					.entrySet()) {
				List<JMD_SecurityBook> books = item.getValue();
				if (books != null && books.size() > 0) {
					for (JMD_SecurityBook book : books) {
						titles.add(book.getItemTitle());
					}
				}
			}
		}
		titleEdit = (EditText) findViewById(R.id.et_new_title);
		accountEdit = (EditText) findViewById(R.id.et_account);
		descEdit = (EditText) findViewById(R.id.et_description);
		saveView = (TextView) findViewById(R.id.tv_book_save);
		backLayout = (LinearLayout) findViewById(R.id.cancel);
		titleNumView = (TextView) findViewById(R.id.tv_title_num);
		accountNumView = (TextView) findViewById(R.id.tv_account_num);
		descNumView = (TextView) findViewById(R.id.tv_desc_num);
		categoryView = (TextView) findViewById(R.id.sbn_tv_new_category);
		selectCategoryView = (TextView) findViewById(R.id.sbn_tv_new_select);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		dataManager.setStateListener(new NewBookDisconnectCallback(this));
		saveView.setOnClickListener(new NewBookSaveClickListener(this));
		backLayout.setOnClickListener(new NewBookCancelClickListener(this));
		titleEdit.addTextChangedListener(new NewTitleLengthWatcher(this));
		accountEdit.addTextChangedListener(new NewCatalogNameWatcher(this));
		descEdit.addTextChangedListener(new NewDescriptionWatcher(this));
		categoryView.setOnClickListener(new SelectTypeClickListener(this));
		selectCategoryView.setOnClickListener(new SelectTypeButtonListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Code 11 delivers a picked category, and a missing id extra reads as 0. isNewType is left
		// as it was.
		if (11 == resultCode) {
			cataName = intent.getStringExtra("itemCataName");
			categoryId = intent.getIntExtra("itemCataId", 0);
			categoryView.setText(cataName);
		}
		super.onActivityResult(requestCode, resultCode, intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the locked flag when the screen is destroyed, whether or not a save succeeded.
		MyApplication.setLockedFlag(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this new intent rather than the one that started the
		// screen.
		setIntent(intent);
		Intent intent2 = getIntent();
		// A missing flag reads as false and keeps the current category. A missing id reads as 1
		// here, unlike 0 in onActivityResult.
		isNewType = intent2.getBooleanExtra("isNewType", false);
		if (isNewType) {
			cataName = intent2.getStringExtra("itemCataName");
			categoryId = intent2.getIntExtra("itemCataId", 1);
			categoryView.setText(cataName);
		}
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
