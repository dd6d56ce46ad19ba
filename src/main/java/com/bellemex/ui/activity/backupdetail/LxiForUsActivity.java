package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;

public class LxiForUsActivity extends BaseActivity {
    private LinearLayout goBackLayout ;
    private TextView companyNameView;
    private TextView copyrightView;
    private TextView companyTimeView;

    @Override
    protected final void initViews() {
        this.setContentView(R.layout.activity_for_us);
        this.goBackLayout = (LinearLayout) this.findViewById(R.id.goBack);
        this.companyNameView = (TextView)this.findViewById(R.id.text_company_name);
        this.copyrightView = (TextView)this.findViewById(R.id.text_copyright);
        this.companyTimeView = (TextView)this.findViewById(R.id.text_tiemcompany);

        this.goBackLayout.setOnClickListener(new ForUsBackListener(this));

        // The texts are hard-coded rather than taken from string resources. The view with id
        // text_tiemcompany receives the English company name.
        this.companyNameView.setText("示例科技有限责任公司");
        this.copyrightView.setText("copyright © 2014-2017");
        this.companyTimeView.setText("Example Technology Co.,Ltd");

    }

}
