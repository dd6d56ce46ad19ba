/*
 * Creates a new security note from a title and a text, then records it locally once the device
 * confirms. initViews collects the titles of all cached notes into titles and attaches the click
 * listeners and the two text watchers. addNote trims the title and sends title, text and
 * protectLevel through the shared client. handleAddResult parses the reply; on success it builds a
 * cached JMD_SecurityBook, groups it under the uppercase first pinyin letter of its title or under
 * "#", adds it to the shared list, raises the equipment's note count by one and returns result
 * code 22. On cancel or error it only closes the saving dialog and shows a toast.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.view.histogram.PinyinUtil;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;

public class LxiSecurityNoteNewActivity extends BaseActivity {

	/* 标题 */
	String title;
	/* 描述 */
	String desc;
	/* 回退按钮 */
	private LinearLayout backButton;
	/* 提交按钮 */
	private TextView saveButton;
	EditText descEdit;
	/* 描述字数显示控件 */
	TextView descCountView;
	/**
	 * Description length limit of 128, package-private so the watchers in this package can read
	 * it.
	 */
	int maxDescLength = 128;
	InputMethodManager inputMethodManager;
	BluetoothDeviceClient noteService;
	private ArrayList<JMD_SecurityBook> books;
	/**
	 * Sent with the add request and copied onto the cached book.
	 */
	int protectLevel = 0;
	/**
	 * Titles of every cached note, filled in initViews; null until then.
	 */
	ArrayList<String> titles = null;
	private AlertDialog savingDialog;
	private LinearLayout hideSwitchLayout;
	DialogInterface.OnKeyListener keyListener = new SecurityNoteBackKeyListener(this);
	EditText titleEdit;
	TextView titleCountView;
	/**
	 * Title length limit of 14, package-private for the title watcher.
	 */
	int maxTitleLength = 14;
	int editStart;
	int editEnd;
	// GBK lengths of the title and the text, set by NewTitleWatcher and NewDescWatcher
	int titleLength;
	int descLength;

	static void dismissAndFinish(LxiSecurityNoteNewActivity activity) {
		// Closes the saving dialog before finishing so it is not left open on a destroyed window.
		activity.dismissSaving();
		activity.finish();
	}

	/**
	 * 隐藏软键盘
	 */
	static void hideKeyboard(LxiSecurityNoteNewActivity activity, View view) {
		// Does nothing while the input manager is unset.
		if (activity.inputMethodManager != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 处理新增结果，成功时把新笔记加入缓存
	 */
	static void handleAddResult(LxiSecurityNoteNewActivity activity, Result result) {
		// Parses the raw reply bytes into a result code that selects one of three branches.
		JMD_Result addResult = activity.noteService.parseAddSecurityNote(result.getData());
		if (addResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
			activity.dismissSaving();
			// The cached entry is built from the values sent, not read back from the device.
			JMD_SecurityBook book = new JMD_SecurityBook();
			book.setItemTitle(activity.title);
			book.setmtProtectLevel(activity.protectLevel);
			book.setLastDate((int) (System.currentTimeMillis() / 1000L));
			// 按标题首字母分组，非字母归入 #
			String firstLetter = PinyinUtil.toPinyin(activity.title).substring(0, 1).toUpperCase();
			if (firstLetter.matches("[A-Z]")) {
				book.setTitle(firstLetter.toUpperCase());
			} else {
				book.setTitle("#");
			}
			// Added to the shared list itself, so screens reading MyApplication.getBooks see the
			// new note.
			MyApplication.getBooks().add(book);
			EquipmentInfo info = MyApplication.getEquipmentInfo();
			// Raises the stored note count by one: 5 becomes 6.
			info.setCurSecLog(info.getCurSecLog() + 1);
			MyApplication.setEquipmentInfo(info);
			// Result code 22 with no data tells the caller a note was added.
			activity.setResult(22);
			activity.finish();
		} else if (addResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
			// Cancel keeps the screen open with the user's input intact.
			activity.dismissSaving();
			ToastUtils.showStringResToast(R.string.text_opera_canceled);
		} else {
			activity.dismissSaving();
			ToastUtils.showStringResToast(R.string.text_save_err);
		}
	}

	/**
	 * 提交新笔记
	 */
	static void addNote(LxiSecurityNoteNewActivity activity) {
		// Only the title is trimmed: "  Bank " is sent as "Bank", while the text is sent as typed.
		activity.title = activity.titleEdit.getText().toString().trim();
		activity.desc = activity.descEdit.getText().toString();
		activity.noteService.addSecurityNote(activity.title, activity.desc, activity.protectLevel, new NewResultListener(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_snote_new);
		noteService = MyApplication.appController;
		this.books = MyApplication.getBooks();

		// titles is rebuilt each time the screen opens; books must be non-null here.
		titles = new ArrayList<String>();
		for (JMD_SecurityBook note : books) {
			titles.add(note.getItemTitle());
		}
		backButton = (LinearLayout) findViewById(R.id.cancel_mt);
		saveButton = (TextView) findViewById(R.id.mt_add_save);
		titleEdit = (EditText) findViewById(R.id.et_title);
		titleCountView = (TextView) findViewById(R.id.tv_title_num);

		descEdit = (EditText) findViewById(R.id.et_desc);
		descCountView = (TextView) findViewById(R.id.tv_desc_num);
		hideSwitchLayout = (LinearLayout) findViewById(R.id.ll_hide_switch);
		// The hide switch row is never shown on this screen.
		hideSwitchLayout.setVisibility(View.GONE);

		// 获取注册的设备
		noteService.setStateListener(new NewDialogListener(this));

		backButton.setOnClickListener(new NewSaveClickListener(this));
		saveButton.setOnClickListener(new NewSubmitClickListener(this));
		titleEdit.addTextChangedListener(new NewTitleWatcher(this));
		descEdit.addTextChangedListener(new NewDescWatcher(this));
	}

	/**
	 * 显示保存中提示框
	 */
	protected final void showSavingDialog() {
		// show() must come before setContentView, or AlertDialog's own content would replace the
		// custom layout when first shown.
		savingDialog = new AlertDialog.Builder(this).create();
		savingDialog.show();
		savingDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
		TextView titleView = (TextView) savingDialog.getWindow()
				.findViewById(R.id.onc_title);
		titleView.setText("保存中");

		// Back key goes to the shared listener and outside touches do not close the dialog.
		savingDialog.setOnKeyListener(keyListener);
		savingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 隐藏加载框
	 */
	final void dismissSaving() {
		// Safe to call when no dialog was created or it is already closed.
		if (savingDialog != null && savingDialog.isShowing()) {
			savingDialog.dismiss();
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
