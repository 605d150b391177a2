/*
 * Fixes the item count at one, marks the section as single-line, and forces a span size of 1,
 * which ignores any value given to setSpanSize. Binding calls the holder's own bind with the
 * position, which is therefore always 0.
 */
package com.bralevo.unified.recycler;

import android.content.Context;

/**
 * Convenience class for single-line section.
 */
public abstract class SingleRowSection<VH extends BaseViewHolder> extends AbstractSection<VH> {

    public SingleRowSection(Context context) {
        super(context);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public boolean singleLine() {
        return true;
    }

    @Override
    public int spanSize() {
        return 1;
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        holder.bind(position);
    }
}
