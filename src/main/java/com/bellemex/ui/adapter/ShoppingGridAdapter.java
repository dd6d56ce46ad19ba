/*
 * Fills a grid with items stored as maps, each giving an icon resource, a title and a
 * selection-mark resource. Rows are inflated against the parent without attaching, and they are
 * reused through a ShoppingGridHolder kept in the view tag.
 */
package com.bellemex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;

import java.util.List;
import java.util.Map;

/**
 * 类说明: 物品列表适配器工具类
 */
public final class ShoppingGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, Object>> items = null;
	private Map<String, Object> item = null;

	public ShoppingGridAdapter(Context context, List<Map<String, Object>> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingGridHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attach set to false lets the layout keep its own size
			// settings without being added twice.
			convertView = inflater.inflate(R.layout.item_shopping_gridview, parent, false);
			holder = new ShoppingGridHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingGridHolder) convertView.getTag();
		}

		// The value is joined to an empty string and then parsed, so either an Integer or a
		// numeric string works. A missing "icon" key gives "null" and a NumberFormatException.
		holder.iconView.setImageResource(Integer.parseInt(items.get(position).get("icon") + ""));
		// The "title" entry must be present, or toString throws.
		holder.titleView.setText(items.get(position).get("title").toString());
		// Parsed the same way as the icon; each item must carry a numeric "iv_select" value.
		holder.selectView.setImageResource(Integer.parseInt(items.get(position).get("iv_select") + ""));
		return convertView;
	}

}
