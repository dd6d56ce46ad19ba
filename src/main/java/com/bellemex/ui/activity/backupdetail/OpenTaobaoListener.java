/*
 * Opens one fixed product page. If AppUtils reports the shopping app's package as installed, it
 * uses that app's own URI scheme; otherwise it uses the https web page. Both go through
 * ACTION_VIEW, so the system chooses the handler.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bellemex.util.AppUtils;

final class OpenTaobaoListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    OpenTaobaoListener(LxiUpdateLimitActivity activity) {
        // Both branches target the same item id and query; only the scheme and the launched
        // handler differ.
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 检查手机是否已安装淘宝
        if (AppUtils.isAppInstalled("com.taobao.taobao")) {
            // 构建淘宝App的Uri
            Uri taobaoUri =
                    Uri.parse("taobao://item.taobao.com/item.htm?" +
                            "spm=0.0.0.0.w4I1n5&id=549138515664");
            // 创建意图
            Intent intent = new Intent(Intent.ACTION_VIEW, taobaoUri);
            // 打开淘宝App
            activity.startActivity(intent);
        } else {
            // 构建淘宝网页版的Uri
            Uri taobaoWebUri =
                    Uri.parse("https://item.taobao.com/item.htm?"
                            + "spm=0.0.0.0.w4I1n5&id=549138515664");
            // 创建意图
            Intent intent = new Intent(Intent.ACTION_VIEW, taobaoWebUri);
            // 打开淘宝网页版
            activity.startActivity(intent);
        }
    }
}
