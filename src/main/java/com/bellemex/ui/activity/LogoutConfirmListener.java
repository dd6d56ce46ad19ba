/*
 * On click, calls MyApplication.markInitialized and then closes the dialog. MainActivity itself is
 * neither finished nor changed here.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.bellemex.drive.MyApplication;

final class LogoutConfirmListener
    implements android.view.View.OnClickListener
{

    LogoutConfirmListener(MainActivity mainactivity, AlertDialog alertdialog)
    {
        activity = mainactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        MyApplication.markInitialized();
        dialog.dismiss();
    }

    final MainActivity activity;
    final AlertDialog dialog;
}
