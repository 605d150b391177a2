/*
 * Contract for listing configured layouts, reading and switching the current one, and reading its
 * placeholder image and background colour.
 */
package com.bralevo.middle.layouts;

import com.bralevo.middle.model.layouts.LayoutInfo;

import java.util.List;

public interface Layouts {
    List<LayoutInfo> getLayouts();

    LayoutInfo getCurrentLayout();

    void applyLayout(String layoutId);

    String placeHolderImage();

    String placeholderBackgroundColor();
}
