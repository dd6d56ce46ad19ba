/*
 * Confirm button of the mobile-data download prompt. It runs the activity's download preparation,
 * then starts ApkUpdater on the activity's downloadUrl, naming the saved file after the URL's last
 * path segment.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.drive.ApkUpdater;

final class DownloadConfirmListener implements View.OnClickListener {
    // 追踪外部类引用
    final VersionUpdateClickListener owner;
    
    /**
     * 构造函数
     * 
     * @param owner 外部类引用
     */
    DownloadConfirmListener(VersionUpdateClickListener owner) {
        this.owner = owner;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 准备下载
        LxiVersionInfoActivity.prepareDownload(owner.activity);
        
        // 创建ApkUpdater并开始下载
        ApkUpdater apkUpdater = new ApkUpdater(owner.activity);
        
        // 获取下载URL
        String downloadUrl = owner.activity.downloadUrl;
        
        // 获取文件名
        String[] urlParts = owner.activity.downloadUrl.split("/");
        // For ".../files/app.apk" the split yields "app.apk". String.split drops trailing empty
        // strings, so ".../files/" yields "files".
        String fileName = urlParts[urlParts.length - 1];
        
        // 开始下载
        apkUpdater.startDownload(downloadUrl, fileName);
    }
}
