/*
 * Overrides only measuring: the height ListView receives becomes a huge AT_MOST limit, so ListView
 * measures every row and takes their total height.
 */
package com.neusoft.dxhospital.patient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for a list inside a ScrollView (where a plain ListView is one
 * row high).
 */
public class NXExpandedListView extends ListView {

    public NXExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits MeasureSpec keeps for size, clear of the
        // mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
