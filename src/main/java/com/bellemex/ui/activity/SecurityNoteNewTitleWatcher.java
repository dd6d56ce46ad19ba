/*
 * Tracks the new note's title length. Each change first turns the counter red. afterTextChanged
 * then measures the title with gbkLength into spareCounter, shows spareCounter/maxTitleLength,
 * restores the normal colour from 4 up, and clips titles longer than maxTitleLength.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/**
 * 标题监听
 *
 */
final class SecurityNoteNewTitleWatcher implements TextWatcher {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewTitleWatcher(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        // Red is set on every change and only undone in afterTextChanged, so a title measuring 3
        // stays red.
        host.titleCountView.setTextColor(MyApplication.getInstance().getResources()
                .getColor(R.color.textred));
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // spareCounter is the title length that the submit listener requires to be at least 4.
        host.spareCounter = StringUtils.gbkLength(s.toString());
        host.titleCountView.setText(host.spareCounter + "/" + host.maxTitleLength);
        if (host.spareCounter >= 4) {
            host.titleCountView.setTextColor(MyApplication.getInstance().getResources()
                    .getColor(R.color.text));
        }

        if (host.spareCounter > host.maxTitleLength) {
            // An over-long title is cut by truncateGbk and written back, which runs this watcher
            // again. The cursor is then moved to the end.
            String clip = StringUtils.truncateGbk(s.toString(), host.maxTitleLength);
            host.titleEdit.setText(clip);
            host.titleEdit.setSelection(clip.length());
        }
    }

}
