package com.bralevo.unified.recycler.stickyheaders.exposed;

import android.view.View;

/**
 * Callback pair for the sticky header decoration; each attach for an adapter position is matched
 * by a detach when the view leaves the decoration.
 */
public interface StickyHeaderListener {
    /**
     * Called when a header is attached to the header decoration.
     *
     * @param headerView View attached to header decoration.
     * @param adapterPosition position of the header.
     */
    void headerAttached(View headerView, int adapterPosition);

    /**
     * Called when a header is detached from the header decoration.
     *
     * @param headerView View detached from header decoration.
     * @param adapterPosition position of the header.
     */
    void headerDetached(View headerView, int adapterPosition);
}
