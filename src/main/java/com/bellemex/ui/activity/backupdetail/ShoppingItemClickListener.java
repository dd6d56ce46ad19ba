/*
 * Toggles one shoppingItems row between checked and unchecked and keeps the activity's batchBooks
 * map, shoppingAdapter, shoppingIcon and amountText count consistent with it. It shares
 * shoppingIcon and the shopping rows with the select-all handler, which reads that icon to decide
 * whether to select or clear every shopping title.
 */
package com.bellemex.ui.activity.backupdetail;

import android.graphics.drawable.Drawable.ConstantState;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.adapter.ShoppingGridHolder;

final class ShoppingItemClickListener implements AdapterView.OnItemClickListener {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	ShoppingItemClickListener(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		ShoppingGridHolder holder = (ShoppingGridHolder) arg1.getTag();
		ConstantState de = holder.selectView.getDrawable().getCurrent()
				.getConstantState();
		ConstantState dw = MyApplication.getInstance().getResources()
				.getDrawable(R.drawable.batch_select_true).getConstantState();
		if (de.equals(dw)) {
			activity.shoppingItems.get(position).put("iv_select",
					R.drawable.batch_select_false);
			// Resetting the large icon here means the next select-all tap selects every shopping
			// title instead of clearing them.
			activity.shoppingIcon
					.setImageResource(R.drawable.batch_big_select_false);
			activity.shoppingAdapter.notifyDataSetChanged();
			activity.batchBooks.remove(holder.titleView.getText().toString());
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		} else {
			activity.shoppingItems.get(position).put("iv_select",
					R.drawable.batch_select_true);
			activity.shoppingAdapter.notifyDataSetChanged();
			// A new book for "电商购物" is built on each selection, and the shared currentBook field
			// ends up holding the most recent one.
			activity.currentBook = new JMD_SecurityBook();
			activity.currentBook.setItemCataName("电商购物");
			activity.currentBook.setItemTitle(holder.titleView.getText()
					.toString());
			activity.currentBook.setItemDesc(holder.titleView.getText()
					.toString() + "的账号密码");
			activity.batchBooks.put(holder.titleView.getText().toString(),
					activity.currentBook);
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		}
	}

}
