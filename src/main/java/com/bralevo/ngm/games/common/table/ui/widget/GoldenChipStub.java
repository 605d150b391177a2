package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;

/**
 * A golden chip that uses a stub highlight image, either creating the highlight or swapping the
 * background of the one from GoldenChip.
 */
public class GoldenChipStub extends GoldenChip {

    public GoldenChipStub(int chipValue, int amount) {
        super(chipValue, amount);

        // Resolves through GoldenChip's prefix, so this is a golden chip slice.
        Slice hSlice = getSlice("stub.highlight");
        if (hSlice != null) {
            if (highlight == null) {
                // A highlight created here is added after the badge and starts hidden, as in Chip.
                highlight = createImage(hSlice);
                highlight.setVisible(false);
                addChildren(highlight);
            } else {
                ((Region)highlight).setBackground(new Background(hSlice));
            }
        }
    }

}
