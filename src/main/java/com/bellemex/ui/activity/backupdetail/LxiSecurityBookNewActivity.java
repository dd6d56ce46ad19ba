/*
 * Creates a new security book. initViews gathers existing titles and account names from the
 * category map held by MyApplication, defaults the category, and wires listener classes to the
 * fields. saveBook sends the entered values through the device client, and handleSaveResult parses
 * the reply. On success it adds the book to the category list and map, raises the password count
 * in the equipment info, opens LxiSecurityBookNewNextActivity and finishes with result code 20. On
 * failure it dismisses the dialog and shows a toast.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.bellemex.ui.adapter.PasswordSearchAdapter;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LxiSecurityBookNewActivity extends BaseActivity {
    private LinearLayout disHideLayout;
    /**
     * Length limits for the title, account and description counters.
     */
    int maxTitleLength = 14, maxAccountLength = 32, maxDescLength = 128;
    private TextView saveView;
    TextView titleCountView, accountCountView, descCountView;
    EditText titleEdit, accountEdit, descEdit;
    BluetoothDeviceClient deviceClient;
    private LinearLayout cancelLayout;
    /**
     * categoryName is set to the default category in initViews. The new* fields are filled by
     * saveBook and read back by handleSaveResult, so the reply must come from a saveBook request.
     */
    String newTitle = null, newAccount = null, categoryName = null, newDescription = null, pendingCategory;
    ArrayList<String> titleList = new ArrayList<>();
    PasswordSearchAdapter accountAdapter;
    private InputMethodManager inputMethodManager;
    List<String> groupTitles;
    TextView categoryView;
    ArrayList<String> accountNames = new ArrayList<>(), pendingNames = new ArrayList<>(), accountSuggestions = new ArrayList<>();
    Map<String, List<JMD_SecurityBook>> groupedBooks;
    ListView accountSearchList;
    ScrollView scrollView;
    int pendingPosition;
    int pendingIndex = 0;
    /**
     * Set by onNewIntent. When true, a successful save also adds categoryName to the category list
     * and re-sorts it.
     */
    boolean isNewType = false;
    AlertDialog saveDialog;

    /**
     * Key listener attached to the save dialog.
     */
    DialogInterface.OnKeyListener backKeyListener = new NewBookBackKeyListener(this);
    private TextView selectView;

    // Returns the entries containing the keyword, or null when there is nothing to search
    static ArrayList filterList(String keyword, ArrayList list) {
        ArrayList matches;
        // A null, blank or whitespace-only keyword, or a null or empty list, gives null; no match
        // gives an empty list. The test is a case-sensitive substring match with the untrimmed
        // keyword, for example "ab" over [abc, b] yields [abc].
        if (keyword != null && keyword.trim().length() > 0 && list != null && list.size() > 0) {
            matches = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (((String) list.get(i)).contains(keyword)) {
                    matches.add(list.get(i));
                }
            }
        } else {
            matches = null;
        }
        return matches;
    }

    static void dismissAndFinish(LxiSecurityBookNewActivity activity) {
        // Dismisses the dialog and hides the keyboard before finishing, so neither is left on the
        // closing window.
        activity.dismissSaveDialog();
        activity.hideKeyboard();
        activity.finish();
    }

    static void handleSaveResult(LxiSecurityBookNewActivity activity, Result result) {
        // The reply data is parsed by the device client, and only its second error code decides
        // the branch.
        JMD_Result saveResult = activity.deviceClient.parseAddSecurityBook(result.getData());
        if (saveResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            activity.dismissSaveDialog();
            activity.hideKeyboard();
            JMD_SecurityBook book = new JMD_SecurityBook();
            book.setItemTitle(activity.newTitle);
            book.setItemCataID(-1);
            book.setItemCataName(activity.categoryName);
            book.setacctName(activity.newAccount);
            book.setItemDesc(activity.newDescription);
            book.setLastDate((int) (System.currentTimeMillis() / 1000L));
            // A new category gets its title added and the list re-sorted; its book list is created
            // in the else branch below.
            if (activity.isNewType) {
                activity.groupTitles.add(activity.categoryName);
                MyApplication.sortCategories();
            }
            // When the category already has books, the new book is appended and the list
            // re-sorted. A missing or empty list, such as the default placeholder, is replaced by
            // a one-book list.
            if (activity.groupedBooks.get(activity.categoryName) != null
                    && activity.groupedBooks.get(activity.categoryName).size() != 0) {
                activity.groupedBooks.get(activity.categoryName).add(book);
                MyApplication.sortBooks(activity.categoryName);
            } else {
                ArrayList<JMD_SecurityBook> books = new ArrayList<>();
                books.add(book);
                activity.groupedBooks.put(activity.categoryName, books);
            }
            // The default placeholder from initViews is dropped if the book went to another
            // category and the placeholder is still empty. If the book was saved into it, it now
            // holds one book and stays.
            if (activity.groupedBooks.containsKey("默认分类")
                    && activity.groupedBooks.get("默认分类").size() == 0) {
                activity.groupedBooks.remove("默认分类");
                activity.groupTitles.remove("默认分类");
            }
            EquipmentInfo info = MyApplication.getEquipmentInfo();
            // The stored count rises by one per successful save, for example 5 becomes 6, and is
            // written back through MyApplication.
            info.setCurPwd(info.getCurPwd() + 1);
            MyApplication.setEquipmentInfo(info);
            // Opens the follow-up screen with the new book, then sets result 20 without data and
            // finishes.
            Intent intent = new Intent(activity, LxiSecurityBookNewNextActivity.class);
            intent.putExtra("securityBook", book);
            activity.startActivity(intent);
            activity.setResult(20);
            activity.finish();
        } else if (saveResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
            activity.dismissSaveDialog();
            ToastUtils.showStringResToast(R.string.text_opera_canceled);
        } else if (saveResult.getErrorCode2() == AppConstants.CODE_BOOK_CATA_MAXED_JM2A) {
            activity.dismissSaveDialog();
            ToastUtils.showStringResToast(R.string.book_category_maxed);
        } else {
            activity.dismissSaveDialog();
            ToastUtils.showStringResToast(R.string.text_save_err);
        }
    }

    // Dismisses the save dialog if it is showing
    final void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    static void showSaveDialog(LxiSecurityBookNewActivity activity) {
        // The dialog is shown before its window content is set, since an AlertDialog installs its
        // own content on show. Touches outside do not cancel it.
        activity.saveDialog = new AlertDialog.Builder(activity).create();
        activity.saveDialog.show();
        activity.saveDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
        ((TextView) activity.saveDialog.getWindow().findViewById(R.id.onc_title)).setText("保存密码");
        activity.saveDialog.setOnKeyListener(activity.backKeyListener);
        activity.saveDialog.setCanceledOnTouchOutside(false);
    }

    static void saveBook(LxiSecurityBookNewActivity activity) {
        // Only the title is trimmed; the description and account are sent as typed. categoryName
        // is the current choice, which is the default unless it was changed.
        activity.newTitle = activity.titleEdit.getText().toString().trim();
        activity.newDescription = activity.descEdit.getText().toString();
        activity.newAccount = activity.accountEdit.getText().toString();
        activity.deviceClient.addSecurityBook(activity.newTitle, activity.newDescription, activity.newAccount, "", -1,
                activity.categoryName, new BookUpdateResultListener(activity));
    }

    final void hideKeyboard() {
        // Skipped when the manager is unset; otherwise the title field's window token selects the
        // window whose keyboard is hidden.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_sbook_new);

        deviceClient = MyApplication.appController;

        titleEdit = (EditText) findViewById(R.id.et_new_title);
        accountEdit = (EditText) findViewById(R.id.et_account);
        descEdit = (EditText) findViewById(R.id.et_description);
        saveView = (TextView) findViewById(R.id.tv_book_save);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel);
        titleCountView = (TextView) findViewById(R.id.tv_title_num);
        accountCountView = (TextView) findViewById(R.id.tv_account_num);
        descCountView = (TextView) findViewById(R.id.tv_desc_num);
        categoryView = (TextView) findViewById(R.id.sbn_tv_new_category);
        selectView = (TextView) findViewById(R.id.sbn_tv_new_select);
        accountSearchList = (ListView) findViewById(R.id.lxi_new_account_search);
        scrollView = (ScrollView) findViewById(R.id.scrollView_gg);
        disHideLayout = (LinearLayout) findViewById(R.id.dis_hide);

        // The default category is used until the picker or a new intent supplies another.
        categoryName = "默认分类";

        groupTitles = MyApplication.getCategories();
        groupedBooks = MyApplication.getBooksByCategory();

        // No book is excluded here. Titles keep duplicates, account names are de-duplicated, and
        // empty names are left out of the suggestions, for example accounts [a, , a] give
        // suggestions [a].
        if (groupedBooks != null) {

            for (Map.Entry<String, List<JMD_SecurityBook>> booksInCategory : groupedBooks.entrySet()) {
                List<JMD_SecurityBook> books = booksInCategory.getValue();
                if (books != null && books.size() > 0) {
                    for (JMD_SecurityBook securityBook : books) {
                        titleList.add(securityBook.getItemTitle());
                        if (!accountNames.contains(securityBook.getacctName())) {
                            accountNames.add(securityBook.getacctName());
                        }
                    }
                }
            }

            for (int i = 0; i < accountNames.size(); i++) {
                if (!accountNames.get(i).equals("")) {
                    accountSuggestions.add(accountNames.get(i));
                }
            }
        }

        // When absent, the default category is put first with an empty placeholder list;
        // handleSaveResult removes it again if it stays empty.
        if (groupTitles != null && !groupTitles.contains("默认分类")) {
            groupTitles.add(0, "默认分类");
            if (groupedBooks != null && !groupedBooks.containsKey("默认分类")) {
                groupedBooks.put("默认分类", new ArrayList<JMD_SecurityBook>());
            }
        }

        // Replaces the device client's state listener with this screen's callback.
        deviceClient.setStateListener(new NewBookConnectionCallback(this));
        saveView.setOnClickListener(new SecurityBookSaveClickListener(this));
        cancelLayout.setOnClickListener(new ExitClickListener(this));
        titleEdit.addTextChangedListener(new TitleLengthWatcher(this));
        accountEdit.addTextChangedListener(new NewBookSuggestWatcher(this));
        accountEdit.setOnClickListener(new NewBookSuggestShowListener(this));
        accountSearchList.setOnItemClickListener(new NewBookSuggestItemListener(this));
        accountSearchList.setOnTouchListener(new NewBookListTouchListener(this));
        descEdit.setOnTouchListener(new NewBookFieldTouchListener(this));
        descEdit.addTextChangedListener(new DescCounterWatcher(this));
        categoryView.setOnClickListener(new CategoryPickClickListener(this));
        selectView.setOnClickListener(new TypeSelectClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result code 11 carries the picked category name; any other result leaves the current
        // category unchanged.
        if (11 == resultCode) {
            categoryName = intent.getStringExtra("itemCataName");
            categoryView.setText(categoryName);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. isNewType falls back to false when the
        // extra is missing.
        setIntent(intent);
        Intent newIntent = getIntent();
        isNewType = newIntent.getBooleanExtra("isNewType", false);
        if (isNewType) {
            categoryName = newIntent.getStringExtra("itemCataName");
            categoryView.setText(categoryName);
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
