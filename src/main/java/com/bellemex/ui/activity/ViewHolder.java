/*
 * Holds one list row's five views so SecurityBookAdapter can reuse them through the row's tag
 * without repeating findViewById lookups.
 */
package com.bellemex.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView title;
    ImageView rightIcon;
    TextView desc;
    TextView date;
    final SecurityBookAdapter adapter;

    ViewHolder(SecurityBookAdapter adapter) {
        this.adapter = adapter;
    }
}
