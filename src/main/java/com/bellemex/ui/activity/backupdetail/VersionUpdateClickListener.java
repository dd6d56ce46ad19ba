/*
 * Starts the app update download from LxiVersionInfoActivity according to connectivity. On Wi-Fi
 * it downloads at once. On any other connection it shows a confirm dialog whose buttons use
 * CancelDialogListener and DownloadConfirmListener. With no network it opens the system network
 * settings. The dialog's buttons are stored in static fields of LxiVersionInfoActivity, so they
 * are shared state that each new prompt overwrites.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.drive.ServerApi;
import com.bellemex.R;
import com.bellemex.drive.ApkUpdater;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.NetworkUtils;

final class VersionUpdateClickListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiVersionInfoActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    VersionUpdateClickListener(LxiVersionInfoActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 检查网络连接状态
        if (ServerApi.isNetworkAvailable()) {
            // 检查是否为WiFi网络
            if (NetworkUtils.isWifiConnected(activity)) {
                // WiFi网络下直接下载
                LxiVersionInfoActivity.prepareDownload(activity);
                ApkUpdater apkUpdater = new ApkUpdater(activity);
                String downloadUrl = activity.downloadUrl;
                String[] urlParts = activity.downloadUrl.split("/");
                // The file name is the URL's last path segment; for example, ".../app.apk" becomes
                // "app.apk".
                String fileName = urlParts[urlParts.length - 1];
                apkUpdater.startDownload(downloadUrl, fileName);
            } else {
                // 非WiFi网络下提示用户确认
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown, which would replace a layout set earlier.
                dialog.show();
                // A touch outside no longer dismisses the prompt; cancelability by other means is
                // not changed here.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_jihuo);
                
                // 设置对话框消息
                String message =
                        MyApplication.getInstance().getResources()
                                .getString(R.string.version_changeWife);
                TextView textView = (TextView) window.findViewById(R.id.textView_mess);
                textView.setText(message);
                
                // 设置对话框按钮
                LxiVersionInfoActivity.firstButton =
                        (Button) window.findViewById(R.id.button_confirm);
                LxiVersionInfoActivity.secondButton =
                        (Button) window.findViewById(R.id.button_jh_confirm);
                // The button_jh_confirm view becomes the confirm button and button_confirm becomes
                // the cancel button.
                LxiVersionInfoActivity.secondButton.setText("确定");
                LxiVersionInfoActivity.firstButton.setText("取消");
                
                // 设置按钮点击事件
                LxiVersionInfoActivity.firstButton.setOnClickListener(new CancelDialogListener(
                        this, dialog));
                // Confirming repeats the Wi-Fi download path through the listener's activity
                // reference.
                LxiVersionInfoActivity.secondButton.setOnClickListener(new DownloadConfirmListener(
                        this));
            }
        } else {
            // 网络不可用时打开网络设置界面
            NetworkUtils.openNetworkSettings(activity);
        }
    }
}
