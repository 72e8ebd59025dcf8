/*
 * Lays the adapter's views into one horizontal LinearLayout inside the scroll view and keeps them
 * in step with the adapter through a data set observer. setAdapter must come before any rebuild,
 * since fillRow reads the adapter with no null check. The click listener may be set at any time,
 * because each item's click reads it only when it fires.
 */
package com.rennoto.waterphotoreflection.Utility;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of the adapter's views. A tap on an item calls the item click
 * listener with that item's position; the row is rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Once unregistered, the previous adapter's changes no longer trigger rebuilds.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Clearing first means the new adapter is never handed a view made by the previous one for
        // reuse.
        row.removeAllViews();
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Binds each position again, handing the adapter the view it made before for reuse.
     */
    private void fillRow() {
        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            View old = row.getChildAt(position);
            View item = adapter.getView(position, old, row);
            // A reused view stays where it is; a new one replaces the child at this index, keeping
            // child indexes equal to positions.
            if (item != old) {
                if (old != null) {
                    row.removeViewAt(position);
                }
                row.addView(item, position);
            }
            final int itemPosition = position;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // There is no AdapterView here, so the parent argument is null.
                        onItemClickListener.onItemClick(null, v, itemPosition,
                                adapter.getItemId(itemPosition));
                    }
                }
            });
        }
        // Drops children past the new count: 11 children and a count of 8 removes indexes 8, 9 and
        // 10.
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }
}
