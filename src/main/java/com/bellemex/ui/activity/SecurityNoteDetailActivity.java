/*
 * Shows one note passed in the intent extras "SecurityNote" and "Position", displays its
 * description only when its protect level is 0, and asks the device client to show the same note
 * by title. Deleting goes through a confirmation dialog with a 20-second countdown. deleteNote
 * sends the title to the device, and markDeleted records the result so that a later back press
 * returns result 22 and the list screen re-reads its cache. An edit that ends with result 20
 * updates the shown description and date in place.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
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

/**
 * 极密语详情，从列表中点击进入
 */
public class SecurityNoteDetailActivity extends BaseActivity {

	private LinearLayout buttonsGone;
	private LinearLayout deleteLayout;
	AlertDialog deleteDialog;
	private LinearLayout backButton;
	private TextView editButton;
	private TextView titleView;
	private ImageView iconView;
	private TextView descView;
	private TextView dateView;
	private View upArrow;
	private View downArrow;
	private ImageView deleteButton;

	BluetoothDeviceClient dataService;
	JMD_SecurityBook note;
	private int protectLevel;
	String title;
	String description;
	private int lastDate;
	int position;

	// 关闭时倒数20s
	protected Timer countdownTimer;
	protected TimerTask countdownTask;
	/**
	 * Seconds left in the delete dialog's countdown; resetCountdown puts it back to 20.
	 */
	int countdown = 20;
	/**
	 * 0 until markDeleted sets it to 1; onBackPressed reports result 22 only when it is 1.
	 */
	int deleted = 0;
	TextView countdownView;

	/**
	 * Closes the delete dialog, which also stops its countdown, then leaves the screen.
	 */
	static void dismissAndFinish(SecurityNoteDetailActivity activity) {
		activity.dismissDeleteDialog();
		activity.finish();
	}

	static int markDeleted(SecurityNoteDetailActivity activity) {
		activity.deleted = 1;
		return 1;
	}

	/**
	 * Builds the confirmation dialog. Its content is set after show() so AlertDialog's own layout
	 * doesn't replace it. The cancel link and dismiss listener are wired here, while the countdown
	 * is started separately by startCountdown.
	 */
	static void showDeleteDialog(SecurityNoteDetailActivity activity) {
		activity.deleteDialog = new AlertDialog.Builder(activity).create();
		activity.deleteDialog.show();
		activity.deleteDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleText = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_title);
		TextView messageText = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_message);
		TextView cancelText = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_content1);
		activity.countdownView = (TextView) activity.deleteDialog.getWindow().findViewById(R.id.tv_time);
		((TextView) activity.deleteDialog.getWindow().findViewById(R.id.show_tv)).setVisibility(View.GONE);
		titleText.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
		messageText.setText(Html.fromHtml(activity.getString(R.string.dialog_message)));
		cancelText.setText("取消");
		activity.deleteDialog.setCanceledOnTouchOutside(false);
		cancelText.setOnClickListener(new DetailDialogCloseListener(activity));
		activity.deleteDialog.setOnDismissListener(new NoteDeleteDismissListener(activity));
	}

	/**
	 * Schedules a one-second task on a reused Timer only when none is pending, so calling this
	 * twice doesn't run two countdowns.
	 */
	static void startCountdown(SecurityNoteDetailActivity activity) {
		if (activity.countdownTimer == null) {
			activity.countdownTimer = new Timer();
		}
		if (activity.countdownTask == null) {
			activity.countdownTask = new NoteDeleteCountdownTask(activity);
			activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
		}
	}

	static void waitForDeleteResult(SecurityNoteDetailActivity activity) {
		activity.setDataListener(new DetailRetryCallback(activity));
	}

	/**
	 * The device is told which note to delete by its title alone.
	 */
	static void deleteNote(SecurityNoteDetailActivity activity) {
		activity.dataService.deleteSecurityNote(activity.title, new DeleteResultCallback(activity));
	}

	static int resetCountdown(SecurityNoteDetailActivity activity) {
		activity.countdown = 20;
		return 20;
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_snote_detail);
		// 获取实例
		dataService = MyApplication.appController;
		Intent intent = getIntent();
		// Requires the extras to carry the note and its position; every later step reads from this
		// note.
		note = (JMD_SecurityBook) intent.getExtras().getSerializable("SecurityNote");
		position = intent.getExtras().getInt("Position");
		title = note.getItemTitle();
		description = note.getItemDesc();
		protectLevel = note.getmtProtectLevel();
		lastDate = note.getLastDate();

		backButton = (LinearLayout) findViewById(R.id.goBack);
		iconView = (ImageView) findViewById(R.id.iv_title);
		titleView = (TextView) findViewById(R.id.tv_note_title);
		descView = (TextView) findViewById(R.id.tv_note_desc);
		dateView = (TextView) findViewById(R.id.tv_note_date);
		editButton = (TextView) findViewById(R.id.tv_mt_edit);
		deleteButton = (ImageView) findViewById(R.id.btn_del);

		upArrow = findViewById(R.id.iv_lxi_sbook_detail_up);
		downArrow = findViewById(R.id.iv_lxi_sbook_detail_down);
		buttonsGone = (LinearLayout) findViewById(R.id.snote_button_gone);
		buttonsGone.setVisibility(View.GONE);

		deleteLayout = (LinearLayout) findViewById(R.id.sNote_bt_del);
		deleteLayout.setVisibility(View.VISIBLE);

		upArrow.setVisibility(View.GONE);
		downArrow.setVisibility(View.GONE);

		// Protected notes never show their text here; a fixed hint is shown instead.
		if (protectLevel == 0) { // 未加密
			iconView.setImageResource(R.drawable.note); // 便签标题
			descView.setText(description); // 内容
		} else {
			iconView.setImageResource(R.drawable.note_unread);
			descView.setText("（内容请在极密宝中查看）");
		}

		titleView.setText(title); // 显示标题
		dateView.setText(StringUtils.formatDate(lastDate)); // 显示日期

		// 蓝牙监听
		dataService.setStateListener(new DetailStateCallback(this));
		backButton.setOnClickListener(new DetailBackClickListener(this));

		// 点击编辑
		editButton.setOnClickListener(new DetailEditClickListener(this));

		// 删除
		deleteButton.setOnClickListener(new DetailReloadClickListener(this));

		// 显示当前密码笔记
		dataService.showSecurityNote(title, new DetailResultCallback(this));
	}

	/**
	 * 点击编辑后，response返回此处
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 20 comes from SecurityNoteEditorActivity after a successful save. Only the
		// description and date are refreshed, since the editor keeps the title.
		if (20 == resultCode) {
			JMD_SecurityBook book = (JMD_SecurityBook) data.getSerializableExtra("SecurityNote");
			descView.setText(book.getItemDesc());
			dateView.setText(StringUtils.formatDate(book.getLastDate())); // 显示日期
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Tells the list screen to reload from the cache only when a deletion was marked.
		if (deleted == 1) {
			setResult(22);
		}
		finish();
		super.onBackPressed();
	}

	/**
	 * 关闭删除对话框并停止倒数
	 */
	final void dismissDeleteDialog() {
		// The countdown task is cancelled and cleared together with the dismissal, so
		// startCountdown can schedule a fresh one. When the dialog isn't showing, nothing is
		// touched.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			if (countdownTimer != null && countdownTask != null) {
				countdownTask.cancel();
				countdownTask = null;
			}
			deleteDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissDeleteDialog();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	Handler handler = new DetailHandler(this);
	
}
