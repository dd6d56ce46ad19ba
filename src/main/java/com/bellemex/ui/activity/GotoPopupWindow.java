/*
 * Bottom popup on the list screen with a confirm and a cancel button. The caller supplies the
 * confirm action, while cancel, or a touch released above the panel, closes it.
 */
package com.bellemex.ui.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 弹出窗口
 */
final class GotoPopupWindow extends PopupWindow {
    final SecurityBookActivity activity;
    /**
     * contentView is inflated in its field initializer, which runs before confirmButton's
     * initializer, so the lookup below already has a view to search.
     */
    View contentView = ToastUtils.inflateLayout(R.layout.dialog_goto);
    private Button cancelButton;

    private Button confirmButton = (Button) contentView.findViewById(R.id.btn_take_photo);

    GotoPopupWindow(SecurityBookActivity activity, Activity context, View.OnClickListener listener) {
        super(context);
        this.activity = activity;
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new PopupCancelListener(this, activity));
        confirmButton.setOnClickListener(listener);
        setContentView(contentView);
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT: full width, and
        // height fitted to the content.
        setWidth(-1);
        setHeight(-2);
        // Being focusable lets the popup take key and touch input while it shows.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        contentView.setOnTouchListener(new PopupTouchListener(this, activity));
    }
}
