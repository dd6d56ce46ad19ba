/*
 * Click handler that opens LxiSetPolicyModifyPasswordActivity and passes the activity's current
 * securityBook under the "securityBook" extra, so the policy screen works on the same book.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class ModifyBookPolicyClickListener implements View.OnClickListener {
    final ModifySecurityBookActivity activity;

    ModifyBookPolicyClickListener(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LxiSetPolicyModifyPasswordActivity.class);
        intent.putExtra("securityBook", activity.securityBook);
        activity.startActivity(intent);
    }
}
