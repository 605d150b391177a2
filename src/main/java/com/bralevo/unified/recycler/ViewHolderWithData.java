package com.bralevo.unified.recycler;

import android.view.View;

/**
 * View holder that keeps and binds a model item.
 */
public abstract class ViewHolderWithData<Data> extends BaseViewHolder {

    protected Data item;

    public ViewHolderWithData(View itemView) {
        super(itemView);
    }

    /**
     * Final and always throws, since a position alone gives no item to keep.
     */
    @Override
    public final void bind(int position) {
        // forbidden to call, use bind(Data, int) instead
        throw new IllegalStateException("Use bind(Data data) instead");
    }

    /**
     * The item is stored before bindItem, so subclasses can read it during binding.
     */
    public final void bind(Data data, int position) {
        item = data;
        bindItem(data, position);
    }

    protected abstract void bindItem(Data data, int position);
}
