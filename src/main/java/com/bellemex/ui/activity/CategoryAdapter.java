/*
 * Backs the category spinner in the book editor. It reads the editor's live categories list for
 * the count, the items and the row text. It recycles rows through a CategoryViewHolder stored in
 * each view's tag.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellemex.R;

/**
 * 分类的适配器
 */
final class CategoryAdapter extends BaseAdapter {
    final SecurityBookEditorActivity editor;

    CategoryAdapter(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final int getCount() {
        // The size is read live from the editor, so list changes show after the adapter is
        // notified.
        return editor.categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return editor.categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row IDs are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle; a recycled view keeps its
        // holder in its tag.
        if (convertView == null) {
            viewHolder = new CategoryViewHolder(this);
            convertView = View.inflate(editor, R.layout.item_spinner, null);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.tv_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        viewHolder.categoryText.setText(editor.categories.get(position));

        return convertView;
    }
}
