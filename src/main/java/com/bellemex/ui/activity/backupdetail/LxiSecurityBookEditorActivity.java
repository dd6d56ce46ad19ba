/*
 * Edits an existing security book. initViews reads the book and its group and child positions from
 * the launching intent, fills the fields, and builds title and account suggestions from the
 * category list and map held by MyApplication. The static helpers take the activity as a
 * parameter, so the separate listener and callback classes can drive dialogs and device-client
 * calls. updateBook and renameBook send changes, and deleteBook removes the book by the title
 * loaded at start. applyEditResult copies a successful edit into the category list and map, then
 * returns the book with result code 20. onNewIntent and onActivityResult replace the chosen
 * category.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.PasswordSearchAdapter;
import com.bellemex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LxiSecurityBookEditorActivity extends BaseActivity {
    /**
     * Holds the title as it was loaded into the field in initViews. deleteBook uses this value, so
     * editing the title field does not change which book gets deleted.
     */
    String originalTitle;
    private ImageView deleteButton, titleIcon;
    private TextView selectView;
    EditText titleEdit, accountEdit, descEdit;
    TextView saveView, categoryView, descCountView, accountCountView, titleCountView;
    JMD_SecurityBook book;
    List<String> groupTitles;
    PasswordSearchAdapter accountAdapter;
    /**
     * Length limits for the three fields. The title counter built in initViews shows titleLength
     * against maxTitleLength, for example 6/14.
     */
    int groupPosition, childPosition, maxTitleLength = 14, maxAccountLength = 32, maxDescLength = 128;
    int titleLength;
    LinearLayout backLayout;
    ScrollView editorScroll;
    /**
     * categoryName starts empty and is set in initViews from the group list, then replaced by a
     * picked category. The new* fields hold the values last read for sending, so applyEditResult
     * can copy them into the book.
     */
    String newTitle, categoryName = "", newAccount, newDescription;
    private LinearLayout descHideLayout;
    ListView accountSearchList;
    BluetoothDeviceClient deviceClient;
    Map<String, List<JMD_SecurityBook>> groupedBooks;
    ArrayList<String> suggestedTitles = new ArrayList<>();
    /**
     * Set only by onNewIntent. When true, applyEditResult moves the book into a freshly created
     * one-book group for categoryName.
     */
    boolean isNewType = false;
    ArrayList<String> accountNames = new ArrayList<>();
    ArrayList<String> pendingNames = new ArrayList<>();
    ArrayList<String> accountSuggestions = new ArrayList<>();
    InputMethodManager inputMethodManager;
    AlertDialog deleteDialog, saveDialog;
    String pendingText;
    int pendingIndex;

    /**
     * A single listener instance is attached to both the delete and the save dialog.
     */
    DialogInterface.OnKeyListener backKeyListener = new BookEditorBackKeyListener(this);

    /**
     * The dialog is shown before its window content is replaced, because an AlertDialog installs
     * its own content on show. The title view is then hidden so only the delete message remains.
     * Touches outside do not cancel the dialog, and key events go to backKeyListener.
     */
    static void showDeleteDialog(LxiSecurityBookEditorActivity activity) {
        activity.deleteDialog = new AlertDialog.Builder(activity).create();
        activity.deleteDialog.show();
        Window window = activity.deleteDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_newpass_save);
            TextView titleView = (TextView) window.findViewById(R.id.onc_title);
            TextView messageView = (TextView) window.findViewById(R.id.tv_message);
            titleView.setVisibility(View.GONE);
            messageView.setText(activity.getString(R.string.book_delete));
            activity.deleteDialog.setOnKeyListener(activity.backKeyListener);
            activity.deleteDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Only installs ReloadCallback as the status listener; no device request is sent here.
     */
    static void confirmDelete(LxiSecurityBookEditorActivity activity) {
        activity.setStatusListener(new ReloadCallback(activity));
    }

    /**
     * Deletes by originalTitle rather than the current field text, and DeleteBookCallback receives
     * the outcome.
     */
    static void deleteBook(LxiSecurityBookEditorActivity activity) {
        activity.deviceClient.deleteSecurityBook(activity.originalTitle, new DeleteBookCallback(activity));
    }

    static void dismissDeleteDialog(LxiSecurityBookEditorActivity activity) {
        if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
            activity.deleteDialog.dismiss();
        }
    }

    /**
     * Reads the description and account as typed and the category label trimmed, then sends them
     * keyed by the book's stored title. The new title is not part of this call; renameBook sends
     * it separately.
     */
    static void updateBook(LxiSecurityBookEditorActivity activity) {
        activity.newDescription = activity.descEdit.getText().toString();
        activity.newAccount = activity.accountEdit.getText().toString();
        activity.categoryName = activity.categoryView.getText().toString().trim();
        activity.deviceClient.updateSecurityBook(activity.book.getItemTitle(), activity.newDescription, activity.newAccount, "", -1,
                activity.categoryName, new SaveResultCallback(activity));
    }

    // Writes the edited values into the book, moves it between the cached categories and returns it to the caller
    static void applyEditResult(LxiSecurityBookEditorActivity activity) {
        // newTitle and the new* fields must already hold the saved values, since they are written
        // into the book unchecked.
        activity.book.setItemTitle(activity.newTitle);
        activity.book.setItemCataID(-1);
        // A book with this fixed title is always filed under the default category, whatever was
        // picked. initViews also locks its title and description.
        if (activity.newTitle.equals("极密云")) {
            activity.book.setItemCataName("默认分类");
        } else {
            activity.book.setItemCataName(activity.categoryName);
        }
        activity.book.setacctName(activity.newAccount);
        activity.book.setItemDesc(activity.newDescription);
        // The timestamp is stored in whole seconds, for example 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        activity.book.setLastDate((int) (System.currentTimeMillis() / 1000L));
        // If initViews inserted the default category, it already shifted groupPosition, so this
        // still names the group the book came from.
        String oldCategory = activity.groupTitles.get(activity.groupPosition);
        // New category: remove the book from its old group, drop that group if it is now empty,
        // then add a one-book group plus its title and re-sort the categories.
        if (activity.isNewType) {
            activity.groupedBooks.get(oldCategory).remove(activity.childPosition);
            if (activity.groupedBooks.get(oldCategory).size() == 0) {
                activity.groupedBooks.remove(oldCategory);
                activity.groupTitles.remove(oldCategory);
            }
            ArrayList<JMD_SecurityBook> books = new ArrayList<>();
            books.add(activity.book);
            activity.groupTitles.add(activity.categoryName);
            MyApplication.sortCategories();
            activity.groupedBooks.put(activity.categoryName, books);
        } else if (oldCategory.equals(activity.categoryName)) {
            activity.groupedBooks.get(oldCategory).remove(activity.childPosition);
            activity.groupedBooks.get(oldCategory).add(activity.childPosition, activity.book);
        } else {
            if (activity.groupedBooks.get(oldCategory) != null && activity.groupedBooks.get(oldCategory).size() > 0) {
                activity.groupedBooks.get(oldCategory).remove(activity.childPosition);
            }
            if (activity.groupedBooks.get(oldCategory).size() == 0) {
                activity.groupedBooks.remove(oldCategory);
                activity.groupTitles.remove(oldCategory);
            }
            activity.groupedBooks.get(activity.categoryName).add(activity.book);
            MyApplication.sortBooks(activity.categoryName);
        }
        // initViews may have inserted the default category as an empty placeholder. If it is still
        // empty after the move, it is removed from both the map and the title list.
        if (activity.groupedBooks.containsKey("默认分类") && activity.groupedBooks.get("默认分类").size() == 0) {
            activity.groupedBooks.remove("默认分类");
            activity.groupTitles.remove("默认分类");
        }
        Intent intent = new Intent();
        intent.putExtra("SecurityBook", activity.book);
        // Returns the updated book to the launching activity under the SecurityBook extra with
        // result code 20.
        activity.setResult(20, intent);
        activity.finish();
    }

    /**
     * Sends the stored title together with the trimmed field text; UpdateTitleCallback handles the
     * reply.
     */
    static void renameBook(LxiSecurityBookEditorActivity activity) {
        activity.deviceClient.updateSecurityBookItemTitle(activity.book.getItemTitle(), activity.titleEdit.getText().toString().trim(),
                new UpdateTitleCallback(activity));
    }

    // Returns the entries containing the keyword, or null when there is nothing to search
    static ArrayList filterList(String keyword, ArrayList list) {
        ArrayList matches;
        // A null, blank or whitespace-only keyword, or a null or empty list, gives null, so
        // callers must check for null. No match gives an empty list instead. The keyword is
        // matched untrimmed and case-sensitively, for example "ab" over [abc, xab, b] yields [abc,
        // xab].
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

    static void dismissSaveDialog(LxiSecurityBookEditorActivity activity) {
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }

    static void hideKeyboard(LxiSecurityBookEditorActivity activity, View view) {
        // Does nothing when the input method manager is unset or reports no active input.
        if (activity.inputMethodManager != null && activity.inputMethodManager.isActive()) {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Collects the titles and non-empty account names of the other books for suggestions
    private void collectSuggestions() {
        // book must already be set, because books with the same title as the edited one are
        // skipped. Titles are added as found, duplicates included, while account names are
        // de-duplicated.
        if (groupedBooks != null) {
            for (Map.Entry<String, List<JMD_SecurityBook>> booksInCategory : groupedBooks.entrySet()) {
                List<JMD_SecurityBook> books = booksInCategory.getValue();
                if (books != null && books.size() > 0) {
                    for (JMD_SecurityBook securityBook : books) {
                        if (!securityBook.getItemTitle().equals(book.getItemTitle())) {
                            suggestedTitles.add(securityBook.getItemTitle());
                            if (!accountNames.contains(securityBook.getacctName())) {
                                accountNames.add(securityBook.getacctName());
                            }
                        }
                    }
                }
            }

            // Empty account names stay in accountNames but are left out of the suggestions. For
            // example, accounts [a, , a] give accountNames [a, ] and suggestions [a].
            for (int i = 0; i < accountNames.size(); i++) {
                if (!accountNames.get(i).equals("")) {
                    accountSuggestions.add(accountNames.get(i));
                }
            }
        }

    }

    static void sendRequest(LxiSecurityBookEditorActivity activity, int code) {
        // The same request code is handed to DeleteRetryCallback together with the activity.
        activity.deviceClient.getResponse(code, new DeleteRetryCallback(activity, code));
    }

    /**
     * Uses the same layout as the delete dialog but keeps the title view and sets its text. Here
     * too, setContentView follows show().
     */
    static void showSaveDialog(LxiSecurityBookEditorActivity activity) {
        activity.saveDialog = new AlertDialog.Builder(activity).create();
        activity.saveDialog.show();
        activity.saveDialog.getWindow().setContentView(R.layout.dialog_newpass_save);
        ((TextView) activity.saveDialog.getWindow().findViewById(R.id.onc_title)).setText("保存密码");
        activity.saveDialog.setOnKeyListener(activity.backKeyListener);
        activity.saveDialog.setCanceledOnTouchOutside(false);
    }

    static void confirmSave(LxiSecurityBookEditorActivity activity) {
        // Only installs SaveTitleCallback as the status listener.
        activity.setStatusListener(new SaveTitleCallback(activity));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_sbook_editor);

        deviceClient = MyApplication.appController;

        // These collections come from MyApplication and are modified in place here and in
        // applyEditResult.
        groupTitles = MyApplication.getCategories();
        groupedBooks = MyApplication.getBooksByCategory();

        Intent intent = getIntent();
        // The intent must carry the book and its positions. GroupPosition indexes the category
        // list, and ChildPosition indexes that category's book list.
        book = (JMD_SecurityBook) intent.getExtras().get("SecurityBook");
        groupPosition = intent.getExtras().getInt("GroupPosition");
        childPosition = intent.getExtras().getInt("ChildPosition");

        // Inserting the default category at index 0 shifts every group down by one, so
        // groupPosition is incremented to keep pointing at the same title, for example 2 becomes
        // 3. An empty list is added to the map when the key is missing.
        if (groupTitles != null && !groupTitles.contains("默认分类")) {
            groupTitles.add(0, "默认分类");
            groupPosition++;
            if (groupedBooks != null && !groupedBooks.containsKey("默认分类")) {
                groupedBooks.put("默认分类", new ArrayList<JMD_SecurityBook>());
            }
        }

        titleEdit = (EditText) findViewById(R.id.tv_edit_title);
        backLayout = (LinearLayout) findViewById(R.id.goBack);
        saveView = (TextView) findViewById(R.id.tv_save);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        accountEdit = (EditText) findViewById(R.id.et_account);
        accountCountView = (TextView) findViewById(R.id.tv_account_num);
        descEdit = (EditText) findViewById(R.id.et_description);
        descCountView = (TextView) findViewById(R.id.tv_desc_num);
        titleCountView = (TextView) findViewById(R.id.tv_title_num);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        categoryView = (TextView) findViewById(R.id.sbn_tv_new_category);
        selectView = (TextView) findViewById(R.id.sbn_tv_new_select);
        accountSearchList = (ListView) findViewById(R.id.lxi_new_account_search);
        descHideLayout = (LinearLayout) findViewById(R.id.ll_describe_hide);
        editorScroll = (ScrollView) findViewById(R.id.lxi_editor_scrollView);

        // Replaces the device client's state listener with this screen's EditorFinishCallback.
        deviceClient.setStateListener(new EditorFinishCallback(this));

        backLayout.setOnClickListener(new ConfirmBackListener(this));
        saveView.setOnClickListener(new SaveButtonListener(this));
        accountEdit.addTextChangedListener(new EditorSuggestWatcher(this));
        accountEdit.setOnClickListener(new SuggestShowClickListener(this));
        accountSearchList.setOnItemClickListener(new SuggestItemClickListener(this));
        accountSearchList.setOnTouchListener(new ListTouchInterceptListener(this));
        descEdit.setOnTouchListener(new FieldTouchListener(this));
        descEdit.addTextChangedListener(new TitleCounterWatcher(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        deleteButton.setOnClickListener(new SaveClickListener(this));
        categoryView.setOnClickListener(new CategoryPickListener(this));
        selectView.setOnClickListener(new CategoryDialogListener(this));

        deleteButton.setVisibility(View.VISIBLE);
        // Relies on the adjusted groupPosition above. The category label, set further down, shows
        // the book's stored category name instead.
        categoryName = groupTitles.get(groupPosition);
        titleEdit.setText(book.getItemTitle());
        // Captured after the field is filled and before any user edit.
        originalTitle = titleEdit.getText().toString();
        // The title length is counted with StringUtils.gbkLength rather than String.length().
        titleLength = StringUtils.gbkLength(book.getItemTitle());
        titleCountView.setText(titleLength + "" + "/" + maxTitleLength);
        titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        accountEdit.setText(book.getacctName());
        descEdit.setText(book.getItemDesc());

        int protectLevel = book.getProtectLevel();

        // A book with this fixed title cannot be renamed or re-described here.
        if (book.getItemTitle().equals("极密云")) {
            titleEdit.setEnabled(false);
            descEdit.setEnabled(false);
            titleIcon.setImageResource(R.drawable.yun_icon);
        }

        // Runs after the icon choice above, so a protected book shows the lock icon even when it
        // has the fixed title.
        if (protectLevel == 1) {
            titleIcon.setImageResource(R.drawable.book_lock);
        }
        categoryView.setText(book.getItemCataName());

        // Called last because it compares against book's title and reads groupedBooks, both set
        // above.
        collectSuggestions();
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
        // Closes a still-open delete dialog so its window does not outlive the activity.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent.
        setIntent(intent);
        Intent newIntent = getIntent();
        // Re-read on every new intent; a missing extra clears the new-category flag.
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
