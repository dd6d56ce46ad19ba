/*
 * On click, closes the soft keyboard first and then finishes the keyboard-use activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeyBoardCloseClickListener implements View.OnClickListener{ final LxiKeyBoardUseActivity activity;
    KeyBoardCloseClickListener(LxiKeyBoardUseActivity a) { activity = a; }
    public final void onClick(View v) {activity.closeKeyboard();activity.finish(); }
}
