/*
 * Handles the version-check reply for LxiVersionInfoActivity. A network error hides the progress
 * layout and shows a toast, but only if that layout is still visible. A successful reply always
 * hides it. Result 0 stores the returned ExeMap, copies its release info, version and URL into the
 * activity, and calls showUpdateInfo.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.ExeMap;
import com.bellemex.constants.UpdateResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

final class UpdateCheckCallback implements ResultCallback {
    // 追踪外部类引用
    final LxiVersionInfoActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    UpdateCheckCallback(LxiVersionInfoActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception e) {
        // 如果加载布局可见，则隐藏
        if (activity.progressLayout.getVisibility() == View.VISIBLE) {
            // The visibility check limits the error toast to the first failure while progress is
            // showing.
            activity.progressLayout.setVisibility(View.GONE);
            ToastUtils.showStringResToast(R.string.net_error_wait);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // 解析更新响应
        UpdateResponse updateResponse = ((UpdateResponse) data);
        // Progress is hidden before the result check, so a non-zero result ends with nothing shown
        // and no message.
        activity.progressLayout.setVisibility(View.GONE);
        
        // 检查更新结果是否成功
        if (updateResponse.getResult() == 0) {
            // 获取执行映射
            ExeMap exeMap = updateResponse.getExeMap();
            // The map is stored application-wide and its fields are copied to the activity before
            // showUpdateInfo runs.
            MyApplication.setExeMap(exeMap);
            
            // 更新相关信息
            activity.releaseInfo = exeMap.getReleaseInfo();
            activity.clientVersion = exeMap.getClientVersion();
            // downloadUrl set here is what the download listeners later split to name the file.
            activity.downloadUrl = exeMap.getURL();
            
            // 处理获取到的版本信息
            activity.showUpdateInfo();
        }
    }
}
