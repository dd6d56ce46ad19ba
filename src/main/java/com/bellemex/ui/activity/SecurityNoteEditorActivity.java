/*
 * Edits the description of one note received through the extras "SecurityNote" and "Position",
 * with a length counter that counts each Chinese character as 2 against a limit of 128. Saving
 * reads the title and the new text and sends them through updateSecurityNote. handleSaveResult
 * then parses the device reply: on success the note is updated, put back into the cached list at
 * its position and returned with result 20; on cancel or failure it only dismisses the countdown
 * dialog and shows a toast. The countdown dialog reuses one Timer and schedules a task only when
 * none is pending.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SecurityNoteEditorActivity extends BaseActivity {

	EditText descEditor;
	TextView titleView;
	private LinearLayout backLayout;
	private ImageView iconView;
	private TextView saveButton;
	TextView countView;

	BluetoothDeviceClient dataService;
	private int protectLevel;
	JMD_SecurityBook note;
	int position;
	ArrayList<JMD_SecurityBook> notes;
	String newTitle;
	String newDesc;
	int updateDate;

	/**
	 * The limit is in weighted units from getTextLength, not in characters, so 64 Chinese
	 * characters already reach it.
	 */
	int maxLength = 128; // 最大长度
	int contentLength;
	InputMethodManager inputManager;

	AlertDialog countdownDialog;
	TextView countdownView;
	Timer countdownTimer;
	TimerTask countdownTask;
	int countdown = 20;

	// 中文字符按2个长度计算
	static int getTextLength(String s) {
		int length = 0;
		for (int index = 0; index < s.toString().length(); index++) {
			if (StringUtils.isChinese(s.toString().charAt(index))) {
				length += 2;
			} else {
				length++;
			}
		}
		return length;
	}

	static void hideInput(SecurityNoteEditorActivity activity, View view) {
		if (activity.inputManager != null) {
			activity.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Relies on saveNote having filled newTitle and newDesc. Every outcome dismisses the countdown
	 * dialog, but only success changes data or finishes the screen.
	 */
	static void handleSaveResult(SecurityNoteEditorActivity activity, Result result) {
		JMD_Result saveResult = activity.dataService.parseUpdateSecurityNote(result.getData());
		if (saveResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
			activity.dismissCountdownDialog();
			ToastUtils.showStringResToast(R.string.note_save_success);
			// The cached list is updated only when it has items. position must index into it, and
			// it defaults to 0 when the extra is absent.
			if (activity.notes != null && activity.notes.size() > 0) {
				activity.note.setItemTitle(activity.newTitle);
				activity.note.setItemDesc(activity.newDesc);
				// Stored as whole seconds, so 5,000 ms becomes 5.
				activity.note.setLastDate((int) (System.currentTimeMillis() / 1000L));
				activity.notes.set(activity.position, activity.note);
				MyApplication.setBooks(activity.notes);
			}
			// The edited note goes back under the same key that SecurityNoteDetailActivity reads
			// for result 20.
			Intent intent = new Intent();
			intent.putExtra("SecurityNote", activity.note);
			activity.setResult(20, intent);
			activity.dismissAndFinish();
		} else if (saveResult.getErrorCode2() == AppConstants.CODE_CANCEL) {
			activity.dismissCountdownDialog();
			ToastUtils.showStringResToast(R.string.text_opera_canceled);
		} else {
			activity.dismissCountdownDialog();
			ToastUtils.showStringResToast(R.string.text_upade_err);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_snote_editor);
		// 获取实例
		dataService = MyApplication.appController;

		notes = MyApplication.getBooks();
		Intent intent = getIntent();
		note = (JMD_SecurityBook) intent.getSerializableExtra("SecurityNote");
		position = intent.getIntExtra("Position", 0);
		protectLevel = note.getmtProtectLevel();

		backLayout = (LinearLayout) findViewById(R.id.goback);
		saveButton = (TextView) findViewById(R.id.tv_note_save);
		iconView = (ImageView) findViewById(R.id.iv_title);
		titleView = (TextView) findViewById(R.id.tv_note_title);
		descEditor = (EditText) findViewById(R.id.et_note_desc);
		countView = (TextView) findViewById(R.id.tv_desc_num);

		// 蓝牙监听
		dataService.setStateListener(new EditorStateCallback(this));
		// 点击返回
		backLayout.setOnClickListener(new SecurityNoteEditorSaveClickListener(this));
		descEditor.addTextChangedListener(new SecurityNoteEditorTextWatcher(this));
		// 点击保存
		saveButton.setOnClickListener(new SecurityNoteEditorSubmitListener(this));

		// 显示密条标题
		titleView.setText(note.getItemTitle());
		// Protected notes start with an empty editor, so a save sends only what is typed here.
		if (protectLevel == 0) { // 未加密
			iconView.setImageResource(R.drawable.note);
			descEditor.setText(note.getItemDesc());
		} else {
			iconView.setImageResource(R.drawable.note_unread);
		}
		descEditor.setFocusable(true);
		// Puts the caret at the end of any loaded text.
		descEditor.setSelection(descEditor.length());

		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open for the editor as the screen starts.
		inputManager.showSoftInput(descEditor, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	final void dismissAndFinish() {
		dismissCountdownDialog();
		finish();
	}

	/**
	 * Content is set after show() so AlertDialog's own layout doesn't replace it. The one-second
	 * task is scheduled only if none is pending, so reopening the dialog doesn't double the
	 * countdown.
	 */
	static void showCountdownDialog(SecurityNoteEditorActivity activity) {
		activity.countdownDialog = new AlertDialog.Builder(activity).create();
		activity.countdownDialog.show();
		activity.countdownDialog.setCanceledOnTouchOutside(false);
		activity.countdownDialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
		TextView titleText = (TextView) activity.countdownDialog.getWindow().findViewById(R.id.tv_title);
		TextView messageText = (TextView) activity.countdownDialog.getWindow().findViewById(R.id.tv_message);
		TextView cancelText = (TextView) activity.countdownDialog.getWindow().findViewById(R.id.tv_content1);
		activity.countdownView = (TextView) activity.countdownDialog.getWindow().findViewById(R.id.tv_time);
		((TextView) activity.countdownDialog.getWindow().findViewById(R.id.show_tv)).setVisibility(View.GONE);
		titleText.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
		messageText.setText(Html.fromHtml(activity.getString(R.string.dialog_message)));
		cancelText.setText("取消");
		if (activity.countdownTimer == null) {
			activity.countdownTimer = new Timer();
		}
		if (activity.countdownTask == null) {
			activity.countdownTask = new NoteEditorCountdownTask(activity);
			activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
		}
		cancelText.setOnClickListener(new SecurityNoteEditorDialogCancelListener(activity));
		activity.countdownDialog.setOnDismissListener(new SecurityNoteEditorDismissListener(activity));
	}

	/**
	 * Cancels and clears the task together with the dismissal so the next dialog can schedule a
	 * new one; does nothing when the dialog isn't showing.
	 */
	final void dismissCountdownDialog() {
		if (countdownDialog != null && countdownDialog.isShowing()) {
			if (countdownTask != null) {
				countdownTask.cancel();
				countdownTask = null;
			}
			countdownDialog.dismiss();
		}
	}

	static void waitForSaveResult(SecurityNoteEditorActivity activity) {
		activity.setDataListener(new SecurityNoteEditorCountdownListener(activity));
	}

	/**
	 * The title is read back from its label, which is set once from the note, so a save changes
	 * only the description.
	 */
	static void saveNote(SecurityNoteEditorActivity activity) {
		activity.newDesc = activity.descEditor.getText().toString();
		activity.newTitle = activity.titleView.getText().toString();
		activity.dataService.updateSecurityNote(activity.newTitle, activity.newDesc, new SecurityNoteEditorResultListener(activity));
	}

	/**
	 * Clears the task reference and returns null, so classes in this package can mark the
	 * countdown as ended.
	 */
	static TimerTask clearCountdownTask(SecurityNoteEditorActivity activity) {
		activity.countdownTask = null;
		return null;
	}

	static int resetCountdown(SecurityNoteEditorActivity activity) {
		activity.countdown = 20;
		return 20;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	Handler handler = new NoteEditorHandler(this);
	
}
