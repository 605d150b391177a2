package com.bralevo.nativeclient.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Puts replacement where view is in its parent, with view's id and layout params. A view without
     * a parent is left alone.
     */
    public static void replaceView(View view, View replacement) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Removed before the replacement is added at the same index, so sibling order is kept;
        // replacement must not already have a parent or addView throws.
        parent.removeViewAt(index);
        // Without an id on view, replacement keeps its own id.
        if (view.getId() != View.NO_ID) {
            replacement.setId(view.getId());
        }
        if (params != null) {
            parent.addView(replacement, index, params);
        } else {
            parent.addView(replacement, index);
        }
    }
}
