/*
 * Opens LxiSelectTypeActivity from the new-book screen for the user to pick a type.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiSelectTypeActivity;

/**
 * 选择类型按钮的事件监听
 */
final class SelectTypeClickListener implements View.OnClickListener {
    final SecurityBookNewActivity newBook;

    SelectTypeClickListener(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(newBook, LxiSelectTypeActivity.class);
        // The result returns with request code 87, the same code SelectTypeButtonListener uses, so
        // onActivityResult handles both alike.
        newBook.startActivityForResult(intent, 87);
    }
}
