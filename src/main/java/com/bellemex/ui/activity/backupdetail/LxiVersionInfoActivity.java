/*
 * Version screen that shows the installed version name and, from either cached ExeMap data or a
 * fresh server check, the release notes and the client version. When the two versions differ,
 * showUpdateInfo reveals the upgrade button, and prepareDownload turns the button off before a
 * download. The server path runs only with a stored mCode and an available network, and
 * UpdateCheckCallback receives its result.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.ExeMap;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

/**
 * 版本信息：显示本地版本和服务器上的客户端版本，有新版本时可下载
 */
public class LxiVersionInfoActivity extends BaseActivity {

    private TextView appVersionView;
    private TextView releaseView;
    private Button upgradeButton;
    private LinearLayout backLayout;
    private String localVersion;
    String clientVersion;
    String downloadUrl;
    String releaseInfo;
    LinearLayout progressLayout;
    /** 非Wi-Fi下载确认框的取消、确定按钮*/
    static Button firstButton;
    static Button secondButton;

    /** 开始下载前禁用升级按钮，避免重复下载 */
    static void prepareDownload(LxiVersionInfoActivity activity) {
        activity.upgradeButton.setEnabled(false);
    }

    final void showUpdateInfo() {
        releaseView.setText(releaseInfo);
        // Plain string inequality decides, so "2.1" against "2.0" and "1.9" against "2.0" both
        // reveal the button; equal strings leave it as laid out.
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

        // Must be set before showUpdateInfo runs, because that method compares against it.
        localVersion = AppUtils.getVersionName((Context) this);
        appVersionView.setText(getString(R.string.app_version) + localVersion);

        // 已从服务器取到的版本信息直接使用
        ExeMap exeMap = MyApplication.getExeMap();
        if (exeMap != null) {
            releaseInfo = exeMap.getReleaseInfo();
            clientVersion = exeMap.getClientVersion();
            downloadUrl = exeMap.getURL();
            showUpdateInfo();
        } else {
            // Read with an empty default, so a missing key skips the server check entirely.
            String mCode = (String) ConfigStore.getConfig("mCode", "");
            if (mCode != null && mCode.length() > 0) {
                if (ServerApi.isNetworkAvailable()) {
                    // The progress view is shown only on the server path.
                    progressLayout.setVisibility(View.VISIBLE);
                    ServerApi.checkPcClientUpdate(localVersion, mCode, new UpdateCheckCallback(this));
                } else {
                    // Without a network, only a toast appears, and the upgrade button stays as
                    // laid out.
                    ToastUtils.showStringResToast(R.string.net_error);
                }
            }
        }

        // Listeners are attached whichever path supplied the version data.
        upgradeButton.setOnClickListener(new VersionUpdateClickListener(this));
        backLayout.setOnClickListener(new VersionInfoFinishListener(this));
    }
}
