/*
 * A roulette chip that also shows a count label for golden chips. Its slices are looked up under
 * the golden_chips. resource prefix. The static getSlice logs an error and falls back to the error
 * slice when no resource exists. The chip stack uses that static method when it draws golden
 * chips.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

public class RouletteGoldenChip extends RouletteChip {

    public static final String CHIP_PREFIX = "golden_chips.";

    protected final Region amountContainer;
    protected final Label amountLabel;

    protected int amount;

    public static Slice getSlice(long chipValue) {
        Slice slice = Resources.slice(CHIP_PREFIX + chipValue);
        if (slice == null) {
            Logger.error("[RouletteGoldenChip] Cannot find slice for chip with value " + chipValue);
            slice = getErrorSlice();
        }
        return slice;
    }

    public RouletteGoldenChip(long chipValue, boolean selected, int amount) {
        super(chipValue, selected);
        // The amount overlay is built from the golden_chip_amount widget definition, and its label
        // is the child named text.
        this.amountContainer = (Region) Widgets.createAndSetupWidget("golden_chip_amount");
        this.amountLabel = (Label) amountContainer.lookup("text");
        addChildren(amountContainer);
        // Called only after amountLabel is assigned, because setAmount writes to the label.
        setAmount(amount);
    }

    public RouletteGoldenChip(long chipValue, int amount) {
        this(chipValue, false, amount);
    }

    public void setAmount(int amount){
        this.amount = amount;
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String prefix) {
        // Unlike the static getSlice, this returns the resource lookup directly, with no logging
        // and no error-slice fallback.
        return Resources.slice(CHIP_PREFIX + prefix);
    }

}
