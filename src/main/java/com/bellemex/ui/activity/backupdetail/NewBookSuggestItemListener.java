/*
 * Copies the tapped suggestion into the account field and then hides the suggestion list.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

/** 填充选中的搜索结果 */
final class NewBookSuggestItemListener implements AdapterView.OnItemClickListener {
    final LxiSecurityBookNewActivity activity;

    NewBookSuggestItemListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes pendingNames, the list handed to the adapter, so the tapped row matches
        // the name written here.
        activity.accountEdit.setText(activity.pendingNames.get(position));
        activity.accountSearchList.setVisibility(View.GONE);
    }
}
