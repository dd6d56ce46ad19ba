/*
 * Shows a help screen whose only wired control is a cancel layout handled by
 * HelpCloseClickListener.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;

public class LxiBindHelpActivity extends BaseActivity{
	private LinearLayout	  cancelLayout;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_bind_help);
		cancelLayout=(LinearLayout) findViewById(R.id.lbh_ll_cancel);
		cancelLayout.setOnClickListener(new HelpCloseClickListener(this));
		
	}
}
