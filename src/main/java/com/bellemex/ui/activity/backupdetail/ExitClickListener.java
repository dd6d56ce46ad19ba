/*
 * Leaves the new-book screen with result code 20. If the "默认分类" group holds no books, it is first
 * dropped from groupedBooks and groupTitles; the keyboard is then hidden.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import java.util.List;

final class ExitClickListener implements View.OnClickListener {
    final LxiSecurityBookNewActivity activity;

    ExitClickListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The group is removed only when it is present and its list is empty; a non-empty or
        // absent group leaves both collections as they are.
        if (activity.groupedBooks != null
                && activity.groupedBooks.containsKey("默认分类")
                && ((List) activity.groupedBooks.get("默认分类")).size() == 0) {
            activity.groupedBooks.remove("默认分类");
            if (activity.groupTitles != null
                    && activity.groupTitles
                    .contains("默认分类")) {
                activity.groupTitles.remove("默认分类");
            }
        }
        activity.hideKeyboard();
        activity.setResult(20);
        activity.finish();
    }
}
