/*
 * Extends RecyclerView.Adapter with abstract hooks that mark sticky positions and store or return
 * a Parcelable state per section.
 */
package com.bralevo.unified.recycler.sticky

import android.os.Parcelable
import android.support.v7.widget.RecyclerView

abstract class StickyAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun isStickyItem(position: Int): Boolean

    /**
     * Stored state is keyed by section view type, but read back by adapter position.
     */
    abstract fun putSectionState(sectionViewType: Int, sectionState: Parcelable?)

    abstract fun getSectionState(position: Int): Parcelable
}
