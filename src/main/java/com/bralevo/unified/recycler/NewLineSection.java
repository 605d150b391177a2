/*
 * A one-item section whose item is an empty plain View with nothing to bind; the adapter's
 * addNewLine appends it to force a line break.
 */
package com.bralevo.unified.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NewLineSection extends SingleRowSection<BaseViewHolder> {

    public NewLineSection(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(new View(context)) {
            @Override
            public void bind(int position) {

            }
        };
    }

}
