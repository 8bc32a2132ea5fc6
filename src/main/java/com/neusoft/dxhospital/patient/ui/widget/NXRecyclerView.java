/*
 * Watches scrolling for the moment the last adapter row comes into view and calls a listener then.
 * Both scroll callbacks lead to checkBottom, which compares the current at-last-row state with
 * atBottom, the state from the previous check, and fires only when it changes from false to true.
 * An observer on the current adapter clears atBottom on a full data change, so a refreshed list
 * can fire again.
 */
package com.neusoft.dxhospital.patient.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that tells its listener when the last row comes into view.
 */
public class NXRecyclerView extends RecyclerView {

    public interface OnBottomListener {
        void onBottom();
    }

    private OnBottomListener onBottomListener;
    /**
     * The result of the previous check; while true, no further calls happen until the last row
     * leaves view or the data changes.
     */
    private boolean atBottom;

    public NXRecyclerView(Context context) {
        super(context);
    }

    public NXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    // When the rows are replaced, the next scroll at the last row counts as reaching it.
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only a full change resets the flag; range notifications such as item inserts leave
            // it as it was.
            atBottom = false;
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            // Detaches from the old adapter first so that its later changes stop resetting the
            // flag.
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkBottom();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        checkBottom();
    }

    // Calls onBottom once each time the last row becomes visible, and on the first scroll after the
    // rows changed while it is in view.
    private void checkBottom() {
        boolean bottom = false;
        // Only a LinearLayoutManager or a subclass is checked; with any other layout manager the
        // bottom is never reported.
        if (getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null) {
            int count = getAdapter().getItemCount();
            // With 10 rows, findLastVisibleItemPosition must return 9; an empty adapter never
            // counts as the bottom.
            bottom = count > 0
                    && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == count - 1;
        }
        if (bottom && !atBottom && onBottomListener != null) {
            atBottom = true;
            onBottomListener.onBottom();
        }
        // Scrolling back until row 8 is last sets this false, so the next arrival at row 9 fires
        // again; with no listener set, the flag still follows the position.
        atBottom = bottom;
    }
}
