/*
 * Keeps the new-note description counter current. After each edit it measures the text with
 * gbkLength into spareLimit, shows spareLimit/maxDescLength, colours the counter red below 4 and
 * normal from 4 up, and clips text longer than maxDescLength.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/**
 * 内容监听
 *
 */
final class SecurityNoteNewDescWatcher implements TextWatcher {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewDescWatcher(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // spareLimit is the description's measured length. The submit listener requires it to be
        // at least 4.
        host.spareLimit = StringUtils.gbkLength(s.toString());
        host.descCountView.setText(host.spareLimit + "/" + host.maxDescLength);
        if (host.spareLimit >= 4) {
            host.descCountView.setTextColor(MyApplication.getInstance().getResources()
                    .getColor(R.color.text));
        } else {
            host.descCountView.setTextColor(MyApplication.getInstance().getResources()
                    .getColor(R.color.textred));
        }

        // Example: with maxDescLength at 100 and a measured 103, the text is cut by truncateGbk to
        // fit 100 and written back. Writing it back runs this watcher again on the clipped text.
        if (host.spareLimit > host.maxDescLength) {
            String clip = StringUtils.truncateGbk(s.toString(), host.maxDescLength);
            host.descEdit.setText(clip);
            // setText resets the cursor, so it is placed at the end of the clipped text.
            host.descEdit.setSelection(clip.length());
        }
    }

}
