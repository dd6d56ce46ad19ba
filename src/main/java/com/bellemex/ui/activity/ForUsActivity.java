package com.bellemex.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;

/**
 * 关于我们
 * 
 */
public class ForUsActivity extends BaseActivity {

	private LinearLayout goBackLayout;
	private TextView companyNameText;
	private TextView copyrightText;
	private TextView timeCompanyText;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_for_us);

		goBackLayout = (LinearLayout) findViewById(R.id.goBack);
		companyNameText = (TextView) findViewById(R.id.text_company_name);
		copyrightText = (TextView) findViewById(R.id.text_copyright);
		timeCompanyText = (TextView) findViewById(R.id.text_tiemcompany);

		goBackLayout.setOnClickListener(new ForUsFinishClickListener(this));
		// Fixed display text. It is not loaded from resources, so it is not translated.
		companyNameText.setText("示例软件工作室");
		copyrightText.setText("copyright © 2014-2016");
		timeCompanyText.setText("Example Software Studio");
	}
}
