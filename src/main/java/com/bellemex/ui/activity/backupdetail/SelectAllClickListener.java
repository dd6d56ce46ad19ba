/*
 * Turns the whole shopping category on or off at once, using shoppingIcon's drawn image as the
 * current state. The titles in the shopping_Titles array are either removed from batchBooks or
 * copied into it from initialBooks. Every shoppingItems row gets the matching "iv_select" image,
 * and the adapter and count label are refreshed.
 */
package com.bellemex.ui.activity.backupdetail;

import android.graphics.drawable.Drawable.ConstantState;
import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

final class SelectAllClickListener implements View.OnClickListener {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	SelectAllClickListener(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final void onClick(View arg0) {

		String[] titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.shopping_Titles);
		ConstantState dCur = activity.shoppingIcon.getDrawable()
				.getCurrent().getConstantState();
		ConstantState dstaCur = MyApplication.getInstance().getResources()
				.getDrawable(R.drawable.batch_big_select_true)
				.getConstantState();
		if (dCur.equals(dstaCur)) {// 右边全选对号(true)，点击变成false
			activity.shoppingIcon
					.setImageResource(R.drawable.batch_big_select_false);
			// Keys come from the resource array, so only entries whose title equals an array
			// string are removed; books added from other grids stay.
			for (int i = 0; i < titles.length; i++) {
				activity.batchBooks.remove(titles[i]);
			}
			for (int i = 0; i < activity.shoppingItems.size(); i++) {
				activity.shoppingItems.get(i).put("iv_select",
						R.drawable.batch_select_false);
			}
			activity.shoppingAdapter.notifyDataSetChanged();
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		} else {// 右边全选对号(false)，点击变成true
			activity.shoppingIcon
					.setImageResource(R.drawable.batch_big_select_true);
			// Putting titles that are already there replaces them, so with 2 of 5 titles chosen
			// and nothing else selected the count goes from "2/57" to "5/57".
			for (int i = 0; i < titles.length; i++) {
				activity.batchBooks.put(titles[i], activity.initialBooks.get(titles[i]));
			}
			for (int i = 0; i < activity.shoppingItems.size(); i++) {
				activity.shoppingItems.get(i).put("iv_select",
						R.drawable.batch_select_true);
			}
			activity.shoppingAdapter.notifyDataSetChanged();
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		}

	}

}
