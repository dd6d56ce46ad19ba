/*
 * Closes the dialog it was built with when clicked, and leaves PairListActivity open and
 * unchanged.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class DismissListener
    implements android.view.View.OnClickListener
{

    DismissListener(PairListActivity pairlistactivity, AlertDialog alertdialog)
    {
        activity = pairlistactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final PairListActivity activity;
    final AlertDialog dialog;
}
