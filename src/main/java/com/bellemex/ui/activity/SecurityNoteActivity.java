/*
 * Lists the security notes held in the MyApplication cache, each filed under an index letter and
 * searchable by title. When the cache is empty on start, a dialog with a 20-second countdown is
 * shown and a fetch is started. The device client then delivers data chunk by chunk:
 * appendNoteData joins the chunks into passwordData and asks for the next one through
 * refreshNotes(false). showNotes takes the resulting note array, builds the sorted list, writes it
 * back to the cache and stores the count in EquipmentInfo. After a deletion on the detail screen,
 * onActivityResult re-reads the list from the cache.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.adapter.BookListAdapter;
import com.bellemex.ui.view.histogram.PinyinUtil;
import com.bellemex.ui.view.histogram.SideBar;
import com.bellemex.ui.view.histogram.TitleComparator;
import com.bellemex.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 极密语
 */
public class SecurityNoteActivity extends BaseActivity {

	private LinearLayout backButton;
	private ImageView addButton;

	private SideBar sideBar;
	private TextView dialogLetter;

	PullToRefreshListView pullListView;
	BookListAdapter adapter;
	ArrayList<JMD_SecurityBook> notes;
	/**
	 * List position to restore after returning from a detail screen; -1 means none, and
	 * onActivityResult sets it back to -1 once it has been used.
	 */
	int scrollPosition = -1;
	/**
	 * True until the first chunk of a read has been stored; refreshNotes(true) sets it again so
	 * that a new read replaces passwordData instead of appending to it.
	 */
	boolean firstLoad = true;
	int pageSize = 5;
	boolean loadFirstTime = true;

	LinearLayout existNoteLayout;
	LinearLayout emptyNoteLayout;
	private TextView startNoteView;

	// 关闭时倒数20s
	private Timer countdownTimer;
	TimerTask countdownTask;
	/**
	 * Seconds left on the load dialog's countdown; set back to 20 whenever a countdown task is
	 * scheduled or cancelled.
	 */
	int countdownSeconds = 20;
	AlertDialog dialog;
	AlertDialog passwordDialog;

	BluetoothDeviceClient dataService;
	JMD_SecurityBook[] noteBooks;
	/**
	 * Raw bytes gathered across read chunks; closeOnTimeout clears them when it closes the screen.
	 */
	byte[] passwordData;

	EquipmentInfo equipmentInfo;

	// 搜索用
	View topLayout;
	View searchLayout;
	ListView searchListView;
	EditText searchEditText;
	View searchButton;
	private View searchCancelView;
	/**
	 * Gates filterNotes: while this is false it returns null whatever the keyword.
	 */
	boolean searchMode = false;
	String searchKeyword;
	List<JMD_SecurityBook> searchResults;
	NoteListAdapter searchAdapter;
	InputMethodManager inputManager;
	/**
	 * Hides the soft keyboard for v's window, and only when an InputMethodManager has been set.
	 */
	private void hideKeyboard(View v) {
		if (this.inputManager != null) {
			this.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Static entry point so that classes in this package can reach the private hideKeyboard.
	 */
	static void hideInput(SecurityNoteActivity activity, View view) {
		activity.hideKeyboard(view);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_snote);
		// 获取实例
		dataService = MyApplication.appController;

		// 取密码笔记
		notes = MyApplication.getBooks();
		// An empty cache means nothing has been read from the device yet, so the countdown dialog
		// is raised and a fetch is started right after the layout is set.
		if (notes.size() == 0) { // 第一次读不到，再告知同步
			showPasswordDialog();
			pendingCount = 0;
			fetchNotes();
		}

		backButton = (LinearLayout) findViewById(R.id.goBack);
		addButton = (ImageView) findViewById(R.id.add_data_mt);

		pullListView = (PullToRefreshListView) findViewById(R.id.passgroup_listView);
		sideBar = (SideBar) findViewById(R.id.SideBar);
		dialogLetter = (TextView) findViewById(R.id.dialog);

		searchButton = findViewById(R.id.btn_search);
		searchLayout = findViewById(R.id.fl_search);
		searchCancelView = findViewById(R.id.tv_search_cancel);
		topLayout = findViewById(R.id.ll_top);
		searchListView = (ListView) findViewById(R.id.lv_search);
		searchEditText = (EditText) findViewById(R.id.et_search);

		existNoteLayout = (LinearLayout) findViewById(R.id.exist_snote);
		emptyNoteLayout = (LinearLayout) findViewById(R.id.when_snote_null);
		startNoteView = (TextView) findViewById(R.id.start_snote);
		sideBar.setTextView(dialogLetter);

		adapter = new BookListAdapter(this);

		// 如果有密码信息
		if (notes.size() > 0) {
			emptyNoteLayout.setVisibility(View.GONE);
			existNoteLayout.setVisibility(View.VISIBLE);
			adapter.setBooks(notes);
			pullListView.setAdapter(adapter);
		}

		// 加载提示文字
		pullListView.getLoadingLayoutProxy().setRefreshingLabel("正在从极密盾加载数据...");

		// 蓝牙监听
		dataService.setStateListener(new NoteLoadStateCallback(this));

		// 点击添加
		startNoteView.setOnClickListener(new AddNoteClickListener(this));

		// 拖动/点击侧边栏
		sideBar.setOnSectionSelectListener(new SectionSelectListener(this));

		// 点击后退
		backButton.setOnClickListener(new RetryClickListener(this));

		// 点击添加
		addButton.setOnClickListener(new AddNoteLimitClickListener(this));

		// 触屏监听
		pullListView.setOnTouchListener(touchListener);

		// 重设点击事件
		((ListView) pullListView.getRefreshableView()).setOnItemClickListener(new NoteItemClickListener(this));

		// 下拉刷新
		pullListView.setOnRefreshListener(new NoteRefreshListener(this));

		searchButton.setOnClickListener(new NoteSearchToggleListener(this));
		searchCancelView.setOnClickListener(new SearchClearListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchListView.setOnItemClickListener(new NoteSearchItemClickListener(this));
	}

	// 20s倒数中，点击无效
	final void cancelCountdown() {

		// Stops the load countdown and hides its dialog but keeps countdownTimer, so
		// showPasswordDialog can schedule a fresh task on it. The count is reset first so that a
		// later task starts from 20.
		countdownSeconds = 20;
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * Builds the load dialog with a cancel link and starts a one-second countdown task only if
	 * none is pending, so repeated calls never stack tasks.
	 */
	final void showPasswordDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// Custom content is set after show() because AlertDialog installs its own layout when it
		// is first shown, which would replace content set earlier.
		dialog.getWindow().setContentView(R.layout.dialog_onclick);

		TextView title, message, close;

		title = (TextView) dialog.getWindow().findViewById(R.id.onc_title);
		title.setText(getString(R.string.title_password_group3));
		ImageView iconView = (ImageView) dialog.getWindow().findViewById(R.id.onc_img);
		iconView.setImageResource(R.drawable.tab_2_rec3);

		message = (TextView) dialog.getWindow().findViewById(R.id.tv_message);
		message.setText(getString(R.string.dialog_message));

		close = (TextView) dialog.getWindow().findViewById(R.id.tv_content);
		timeView = (TextView) dialog.getWindow().findViewById(R.id.tv_time);
		close.setText(getString(R.string.text_cancel));

		dialog.setOnKeyListener(keyListener);
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		if (countdownTask == null) {
			countdownSeconds = 20;
			countdownTask = new NoteCountdownTask(this);
			countdownTimer.schedule(countdownTask, 0, 1000); // 延时0s,每隔1s执行一次
		}
		close.setOnClickListener(new CancelLoadListener(this));

		// Touches outside the dialog don't dismiss it while a load is in progress.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Clears the countdown task reference and returns null. This lets classes in this package mark
	 * the task as gone, so that cancelCountdown and showPasswordDialog treat no countdown as
	 * running.
	 */
	static TimerTask clearCountdownTask(SecurityNoteActivity activity) {
		activity.countdownTask = null;
		return null;
	}

	// 倒数结束，关闭页面
	static void closeOnTimeout(SecurityNoteActivity activity) {
		// Dismisses the dialog, drops the gathered bytes and hides the keyboard tied to the search
		// field before finishing the screen.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.passwordData = null;
		activity.hideKeyboard(activity.searchEditText);
		activity.finish();
	}

	/**
	 * Only installs NoteRetryCallbackImpl as the data listener; what gets requested is decided
	 * there.
	 */
	final void fetchNotes() {
		setDataListener(new NoteRetryCallbackImpl(this));
	}

	protected final List<JMD_SecurityBook> filterNotes(String keyword, List<JMD_SecurityBook> list) {
		// Returns null, not an empty list, when search mode is off, the keyword is blank or the
		// list is empty, so callers must handle null. Matching is a case-sensitive substring test
		// on the item title: the keyword "bank" matches "my bank" but not "Bank".
		if (searchMode && keyword != null && keyword.trim().length() > 0 && list != null && list.size() > 0) {
			List<JMD_SecurityBook> result = new ArrayList<JMD_SecurityBook>();
			for (JMD_SecurityBook book : list) {
				if (book.getItemTitle().contains(keyword)) {
					result.add(book);
				}
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * firstTime true restarts a read, setting firstLoad so the next chunk replaces passwordData;
	 * false continues the current read. Each reply comes back through NoteLoadResultCallback.
	 */
	public final void refreshNotes(final boolean firstTime) {
		loadFirstTime = firstTime;
		if (firstTime) firstLoad = true;
		dataService.listSecurityNotes(firstTime, new NoteLoadResultCallback(this));
	}

	// 首包直接保存，后续数据拼接到末尾，再继续读取
	static void appendNoteData(SecurityNoteActivity activity, byte[] data) {
		// The first chunk replaces any bytes left from an earlier read, and later chunks are
		// joined on the end: chunks of 100 and 40 bytes give 140 bytes. Each stored chunk then
		// requests the next one with firstTime false, so firstLoad stays false until
		// refreshNotes(true) is called again.
		if (activity.firstLoad) {
			activity.firstLoad = false;
			activity.passwordData = data;
		} else {
			activity.passwordData = StringUtils.concatBytes(activity.passwordData, data);
		}
		activity.refreshNotes(false);
	}

	protected final void showNotes(JMD_SecurityBook[] noteList) {
	
		// Clears and refills the shared notes list in place. A null or empty array leaves it
		// empty, and that empty list is still sorted, cached and counted.
		notes.clear();
		if (noteList != null && noteList.length > 0) {
			for (JMD_SecurityBook book : noteList) {
				
				// The index letter is the first character of the title's pinyin form, upper-cased.
				// A form starting with 'w' is filed under 'W'; anything outside A–Z, such as a
				// digit, goes under '#'.
				String tmpTitle = PinyinUtil.toPinyin(book.getItemTitle());
				String tmpTitleStr = tmpTitle.substring(0, 1).toUpperCase();
				// 判断title是否是字母
				if (tmpTitleStr.matches("[A-Z]")) {
					book.setTitle(tmpTitleStr.toUpperCase());
				} else {
					book.setTitle("#");
				}
				notes.add(book);
			}
		}
		// Sorted only after every item has its letter, then written back to the cache so other
		// screens see the same order.
		Collections.sort(notes, new TitleComparator());
		MyApplication.setBooks(notes);

		adapter.setBooks(notes);
		pullListView.setAdapter(adapter);
		
		equipmentInfo = MyApplication.getEquipmentInfo();
		// EquipmentInfo is read, updated and stored back, so the cached count matches the list
		// just shown.
		equipmentInfo.setSecLogNum(notes.size()); // 保存当前的密码笔记数量
		MyApplication.setEquipmentInfo(equipmentInfo);   
		
	}

	/**
	 * Shows a second dialog, titled for reading notes, that touches outside it can't close. It
	 * shares keyListener with the load dialog and is dismissed in onDestroy.
	 */
	protected final void showReadingDialog() {
		passwordDialog = new AlertDialog.Builder(this).create();
		passwordDialog.show();
		passwordDialog.getWindow().setContentView(R.layout.dialog_newpass_save);

		TextView title;

		title = (TextView) passwordDialog.getWindow().findViewById(R.id.onc_title);
		title.setText("读取密条");

		passwordDialog.setOnKeyListener(keyListener);
		passwordDialog.setCanceledOnTouchOutside(false);

		
	}

	TextView timeView;

	DialogInterface.OnKeyListener keyListener = new NoteBackKeyListener(this);

	/**
	 * Returns 0 instead of failing when notes has not been set.
	 */
	protected final int getNoteCount() {
		return notes != null ? notes.size() : 0;
	}

	/**
	 * 密码在详情中进行删除后，返回时刷新当前的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 22 is what SecurityNoteDetailActivity sets on back press after a deletion.
		// The list is then re-read from the cache rather than from the device.
		if (22 == resultCode) {
			notes = MyApplication.getBooks();
			if (adapter != null) {
				Collections.sort(notes, new TitleComparator());
				adapter.setBooks(notes);
				adapter.notifyDataSetChanged();

				// A saved position is applied once and then cleared, so later refreshes don't make
				// the list jump.
				if (scrollPosition != -1) {
					((ListView) pullListView.getRefreshableView()).setSelection(scrollPosition);
					scrollPosition = -1;
				}
			}

			if (notes.size() == 0) { // 如果密条列表为0
				emptyNoteLayout.setVisibility(View.VISIBLE);
				existNoteLayout.setVisibility(View.GONE);
			} else {
				emptyNoteLayout.setVisibility(View.GONE);
				existNoteLayout.setVisibility(View.VISIBLE);
			}

			// With an active keyword, the search results are rebuilt against the new list;
			// filterNotes may return null here when search mode is off.
			if (searchKeyword != null && searchKeyword.trim().length() > 0) {
				if (searchResults != null) {
					searchResults.clear();
				}
				searchResults = filterNotes(searchKeyword, notes);

				if (searchAdapter != null) {
					searchAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and closes both dialogs so that none of them outlives the activity.
		cancelCountdown();
		if (passwordDialog != null && passwordDialog.isShowing()) {
			passwordDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Picks up EquipmentInfo from the cache each time the screen comes back to the front.
		equipmentInfo = MyApplication.getEquipmentInfo();
		super.onResume();
	}

	View.OnTouchListener touchListener = new ListTouchListener(this);

	Handler handler = new NoteCountdownHandler(this);
}
