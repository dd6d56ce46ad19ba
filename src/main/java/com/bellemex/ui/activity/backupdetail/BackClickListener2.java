package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final LxiSecurityBookDetailActivity activity;

    BackClickListener2(LxiSecurityBookDetailActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View v) {
        // Result code 20 tells the caller that the user backed out; CompletionSaveListener returns
        // the same code.
        activity.setResult(20);
        activity.finish();
    }
}
