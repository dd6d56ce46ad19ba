/*
 * Popup window built from the dialog_goto layout. The caller's listener handles the take-photo
 * button, PopupCancelListener re-enables the activity's list and then dismisses, and
 * PopupTouchDismissListener closes the popup when a tap is released above the pop_layout panel.
 * The popup spans the full width, wraps its content height, takes focus and sits on a dimmed
 * background.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class PhotoPopupWindow extends PopupWindow {

    private Button takePhotoButton;
    private Button cancelButton;

    final LxiSecurityBookActivity activity;
    /**
     * PopupTouchDismissListener reads contentView to find the top edge of the pop_layout panel.
     */
    View contentView;

    PhotoPopupWindow(LxiSecurityBookActivity activity1,
        Activity context, android.view.View.OnClickListener listener) {
        super(context);
        activity = activity1;
        contentView = ToastUtils.inflateLayout(R.layout.dialog_goto);
        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
        // Width -1 and height -2 below are the LayoutParams values MATCH_PARENT and WRAP_CONTENT.
        // The background colour 0xb0000000 is black with an alpha of 176 out of 255.
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        // 取消按钮
        cancelButton.setOnClickListener(new PopupCancelListener(this, activity1));
        // 拍照按钮
        takePhotoButton.setOnClickListener(listener);
        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(-1);
        // 设置弹出窗体的高
        setHeight(-2);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new PopupTouchDismissListener(this, activity));

    }

    /**
     * The marker byte is ignored, and this overload only delegates to the three-argument
     * constructor.
     */
    PhotoPopupWindow(LxiSecurityBookActivity activity1,
        Activity context, android.view.View.OnClickListener listener, byte marker) {
        this(activity1, context, listener);
    }

}
