/*
 * Fills the expansion-history list from the server reply and switches among four views: the empty
 * layout, the timeout layout, the loading layout and the list. Result 0 with records sorts them
 * and sets a new adapter. Result 0 with no records shows the empty layout. Results 14 and 15, and
 * network errors, show the timeout layout. All other result codes leave the layouts unchanged, so
 * the loading layout stays visible if it was visible before.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.ExpandHistoryResponse;
import com.bellemex.ui.adapter.ExpandHistoryAdapter;
import com.bellemex.util.Logger;

import java.util.Collections;
import java.util.List;

final class ExpandHistoryCallback implements ResultCallback {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    ExpandHistoryCallback(LxiUpdateLimitActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception e) {
        // 隐藏空布局和加载布局
        activity.emptyLayout.setVisibility(View.GONE);
        // 显示超时布局
        activity.timeoutLayout.setVisibility(View.VISIBLE);
        // This keeps only the timeout layout visible; the exception is not read, which lets
        // callers pass null.
        activity.loadingLayout.setVisibility(View.GONE);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // 解析返回的扩容记录响应
        ExpandHistoryResponse response = ((ExpandHistoryResponse) data);
        
        // 根据结果码处理
        switch (response.getResult()) {
            // A null list and an empty list are treated alike.
            case 0 :
                // 获取扩容记录列表
                List expandList = response.getExpandList();
                
                // 检查扩容记录列表是否为空
                if (expandList == null || expandList.size() == 0) {
                    // 显示空布局
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    // 隐藏超时布局和加载布局
                    activity.timeoutLayout.setVisibility(View.GONE);
                    activity.loadingLayout.setVisibility(View.GONE);
                } else {
                    // 如果空布局、超时布局或加载布局可见，则隐藏它们
                    if (activity.emptyLayout.getVisibility() == View.VISIBLE
                            || activity.timeoutLayout.getVisibility() == View.VISIBLE
                            || activity.loadingLayout.getVisibility() == View.VISIBLE) {
                        activity.emptyLayout.setVisibility(View.GONE);
                        activity.timeoutLayout.setVisibility(View.GONE);
                        activity.loadingLayout.setVisibility(View.GONE);
                    }
                    
                    // 对扩容记录列表进行排序
                    Collections.sort(expandList);
                    
                    // 创建适配器并设置给ListView
                    activity.logAdapter = new ExpandHistoryAdapter(expandList);
                    // A fresh adapter replaces any previous one on every successful load.
                    activity.logList.setAdapter(activity.logAdapter);
                }
                break;
            
            // Codes 14 and 15 are logged and then shown like an error, with the timeout layout
            // visible.
            case 15 :
                // 记录错误日志
                Logger.logErrorMessage(activity.logTag, "服务器错误");
                onError(null);
                break;
            
            case 14 :
                // 记录错误日志
                Logger.logErrorMessage(activity.logTag, "参数错误");
                onError(null);
                break;
        }
    }
}
