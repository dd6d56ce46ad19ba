/*
 * Maps the hide switch to the new note's protect level. Checked shows the note icon and the on
 * label and sets protectLevel to 0. Unchecked shows the unread icon and the off label and sets
 * protectLevel to 2.
 */
package com.bellemex.ui.activity;

import android.widget.CompoundButton;

import com.bellemex.R;

/**
 * 隐藏开关
 *
 */
final class SecurityNoteNewSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewSwitchListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            host.titleImage.setImageResource(R.drawable.note);
            host.switchLabel.setText(host.getString(R.string.switch_on));
            // This listener writes only the values 0 and 2 to protectLevel.
            host.protectLevel = 0;
        } else {
            host.titleImage.setImageResource(R.drawable.note_unread);
            host.switchLabel.setText(host.getString(R.string.switch_off));
            host.protectLevel = 2;
        }
    }

}
