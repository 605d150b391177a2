package com.bralevo.unified.recycler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A section showing the items of a list, one view holder per item.
 *
 * @param <T>  type of the items
 * @param <VH> view holder binding one item
 */
public abstract class ArraySection<T, VH extends ViewHolderWithData<T>> extends AbstractSection<VH> {

    protected final List<T> items = new ArrayList<>();

    public ArraySection(Context context) {
        super(context);
    }

    public ArraySection(Context context, List<T> items) {
        super(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Replaces the items and tells the adapter. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        holder.bind(getItem(position), position);
    }
}
