/*
 * Edits an existing security book entry, sends the change to the device through the shared
 * BluetoothDeviceClient, and mirrors it into the category names, ids and book groups that
 * initViews takes from MyApplication. initViews reads the entry and its group and child positions
 * from the intent; finishWithResult later uses those positions to find and replace the book.
 * saveBook pushes title, description, account and category to the device. finishWithResult moves
 * or replaces the book locally and returns it with result code 20. showConfirmDialog builds a
 * confirm dialog with a 20-second Timer countdown, and stopCountdown tears it down.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SecurityBookEditorActivity extends BaseActivity {

	TextView titleView;/** 标题 */
	private LinearLayout backLayout;/** 返回按钮 */
	private TextView saveView;/** 保存按钮 */
	private ImageView titleImage;/** 标题图标 */
	EditText accountEdit;/** 账号编辑 */
	TextView accountNumView;/** 账号计数 */
	EditText descEdit;/** 描述编辑 */
	TextView descNumView;/** 描述计数 */
	EditText newCategoryEdit;/** 新目录编辑 */
	ImageView addCategoryView;/** 添加目录按钮 */
	TextView countdownView;/** 倒计时计数 */
	BluetoothDeviceClient dataManager;
	/**
	 * Keyed by category name; finishWithResult adds and drops keys together with entries of
	 * categories, and keeps categoryIds matched to categories by index.
	 */
	Map<String, List<JMD_SecurityBook>> bookGroups;
	Spinner sortSpinner;/** 分类列表选择器 */
	TextView sortCountView;
	JMD_SecurityBook book;
	List<String> categories;
	List<Integer> categoryIds;
	int countdown = 20; /** 倒计时20秒 **/
	protected int mode = 0;
	int childPosition;
	int groupPosition;
	int sortIndex;
	int groupCount;
	/**
	 * Category id sent with the save: saveBook sets it to categories.size() for a new category and
	 * to 0 for 默认分类, and finishWithResult appends it to categoryIds.
	 */
	int categoryCount;
	/**
	 * Target category name, seeded in initViews with the name of the entry's current group.
	 */
	String cataName = "";
	int maxTitleLength = 32; /** 设定最多可以显示32个字符长度 **/
	int maxDescLength = 128; /** 设定最多可以显示128个字符长度 **/
	int maxAccountLength = 14;
	String titleText;
	String descText;
	/**
	 * When true, saveBook takes the category from newCategoryEdit and finishWithResult creates a
	 * new group instead of moving the book into an existing one.
	 */
	boolean isNew = false;
	AlertDialog dialog;
	Timer timer5; /** 倒计时计时器 **/
	TimerTask timerTask;
	InputMethodManager inputMethodManager;
	Handler handler = new EditorHandler(this);

	/** 更新本地数据并返回编辑结果 **/
	static void finishWithResult(SecurityBookEditorActivity activity) {
		activity.book.setItemTitle(activity.titleText);
		// The local copy's category id is set to -1, not the id sent to the device.
		activity.book.setItemCataID(-1);
		String newCataName;
		// An entry titled 极密云 is filed under 默认分类 whatever category was picked.
		if (activity.titleText.equals("极密云")) {
			newCataName = "默认分类";
		} else {
			newCataName = activity.cataName;
		}
		activity.book.setItemCataName(newCataName);
		activity.book.setItemDesc(activity.descText);
		// Seconds since the epoch, narrowed to int.
		activity.book.setLastDate((int) (System.currentTimeMillis() / 1000L));
		// The old group's name is read before any list changes, since the additions and removals
		// below shift indexes in categories.
		String oldCataName = activity.categories.get(activity.groupPosition);
		// For a new category, a one-book group is added and its name and id are registered. The
		// book is then taken out of its old group at childPosition.
		if (activity.isNew) {
			ArrayList<JMD_SecurityBook> list = new ArrayList<>();
			list.add(activity.book);
			activity.categories.add(newCataName);
			activity.categoryIds.add(activity.categoryCount);
			MyApplication.sortCategories();
			activity.bookGroups.put(newCataName, list);
			activity.bookGroups.get(oldCataName).remove(activity.childPosition);
			if (activity.bookGroups.get(oldCataName).size() == 0) {
				activity.bookGroups.remove(oldCataName);
				// indexOf must run before categories.remove. Because it returns an int, this
				// removes from categoryIds by index, not by value: with categories [A, B, C] and B
				// emptied, entry 1 of categoryIds goes.
				activity.categoryIds.remove(activity.categories.indexOf(oldCataName));
				activity.categories.remove(oldCataName);
			}
		} else if (oldCataName.equals(newCataName)) {
			activity.bookGroups.get(oldCataName).remove(activity.childPosition);
			activity.bookGroups.get(oldCataName).add(activity.childPosition, activity.book);
		} else {
			// For a move to another category, the old group is dropped if it is left empty. The
			// target group must already exist in bookGroups, because get(newCataName) is used
			// directly before sortBooks reorders it.
			activity.bookGroups.get(oldCataName).remove(activity.childPosition);
			if (activity.bookGroups.get(oldCataName).size() == 0) {
				activity.bookGroups.remove(oldCataName);
				activity.categoryIds.remove(activity.categories.indexOf(oldCataName));
				activity.categories.remove(oldCataName);
			}
			activity.bookGroups.get(newCataName).add(activity.book);
			MyApplication.sortBooks(newCataName);
		}
		// Returns the updated book under "SecurityBook" with code 20, which
		// SecurityBookDetailActivity.onActivityResult reads to refresh its labels.
		Intent intent = new Intent();
		intent.putExtra("SecurityBook", activity.book);
		activity.setResult(20, intent);
		activity.finish();
	}

	static void hideKeyboard(SecurityBookEditorActivity activity) {
		// Hides the keyboard only while the input method manager reports active, using
		// accountEdit's window token.
		if (activity.inputMethodManager != null && activity.inputMethodManager.isActive()) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.accountEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Builds the dialog and starts its countdown in the same call, and show() must come before
	 * getWindow().setContentView. The Timer is created once; a pending task is left alone, so
	 * reopening without stopCountdown keeps the earlier count.
	 */
	static void showConfirmDialog(SecurityBookEditorActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		activity.dialog.show();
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
		if (activity.timer5 == null) {
			activity.timer5 = new Timer();
		}
		if (activity.timerTask == null) {
			activity.countdown = 20;
			activity.timerTask = new EditorCountdownTask(activity);
			activity.timer5.schedule(activity.timerTask, 0L, 1000L);
		}
		cancelLabel.setOnClickListener(new DialogDismissClickListener(activity));
		activity.dialog.setOnDismissListener(new EditorDialogDismissListener(activity));
	}

	static void startVerification(SecurityBookEditorActivity activity) {
		activity.setDataListener(new BookEditorRetryCallback(activity));
	}

	static void saveBook(SecurityBookEditorActivity activity) {
		// The title comes from titleView, which initViews fills from the entry and disables for
		// 极密云.
		activity.titleText = activity.titleView.getText().toString();
		activity.descText = activity.descEdit.getText().toString();
		String account = activity.accountEdit.getText().toString();
		// For a new category the id is the current number of categories, so 3 existing categories
		// give id 3.
		if (activity.isNew) {
			activity.cataName = activity.newCategoryEdit.getText().toString();
			activity.categoryCount = activity.categories.size();
		}
		// 默认分类 always goes out with id 0, overriding any id set before.
		if ("默认分类".equals(activity.cataName)) {
			activity.categoryCount = 0;
		}
		// An empty string is passed as the fourth argument, and the reply goes to a callback bound
		// to this activity.
		activity.dataManager.updateSecurityBook(activity.titleText, activity.descText, account, "", activity.categoryCount, activity.cataName, new BookEditorSaveCallback(activity));
	}

	/**
	 * Cancels and clears the task so the next showConfirmDialog schedules a fresh one; the Timer
	 * stays for reuse. The dialog is dismissed only while still showing.
	 */
	static void stopCountdown(SecurityBookEditorActivity activity) {
		if (activity.timerTask != null) {
			activity.timerTask.cancel();
			activity.timerTask = null;
		}
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_sbook_editor);
		// saveBook and finishWithResult both work on these three collections, so they are fetched
		// before any handler is bound.
		dataManager = MyApplication.appController;
		categories = MyApplication.getCategories();
		bookGroups = MyApplication.getBooksByCategory();
		categoryIds = MyApplication.getIds();
		titleView = (TextView) findViewById(R.id.tv_title);
		backLayout = (LinearLayout) findViewById(R.id.goBack);
		saveView = (TextView) findViewById(R.id.tv_save);
		titleImage = (ImageView) findViewById(R.id.iv_title);
		accountEdit = (EditText) findViewById(R.id.et_account);
		accountNumView = (TextView) findViewById(R.id.tv_account_num);
		sortSpinner = (Spinner) findViewById(R.id.spinner_sort);
		addCategoryView = (ImageView) findViewById(R.id.iv_add_category);
		newCategoryEdit = (EditText) findViewById(R.id.et_new_category);
		descEdit = (EditText) findViewById(R.id.et_description);
		descNumView = (TextView) findViewById(R.id.tv_desc_num);
		sortCountView = (TextView) findViewById(R.id.tv_sort_num);
		dataManager.setStateListener(new EditorDisconnectCallback(this));
		sortSpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
		backLayout.setOnClickListener(new EditorCancelClickListener(this));
		saveView.setOnClickListener(new EditorSaveClickListener(this));
		newCategoryEdit.addTextChangedListener(new TitleLengthWatcher(this));
		accountEdit.addTextChangedListener(new CatalogNameLengthWatcher(this));
		descEdit.addTextChangedListener(new DescriptionLengthWatcher(this));
		addCategoryView.setOnClickListener(new AddCategoryClick(this));
		Intent intent = getIntent();
		// Extras must be present. Positions missing from the bundle read as 0, which makes
		// cataName the first category.
		book = (JMD_SecurityBook) intent.getExtras().get("SecurityBook");
		groupPosition = intent.getExtras().getInt("GroupPosition");
		childPosition = intent.getExtras().getInt("ChildPosition");
		// groupPosition must be a valid index into categories, or get throws.
		cataName = categories.get(groupPosition);
		titleView.setText(book.getItemTitle());
		int protectLevel = book.getProtectLevel();
		// For 极密云, the account is the only input left editable: the title, description and add
		// button are locked, and its category shows in a disabled text field instead of the
		// spinner.
		if (book.getItemTitle().equals("极密云")) {
			titleView.setEnabled(false);
			sortSpinner.setVisibility(View.GONE);
			newCategoryEdit.setVisibility(View.VISIBLE);
			newCategoryEdit.setEnabled(false);
			newCategoryEdit.setText(book.getItemCataName());
			addCategoryView.setVisibility(View.GONE);
			descEdit.setEnabled(false);
			titleImage.setImageResource(R.drawable.yun_icon);
		}
		// Runs after the 极密云 branch, so a locked entry gets the lock icon either way.
		if (protectLevel == 1) {
			titleImage.setImageResource(R.drawable.book_lock);
		}
		// Focuses the account field with the cursor at its end and asks the input method to show
		// the keyboard for it.
		accountEdit.requestFocus();
		accountEdit.setSelection(accountEdit.length());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(accountEdit, 0x0002);
		inputMethodManager.toggleSoftInput(0x0002,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		descEdit.setText(book.getItemDesc());
		CategoryAdapter categoryAdapter = new CategoryAdapter(this);
		sortSpinner.setAdapter(categoryAdapter);
		// Starts on the first entry. An entry with a nonzero category id is then moved to its
		// category's position, looked up by name.
		sortSpinner.setSelection(0);
		if (book.getItemCataID() != 0) {
			sortSpinner.setSelection(categories.indexOf(book.getItemCataName()));
		}
	}

	/** 目录数量 **/
	protected final int countCategories() {
		// Returns 0 rather than throwing when no category list has been loaded.
		return categories != null ? categories.size() : 0;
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
