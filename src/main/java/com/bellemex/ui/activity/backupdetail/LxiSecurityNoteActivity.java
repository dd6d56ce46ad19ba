/*
 * Lists the security notes held in MyApplication's cached book list, with a letter side bar,
 * pull-to-refresh and a search overlay. If the cache is empty at start, initViews shows a loading
 * dialog and refreshBooks asks apiClient for the notes. loadBooks, given an array of notes, tags
 * each one with a section letter, regroups and sorts them, and writes the list back to
 * MyApplication. It also stores the note count in EquipmentInfo. When a new intent arrives, or
 * another screen returns result code 22, the cached list is regrouped, sorted and rebound. Any
 * saved scroll position is restored once, and an active search is run again through filterBooks.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.BookListAdapter;
import com.bellemex.ui.view.histogram.PinyinUtil;
import com.bellemex.ui.view.histogram.SideBar;
import com.bellemex.ui.view.histogram.TitleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LxiSecurityNoteActivity extends BaseActivity implements View.OnClickListener {
    BluetoothDeviceClient apiClient;
    private LinearLayout backLayout;
    PullToRefreshListView listView;
    ArrayList<JMD_SecurityBook> securityBooks;
    JMD_SecurityBook[] books;
    byte[] cachedBytes;
    private SideBar sideBar;
    private TextView overlayText;
    private ImageView addButton;

    BookListAdapter adapter;
    private TextView startButton;
    LinearLayout emptyLayout;
    EquipmentInfo equipmentInfo;
    int pageSize = 5;

    View searchButton, searchLayout, topLayout;
    private View cancelButton;
    ListView searchList;
    EditText searchEdit;
    InputMethodManager inputMethodManager;
    boolean isSearching = false;
    String searchKeyword;
    SecurityBookAdapter filterAdapter;
    List<JMD_SecurityBook> filteredBooks;
    /**
     * -1 means there is no position to restore; the refresh paths jump to it once and then put it
     * back to -1.
     */
    int selectedPosition = -1;
    private AlertDialog loadingDialog;

    /**
     * Does nothing when inputMethodManager is null.
     */
    void hideKeyboard(View v) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Closes the loading dialog, drops cachedBytes and hides the soft keyboard using the search
     * field's window token before finishing.
     */
    static void closeAndFinish(LxiSecurityNoteActivity activity) {
        activity.dismissDialog();
        activity.cachedBytes = null;
        activity.hideKeyboard(activity.searchEdit);
        activity.finish();
    }

    static void requestItem(LxiSecurityNoteActivity activity, int index) {
        // The same index goes to fetchResponse and to NoteRetryCallback, so the callback can tell
        // which item the reply belongs to.
        activity.apiClient.fetchResponse(index, new NoteRetryCallback(activity, index));
    }

    protected final void showLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set so the custom layout is not replaced;
        // touching outside does not close it, and key presses go to keyListener.
        loadingDialog.show();
        loadingDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
        TextView title = (TextView) loadingDialog.getWindow().findViewById(R.id.onc_title);
        title.setText("读取密条");
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    final void dismissDialog() {
        // Safe to call whether or not the dialog was ever created or is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    DialogInterface.OnKeyListener keyListener = new NoteListBackKeyListener(this);

    /**
     * Rebuilds securityBooks in place: titles starting with a Latin letter come first, then titles
     * starting with a CJK ideograph, then all others. Only the last group is sorted, with
     * NoteTitleComparator; the first two keep their incoming order. Example: "b1", "Z", "9x", "a"
     * becomes "b1", "Z", "a", then "9x".
     */
    private void groupBooks() {
        List<JMD_SecurityBook> others = new ArrayList<>();
        List<JMD_SecurityBook> enBooks = new ArrayList<>();
        List<JMD_SecurityBook> cnBooks = new ArrayList<>();
        for (int i = 0; i < securityBooks.size(); i++) {
            String itemTitle = securityBooks.get(i).getItemTitle();
            // Takes the first character of the title, so every title must be non-empty here.
            String sTitleHead = itemTitle.substring(0, 1);//取第一个字比较是字母还是汉字

            String reg1 = "[a-zA-Z]";
            Pattern pattern1 = Pattern.compile(reg1);
            Matcher matcher1 = pattern1.matcher(sTitleHead);
            // Set when either pattern matches; a title that matches neither goes to others.
            boolean flag = false;

            if (matcher1.matches()) {//是英文的
                enBooks.add(securityBooks.get(i));
                flag = true;
            }
            // The CJK unified ideographs range; no character can match both this and the Latin
            // pattern.
            String reg2 = "[\u4E00-\u9FA5]";
            Pattern pattern2 = Pattern.compile(reg2);
            Matcher matcher2 = pattern2.matcher(sTitleHead);
            if (matcher2.matches()) {//是中文的
                cnBooks.add(securityBooks.get(i));
                flag = true;
            }
            if (!flag) {
                others.add(securityBooks.get(i));
            }

        }
        Collections.sort(others, new NoteTitleComparator(this));
        // The three groups already hold the elements, so clearing and refilling the same list
        // keeps every note exactly once.
        if (!(securityBooks == null || securityBooks.size() <= 0))
            securityBooks.clear();
        securityBooks.addAll(enBooks);
        securityBooks.addAll(cnBooks);
        securityBooks.addAll(others);
    }

    /**
     * Returns null, not an empty list, when no search is active, the keyword is null or blank, or
     * there are no books. Matching is a case-sensitive substring test on the title: "mail" matches
     * "Gmail" but not "Mail box".
     */
    protected final List<JMD_SecurityBook> filterBooks(String filterStr, List<JMD_SecurityBook> books) {
        List<JMD_SecurityBook> list = null;
        if (!isSearching || filterStr == null || filterStr.trim().length() <= 0 || books == null || books.size() <= 0) {
            return list;
        }
        list = new ArrayList<JMD_SecurityBook>();
        for (JMD_SecurityBook book : books) {
            if (book.getItemTitle().contains(filterStr)) {

                list.add(book);
            }
        }
        return list;
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_snote);
        apiClient = MyApplication.appController;
        securityBooks = MyApplication.getBooks();
        // The device is queried only when the cache is empty; otherwise the cached list is shown
        // at once.
        if (securityBooks.size() == 0) {
            showLoadingDialog();
            refreshBooks();
        }
        backLayout = (LinearLayout) findViewById(R.id.goBack);
        addButton = (ImageView) findViewById(R.id.add_data_mt);
        listView = (PullToRefreshListView) findViewById(R.id.passgroup_listView);
        sideBar = (SideBar) findViewById(R.id.SideBar);
        overlayText = (TextView) findViewById(R.id.dialog);
        searchButton = findViewById(R.id.btn_search);
        searchLayout = findViewById(R.id.fl_search);
        cancelButton = findViewById(R.id.tv_search_cancel);
        topLayout = findViewById(R.id.ll_top);
        searchList = (ListView) findViewById(R.id.lv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        emptyLayout = (LinearLayout) findViewById(R.id.when_snote_null);
        startButton = (TextView) findViewById(R.id.start_snote);
        sideBar.setTextView(overlayText);
        adapter = new BookListAdapter(this);
        // Either the list or the empty-state layout is shown, depending on the cached count.
        if (securityBooks.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            adapter.setBooks(securityBooks);
            listView.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在从极密盾加载数据...");
        apiClient.setStateListener(new NoteErrorCallback(this));
        startButton.setOnClickListener(new NewNoteClickListener(this));
        sideBar.setOnSectionSelectListener(new SectionSelectListener(this));
        backLayout.setOnClickListener(new NoteListBackClickListener(this));
        addButton.setOnClickListener(new AddNoteClickListener(this));
        listView.setOnTouchListener(touchListener);
        ListView list = listView.getRefreshableView();
        list.setOnItemClickListener(new NoteListItemClickListener(this));
        listView.setOnRefreshListener(new NoteRefreshListener(this));
        searchButton.setOnClickListener(new SlideUpClickListener(this));
        cancelButton.setOnClickListener(new NoteSearchCloseListener(this));
        searchEdit.addTextChangedListener(new NoteSearchTextWatcher(this));
        searchList.setOnItemClickListener(new NoteItemClickListener(this));
    }

    /**
     * Clears the list first, so a null or empty array leaves it empty and sets the stored note
     * count to 0.
     */
    protected final void loadBooks(JMD_SecurityBook[] newBooks) {

        securityBooks.clear();

        if ((newBooks != null) && (newBooks.length > 0)) {
            for (JMD_SecurityBook securityBook : newBooks) {
                // Section letter is the first pinyin character of the title, upper-cased: "apple"
                // gets "A", while "123" fails the [A-Z] test and gets "#".
                String str = PinyinUtil.toPinyin(securityBook.getItemTitle()).substring(0, 1).toUpperCase();
                if (str.matches("[A-Z]")) {
                    securityBook.setTitle(str.toUpperCase());
                } else {
                    securityBook.setTitle("#");
                }
                securityBooks.add(securityBook);
            }
            // Grouping runs only when notes arrived; the sort below runs in every case.
            groupBooks();
        }
        Collections.sort(securityBooks, new TitleComparator());
        // Stored and then re-read, so this field and the adapter hold whatever list MyApplication
        // now returns.
        MyApplication.setBooks(securityBooks);
        securityBooks = MyApplication.getBooks();
        adapter.setBooks(securityBooks);
        listView.setAdapter(adapter);
        equipmentInfo = MyApplication.getEquipmentInfo();
        // The note count in the shared EquipmentInfo tracks the size of the loaded list.
        equipmentInfo.setSecLogNum(securityBooks.size());
        MyApplication.setEquipmentInfo(equipmentInfo);
    }

    protected final int getBookCount() {
        return securityBooks != null ? securityBooks.size() : 0;
    }

    @Override
    protected void onResume() {
        equipmentInfo = MyApplication.getEquipmentInfo();
        // Shows the empty-state layout from the current list size each time the screen returns.
        if (securityBooks.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // started the activity.
        setIntent(intent);
        securityBooks = MyApplication.getBooks();
        groupBooks();
        if (adapter != null) {
            Collections.sort(securityBooks, new TitleComparator());
            adapter.setBooks(securityBooks);
            // The adapter is detached and set again so the list rebuilds all rows from the new
            // data.
            listView.setAdapter((ListAdapter) null);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Restores the saved row once and then clears the marker so later refreshes do not
            // jump again.
            if (selectedPosition != -1) {
                ListView list = listView.getRefreshableView();
                list.setSelection(selectedPosition);
                selectedPosition = -1;
            }
        }
        // An active search is run again so the results reflect the reloaded list; filteredBooks is
        // replaced by a new list, or by null.
        if (searchKeyword != null && searchKeyword.trim().length() > 0) {
            if (filteredBooks != null) {
                filteredBooks.clear();
            }
            filteredBooks = filterBooks(searchKeyword, securityBooks);
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 22 triggers the same reload, sort and search refresh as onNewIntent; other
        // codes change nothing.
        if (22 == resultCode) {
            securityBooks = MyApplication.getBooks();
            groupBooks();
            if (adapter != null) {
                Collections.sort(securityBooks, new TitleComparator());
                adapter.setBooks(securityBooks);
                listView.setAdapter((ListAdapter) null);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (selectedPosition != -1) {
                    ListView list = listView.getRefreshableView();
                    list.setSelection(selectedPosition);
                    selectedPosition = -1;
                }
            }

            if (searchKeyword != null && searchKeyword.trim().length() > 0) {
                if (filteredBooks != null) {
                    filteredBooks.clear();
                }
                filteredBooks = filterBooks(searchKeyword, securityBooks);
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public final void refreshBooks() {
        // Asks apiClient for the notes with a true flag; NoteLoadCallback receives the reply.
        apiClient.listSecurityNotes(true, new NoteLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
    }

    View.OnTouchListener touchListener = new ListTouchListener(this);
}
