/*
 * Leaves the book editor without saving: drops the default-category group (默认分类) if it holds no
 * books, then hides the keyboard, sets result 20 and finishes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import java.util.List;

final class ConfirmBackListener implements View.OnClickListener {
    final LxiSecurityBookEditorActivity activity;

    ConfirmBackListener(LxiSecurityBookEditorActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View arg0) {
        // The group is removed only when its list is empty, so a default group that still has
        // entries stays in both the map and the title list.
        if (activity.groupedBooks != null && activity.groupedBooks.containsKey("默认分类") && ((List) activity.groupedBooks.get("默认分类")).size() == 0) {
            activity.groupedBooks.remove("默认分类");
            if (activity.groupTitles != null && activity.groupTitles.contains("默认分类"))
                activity.groupTitles.remove("默认分类");
        }
        LxiSecurityBookEditorActivity.hideKeyboard(activity, activity.backLayout);
        // Result 20 is the same back-out code that BookDetailBackClickListener uses.
        activity.setResult(20);
        activity.finish();
    }
}
