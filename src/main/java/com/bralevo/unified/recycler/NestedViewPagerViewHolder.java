/*
 * Saves and restores the state of a holder's inner ViewPager, such as its current page, through
 * the adapter's per-view-type state slots.
 */
package com.bralevo.unified.recycler;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewHolder that has internal ViewPager.
 */
public abstract class NestedViewPagerViewHolder extends BaseViewHolder {

    public NestedViewPagerViewHolder(View itemView) {
        super(itemView);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // Returns the pager's own saved state rather than anything from the base holder.
        return getViewPager().onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getViewPager().onRestoreInstanceState(savedInstanceState);
    }

    protected abstract ViewPager getViewPager();
}
