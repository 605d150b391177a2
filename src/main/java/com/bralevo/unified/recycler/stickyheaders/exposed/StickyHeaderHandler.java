package com.bralevo.unified.recycler.stickyheaders.exposed;

import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.Section;

import java.util.List;

/**
 * Gives the sticky layout manager the adapter's sections in list order; the first item of each
 * sticky, non-empty section is pinned once it scrolls past the top.
 */
public interface StickyHeaderHandler {

    List<Section<? extends BaseViewHolder>> getAdapterData();
}
