/*
 * Keeps the bind button in step with the code field. The button is enabled with the active blue
 * background only while the trimmed text is exactly six characters long. Any other length disables
 * it, resets its label and sets the disabled background.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

/**
 * 绑定码文本输入监听器
 */
final class BindCodeTextWatcher implements TextWatcher {

    BindCodeTextWatcher(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Surrounding spaces are trimmed before counting, so " 123456 " enables the button, while
        // "12345" or "1234567" disable it.
        if (editable.toString().trim().length() == 6) {
            activity.bindButton.setEnabled(true);
            activity.bindButton.setBackground(MyApplication.getInstance().getResources().getDrawable(
                    R.drawable.login_long_blue));
        } else {
            activity.bindButton.setEnabled(false);
            // Only the disabled branch resets the label, which replaces any text set earlier, such
            // as the checking label from SendCodeClickListener.
            activity.bindButton.setText(R.string.bind_btn_binded);
            activity.bindButton.setBackground(MyApplication.getInstance().getResources().getDrawable(
                    R.drawable.login_long_blue_disable));
        }
    }
}
