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
final class SelectTypeButtonListener implements View.OnClickListener {
    final SecurityBookNewActivity newBook;

    SelectTypeButtonListener(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(newBook, LxiSelectTypeActivity.class);
        // The choice comes back to newBook's onActivityResult under request code 87, which must
        // match there.
        newBook.startActivityForResult(intent, 87);
    }
}
