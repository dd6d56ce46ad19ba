/*
 * Shows the note categories for choosing one and returns the choice to the caller. initViews loads
 * the shared category list and id list, and puts "默认分类" first when it is missing, with an empty
 * entry in the category-to-notes map. The adapter highlights the category named by the
 * "ItemCataName" extra. selectCategory returns the name at the tapped position under
 * "itemCataName" and the cataId field under "itemCataId", with result code 11.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LxiSelectTypeActivity extends BaseActivity {

	/* 关闭或取消按钮 */
	private LinearLayout cancelButton;
	/* 新增分类 */
	private TextView newTypeButton;
	/* 分类 */
	private ListView typeList;
	List<String> types;
	CategoryAdapter adapter;
	private String originalCataName;
	int cataId;
	/**
	 * Category ids loaded from MyApplication alongside the names.
	 */
	List<Integer> cataIds;
	boolean changed = false;

	/**
	 * 返回选中的分类
	 */
	static void selectCategory(LxiSelectTypeActivity activity, int position) {
		// The name is looked up by row position in types.
		String cataName = activity.types.get(position);
		Intent intent = new Intent();
		intent.putExtra("itemCataName", cataName);
		// The id sent is the cataId field, not the tapped position.
		intent.putExtra("itemCataId", activity.cataId);
		activity.setResult(11, intent);
		activity.finish();
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_select_type);
		originalCataName = getIntent().getStringExtra("ItemCataName");

		cancelButton = (LinearLayout) findViewById(R.id.st_cancel);
		newTypeButton = (TextView) findViewById(R.id.st_tv_new_type);
		typeList = (ListView) findViewById(R.id.st_listView_type);

		// Names and ids are loaded separately from MyApplication.
		types = MyApplication.getCategories();
		cataIds = MyApplication.getIds();
		Map<String, List<JMD_SecurityBook>> bc = MyApplication
				.getBooksByCategory();

		// 再从内存中刷新
		if (null != types) {
			// Inserted at index 0 only when absent, so reopening the screen does not duplicate it.
			if (!types.contains("默认分类")) {
				types.add(0, "默认分类");
				// Gives the default category an empty note list when the map has none for it.
				if (null != bc && !bc.containsKey("默认分类")) {
					bc.put("默认分类", new ArrayList<JMD_SecurityBook>());
				}
			}
		}
		adapter = new CategoryAdapter(types);
		// Highlights the category named by the incoming extra.
		adapter.setSelectedCategory(originalCataName);
		typeList.setAdapter(adapter);

		cancelButton.setOnClickListener(new SelectTypeCloseListener(this));
		typeList.setOnItemClickListener(new SelectTypeItemClickListener(this));
		newTypeButton.setOnClickListener(new SelectTypeAddListener(this));
	}

	protected final int countCategories() {
		// Returns 0 when no category list was loaded.
		return types != null ? types.size() : 0;
	}

}
