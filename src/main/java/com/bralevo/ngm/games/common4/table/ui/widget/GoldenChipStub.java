/*
 * A golden chip that stands in for the whole pile while it is collapsed, with a "stub.highlight"
 * slice used as its highlight. If the layout defines no highlight, a hidden image is created and
 * added; otherwise the existing highlight gets the slice as its background and must be a Region.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class GoldenChipStub extends GoldenChip {

    public GoldenChipStub(int value, int amount) {
        super(value, amount);
        Slice hSlice = getSlice("stub.highlight");
        if (hSlice != null) {
            if (highlight == null) {
                //highlight is not defined in layout
                highlight = createImage(hSlice);
                highlight.setVisible(false);
                addChildren(highlight);
            } else {
                //highlight is already defined in layout
                ((Region)highlight).setBackground(new Background(hSlice));
            }
        }
    }
}
