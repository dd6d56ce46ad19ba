/*
 * Success screen shown after a PIN or security-book password change. initViews sets the title from
 * the "isModifyPin" extra, starts a bouncing arrow animation and asks the device for a response of
 * type 0. retryIndicator and markResultSaved are static entry points for other classes in this
 * package. Once resultSaved is set, onDestroy no longer calls resetStatus. Back navigation reopens
 * the screen the user came from.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 修改pin成功
 */
public class ModifySuccessActivity extends BaseActivity {
    private ImageView arrowsView;   // 箭头指示图标
    private TextView titleView; // 标题
    private TextView resetView;  // 重新输入按钮
    private BluetoothDeviceClient driveManager;

    String modifyFrom = null;
    boolean resultSaved = false;

    JMD_SecurityBook securityBook;


    /**
     * 向设备发送请求命令并等待响应
     */
    private void requestIndicator(int type) {
        // The type is handed to ModifySuccessResponseCallback together with this activity.
        driveManager.fetchResponse(type, new ModifySuccessResponseCallback(this, type));
    }

    static void retryIndicator(ModifySuccessActivity activity, int type) {
        activity.requestIndicator(type);
    }

    static boolean markResultSaved(ModifySuccessActivity activity) {
        activity.resultSaved = true;
        // Sets the flag and then always returns true.
        return true;
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_modify_success);

        driveManager = MyApplication.appController;

        // 控件初始化
        resetView = findViewById(R.id.tv_modify_reset);
        resetView.setText(Html.fromHtml("<u>重新输入</u>"));
        arrowsView = findViewById(R.id.iv_indicating_arrows);
        titleView = findViewById(R.id.tv_title);
        // 获取从哪个页面跳转到此页面的值
        modifyFrom = getIntent().getStringExtra("isModifyPin");
        // Moves the arrow from 0 to -120 pixels on the y axis over 1000 ms. A repeat count of -1
        // repeats forever and REVERSE makes the arrow travel back, so it bobs up and down.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0, -120f);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        arrowsView.setAnimation(translateAnimation);
        translateAnimation.start();

        // Unmatched sources, including a null extra, get the modify-PIN title; only the
        // security-book source reads the entry extra.
        if ("LxiSetPinActivity".equals(modifyFrom)) {
            titleView.setText("设置开机密码");
        }else if ("ModifySecurityBookActivity".equals(modifyFrom)){
            securityBook = (JMD_SecurityBook) getIntent().getSerializableExtra("securityBook");
            titleView.setText("修改密码");
        } else {
            titleView.setText("修改开机密码");
        }

        // 尝试发送命令等待上传结果
        requestIndicator(0);

        resetView.setOnClickListener(new ModifySuccessBackListener(this));
    }

    /**
     * 监听 返回键事件
     */
    @Override
    public void onBackPressed() {
        // ModifyPinActivity_V opens the modify-PIN screen through ActivityLauncher, and
        // ModifyPinActivity_M relaunches ModifyPinActivity with the same marker. The security-book
        // source reopens its screen with the entry, and any other source just closes.
        if (modifyFrom.equals("ModifyPinActivity_M") || modifyFrom.equals("ModifyPinActivity_V")) {
            if (modifyFrom.equals("ModifyPinActivity_V")) {
                ActivityLauncher.openModifyPin();
            } else {
                Intent intent = new Intent(ModifySuccessActivity.this, ModifyPinActivity.class);
                intent.putExtra("isModifyPin", "ModifyPinActivity_M");
                ActivityLauncher.launch(intent);
            }
        } else if (modifyFrom.equals("ModifySecurityBookActivity")) {
            Intent intent = new Intent(ModifySuccessActivity.this, ModifySecurityBookActivity.class);
            // 重新传递密保本对象
            intent.putExtra("securityBook", securityBook);
            startActivity(intent);
        }
        ModifySuccessActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Status is reset on exit unless a result was saved or the user came from the
        // security-book screen.
        if (!resultSaved && !modifyFrom.equals("ModifySecurityBookActivity")) {
            resetStatus();
        }
        super.onDestroy();
    }
}
