/*
 * List adapter that shows the activity's filteredBooks, one row per note. It reads the list from
 * the activity on every call, so a new or changed list appears the next time the list redraws, and
 * a null list counts as empty. Rows reuse inflated views through a ViewHolder stored as the view
 * tag.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;

final class SecurityBookAdapter extends BaseAdapter
{
    final LxiSecurityNoteActivity activity;

    SecurityBookAdapter(LxiSecurityNoteActivity lxisecuritynoteactivity)
    {
        activity = lxisecuritynoteactivity;
    }

    @Override
    public final int getCount()
    {
        int i;
        // A null filteredBooks gives a count of 0, so the list shows no rows.
        if(activity.filteredBooks != null)
            i = activity.filteredBooks.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        Object obj;
        if(activity.filteredBooks != null)
            obj = activity.filteredBooks.get(i);
        else
            obj = null;
        return obj;
    }

    @Override
    public final long getItemId(int i)
    {
        // The row id is simply the position in filteredBooks.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // A row is inflated and its child views are looked up only once; recycled rows take the
        // cached holder from their tag.
        if(view == null)
        {
            view = View.inflate(activity, R.layout.item_expand_group_child, null);
            viewholder = new ViewHolder(this);
            viewholder.leftIcon = (ImageView)view.findViewById(R.id.iv_child_icon);
            viewholder.title = (TextView)view.findViewById(R.id.tv_child_title);
            viewholder.rightIcon = (ImageView)view.findViewById(R.id.iv_child_icon_right);
            viewholder.desc = (TextView)view.findViewById(R.id.tv_child_desc);
            viewholder.date = (TextView)view.findViewById(R.id.tv_child_date);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        JMD_SecurityBook book = (JMD_SecurityBook)activity.filteredBooks.get(i);
        viewholder.rightIcon.setImageResource(R.drawable.tab_1_go);
        // Protect level 0 gets the tab_2_rec3 icon; any other level gets note_unread and, below,
        // an empty description.
        if(book.getmtProtectLevel() == 0)
            viewholder.leftIcon.setImageResource(R.drawable.tab_2_rec3);
        else
            viewholder.leftIcon.setImageResource(R.drawable.note_unread);
        viewholder.title.setText(book.getItemTitle());
        // Protected notes do not show their description
        if(book.getmtProtectLevel() == 0)
            viewholder.desc.setText(book.getItemDesc());
        else
            viewholder.desc.setText("");
        // lastDate is formatted and compared with the current time in seconds (currentTimeMillis /
        // 1000); when both give the same date string, a fixed label replaces the date.
        String s1 = StringUtils.formatDate(book.getLastDate());
        if(StringUtils.formatDate(System.currentTimeMillis() / 1000L).equals(s1))
            s1 = "\u4ECA\u5929";
        viewholder.date.setText(s1);
        return view;
    }
}
