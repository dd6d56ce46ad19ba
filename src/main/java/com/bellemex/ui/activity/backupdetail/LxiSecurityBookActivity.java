/*
 * Shows the password-book entries grouped by category in a pull-to-refresh expandable list, with a
 * title search beside it. The category list and the category-to-entries map are shared objects
 * held by MyApplication: initViews reads them, refreshBooks clears and refills them from a fresh
 * device read, and onActivityResult and onNewIntent re-read them after the editor changes them.
 * When the shared map is empty on start, a loading dialog is shown and loadBooks asks the device
 * for the list. After each such change the search is run again so searchResults stays in step with
 * searchKeyword.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.SecurityBookAdapter;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LxiSecurityBookActivity extends BaseActivity {
	private LinearLayout backLayout;
	private ImageView addButton;
	PullToRefreshExpandableListView listView;
	private SecurityBookAdapter adapter;
	List<String> categories;
	Map<String, List<JMD_SecurityBook>> bookGroups;
	/**
	 * searchBooks returns null unless this is true.
	 */
	boolean isSearching = false;
	private boolean isDeleteMode = false;
	EquipmentInfo equipment;
	View searchButton;
	View searchLayout;
	private View searchCancel;
	View topLayout;
	ListView searchList;
	EditText searchInput;
	BluetoothDeviceClient deviceApi;
	BookListAdapter searchAdapter;
	InputMethodManager inputMethodManager;
	String searchKeyword;
	List<JMD_SecurityBook> searchResults;
	private AlertDialog dialog;
	JMD_SecurityBook[] books;
	PhotoPopupWindow popupWindow;
	View emptyView;
	/**
	 * Set back to null before each load and when the page closes.
	 */
	byte[] pinKey = null;
	private TextView addText;
	/**
	 * Handed to the loading dialog so key presses during a load reach BackKeyListener.
	 */
	DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	/**
	 * Requests the entry at this index; RetryLoadCallback receives the same index.
	 */
	static void requestBookItem(LxiSecurityBookActivity activity, int index) {
		activity.deviceApi.getResponse(index, new RetryLoadCallback(
				activity, index));
	}

	static void showKeyboard(LxiSecurityBookActivity activity, View view) {
		// The "input_method" name is the system key for the input method manager; the manager is
		// kept so closePage can hide the keyboard later.
		activity.inputMethodManager = (InputMethodManager) activity
				.getSystemService("input_method");
		activity.inputMethodManager.showSoftInput(view,
				InputMethodManager.SHOW_FORCED);
		activity.inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	static void closePage(LxiSecurityBookActivity activity) {
		// Closing order: the loading dialog goes, the buffer is cleared, the keyboard is hidden
		// only if showKeyboard ever fetched the manager, then the activity finishes.
		activity.dismissDialog();
		activity.pinKey = null;
		View input = activity.searchInput;
		if (activity.inputMethodManager != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					input.getWindowToken(), 0);
		}
		activity.finish();
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	final void loadBooks() {
		// Each load starts from an empty buffer, whatever end code the previous one had.
		pinKey = null;
		deviceApi.listSecurityBooks(true, new LoadResultCallback(this));
	}

	final void showLoadingDialog() {
		// A new dialog replaces the field each time, so dismissDialog only reaches the latest one.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_newpass_save);
		TextView title = (TextView) dialog.getWindow().findViewById(
				R.id.onc_title);
		title.setText("读取密码");
		dialog.setOnKeyListener(keyListener);
		// Touches outside the dialog do not cancel it while loading.
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_sbook);
		deviceApi = MyApplication.appController;
		// These are the application's own instances, so clearing or editing them here changes what
		// MyApplication holds.
		bookGroups = MyApplication.getBooksByCategory();
		categories = MyApplication.getCategories();

		// The device is queried only when no cached groups exist, so reopening the page reuses
		// what MyApplication holds.
		if (bookGroups.size() == 0) {
			showLoadingDialog();
			loadBooks();
		}
		backLayout = (LinearLayout) findViewById(R.id.goBack);
		addButton = (ImageView) findViewById(R.id.add_data);
		listView = (PullToRefreshExpandableListView) findViewById(R.id.expListView);
		// A null indicator removes the list's default expand arrow.
		listView.getRefreshableView().setGroupIndicator(null);
		searchButton = findViewById(R.id.btn_search);
		searchLayout = findViewById(R.id.fl_search);
		searchCancel = findViewById(R.id.tv_search_cancel);
		topLayout = findViewById(R.id.ll_top);
		searchList = (ListView) findViewById(R.id.lv_search);
		searchInput = (EditText) findViewById(R.id.et_search);
		emptyView = findViewById(R.id.fl_empty);
		addText = (TextView) findViewById(R.id.tv_add);

		adapter = new SecurityBookAdapter(categories, bookGroups);
		listView.getRefreshableView().setAdapter(adapter);
		// Group 0 is expanded only when both the map and the category list have entries, since
		// expandGroup needs an existing group.
		if (bookGroups.size() > 0 && categories.size() > 0) {
			listView.getRefreshableView().expandGroup(0);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.getLoadingLayoutProxy().setRefreshingLabel("正在从极密盾加载数据...");
		deviceApi.setStateListener(new SimpleActionCallback(this));
		backLayout.setOnClickListener(new BookListBackClickListener(this));
		addButton.setOnClickListener(new AddBookClickListener(this));
		addText.setOnClickListener(new BatchImportClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.getRefreshableView().setOnChildClickListener(new ChildClickListener(this));
		searchButton.setOnClickListener(new HideSearchClickListener(this));
		searchCancel.setOnClickListener(new SearchCloseListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchList.setOnItemClickListener(new BookItemClickListener(this));
	}

	/**
	 * The view carries two tags: the one under tv_category must be -1 for anything to happen, and
	 * the one under iv_arr is the group position. The default category is refused with a toast;
	 * any other opens the popup at the bottom of the list.
	 */
	protected final void showCategoryPopup(View view) {
		int tag = (Integer) view.getTag(R.id.tv_category);
		int groupPosition = (Integer) view.getTag(R.id.iv_arr);
		if (tag == -1) {
			if ("默认分类".equals(categories.get(groupPosition))) {
				ToastUtils.showToastOnUiThread("此项分类不可编辑");
				listView.getRefreshableView().setEnabled(true);
			} else {
				TypeItemClickListener itemsOnClick = new TypeItemClickListener(
						this, groupPosition);
				popupWindow = new PhotoPopupWindow(this, this, itemsOnClick);
				popupWindow.showAtLocation((View) findViewById(R.id.expListView),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	protected final List<JMD_SecurityBook> searchBooks(String word,
			Map<String, List<JMD_SecurityBook>> books) {
		// Returns null rather than an empty list when not searching, when the word is blank or
		// when there are no groups; callers must allow for that.
		if (!isSearching) {
			return null;
		}
		if ((word == null) || (word.trim().length() <= 0)) {
			return null;
		}
		if ((books == null) || (books.size() <= 0)) {
			return null;
		}
		List<JMD_SecurityBook> results = new ArrayList<JMD_SecurityBook>();
		Set<String> keys = books.keySet();
		for (String key : keys) {
			List<JMD_SecurityBook> groupList = books.get(key);
			if ((groupList == null) || (groupList.size() <= 0))
				continue;
			for (JMD_SecurityBook book : groupList) {
				// Matching is a case-sensitive substring test on the title: "mail" matches "Gmail"
				// but not "MAIL". Results follow the map's key order.
				if (book.getItemTitle().contains(word)) {
					results.add(book);
				}
			}
		}
		return results;
	}

	protected final void refreshBooks(JMD_SecurityBook[] books) {
		// A null or empty array leaves the current lists as they were, so an empty read never
		// clears the page.
		if ((books == null) || (books.length == 0)) {
			return;
		}
		categories.clear();
		bookGroups.clear();
		// Arrays.asList is backed by the array, so sorting it also reorders the caller's books
		// array.
		List<JMD_SecurityBook> booklist = Arrays.asList(books);
		// After this sort, categories are added in order of first appearance, with the default
		// category always put first; sorted names Work, 默认分类, Bank give 默认分类, Work, Bank.
		Collections.sort(booklist, new SecurityBookCategoryComparator(this));
		for (JMD_SecurityBook book : booklist) {
			if (!categories.contains(book.getItemCataName())) {
				if ("默认分类".equals(book.getItemCataName())) {
					categories.add(0, "默认分类");
				} else {
					categories.add(book.getItemCataName());
				}
			}
		}

		// A second sort by BookTitleComparator fixes the order of entries inside each group.
		Collections.sort(booklist, new BookTitleComparator(this));
		for (String category : categories) {
			List<JMD_SecurityBook> list = new ArrayList<JMD_SecurityBook>();
			for (JMD_SecurityBook book : booklist) {
				if (category.equals(book.getItemCataName())) {
					book.setItemCataName(category);
					list.add(book);
				}
			}
			// Each category gets a list, holding at least the entry that added it.
			bookGroups.put(category, list);
		}

		MyApplication.setBooksByCategory((Map) null);
		MyApplication.setCategories((List) null);
		MyApplication.setCategories(categories);
		MyApplication.setBooksByCategory(bookGroups);
		listView.getRefreshableView().setAdapter(adapter);
		// books is non-empty here, so at least one category and group 0 exist.
		listView.getRefreshableView().expandGroup(0);
		equipment = MyApplication.getEquipmentInfo();
		// The device's password count is set to the number of entries just read.
		equipment.setPwdNum(books.length);
		MyApplication.setEquipmentInfo(equipment);
		if ((bookGroups.size() == 0) && (categories.size() == 0))
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
	}

	/**
	 * Counts the books across all groups; with no groups it returns 0.
	 */
	protected final int countBooks() {
		int count = 0;
		Set<String> keys = bookGroups.keySet();
		for (String key : keys) {
			// Each key is expected to map to a non-null list.
			count += bookGroups.get(key).size();
		}
		return count;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both references are fetched again because the editor may have changed or replaced the
		// shared objects.
		bookGroups = MyApplication.getBooksByCategory();
		categories = MyApplication.getCategories();
		if (intent != null) {
			// A category whose group is now empty is dropped, so the list shows no empty headings
			// after an edit.
			// The editor may have removed that category from the shared list already.
			int position = intent.getExtras().getInt("GroupPosition");
			// The bound check keeps a stale position from reading past the list.
			if (position < categories.size()) {
				List<JMD_SecurityBook> groupList = (List<JMD_SecurityBook>) bookGroups
						.get(categories.get(position));
				if ((groupList == null) || (groupList.size() == 0)) {
					categories.remove(position);
				}
			}
		}
		// Sorting runs after any removal so the adapter is notified of the final order.
		MyApplication.sortCategories();
		MyApplication.sortAllBooks();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The search is run again only for a non-blank keyword; the old result list is emptied
		// first.
		if ((this.searchKeyword != null)
				&& (this.searchKeyword.trim().length() > 0)) {
			if (searchResults != null) {
				searchResults.clear();
			}
			// searchBooks can return null here when search mode is off.
			searchResults = searchBooks(searchKeyword, bookGroups);
			if (searchAdapter != null)
				searchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Intent localIntent = getIntent();
		// Only returns flagged as a delete are acted on; other intents are just stored.
		this.isDeleteMode = localIntent.getBooleanExtra("isEditorDelete", false);
		if (this.isDeleteMode) {
			bookGroups = MyApplication.getBooksByCategory();
			categories = MyApplication.getCategories();
			int position = localIntent.getExtras().getInt("GroupPosition");
			// The editor may already have dropped the emptied category from the shared list.
			List<JMD_SecurityBook>	groupList = position < categories.size() ? (List<JMD_SecurityBook>) bookGroups
					.get(categories.get(position)) : null;
			// A category whose group is missing or empty is dropped, as in onActivityResult.
			if (((groupList == null) || (groupList.size() == 0)) && position < categories.size()) {
				categories.remove(position);
			}
			MyApplication.sortCategories();
			MyApplication.sortAllBooks();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if ((this.searchKeyword != null)
					&& (this.searchKeyword.trim().length() > 0)) {
				if (searchResults != null) {
					searchResults.clear();
				}
				this.searchResults = searchBooks(this.searchKeyword,
						this.bookGroups);
				if (this.searchAdapter != null)
					this.searchAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Only the map is re-read here; the empty view follows its size, not the category list.
		equipment = MyApplication.getEquipmentInfo();
		bookGroups = MyApplication.getBooksByCategory();
		if (bookGroups.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		super.onResume();
	}
}
