/*
 * Keeps the editor's character counter in step with its text. After every change it measures the
 * text with getTextLength, shows it as count/max, colours the counter red below 4 and in the
 * normal colour from 4 up, and clips text longer than maxLength.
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
final class SecurityNoteEditorTextWatcher implements TextWatcher {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorTextWatcher(SecurityNoteEditorActivity host) {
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
        // The contentLength stored here is the value the submit listener compares against 4.
        host.contentLength = SecurityNoteEditorActivity.getTextLength(s.toString());
        host.countView.setText(host.contentLength + "/" + host.maxLength);
        // Example: a measured length of 3 shows red; 4 or more shows the normal text colour.
        if (host.contentLength >= 4) {
            host.countView.setTextColor(MyApplication.getInstance().getResources()
                    .getColor(R.color.text));
        } else {
            host.countView.setTextColor(MyApplication.getInstance().getResources()
                    .getColor(R.color.textred));
        }

        if (host.contentLength > host.maxLength) {
            // Over-long text is cut to maxLength with the GBK-aware truncation and written back.
            // That setText runs this watcher again on the clipped text.
            String clip = StringUtils.truncateGbk(s.toString(), host.maxLength);
            host.descEditor.setText(clip);
            // setText resets the cursor, so it is moved to the end of the clipped text.
            host.descEditor.setSelection(clip.length());
        }
    }

}
