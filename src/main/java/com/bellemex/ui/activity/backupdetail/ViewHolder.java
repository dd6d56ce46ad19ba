/*
 * Holds the five child views of one list row, so SecurityBookAdapter can fill recycled rows
 * without more findViewById calls; it also keeps its adapter.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    ImageView leftIcon;
    ImageView rightIcon;
    TextView title;
    TextView desc;
    TextView date;

    final SecurityBookAdapter adapter;

    ViewHolder(SecurityBookAdapter securitybookadapter)
    {
        adapter = securitybookadapter;
    }
}
