/*
 * Shows a follow page whose back layout is handled by FollowFinishClickListener.
 */
package com.bellemex.ui.activity;

import android.widget.LinearLayout;

import com.bellemex.R;

/**
 * 关注极密盾
 * 
 */

public class FollowActivity extends BaseActivity {

	private LinearLayout goBackLayout;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_follow);
		goBackLayout = (LinearLayout) findViewById(R.id.go_Back);
		goBackLayout.setOnClickListener(new FollowFinishClickListener(this));
	}
}
