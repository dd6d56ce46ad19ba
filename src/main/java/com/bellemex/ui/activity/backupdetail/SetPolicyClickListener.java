/*
 * Opens the policy screen for the security book being created. It passes the book under
 * "securityBook" and isNewSecurity as true.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class SetPolicyClickListener implements View.OnClickListener {
    final LxiSecurityBookNewNextActivity activity;

    SetPolicyClickListener(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LxiSetPolicyActivity.class);
        intent.putExtra("securityBook", activity.securityBook);
        intent.putExtra("isNewSecurity", true);
        activity.startActivity(intent);
    }
}
