package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

/**
 * A chip drawn from golden chip images, with a badge that shows an amount.
 */
public class GoldenChip extends Chip {

    private static final String CHIP_PREFIX = "golden_chips.";

    protected int amount;

    /**
     * Field initializers run after Chip's constructor, so the badge is added after the chip's
     * images.
     */
    protected Region amountContainer = (Region) Widgets.createAndSetupWidget(CHIP_PREFIX + "amount");
    protected Label amountLabel = (Label) amountContainer.lookup("text");

    public GoldenChip(long chipValue, int amount) {
        super(chipValue);

        addChildren(amountContainer);

        setAmount(amount);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // The badge is hidden for zero or negative amounts, but its text is still updated.
        amountContainer.setVisible(amount > 0);
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String prefix) {
        return Resources.slice(CHIP_PREFIX + prefix);
    }

    /**
     * Hides Chip.getSlice(long); ChipStack calls this version for golden chips.
     */
    public static Slice getSlice(long chipValue) {
        Slice slice = Resources.slice(CHIP_PREFIX + chipValue);
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
            slice = getErrorSlice();
        }
        return slice;
    }

}
