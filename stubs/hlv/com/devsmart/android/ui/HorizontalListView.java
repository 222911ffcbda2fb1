/*
 * Stand-in for com.devsmart.android.ui.HorizontalListView, a library view that no package registry
 * serves. It has only what the app calls: the layout constructor and setAdapter, and it shows the
 * adapter's rows side by side, scrolling sideways.
 */
package com.devsmart.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout rows;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.HORIZONTAL);
		addView(rows);
	}

	public void setAdapter(ListAdapter adapter) {
		rows.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.addView(adapter.getView(i, null, rows));
		}
	}
}
