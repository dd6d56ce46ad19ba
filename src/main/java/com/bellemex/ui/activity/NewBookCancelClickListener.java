/*
 * Closes the new-book screen, hiding the keyboard first.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 取消按钮的点击事件
 */
final class NewBookCancelClickListener implements View.OnClickListener {
    final SecurityBookNewActivity newBook;

    NewBookCancelClickListener(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    // cancel click
    @Override
    public final void onClick(View paramView) {
        // The keyboard is hidden before finish, so it does not stay over the screen beneath.
        newBook.hideKeyboard();
        newBook.finish();
    }
}
