/*
 * Lists category names as rows and marks the one selected category with a visible icon. The
 * selection is matched by string equality against each name, and rows are reused through a
 * CategoryHolder kept in the view tag.
 */
package com.bellemex.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

import java.util.List;

/**
 * 类说明: 分类
 */
public final class CategoryAdapter extends BaseAdapter {

	private List<String> categories;
	/**
	 * Compared with equals against each name; null matches no row.
	 */
	private String selectedCategory;

	public CategoryAdapter(List<String> categories) {
		super();
		this.categories = categories;
	}

	public void setSelectedCategory(String category) {
		selectedCategory = category;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, even though other methods check for null.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories != null ? categories.get(position) : "默认分类";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder = null;
		if (convertView == null) {
			holder = new CategoryHolder(this);
			convertView = ToastUtils.inflateLayout(R.layout.item_spinner);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_category);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_book_select);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}

		if (categories != null) {
			holder.nameView.setText(categories.get(position));
			// The icon is shown or hidden on every bind, so a reused row does not keep an old
			// selection mark.
			if (categories.get(position).equals(selectedCategory)) {
				holder.selectIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
