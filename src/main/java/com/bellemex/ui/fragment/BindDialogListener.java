/*
 * Opens the bind prompt when HomeFragment's no-bind icon is clicked. The dialog uses
 * R.layout.dialog_jihuo. Its cancel button only dismisses it, and its confirm button opens
 * LoginActivity. The view references are stored on the fragment, and the dialog itself is handed
 * to both button listeners so each can dismiss it.
 */
package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.R;

final class BindDialogListener implements OnClickListener {
    final HomeFragment homeFragment;

    BindDialogListener(HomeFragment HomeFragment) {
        this.homeFragment = HomeFragment;
    }

    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(homeFragment.getActivity()).create();
        dialog.show();
        // Only outside touches are blocked, so BACK can still cancel the dialog. No busy flag is
        // involved here, so cancelling needs no cleanup.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(R.layout.dialog_jihuo);

        this.homeFragment.dialogMessageView = ((TextView) dialog.getWindow()
                .findViewById(R.id.textView_mess));
        this.homeFragment.dialogCancelButton = ((Button) dialog.getWindow()
                .findViewById(R.id.button_confirm));
        this.homeFragment.dialogGotoBindButton = ((Button) dialog.getWindow()
                .findViewById(R.id.button_jh_confirm));

        this.homeFragment.dialogMessageView.setText(R.string.need_to_binded);
        this.homeFragment.dialogCancelButton.setText(R.string.text_cancel);
        this.homeFragment.dialogGotoBindButton.setText(R.string.goto_binded);

        this.homeFragment.dialogCancelButton.setOnClickListener(new DialogDismissListener(this, dialog));

        this.homeFragment.dialogGotoBindButton.setOnClickListener(new LoginDialogListener(this, dialog));
    }
}
