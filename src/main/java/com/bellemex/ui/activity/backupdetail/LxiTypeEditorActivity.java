/*
 * Screen for renaming one category. It opens with the name and position passed as intent extras,
 * and TypeEditorTextWatcher is attached to the title field. commitTitle copies the field text into
 * currentName and hides the keyboard. persistTypeName then copies currentName into pendingName,
 * looks up the category's id and calls updateCatalog on the shared controller.
 * TypeEditorUpdateCallback receives that result, while TypeEditorCallback is the controller's
 * state listener for as long as this screen set it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;

import java.util.List;

/**
 * 功能说明：  修改分类名称界面
 */

public class LxiTypeEditorActivity extends BaseActivity {

    // 取消按钮
    private LinearLayout cancelLayout;
    // 完成按钮
    private TextView saveText;
    // 分类输入框
    EditText titleEdit;

    TextView numberText;
    int count;
    int titleLimit = 14;

    /**
     * Fetched in initViews; commitTitle checks it for null and, when it is null, only skips hiding
     * the keyboard.
     */
    InputMethodManager inputMethodManager;
    // 分类
    List<String> typeNames;
    // 被修改分类的位置
    int position;
    // 输入框中的名称
    String currentName = "";
    // 发往设备的名称
    String pendingName;

    /**
     * Takes the field's text as the current name and hides the keyboard.
     */
    void commitTitle(EditText edit) {
        currentName = edit.getText().toString();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Sends whatever currentName holds at call time, so the field text must be committed first;
     * position must be a valid index into typeNames or the lookup throws.
     */
    void persistTypeName() {
        pendingName = currentName;
        // The device knows the category by its id, which the category's books carry.
        List<JMD_SecurityBook> books = MyApplication.getBooksByCategory().get(typeNames.get(position));
        // With no entry for the category name or an empty list, the id sent is an empty string;
        // otherwise the first book's catalog id is used, e.g. a first book with id 7 sends "7".
        String catalogId = books != null && books.size() > 0 ? String.valueOf(books.get(0).getItemCataID()) : "";
        // The position goes along with the id and name; the outcome arrives later, asynchronously,
        // in TypeEditorUpdateCallback, which holds this activity.
        MyApplication.appController.updateCatalog(position, catalogId, pendingName, new TypeEditorUpdateCallback(this));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_type_editor);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which selects the first category in typeNames.
        position = intent.getIntExtra("position", 0);
        String typeName = intent.getStringExtra("typeName");

        cancelLayout = (LinearLayout) findViewById(R.id.te_ll_cancel);
        saveText = (TextView) findViewById(R.id.te_tv_save);
        titleEdit = (EditText) findViewById(R.id.te_et_category);
        numberText = (TextView) findViewById(R.id.te_textView_number);

        // Loaded here so that persistTypeName can turn position back into a category name.
        typeNames = MyApplication.getCategories();

        // Routes the shared controller's state events to this screen.
        MyApplication.appController.setStateListener(new TypeEditorCallback(this));

        saveText.setOnClickListener(new TypeEditorSaveListener(this));
        cancelLayout.setOnClickListener(new TypeEditorSaveCloseListener(this));

        titleEdit.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the system to show the keyboard right away, without the user touching
        // the field.
        inputMethodManager.showSoftInput(titleEdit, InputMethodManager.SHOW_FORCED);

        titleEdit.addTextChangedListener(new TypeEditorTextWatcher(this));
        // The watcher is attached first, so it counts the current name once.
        titleEdit.setText(typeName);
        // Moves the cursor after the last character so that typing appends to the loaded name.
        titleEdit.setSelection(titleEdit.length());
    }
}
