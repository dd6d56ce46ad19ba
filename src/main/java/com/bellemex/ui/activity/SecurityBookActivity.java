/*
 * Shows the password-book entries, grouped by category, in an expandable list, with a search mode
 * that lists matching titles. Data comes from the MyApplication cache; when that is empty,
 * initViews opens a loading dialog with a 20-second countdown and registers a load callback.
 * Entries arrive from the Bluetooth client in chunks: appendPasswordData joins each chunk into
 * passwordData and requests the next. handleBooks regroups an array of entries into categoryNames,
 * categoryIds and booksByCategory, writes them back to MyApplication and rebinds the adapter.
 * onActivityResult re-reads the cache for result codes 20, 22 and 24.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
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
import com.bellemex.ui.adapter.SecurityBookAdapter;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SecurityBookActivity extends BaseActivity {
	
	private LinearLayout backButton;
	
	private ImageView addButton;
	
	// 多分类列表
	PullToRefreshExpandableListView expandableList;

	// 多分类adapter
	private SecurityBookAdapter bookAdapter;
	
	// 搜索相关变量
	
	// 搜索按钮
	View searchButton;
	// 搜索窗口
	View searchLayout;
	// 搜索窗口取消按钮
	private View searchCancelButton;
	
	// 显示分类列表的Layout
	View topLayout;
	
	// 简单列表
	ListView searchListView;

	// 分类名称
	List<String> categoryNames;

	/**
	 * Parallel to categoryNames: the same index names and identifies one category. handleBooks and
	 * result code 22 change both lists together.
	 */
	private List<Integer> categoryIds;

	// 分类里所属的信息
	Map<String, List<JMD_SecurityBook>> booksByCategory;

	/**
	 * searchBooks returns null whenever this is false.
	 */
	boolean searchMode = false;
	
	//********************计时相关**********************//
	private Timer timer3;
	/**
	 * Set back to 20 by dismissDialogs and by showLoadingDialog before a new task is scheduled.
	 */
	int countdownSeconds = 20;
	// 搜索结果
	List<JMD_SecurityBook> searchResults;

	// 搜索结果adapter
	com.bellemex.ui.activity.SecurityBookAdapter searchAdapter;
	
	// 搜索关键词
	String searchKeyword;
	
	// 弹出菜单窗口
	GotoPopupWindow popupWindow;
	
	/**
	 * Assigned only in showKeyboard; exitPage hides the keyboard only once it is set.
	 */
	InputMethodManager inputMethodManager;
	
	AlertDialog loadingDialog;
	TimerTask timerTask;
	/**
	 * Mirrors the flag last passed to loadData.
	 */
	boolean needReload = true;
	
	Handler handler = new SecurityBookTimerHandler(this);
	
	/**
	 * reloadBooks passes true and appendPasswordData passes false; the result goes to
	 * SecurityBookResultHandler.
	 */
	private void loadData(boolean canceled) {
		needReload = canceled;
		bleService.listSecurityBooks(canceled, new SecurityBookResultHandler(
				this));
	}

	void reloadBooks() {
		// Resetting the chunk state first makes the next chunk start a new buffer instead of
		// extending the old one.
		firstChunk = true;
		passwordData = null;
		loadData(true);
	}

	void showKeyboard(View view) {
		// "input_method" is Context.INPUT_METHOD_SERVICE; 2 is SHOW_FORCED and 1 is
		// HIDE_IMPLICIT_ONLY.
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		inputMethodManager.showSoftInput(view, 2);
		inputMethodManager.toggleSoftInput(2, 1);
	}

	// 拼接分段读到的密码数据，然后继续读取
	void appendPasswordData(byte[] data) {
		// The first chunk becomes the buffer itself and clears firstChunk; later chunks are
		// appended with concatBytes. Every call ends by requesting the next chunk.
		if (firstChunk) {
			if (passwordData == null) {
				passwordData = data;
				firstChunk = false;
			}
		} else {
			passwordData = StringUtils.concatBytes(passwordData, data);
		}
		loadData(false);
	}

	/**
	 * 读到的所有密码本条目
	 */
	JMD_SecurityBook[] books;
	
	/**
	 * Resets the countdown to 20 so the next loading dialog starts from full, and cancels the tick
	 * task so showLoadingDialog can schedule a new one.
	 */
	final void dismissDialogs() {
		countdownSeconds = 20;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (newPassDialog != null && newPassDialog.isShowing()) {
			newPassDialog.dismiss();
		}
	}

	/**
	 * Closes both dialogs, drops the buffered bytes and hides the keyboard using the search
	 * field's window token. initViews must have run first, since searchEdit is set there.
	 */
	void exitPage() {
		if (newPassDialog != null && newPassDialog.isShowing()) {
			newPassDialog.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		passwordData = null;
		View focusView = searchEdit;
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
		finish();
	}

	byte[] passwordData = null;
	boolean firstChunk = true;

	/**
	 * Set to 0 in initViews just before fetchBooks starts a load.
	 */
	protected int loadState = 0;

	/**
	 * Only registers SecurityBookLoadCallback; the load itself proceeds through that callback.
	 */
	final void fetchBooks() {
		setDataListener(new SecurityBookLoadCallback(this));
	}
	
	/**
	 * Shared by the loading and new-password dialogs.
	 */
	DialogInterface.OnKeyListener keyListener = new DismissOnBackKeyListener(this);

	EquipmentInfo equipmentInfo;

	@Override
	protected void onResume() {
		// Re-read on every resume, so later code sees the cache's current info.
		equipmentInfo = MyApplication.getEquipmentInfo();
		super.onResume();
	}

	BluetoothDeviceClient bleService;

	/**
	 * Returns null when not in search mode, when the keyword is blank, or when the map is empty.
	 * Otherwise it returns entries whose title contains the keyword as given: case-sensitive and
	 * not trimmed. They come in the map's key order, then list order. For example, "ma" matches
	 * "Gmail" but not "Mail".
	 */
	protected final List<JMD_SecurityBook> searchBooks(String str,
			Map<String, List<JMD_SecurityBook>> originalMap) {
		List<JMD_SecurityBook> targetList = null;
		if (!searchMode) {
			return null;
		}
		if (str == null || str.trim().length() <= 0) {
			return null;
		}
		if (originalMap == null || originalMap.size() <= 0) {
			return null;
		}

		targetList = new ArrayList<JMD_SecurityBook>();

		Iterator<String> groupIterator = originalMap.keySet().iterator();
		while (groupIterator.hasNext()) {
			String groupName = groupIterator.next();
			List<JMD_SecurityBook> itemList = originalMap.get(groupName);
			if (itemList != null && itemList.size() > 0) {
				for (int j = 0; j < itemList.size(); j++) {
					JMD_SecurityBook targetItem = itemList.get(j);
					if (targetItem.getItemTitle().contains(str)) {
						targetList.add(targetItem);
					}
				}
			}
		}
		return targetList;
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_sbook);
		bleService = MyApplication.appController;
		// Groups, names and ids come straight from the MyApplication cache. The size check below
		// needs a non-null map.
		booksByCategory = MyApplication.getBooksByCategory();
		categoryNames = MyApplication.getCategories();
		categoryIds = MyApplication.getIds();

		if (booksByCategory.size() == 0) {
			showLoadingDialog();
			loadState = 0;
			fetchBooks();
		}

		backButton = (LinearLayout) findViewById(R.id.goBack);
		addButton = (ImageView) findViewById(R.id.add_data);

		expandableList = (PullToRefreshExpandableListView) findViewById(R.id.expListView);
		expandableList.getRefreshableView()
				.setGroupIndicator(null);

		searchButton = findViewById(R.id.btn_search);
		searchLayout = findViewById(R.id.fl_search);
		searchCancelButton = findViewById(R.id.tv_search_cancel);
		
		topLayout = findViewById(R.id.ll_top);
		
		searchListView = (ListView) findViewById(R.id.lv_search);
		searchEdit = (EditText) findViewById(R.id.et_search);

		bookAdapter = new SecurityBookAdapter(categoryNames, booksByCategory);
		expandableList.getRefreshableView().setAdapter(bookAdapter);
		// Group 0 is expanded only when there is something to show.
		if (booksByCategory.size() > 0 && categoryNames.size() > 0) {
			expandableList.getRefreshableView().expandGroup(0);
		}

		expandableList.getLoadingLayoutProxy().setRefreshingLabel("正在从极密盾加载数据...");
		bleService.setStateListener(new SecurityBookConnectionCallback(this));

		backButton.setOnClickListener(new SecurityBookBackClickListener(this));
		
		addButton.setOnClickListener(new AddBookClickListener(this));

		expandableList.setOnRefreshListener(new SecurityBookRefreshListener(this));
		
		expandableList.getRefreshableView().setOnItemLongClickListener(new SecurityBookItemLongClickListener(this));

		expandableList.getRefreshableView().setOnChildClickListener(new SecurityBookChildClickListener(this));
		
		searchButton.setOnClickListener(new SecurityBookShowSearchClickListener(this));
		searchCancelButton.setOnClickListener(new SecurityBookHideSearchClickListener(this));
		
		searchEdit.addTextChangedListener(new SecurityBookSearchWatcher(this));

		searchListView.setOnItemClickListener(new SecurityBookSearchItemClickListener(this));
	}

	/**
	 * Positions are read from view tags keyed by R.id.tv_category and R.id.iv_arr. Only group -1
	 * acts: child 0 shows a toast and re-enables the list, and any other child opens the popup
	 * with an edit listener for that child. Other groups do nothing.
	 */
	protected final void showItemMenu(View view) {
		int groupPosition = (Integer) view.getTag(R.id.tv_category);
		int childPosition = (Integer) view.getTag(R.id.iv_arr);
		if (groupPosition == -1) {
			if (childPosition == 0) {
				ToastUtils.showToastOnUiThread("此项分类不可编辑");
				expandableList.getRefreshableView().setEnabled(true);
				return;
			} else {
				ItemEditClickListener listener = new ItemEditClickListener(this, childPosition);
				popupWindow = new GotoPopupWindow(this, this, listener);
				popupWindow.showAtLocation(
						(View) SecurityBookActivity.this
								.findViewById(R.id.expListView),
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			}
		}
	}
	
	EditText searchEdit;
	
	protected final void handleBooks(JMD_SecurityBook[] books) {
		// A null or empty array leaves the current grouping untouched.
		if (books == null || books.length == 0) {
			return;
		}
		categoryNames.clear();
		categoryIds.clear();
		booksByCategory.clear();
		
		// Arrays.asList is backed by the array, so both sorts also reorder books.
		List<JMD_SecurityBook> booklist = Arrays.asList(books);
		CategoryComparator categoryComparator = new CategoryComparator(this);
		Collections.sort(booklist, categoryComparator);
		 
		// 默认分类始终排在第一位
		for (JMD_SecurityBook e : booklist) {
			if (!categoryNames.contains(e.getItemCataName())) {
				if ("默认分类".equals(e.getItemCataName())) {
					categoryNames.add(0, "默认分类");
					categoryIds.add(0, e.getItemCataID());
				} else {
					categoryNames.add(e.getItemCataName());
					categoryIds.add(e.getItemCataID());
				}
			}
		}
		TitleComparator titleComparator = new TitleComparator(this);
		// Each bucket is filled after this second sort, so entries inside a category follow
		// TitleComparator order.
		Collections.sort(booklist, titleComparator);
		 
		for (String cate : categoryNames) {
			List<JMD_SecurityBook> l = new ArrayList<JMD_SecurityBook>();
			for (JMD_SecurityBook e : booklist) {
				if (cate.equals(e.getItemCataName())) {
					e.setItemCataName(cate);
					l.add(e);
				}
			}
			booksByCategory.put(cate, l);
		}
		
		MyApplication.setBooksByCategory((Map<String, List<JMD_SecurityBook>>) null);
		MyApplication.setCategories((List<String>) null);
		
		MyApplication.setCategories(categoryNames);
		MyApplication.setIds(categoryIds);
		MyApplication.setBooksByCategory(booksByCategory);
		
		expandableList.getRefreshableView().setAdapter(bookAdapter);
		// Safe only because a non-empty array always yields at least one category.
		expandableList.getRefreshableView().expandGroup(0);
		
		equipmentInfo = MyApplication.getEquipmentInfo();
		// The device's password count is set to the number of entries read; this needs a non-null
		// EquipmentInfo in the cache.
		equipmentInfo.setPwdNum(books.length);
		MyApplication.setEquipmentInfo(equipmentInfo);
	}

	/**
	 * show() runs before setContentView, so the custom layout replaces the default content. A
	 * countdown task is scheduled only when none is pending, so reopening the dialog does not add
	 * a second ticking task; timer3 is made once and reused.
	 */
	protected final void showLoadingDialog() {
		loadingDialog = new AlertDialog.Builder(SecurityBookActivity.this)
				.create();
		loadingDialog.show();
		loadingDialog.getWindow().setContentView(R.layout.dialog_onclick);
		((TextView) loadingDialog.getWindow().findViewById(R.id.onc_title))
				.setText(getString(R.string.title_password_group1));
		((ImageView) loadingDialog.getWindow().findViewById(R.id.onc_img))
				.setImageResource(R.drawable.tab_2_book1);
		((TextView) loadingDialog.getWindow().findViewById(R.id.tv_message))
				.setText(getString(R.string.dialog_message));
		
		loadingDialog.setOnKeyListener(keyListener);

		timeText = (TextView) loadingDialog.getWindow().findViewById(
				R.id.tv_time);
		TextView clickText = (TextView) loadingDialog.getWindow().findViewById(
				R.id.tv_content);
		if (timer3 == null) {
			timer3 = new Timer();
		}
		if (timerTask == null) {
			countdownSeconds = 20;
			timerTask = new SecurityBookCountdownTask(this);
			timer3.schedule(timerTask, 0, 1000);
		}
		clickText.setText(getString(R.string.text_cancel));
		clickText.setOnClickListener(new CancelClickListener(this));
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	TextView timeText;
	AlertDialog newPassDialog;

	protected final void showNewPassDialog() {
		newPassDialog = new AlertDialog.Builder(SecurityBookActivity.this)
				.create();
		newPassDialog.show();
		newPassDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
		((TextView) newPassDialog.getWindow().findViewById(R.id.onc_title))
				.setText("读取密码");

		newPassDialog.setOnKeyListener(keyListener);
		newPassDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Sums the sizes of all category lists, for example lists of 2, 0 and 5 give 7. Every key must
	 * map to a non-null list.
	 */
	protected final int countBooks() {
		int result = 0;
		int length = 0;
		Iterator<String> i = booksByCategory.keySet().iterator();
		while (i.hasNext()) {
			String groupName = i.next();
			List<JMD_SecurityBook> children = booksByCategory.get(groupName);
			length = children.size();
			result = result + length;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (20 == resultCode) {
			booksByCategory = MyApplication.getBooksByCategory();
			categoryNames = MyApplication.getCategories();
			if (bookAdapter != null) {
				bookAdapter.notifyDataSetChanged();
			}
			if (searchKeyword != null && searchKeyword.trim().length() > 0) {
				if (searchResults != null) {
					searchResults.clear();
				}
				searchResults = searchBooks(searchKeyword, booksByCategory);
				if (searchAdapter != null) {
					searchAdapter.notifyDataSetChanged();
				}
			}
		}
		
		if (22 == resultCode) {
			booksByCategory = MyApplication.getBooksByCategory();
			categoryNames = MyApplication.getCategories();
			// Code 22 needs a non-null Intent with extras.
			int lastGroup = data.getExtras().getInt("GroupPosition");
			List<JMD_SecurityBook> list = booksByCategory.get(categoryNames
					.get(lastGroup));
			if (list == null || list.size() == 0) {
				categoryNames.remove(lastGroup);
				categoryIds.remove(lastGroup);
			}
			if (bookAdapter != null) {
				bookAdapter.notifyDataSetChanged();
			}
			if (searchKeyword != null && searchKeyword.trim().length() > 0) {
				if (searchResults != null) {
					searchResults.clear();
				}
				searchResults = searchBooks(searchKeyword, booksByCategory);
				if (searchAdapter != null) {
					searchAdapter.notifyDataSetChanged();
				}
			}
		}

		if (24 == resultCode) {
			booksByCategory = MyApplication.getBooksByCategory();
			categoryNames = MyApplication.getCategories();
			if (bookAdapter != null) {
				bookAdapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	protected void onDestroy() {
		// Cancels the countdown task and closes both dialogs before the activity goes away.
		dismissDialogs();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
