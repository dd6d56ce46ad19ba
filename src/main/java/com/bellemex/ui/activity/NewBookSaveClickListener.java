/*
 * Validates the new-book form on save: first the title length, then the description length, then a
 * duplicate title. If all pass, it hides the keyboard and opens the confirm dialog, then starts
 * the countdown and verification in that order.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 保存按钮的点击回调事件
 */
final class NewBookSaveClickListener implements View.OnClickListener {
    final SecurityBookNewActivity newBook;

    NewBookSaveClickListener(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    // 保存按钮的点击事件
    @Override
    public final void onClick(View view) {
        // 判断标题字节长度
        if (newBook.groupCount < 4) {
            ToastUtils.showStringResToast(R.string.title_less_error);
        } else if (newBook.groupPosition > 0 && newBook.groupPosition < 4) { // 检查描述长度
            ToastUtils.showStringResToast(R.string.book_desc_less);
        } else if (newBook.titles.contains(newBook.titleEdit.getText().toString())) {
            ToastUtils.showToastOnUiThread("标题已存在，请重新输入");
        } else {
            // 隐藏键盘
            newBook.hideKeyboard();
            SecurityBookNewActivity.showConfirmDialog(newBook);
            // The countdown starts before verification, so the time limit covers the whole device
            // exchange.
            SecurityBookNewActivity.startCountdown(newBook);
            SecurityBookNewActivity.startVerification(newBook);
        }
    }
}
