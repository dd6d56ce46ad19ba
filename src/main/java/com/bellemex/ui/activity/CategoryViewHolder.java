/*
 * Holds the TextView of one category spinner row so a recycled row skips findViewById.
 */
package com.bellemex.ui.activity;

import android.widget.TextView;

final class CategoryViewHolder {
    final CategoryAdapter adapter;
    TextView categoryText;

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
