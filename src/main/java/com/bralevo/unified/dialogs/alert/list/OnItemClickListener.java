/*
 * Callback that receives a clicked list item together with a Context; the interface is declared
 * Serializable.
 */
package com.bralevo.unified.dialogs.alert.list;

import android.content.Context;

import java.io.Serializable;

public interface OnItemClickListener<T> extends Serializable {
    void onItemClick(Context context, T item);
}
