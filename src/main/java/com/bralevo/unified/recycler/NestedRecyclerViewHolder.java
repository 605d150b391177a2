/*
 * Lets the adapter keep an inner list's scroll state per view type across recycling, by saving and
 * restoring that state through the inner RecyclerView's layout manager.
 */
package com.bralevo.unified.recycler;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder that has an internal RecyclerView.
 */
public abstract class NestedRecyclerViewHolder extends BaseViewHolder {

    public NestedRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        return getNestedRecyclerView().getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable savedInstanceState) {
        // A null state is skipped, which leaves the inner list at its current position.
        if (savedInstanceState != null) {
            getNestedRecyclerView().getLayoutManager().onRestoreInstanceState(savedInstanceState);
        }
    }

    protected abstract RecyclerView getNestedRecyclerView();

}
