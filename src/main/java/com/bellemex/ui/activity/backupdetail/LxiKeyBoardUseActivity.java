/*
 * Shows the keyboard-usage help screen, whose cancel layout is wired to
 * KeyBoardCloseClickListener; closeKeyboard hides the soft keyboard from whichever view holds
 * focus.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 键盘布局使用说明
 */

public class LxiKeyBoardUseActivity extends BaseActivity {
    private LinearLayout  cancelHelpLayout;

    /** 收起软键盘 */
    void closeKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_key_board_use);
        cancelHelpLayout =  findViewById(R.id.cancel_help_use);
        cancelHelpLayout.setOnClickListener(new KeyBoardCloseClickListener(this));
    }
}
