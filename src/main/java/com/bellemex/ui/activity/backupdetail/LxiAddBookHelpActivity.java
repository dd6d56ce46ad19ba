/*
 * Shows a help layout; initViews attaches FinishHelpClickListener, built with this activity, to
 * the cancel area.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;

public class LxiAddBookHelpActivity extends BaseActivity {
    private LinearLayout cancelHelpLayout;

    @Override
    protected final void initViews(){
        setContentView(R.layout.activity_lxi_add_book_help);
        cancelHelpLayout = (LinearLayout) findViewById(R.id.cancel_help_use);
        cancelHelpLayout.setOnClickListener(new FinishHelpClickListener(this));
    }
}
