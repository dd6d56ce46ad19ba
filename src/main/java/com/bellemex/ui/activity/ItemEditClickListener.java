/*
 * Click handler for the category popup's buttons, bound to one category position.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.bellemex.R;

/**
 * 分类条目编辑点击事件处理
 */
final class ItemEditClickListener implements View.OnClickListener {
    final SecurityBookActivity activity;
    final int position;

    ItemEditClickListener(SecurityBookActivity activityVar, int position) {
        activity = activityVar;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The popup closes on every click; only btn_take_photo does anything more.
        activity.popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.btn_take_photo: {
                ((ExpandableListView) activity.expandableList.getRefreshableView()).setEnabled(true);
                Intent intent2 = new Intent(activity, TypeEditorActivity.class);
                intent2.putExtra("position", position);
                intent2.putExtra("typeName", (String) activity.categoryNames.get(position));
                activity.startActivityForResult(intent2, 90);
            }
            break;
        }
    }
}
