package com.sellelia.common.bugfixed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * GridLayoutManager that survives RecyclerView's "Inconsistency detected" crash, which happens
 * when the adapter's data changes under a layout pass; the next layout draws the new data.
 */
public class BugFixedGridLayoutManager extends GridLayoutManager {

    private static final String TAG = "BugFixedGridLayout";

    public BugFixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, so any other layout error still crashes. The
        // skipped pass leaves the old children on screen.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout skipped", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
