/*
 * Toggles visibility between itself and a separate placeholder view according to its adapter's
 * item count.
 */
package com.dalvitix.smartreceipts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows the view given to setEmptyView in its place while its adapter holds
 * no item.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showEmptyViewWhenEmpty() {
        // Nothing changes until both an adapter and an empty view are set, so the two setters can
        // be called in either order. Only these setters run the check, so a caller whose item
        // count changes must call one of them again to refresh visibility.
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        showEmptyViewWhenEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        showEmptyViewWhenEmpty();
    }
}
