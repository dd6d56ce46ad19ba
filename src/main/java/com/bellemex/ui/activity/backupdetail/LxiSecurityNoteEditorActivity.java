/*
 * Edits the description of one existing security note, passed in through the "SecurityNote" and
 * "Position" extras, and saves it through the shared BluetoothDeviceClient taken from
 * MyApplication. The static helpers take the activity as a parameter and work on its
 * package-private fields, so listener classes in this package can drive them. updateNote reads the
 * current title and text and sends them. handleUpdateResult parses the reply; on success it writes
 * the edit back into the cached note list, returns result code 20 with the new text under
 * "ItemDesc", and closes. Both dialogs share one key listener, and each is dismissed only after a
 * null-and-showing check, so repeated dismiss calls do nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;

public class LxiSecurityNoteEditorActivity extends BaseActivity {

	/* 标题 */
	String title;
	/* 描述 */
	String desc;
	/* 回退按钮 */
	private LinearLayout backButton;
	/* 保存按钮 */
	private TextView saveView;
	TextView titleView;
	EditText descEdit;
	/* 描述字数显示控件 */
	TextView descCountView;
	/**
	 * Description length limit of 128, package-private so code in this package can read it.
	 */
	int maxLength = 128;
	/**
	 * hideKeyboard checks this for null and does nothing while it is unset.
	 */
	InputMethodManager inputMethodManager;
	BluetoothDeviceClient noteService;

	/**
	 * Shared note list from MyApplication, read in initViews; handleUpdateResult replaces the
	 * entry at position with the edited note.
	 */
	ArrayList<JMD_SecurityBook> books;
	/**
	 * Index of the note inside books, from the "Position" extra; defaults to 0 when the extra is
	 * absent.
	 */
	int position;
	/**
	 * The note being edited, deserialized from the intent; initViews dereferences it at once, so
	 * the extra must be supplied.
	 */
	JMD_SecurityBook note;
	AlertDialog loadingDialog;
	AlertDialog deleteDialog;
	int pendingIndex;
	/**
	 * One back-key listener shared by the loading dialog and the delete dialog.
	 */
	DialogInterface.OnKeyListener keyListener = new EditorBackKeyListener(this);
	private TextView deleteTitleView;
	private TextView deleteMessageView;
	/**
	 * Title captured when the screen opens; requestOriginalNote identifies the note by this value,
	 * not by what the title view shows later.
	 */
	String originalTitle;

	/** 删除操作按钮 */
	private ImageView deleteButton;

	/**
	 * 隐藏软键盘
	 */
	static void hideKeyboard(LxiSecurityNoteEditorActivity activity, View view) {
		// The manager may be unset, and then no hide request is made.
		if (activity.inputMethodManager != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 处理保存结果，成功时更新缓存中的笔记
	 */
	static void handleUpdateResult(LxiSecurityNoteEditorActivity activity, Result result) {
		// The raw reply bytes are parsed into a result code before any branch runs, so every
		// branch depends on getErrorCode2.
		JMD_Result updateResult = activity.noteService.parseUpdateSecurityNote(result.getData());
		if (updateResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
			activity.dismissLoading();
			ToastUtils.showStringResToast(R.string.note_save_success);
			// The cache is touched only when the list has entries; set needs position to be inside
			// the list.
			if (activity.books != null && activity.books.size() > 0) {
				activity.note.setItemTitle(activity.title);
				activity.note.setItemDesc(activity.desc);
				// Stores the edit time in whole seconds since the epoch, cast to int:
				// 1,700,000,000,123 ms becomes 1,700,000,000.
				activity.note.setLastDate((int) (System.currentTimeMillis() / 1000L));
				activity.books.set(activity.position, activity.note);
				// The modified list is handed back to MyApplication so other screens read the
				// edited note.
				MyApplication.setBooks(activity.books);
			}
			Intent data = new Intent();
			data.putExtra("ItemDesc", activity.desc);
			// Result code 20 tells the caller the save succeeded and carries the new text.
			activity.setResult(20, data);
			activity.dismissAndFinish();
		} else if (updateResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
			activity.dismissLoading();
			ToastUtils.showStringResToast(R.string.text_opera_canceled);
		} else {
			activity.dismissLoading();
			ToastUtils.showStringResToast(R.string.text_upade_err);
		}
	}

	static void sendIndexRequest(LxiSecurityNoteEditorActivity activity, int index) {
		// The same index is passed to the result listener so the reply can be matched to the
		// request.
		activity.noteService.getResponse(index, new EditorDeleteRetryResultListener(activity, index));
	}

	/**
	 * 弹出保存中提示框
	 */
	static void showSavingDialog(LxiSecurityNoteEditorActivity activity) {
		// show() comes before setContentView because AlertDialog installs its own content on first
		// show, which would replace a layout set earlier.
		activity.loadingDialog = new AlertDialog.Builder(activity).create();
		activity.loadingDialog.show();
		activity.loadingDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
		((TextView) activity.loadingDialog.getWindow().findViewById(R.id.onc_title)).setText("保存密条");
		// Back key goes to the shared listener, and touches outside the dialog do not cancel it.
		activity.loadingDialog.setOnKeyListener(activity.keyListener);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
	}

	static void confirmSave(LxiSecurityNoteEditorActivity activity) {
		// Only registers a listener through the base class; no save request is sent here.
		activity.setStatusListener(new EditorTaskListener(activity));
	}

	static void confirmDelete(LxiSecurityNoteEditorActivity activity) {
		activity.setStatusListener(new EditorNotifyListener(activity));
	}

	/**
	 * 关闭加载框并退出
	 */
	final void dismissAndFinish() {
		dismissLoading();
		finish();
	}

	static void requestOriginalNote(LxiSecurityNoteEditorActivity activity) {
		// The delete uses the title captured at load time.
		activity.noteService.deleteSecurityNote(activity.originalTitle, new EditorDeleteResultListener(activity));
	}

	/**
	 * 隐藏刷新加载
	 */
	final void dismissLoading() {
		// Safe to call when no dialog was ever created or it is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	static void dismissDeleteDialog(LxiSecurityNoteEditorActivity activity) {
		if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
			activity.deleteDialog.dismiss();
		}
	}

	/**
	 * 提交修改后的标题和描述
	 */
	static void updateNote(LxiSecurityNoteEditorActivity activity) {
		// The title comes from a plain TextView, so it is the loaded title; both values are kept
		// on the activity because handleUpdateResult writes them into the cached note.
		activity.title = activity.titleView.getText().toString();
		activity.desc = activity.descEdit.getText().toString();
		activity.noteService.updateSecurityNote(activity.title, activity.desc, new EditorSaveResultListener(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_snote_editor);
		// Uses the application-wide client, so state listeners set here replace any set by other
		// screens on the same client.
		noteService = MyApplication.appController;
		this.books = MyApplication.getBooks();

		Intent intent = getIntent();
		note = (JMD_SecurityBook) intent.getSerializableExtra("SecurityNote");
		position = intent.getIntExtra("Position", 0);

		backButton = (LinearLayout) findViewById(R.id.goback);
		saveView = (TextView) findViewById(R.id.tv_note_save);
		titleView = (TextView) findViewById(R.id.tv_note_title);

		descEdit = (EditText) findViewById(R.id.et_note_desc);
		descCountView = (TextView) findViewById(R.id.tv_desc_num);
		deleteButton = (ImageView) findViewById(R.id.btn_del);

		// Shows the stored title and keeps a copy in originalTitle before any edit.
		titleView.setText(note.getItemTitle());
		originalTitle = note.getItemTitle();
		descEdit.setText(note.getItemDesc());
		descEdit.setFocusable(true);
		// Puts the cursor after the existing text so typing appends.
		descEdit.setSelection(descEdit.length());
		deleteButton.setVisibility(View.VISIBLE);
		// 获取注册的设备
		noteService.setStateListener(new EditorDialogListener(this));

		backButton.setOnClickListener(new EditorSaveClickListener(this));
		descEdit.addTextChangedListener(new EditorContentWatcher(this));
		saveView.setOnClickListener(new EditorSubmitClickListener(this));
		deleteButton.setOnClickListener(new EditorClickListener(this));
	}

	/**
	 * 弹出删除确认
	 */
	protected final void showDeleteDialog() {
		// Reuses the saving dialog layout, hides its title and shows the delete confirmation text
		// instead.
		deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.show();
		deleteDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
		deleteTitleView = (TextView) deleteDialog.getWindow().findViewById(
				R.id.onc_title);
		deleteMessageView = (TextView) deleteDialog.getWindow().findViewById(
				R.id.tv_message);
		deleteTitleView.setVisibility(View.GONE);
		deleteMessageView.setText(getString(R.string.book_delete));
		deleteDialog.setOnKeyListener(keyListener);
		deleteDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the delete dialog so it is not left attached to a window that is being
		// destroyed.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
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
