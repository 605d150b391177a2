/*
 * A chip that also shows how many of it are held, in a badge built from the "golden_chips.amount"
 * widget template with a "text" label inside. Its slices are resolved under the "golden_chips."
 * prefix instead of the base chip's.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

public class GoldenChip extends Chip {

    private static final String CHIP_PREFIX = "golden_chips.";

    protected Region amountContainer;
    protected Label amountLabel;

    protected int amount;

    public GoldenChip(long value, int amount) {
        super(value);
        amountContainer = (Region) Widgets.createAndSetupWidget(CHIP_PREFIX + "amount");
        amountLabel = (Label) amountContainer.lookup("text");
        addChildren(amountContainer);
        setAmount(amount);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // A zero or negative amount hides the badge, but the label text is still updated, so it is
        // current when the badge is shown again.
        amountContainer.setVisible(amount > 0);
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String sliceId) {
        // Base chip code that asks for a slice by id is routed to the golden set.
        return Resources.slice(CHIP_PREFIX + sliceId);
    }

    /**
     * The key is the prefix plus the value, for example 500 gives "golden_chips.500". A missing
     * slice is logged and replaced by the error slice, so this never returns null from that path.
     */
    public static Slice getSlice(long value) {
        Slice slice = Resources.slice(CHIP_PREFIX + String.valueOf(value));
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + value);
            slice = getErrorSlice();
        }
        return slice;
    }
}
