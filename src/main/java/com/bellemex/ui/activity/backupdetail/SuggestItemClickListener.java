/*
 * Editor-activity version of NewBookSuggestItemListener: it writes the tapped suggestion into the
 * account field and hides the list.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

/** 填充选中的搜索结果 */
final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
	final LxiSecurityBookEditorActivity activity;

	SuggestItemClickListener(LxiSecurityBookEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes pendingNames, the list given to the adapter, so the tapped row matches
		// the name written.
		activity.accountEdit.setText(activity.pendingNames.get(position));
		activity.accountSearchList.setVisibility(View.GONE);
	}
}
