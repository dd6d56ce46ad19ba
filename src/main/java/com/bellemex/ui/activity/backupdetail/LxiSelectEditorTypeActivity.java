/*
 * Shows the note categories for choosing one and returns the choice to the caller. initViews loads
 * the shared category list and, when "默认分类" is missing, puts it first and gives it an empty entry
 * in the category-to-notes map. The adapter highlights the category named by the "ItemCataName"
 * extra. selectCategory returns the tapped position as "itemCataID" and its name as "itemCataName"
 * with result code 11. onActivityResult accepts a newly added category under result code 12,
 * inserts it into the list and sets changed.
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

public class LxiSelectEditorTypeActivity extends BaseActivity {
	/* 关闭或取消按钮 */
	private LinearLayout cancelButton;
	/* 新增分类 */
	private TextView newTypeButton;
	private ListView typeList;
	List<String> types;
	CategoryAdapter adapter;
	private String originalCataName;
	int cataId;
	String cataName;
	/* 是否更改过新增分类 */
	boolean changed = false;

	/**
	 * 返回选中的分类
	 */
	static void selectCategory(LxiSelectEditorTypeActivity activity, int position) {
		// The id is simply the row position, so tapping the third row returns id 2 and that row's
		// name.
		activity.cataId = position;
		activity.cataName = activity.types.get(position);
		Intent intent = new Intent();
		intent.putExtra("itemCataID", activity.cataId);
		intent.putExtra("itemCataName", activity.cataName);
		activity.setResult(11, intent);
		activity.finish();
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_select_editor_type);
		// 获取原选中分类名
		originalCataName = getIntent().getStringExtra("ItemCataName");

		cancelButton = (LinearLayout) findViewById(R.id.st_cancel);
		newTypeButton = (TextView) findViewById(R.id.st_tv_new_type);
		typeList = (ListView) findViewById(R.id.st_listView_type);

		// 刷新分类
		types = MyApplication.getCategories();
		Map<String, List<JMD_SecurityBook>> bc = MyApplication
				.getBooksByCategory();
		// With a null list nothing is inserted; countCategories then returns 0.
		if (types != null) {
			if (!types.contains("默认分类")) {
				// Inserted at index 0 so the default category is always first, and only when
				// absent so reopening the screen does not add it twice.
				types.add(0, "默认分类");
				// Gives the default category an empty note list when the map has none for it.
				if (null != bc && !bc.containsKey("默认分类")) {
					bc.put("默认分类", new ArrayList<JMD_SecurityBook>());
				}
			}
		}
		adapter = new CategoryAdapter(types);
		adapter.setSelectedCategory(originalCataName);
		typeList.setAdapter(adapter);

		cancelButton.setOnClickListener(new SelectEditorTypeCloseListener(this));
		typeList.setOnItemClickListener(new SelectEditorTypeItemClickListener(
				this));
		newTypeButton.setOnClickListener(new SelectEditorTypeAddListener(this));
	}

	/**
	 * 分类数量
	 */
	protected final int countCategories() {
		return types != null ? types.size() : 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 12 carries a new category; data must then be non-null.
		if (12 == resultCode) {
			cataId = data.getIntExtra("itemCataID", 0);
			cataName = data.getStringExtra("itemCataName");
			// The returned id is the insert index and must lie in 0..size: with three categories,
			// id 3 appends and id 0 puts it first.
			types.add(cataId, cataName);
			adapter.notifyDataSetChanged();
			changed = true;
		}
		// Passed to the base class for every result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
