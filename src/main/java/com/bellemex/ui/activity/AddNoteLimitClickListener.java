/*
 * Opens the new-note screen only while the device has room for another note; otherwise it shows a
 * toast.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class AddNoteLimitClickListener implements View.OnClickListener {
    final SecurityNoteActivity activity;

    AddNoteLimitClickListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Without equipment info no limit applies; a maximum of 50 with 50 notes stored shows the
        // toast.
        if (activity.equipmentInfo != null
                && activity.equipmentInfo.getMaxSecLog() <= activity.getNoteCount()) {
            ToastUtils.showStringResToast(R.string.note_num_maxed);
        } else {
            Intent intent = new Intent(activity, SecurityNoteNewActivity.class);
            activity.startActivityForResult(intent, 0);
        }
    }
}
