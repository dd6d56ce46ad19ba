/*
 * Shown when pairing fails. It offers an underlined rescan link handled by
 * PairingFailedRetryListener and a back area handled by PairingFailedBackListener.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 功能说明：  连接失败界面
 */

public class LxiPairingFailedActivity extends BaseActivity {
    // 重新扫描
    private TextView repeatScanText;
    // 返回按钮
    private LinearLayout goBackLayout;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_pairing_failed);

        repeatScanText = (TextView) findViewById(R.id.btn_repeat_scan);
        // Html.fromHtml with <u> renders the label underlined so it reads as a link.
        repeatScanText.setText(Html.fromHtml("<u>重新扫描</u>"));
        goBackLayout = (LinearLayout) findViewById(R.id.pairFailed_goBack);

        repeatScanText.setOnClickListener(new PairingFailedRetryListener(this));
        goBackLayout.setOnClickListener(new PairingFailedBackListener(this));
    }
}
