/*
 * Shows the installed app version together with release notes and the latest client version, and
 * reveals an upgrade button when those versions differ. The version data comes from
 * MyApplication.getExeMap() when it is set. Otherwise, if a non-empty mCode is stored in
 * ConfigStore and the network is available, the server is asked through checkPcClientUpdate while
 * the progress layout is shown. showUpdateInfo shows releaseInfo and makes the button visible when
 * the versions are not equal.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.ExeMap;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

/**
 * 版本信息页面
 */
public class VersionInfoActivity extends BaseActivity {

    private TextView appVersionView;
    private TextView releaseView;
    private Button upgradeButton;
    private LinearLayout backLayout;
    private String localVersion;
    String clientVersion;
    String downloadUrl;
    String releaseInfo;
    LinearLayout progressLayout;
    Button secondaryButton;
    Button thirdButton;

    /**
     * Exact string comparison, so "1.2.0" against "1.2.1" shows the button, and so does any other
     * difference, including a null clientVersion. Equal strings leave the button as the layout
     * sets it.
     */
    final void showUpdateInfo() {
        releaseView.setText(releaseInfo);
        if (!localVersion.equals(clientVersion)) {
            upgradeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_version_info);

        appVersionView = (TextView) findViewById(R.id.app_version);
        releaseView = (TextView) findViewById(R.id.text_put_screen);
        upgradeButton = (Button) findViewById(R.id.btn_upgrade);
        backLayout = (LinearLayout) findViewById(R.id.goBack);
        progressLayout = (LinearLayout) findViewById(R.id.progress_version);

        // 1. 取本地版本信息
        localVersion = AppUtils.getVersionName((Context) this);
        String localString = MyApplication.getInstance().getResources().getString((R.string.app_version));
        appVersionView.setText(localString + localVersion);

        // 2. 取服务器版本信息
        ExeMap exeMap = MyApplication.getExeMap();
        if (exeMap != null) {
            releaseInfo = exeMap.getReleaseInfo();
            clientVersion = exeMap.getClientVersion();
            downloadUrl = exeMap.getURL();
            showUpdateInfo();
        } else {
            // flag steps through two checks in turn: a stored mCode, then network availability.
            // The server is contacted only if both pass.
            boolean flag = true;

            String mCode = (String) ConfigStore.getConfig("mCode", "");
            // A missing or empty mCode skips the server check silently, with no toast.
            if (mCode == null || mCode.length() == 0) {
                flag = false;
            }

            if (flag) {
                flag = ServerApi.isNetworkAvailable();
                if (!flag) {
                    // This toast appears only when an mCode exists but the network is unavailable.
                    ToastUtils.showStringResToast(R.string.net_error);
                }
            }

            if (flag) {
                // The progress layout is shown just before the request is sent.
                progressLayout.setVisibility(View.VISIBLE);
                ServerApi.checkPcClientUpdate(localVersion, mCode, new VersionUpdateCallback(this));
            }
        }

        upgradeButton.setOnClickListener(new VersionUpdateClickListener(this));
        backLayout.setOnClickListener(new VersionInfoCloseListener(this));
    }

}
