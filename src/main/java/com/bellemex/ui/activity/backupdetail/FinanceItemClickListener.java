/*
 * Handles taps on the bankcardItems grid by flipping the row between checked and unchecked and
 * adding or removing a matching book in the activity's batchBooks map. It also refreshes the
 * adapter and the amountText count, and on uncheck the bankcardIcon. Each branch writes a log line
 * through Logger before it changes any state.
 */
package com.bellemex.ui.activity.backupdetail;

import android.graphics.drawable.Drawable.ConstantState;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.adapter.ShoppingGridHolder;
import com.bellemex.util.Logger;

final class FinanceItemClickListener implements AdapterView.OnItemClickListener {

	final LxiBatchImportActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param batchImportActivity
	 */
	FinanceItemClickListener(LxiBatchImportActivity batchImportActivity) {
		super();
		activity = batchImportActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		ShoppingGridHolder holder = (ShoppingGridHolder) arg1.getTag();
		// The ConstantState of the icon's current frame is compared with that of a freshly loaded
		// batch_select_true drawable; equal means the row was checked, so the first branch
		// unchecks it.
		ConstantState de = holder.selectView.getDrawable().getCurrent()
				.getConstantState();
		ConstantState dw = MyApplication.getInstance().getResources()
				.getDrawable(R.drawable.batch_select_true).getConstantState();
		if (de.equals(dw)) {
			Logger.logErrorMessage("您点击了xxxx", "选中");
			activity.bankcardItems.get(position).put("iv_select",
					R.drawable.batch_select_false);
			activity.bankcardIcon
					.setImageResource(R.drawable.batch_big_select_false);
			activity.bankcardAdapter.notifyDataSetChanged();
			activity.batchBooks.remove(holder.titleView.getText().toString());
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		} else {
			Logger.logErrorMessage("您点击了xxxx", "没选中");
			activity.bankcardItems.get(position).put("iv_select",
					R.drawable.batch_select_true);
			activity.bankcardAdapter.notifyDataSetChanged();
			activity.currentBook = new JMD_SecurityBook();
			activity.currentBook.setItemCataName("金融卡包");
			activity.currentBook.setItemTitle(holder.titleView.getText()
					.toString());
			activity.currentBook.setItemDesc(holder.titleView.getText()
					.toString() + "的账号密码");
			// The key is the title text, the same key the removal branch uses; a new book in the
			// "金融卡包" category goes in, so 3 entries become 4 and the label reads "4/57".
			activity.batchBooks.put(holder.titleView.getText().toString(),
					activity.currentBook);
			activity.amountText.setText(activity.batchBooks.size() + "/57");
		}
	}

}
