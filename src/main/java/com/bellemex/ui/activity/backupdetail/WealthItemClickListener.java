/*
 * Toggles a financesItems row in the batch-import selection held by the activity's batchBooks map,
 * which all category grids share under title keys. Unchecking removes the title's entry and resets
 * financesIcon; checking stores a new book with category "理财". Both paths rewrite the row's
 * "iv_select" value, redraw through financesAdapter and update amountText.
 */
package com.bellemex.ui.activity.backupdetail;

import android.graphics.drawable.Drawable.ConstantState;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.adapter.ShoppingGridHolder;

final class WealthItemClickListener implements AdapterView.OnItemClickListener {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	WealthItemClickListener(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		ShoppingGridHolder holder = (ShoppingGridHolder) arg1.getTag();
		// getCurrent() yields the drawable actually shown when the icon is a container such as a
		// state list, so the comparison tests the visible image.
		ConstantState de = holder.selectView.getDrawable().getCurrent()
				.getConstantState();
		ConstantState dw = MyApplication.getInstance().getResources()
				.getDrawable(R.drawable.batch_select_true).getConstantState();
		if (de.equals(dw)) {
			activity.financesItems.get(position).put("iv_select",
					R.drawable.batch_select_false);
			activity.financesIcon
					.setImageResource(R.drawable.batch_big_select_false);
			activity.financesAdapter.notifyDataSetChanged();
			activity.batchBooks.remove(holder.titleView.getText().toString());
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		} else {
			activity.financesItems.get(position).put("iv_select",
					R.drawable.batch_select_true);
			activity.financesAdapter.notifyDataSetChanged();
			activity.currentBook = new JMD_SecurityBook();
			activity.currentBook.setItemCataName("理财");
			activity.currentBook.setItemTitle(holder.titleView.getText()
					.toString());
			activity.currentBook.setItemDesc(holder.titleView.getText()
					.toString() + "的账号密码");
			// Duplicate titles share one key, so an entry with this title added from another grid
			// is replaced by this book.
			activity.batchBooks.put(holder.titleView.getText().toString(),
					activity.currentBook);
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		}
	}

}
