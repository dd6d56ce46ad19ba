/*
 * Holds the text views of one backup row, looked up once from the inflated row view so that a
 * recycled row can be refilled without searching its view tree again.
 */
package com.bellemex.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellemex.R;

/**
 * 类说明: Listview每一项的Holder
 */
final class BackupItemHolder {
    final BackupListAdapter owner;
    TextView nameView;
    TextView dateView;
    private ViewGroup container;
    TextView remarkView;

    BackupItemHolder(BackupListAdapter owner, View view) {
        this.owner = owner;
        nameView = (TextView) view.findViewById(R.id.text_textName);
        dateView = (TextView) view.findViewById(R.id.text_date);
        container = (ViewGroup) view.findViewById(R.id.holder);
        // The row layout must contain each id looked up here; an id that is not found leaves its
        // field null.
        remarkView = (TextView) view.findViewById(R.id.tv_child_desc);
    }
}
