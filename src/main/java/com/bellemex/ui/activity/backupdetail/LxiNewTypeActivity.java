/*
 * Screen for creating a new category. initViews binds the input, the character counter and the
 * save and close listeners, and loads the shared category list from MyApplication. It focuses the
 * input and forces the soft keyboard open. hideSoftInput is a static helper that closes the
 * keyboard for a given view.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;

import java.util.List;

/**
 * 功能说明：  新建分类界面
 */

public class LxiNewTypeActivity extends BaseActivity {

    // 设备连接服务
    BluetoothDeviceClient deviceService;
    // 取消按钮
    private LinearLayout cancelLayout;
    // 完成按钮
    private TextView saveText;
    // 分类输入框
    EditText categoryInput;

    TextView numberText;
    /**
     * count and maxLength (14) are kept for the text watcher, which receives this activity.
     */
    int count;
    int maxLength = 14;

    InputMethodManager inputMethodManager;
    // 分类
    List<String> categories;
    // 分类名称
    String category;

    static void hideSoftInput(LxiNewTypeActivity activity, View view) {
        // Does nothing if the input manager was not obtained yet, i.e. before initViews ran.
        if (activity.inputMethodManager != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_new_type);

        // 设备连接服务
        deviceService = MyApplication.appController;

        cancelLayout = (LinearLayout) findViewById(R.id.nt_ll_cancel);
        saveText = (TextView) findViewById(R.id.nt_tv_save);
        categoryInput = (EditText) findViewById(R.id.nt_et_new_category);
        numberText = (TextView) findViewById(R.id.nt_textView_te_number);

        categories = MyApplication.getCategories();

        saveText.setOnClickListener(new NewTypeSaveClickListener(this));

        categoryInput.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Requests the keyboard for the focused input, then toggles it with SHOW_FORCED so it
        // opens even without a user tap.
        inputMethodManager.showSoftInput(categoryInput, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        categoryInput.addTextChangedListener(new NewTypeNameWatcher(this));
        cancelLayout.setOnClickListener(new NewTypeCloseListener(this));

    }
}
