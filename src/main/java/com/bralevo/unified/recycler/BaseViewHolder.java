/*
 * Base holder for every section. Subclasses must implement bind with the item's position inside
 * its section. The attach, detach, save and restore hooks do nothing by default, and the default
 * save returns null.
 */
package com.bralevo.unified.recycler;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    @Nullable
    public Parcelable onSaveInstanceState() {
        return null;
    }

    public void onRestoreInstanceState(@Nullable Parcelable savedInstanceState) {

    }
}
