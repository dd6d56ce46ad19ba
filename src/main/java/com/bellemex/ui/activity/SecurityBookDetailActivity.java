/*
 * Shows one stored security book entry and runs its edit and delete flows against the shared
 * BluetoothDeviceClient from MyApplication. initViews reads the entry from the launching intent
 * and fills the labels. It then either calls refreshLock for an entry with protect level 1 or
 * loads the entry's detail directly, and binds the click handlers and a device state listener to
 * this activity. Deletion goes through a confirm dialog with a 20-second countdown on a
 * java.util.Timer, started by startCountdown and torn down by stopCountdown, which also dismisses
 * the dialog. An edit result with code 20 refreshes the labels and is passed on as code 20 when
 * the user backs out.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SecurityBookDetailActivity extends BaseActivity {

	private LinearLayout backLayout;/** 返回按钮 */
	private TextView categoryView;/** 目录标题 */
	private TextView descView;/** 描述 */
	private TextView titleView;/** 标题 */
	TextView editorView;/** 编辑按钮 */
	private ImageView titleImage;/** 标题图标 */
	ImageView deleteButton; /** 删除按钮 */
	protected int mode = 0;
	/** 倒计时计时器 **/
	Timer countdownTimer;
	TimerTask timerTask;
	String itemTitle;
	String itemCataName;
	private TextView dateView;/** 最后编辑时间 */
	TextView countdownView;/** 倒计时计数 */
	JMD_SecurityBook securityBook;
	private BluetoothDeviceClient dataManager;
	int groupPosition;
	int childPosition;
	/**
	 * Reset to 20 by startCountdown whenever it schedules a fresh task, so each new dialog starts
	 * from the full count.
	 */
	int countdown = 20; /** 倒计时20秒 **/
	Handler handler = new DetailTimerHandler(this);
	AlertDialog deleteDialog;
	AlertDialog mmbDialog;
	/** 允许重试标记 **/
	boolean canRetry = true;
	/** 更新标记 **/
	boolean resultChanged = false;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_sbook_detail);
		dataManager = MyApplication.appController;
		backLayout = (LinearLayout) findViewById(R.id.goBack);
		titleView = (TextView) findViewById(R.id.tv_pw_title);
		categoryView = (TextView) findViewById(R.id.tv_pw_category);
		descView = (TextView) findViewById(R.id.tv_pw_desc);
		editorView = (TextView) findViewById(R.id.tv_editor);
		deleteButton = (ImageView) findViewById(R.id.btn_delete);
		titleImage = (ImageView) findViewById(R.id.iv_title);
		dateView = (TextView) findViewById(R.id.tv_date);
		Intent intent = getIntent();
		// The caller must supply extras: a missing "SecurityBook" extra leaves securityBook null
		// and the next getter call throws, while missing positions read as 0 through
		// Bundle.getInt.
		securityBook = (JMD_SecurityBook) intent.getExtras().get("SecurityBook");
		groupPosition = intent.getExtras().getInt("GroupPosition");
		childPosition = intent.getExtras().getInt("ChildPosition");
		itemTitle = securityBook.getItemTitle();
		itemCataName = securityBook.getItemCataName();
		int protectLevel = securityBook.getProtectLevel();
		titleView.setText(itemTitle);
		categoryView.setText(itemCataName);
		descView.setText(securityBook.getItemDesc());
		dateView.setText(StringUtils.formatDate(securityBook.getLastDate()));
		// The entry titled 极密云 can't be deleted from this screen: its delete button is hidden and
		// it gets its own icon.
		if ("极密云".equals(itemTitle)) {
			deleteButton.setVisibility(View.GONE);
			titleImage.setImageResource(R.drawable.yun_icon);
		}
		// This check runs after the 极密云 branch, so a locked entry shows the lock icon even when it
		// carries that title.
		if (protectLevel == 1) {
			titleImage.setImageResource(R.drawable.book_lock);
		}
		// Level 1 goes through refreshLock instead of loadBookDetail, and the editor and delete
		// controls keep whatever visibility the layout gives them. Every other level shows the
		// editor, shows delete unless the title is 极密云, and loads the detail.
		if (protectLevel == 1) {
			refreshLock();
		} else {
			editorView.setVisibility(View.VISIBLE);
			if (!("极密云".equals(itemTitle))) {
				deleteButton.setVisibility(View.VISIBLE);
			}
			loadBookDetail();
		}
		dataManager
				.setStateListener(new DetailSyncCallback(this));

		backLayout.setOnClickListener(new DetailBackClick(this));

		editorView.setOnClickListener(new DetailEditClick(this));

		deleteButton.setOnClickListener(new DetailDeleteClick(this));
	}

	/**
	 * Asks the shared client for the entry by its title, with the answer delivered to a callback
	 * bound to this activity.
	 */
	final void loadBookDetail() {
		 dataManager.showSecurityBook(itemTitle,new DetailLoadCallback(this));			
	}

	/**
	 * Hands BaseActivity a data listener task bound to this activity, in place of loading the
	 * detail directly.
	 */
	final void refreshLock() {
		setDataListener(new DetailRefreshTask(this));
	}

	/**
	 * Builds the delete confirm dialog but doesn't start its countdown. show() has to come before
	 * getWindow().setContentView, and countdownView is pointed at this dialog's timer label each
	 * time the dialog is built. Touching outside won't cancel it, and its dismiss listener runs
	 * whichever way it closes.
	 */
	static void showDeleteConfirmDialog(SecurityBookDetailActivity activity) {
		activity.deleteDialog = new AlertDialog.Builder(activity).create();
		activity.deleteDialog.show();
		activity.deleteDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleLabel = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_title);
		TextView messageLabel = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_message);
		TextView cancelLabel = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_content1);
		activity.countdownView = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_time);
		((TextView) activity.deleteDialog.getWindow().findViewById(R.id.show_tv)).setVisibility(View.GONE);
		titleLabel.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
		messageLabel.setText(activity.getString(R.string.dialog_message));
		cancelLabel.setText("取消");
		activity.deleteDialog.setCanceledOnTouchOutside(false);
		cancelLabel.setOnClickListener(new DeleteCancelClick(activity));
		activity.deleteDialog.setOnDismissListener(new DeleteDismissListener(activity));
	}

	/** 每秒执行一次倒计时 **/
	static void startCountdown(SecurityBookDetailActivity activity) {
		// The Timer is created once and reused. A new task is scheduled only when none is pending,
		// firing at once and then every second, so a repeated call while counting neither restarts
		// the task nor resets the count.
		if (activity.countdownTimer == null) {
			activity.countdownTimer = new Timer();
		}
		if (activity.timerTask == null) {
			activity.countdown = 20;
			activity.timerTask = new DetailTimerTask(activity);
			activity.countdownTimer.schedule(activity.timerTask, 0L, 1000L);
		}
	}

	/**
	 * Installs a data listener task for the delete path through BaseActivity.setDataListener.
	 */
	static void verifyDelete(SecurityBookDetailActivity activity) {
		activity.setDataListener(new DetailUpdateTask(activity));
	}

	/**
	 * Deletes by itemTitle as read in initViews, reporting to a callback bound to this activity.
	 */
	static void deleteBook(SecurityBookDetailActivity activity) {
		MyApplication.appController.deleteSecurityBook(activity.itemTitle, new DetailDeleteCallback(activity));
	}

	/**
	 * Shows a separate dialog whose only wired control is its cancel label.
	 */
	static void showMmbUpdateDialog(SecurityBookDetailActivity activity) {
		activity.mmbDialog = new AlertDialog.Builder(activity).create();
		activity.mmbDialog.show();
		activity.mmbDialog.getWindow().setContentView(R.layout.dialog_mmb_upade);
		((TextView) activity.mmbDialog.getWindow().findViewById(R.id.tv_mmb_cancl)).setOnClickListener(new MmbCancelClick(activity));
	}

	/**
	 * Cancels and clears the task so the next startCountdown schedules a fresh one, while the
	 * Timer itself stays for reuse. The dialog is dismissed only if still showing, so calling this
	 * twice does nothing extra.
	 */
	static void stopCountdown(SecurityBookDetailActivity activity) {
		if (activity.timerTask != null) {
			activity.timerTask.cancel();
			activity.timerTask = null;
		}
		if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
			activity.deleteDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Code 20 is what SecurityBookEditorActivity.finishWithResult sets along with the updated
		// "SecurityBook" extra; any other code leaves the labels unchanged.
		if (20 == resultCode) {
			securityBook = (JMD_SecurityBook) intent.getExtras().get("SecurityBook");
			titleView.setText(securityBook.getItemTitle());
			categoryView.setText(securityBook.getItemCataName());
			descView.setText(securityBook.getItemDesc());
			dateView.setText(StringUtils.formatDate(securityBook.getLastDate()));
			resultChanged = true;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// Forwards code 20 only when an edit came back, so the caller can tell whether anything
		// changed.
		if (resultChanged) {
			setResult(20);
		}
		this.finish();
		super.onBackPressed();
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
