/*
 * Feeds the list screen's search results into list rows. Count and items are read straight from
 * activity.searchResults each time, so the rows follow whatever that list holds; a null list gives
 * no rows. Rows reuse item_expand_group_child views through a ViewHolder kept in each view's tag.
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

/**
 * 列表适配器
 */
final class SecurityBookAdapter extends BaseAdapter {
    final SecurityBookActivity activity;

    SecurityBookAdapter(SecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        if (activity.searchResults != null) {
            return activity.searchResults.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (activity.searchResults != null) {
            return activity.searchResults.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when searchResults changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflating and the five findViewById lookups happen only for a new row view; a recycled
        // convertView brings its holder back from the tag.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_expand_group_child, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.iv_child_icon);
            holder.title = (TextView) view.findViewById(R.id.tv_child_title);
            holder.rightIcon = (ImageView) view.findViewById(R.id.iv_child_icon_right);
            holder.desc = (TextView) view.findViewById(R.id.tv_child_desc);
            holder.date = (TextView) view.findViewById(R.id.tv_child_date);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // The title check comes first: 极密云 gets its own icon and a hidden right icon whatever its
        // protect level. Otherwise protect level 1 gets the lock icon and any other level gets the
        // default icon.
        JMD_SecurityBook securityBook = (JMD_SecurityBook) activity.searchResults.get(position);
        if ("极密云".equals(securityBook.getItemTitle())) {
            holder.icon.setImageResource(R.drawable.yun_icon);
            holder.rightIcon.setVisibility(View.INVISIBLE);
        } else if (securityBook.getProtectLevel() == 1) {
            holder.icon.setImageResource(R.drawable.book_lock);
            holder.rightIcon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageResource(R.drawable.tab_2_book1);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }

        holder.title.setText(securityBook.getItemTitle());
        holder.desc.setText(securityBook.getItemDesc());

        // The current time is divided from milliseconds to seconds before formatting, so
        // getLastDate is treated as epoch seconds. When both format to the same day, 今天 is shown
        // instead of the date.
        String date = StringUtils.formatDate(securityBook.getLastDate());
        String todayDate = StringUtils.formatDate(System.currentTimeMillis() / 1000L);
        if (todayDate.equals(date)) {
            date = "今天";
        }
        holder.date.setText(date);
        return view;
    }
}
