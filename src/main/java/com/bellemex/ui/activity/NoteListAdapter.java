/*
 * Backs the search result list with the activity's searchResults, reading the field afresh on each
 * call so a replaced or cleared list shows after notifyDataSetChanged. Each row is built once from
 * item_expand_group_child and reused through a NoteViewHolder stored as the view tag. Rows show
 * the title, an icon and description chosen by protection level, and the last date.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;

final class NoteListAdapter extends BaseAdapter {
    final SecurityNoteActivity activity;

    NoteListAdapter(SecurityNoteActivity activity) {
        super();
        this.activity = activity;
    }

    public final int getCount() {
        // A null list counts as empty, so getView is never asked for a row then.
        return activity.searchResults != null ? activity.searchResults.size() : 0;
    }

    public final Object getItem(int i) {
        return activity.searchResults != null ? activity.searchResults
                .get(i) : null;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup parent) {
        NoteViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_expand_group_child, null);
            viewHolder = new NoteViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_child_icon);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_child_title);
            viewHolder.rightIcon = (ImageView) view.findViewById(R.id.iv_child_icon_right);
            viewHolder.description = (TextView) view.findViewById(R.id.tv_child_desc);
            viewHolder.date = (TextView) view.findViewById(R.id.tv_child_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NoteViewHolder) view.getTag();
        }
        JMD_SecurityBook book = (JMD_SecurityBook) activity.searchResults.get(i);
        viewHolder.rightIcon.setImageResource(R.drawable.tab_1_go);
        // Level 0 shows the description with the tab_2_rec3 icon; any other level shows
        // note_unread and clears the description so a recycled row keeps no old text.
        if (book.getmtProtectLevel() == 0) {
            viewHolder.icon.setImageResource(R.drawable.tab_2_rec3);
        } else {
            viewHolder.icon.setImageResource(R.drawable.note_unread);
        }
        viewHolder.title.setText(book.getItemTitle());
        if (book.getmtProtectLevel() == 0) {
            viewHolder.description.setText(book.getItemDesc());
        } else {
            viewHolder.description.setText("");
        }
        String s = StringUtils.formatDate(book.getLastDate());
        // Current time is converted to seconds, so getLastDate is compared in the same unit; when
        // both format to the same string the label becomes 今天.
        String s1 = StringUtils.formatDate(System.currentTimeMillis() / 1000L);
        if (s1.equals(s)) {
            s = "今天";
        }
        viewHolder.date.setText(s);
        return view;
    }
}
