/*
 * Click handler on the modify security book screen that starts LxiAddBookHelpActivity; no extras
 * are put on the intent.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class ModifyBookHelpClickListener implements View.OnClickListener {
    final ModifySecurityBookActivity activity;

    ModifyBookHelpClickListener(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LxiAddBookHelpActivity.class);
        activity.startActivity(intent);
    }
}
