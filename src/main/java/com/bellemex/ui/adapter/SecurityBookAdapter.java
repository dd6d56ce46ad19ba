/*
 * Backs an expandable list: the group names come from a list, and each name keys a map to that
 * group's books. Group rows show an arrow and text colour that depend on the expanded state, plus
 * the number of books. Child rows show an icon chosen from the book, its title, its description
 * and a date. Both kinds of row also store their indices as extra view tags under ids, so code
 * holding a row can tell whether it is a group or a child and which one.
 */
package com.bellemex.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 类说明: 安盾适配器
 */
public final class SecurityBookAdapter extends BaseExpandableListAdapter {
	/**
	 * Keyed by the group names in groups; a missing key counts as an empty group in the count
	 * methods.
	 */
	private Map<String, List<JMD_SecurityBook>> children;
	private List<String> groups;

	public SecurityBookAdapter(List<String> groups, Map<String, List<JMD_SecurityBook>> children) {
		super();
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this throws if the group has no map entry.
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ExpandChildHolder childHolder = null;
		if (convertView == null) {
			convertView = ToastUtils.inflateLayout(R.layout.item_expand_group_child);
			childHolder = new ExpandChildHolder(this);
			childHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_child_icon);
			childHolder.titleView = (TextView) convertView.findViewById(R.id.tv_child_title);
			childHolder.rightIconView = (ImageView) convertView.findViewById(R.id.iv_child_icon_right);
			childHolder.descView = (TextView) convertView.findViewById(R.id.tv_child_desc);
			childHolder.dateView = (TextView) convertView.findViewById(R.id.tv_child_date);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ExpandChildHolder) convertView.getTag();
		}
		JMD_SecurityBook book = children.get(groups.get(groupPosition)).get(childPosition);
		// A title equal to the fixed text takes priority over the protect level; it gets its own
		// icon and hides the right icon.
		if ("极密云".equals(book.getItemTitle())) {
			childHolder.iconView.setImageResource(R.drawable.yun_icon);
			childHolder.rightIconView.setVisibility(View.INVISIBLE);
		} else if (book.getProtectLevel() == 1) {
			childHolder.iconView.setImageResource(R.drawable.book_lock);
			childHolder.rightIconView.setVisibility(View.VISIBLE);
		} else {
			childHolder.iconView.setImageResource(R.drawable.tab_2_book1);
			childHolder.rightIconView.setVisibility(View.VISIBLE);
		}

		childHolder.titleView.setText(book.getItemTitle());// bookTitle
		childHolder.descView.setText(book.getItemDesc());// bookSubTitle

		// The book's last date and the current time in seconds go through the same formatter. When
		// the two strings are equal, the row shows the fixed today label instead of the date.
		String bookDate = StringUtils.formatDate(book.getLastDate());
		if (StringUtils.formatDate(System.currentTimeMillis() / 1000).equals(bookDate)) {
			bookDate = "今天";
		}

		childHolder.dateView.setText(bookDate);// date
		// Child rows store the group index under the tv_category key and the child index under the
		// iv_arr key. Group rows store -1 under tv_category, which is how a reader tells them
		// apart.
		convertView.setTag(R.id.tv_category, groupPosition);
		convertView.setTag(R.id.iv_arr, childPosition);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no map entry reports 0 children.
		return children.get(groups.get(groupPosition)) == null ? 0 : children.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpandGroupHolder groupHolder = null;

		if (convertView == null) {
			convertView = ToastUtils.inflateLayout(R.layout.item_enpand_group);
			groupHolder = new ExpandGroupHolder(this);
			groupHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_arr);
			groupHolder.titleView = (TextView) convertView.findViewById(R.id.tv_category);
			groupHolder.countView = (TextView) convertView.findViewById(R.id.sBook_group_num);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (ExpandGroupHolder) convertView.getTag();
		}

		// An expanded group shows the open arrow and the blue title; a collapsed one shows the
		// closed arrow and black. Both branches set the colour, because views are reused.
		if (isExpanded) {
			groupHolder.iconView.setImageResource(R.drawable.arr_open);
			groupHolder.titleView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.title_blue));
		} else {
			groupHolder.iconView.setImageResource(R.drawable.arr_close);
			groupHolder.titleView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
		}
		groupHolder.titleView.setText(groups.get(groupPosition));

		// A missing entry shows an empty count rather than 0.
		if (children.get(groups.get(groupPosition)) == null) {
			groupHolder.countView.setText("");
		} else {
			groupHolder.countView.setText(children.get(groups.get(groupPosition)).size() + "");
		}
		// For a group row, iv_arr holds the group index and tv_category holds -1; child rows use
		// these keys the other way round.
		convertView.setTag(R.id.iv_arr, groupPosition);
		convertView.setTag(R.id.tv_category, -1);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change when groups or children move.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

}
