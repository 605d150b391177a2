/*
 * Shows the roulette result as the winning number between its two neighbours in wheel order, over
 * a background slice picked by the number's pocket colour. setup must run first, because it
 * resolves the three labels and the optional slice prefix. setWinningNumber then fills the labels
 * and swaps the background.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;
import java.util.Map;

public class DynamicResultWidget extends ViewPort {

    protected static final String SUFFIX_RED = "red";
    protected static final String SUFFIX_BLACK = "black";
    protected static final String SUFFIX_GREEN = "green";
    protected static final String SUFFIX_26 = "26";
    protected static final String SUFFIX_32 = "32";

    protected static final int ZERO = 0;
    protected static final int TWENTY_SIX = 26;
    protected static final int THIRTY_TWO = 32;

    protected static final String KEY_SLICE_PREFIX = "winning.slice_prefix";

    /**
     * Both lists are read from the game config when the widget is constructed. wheelNumbers is the
     * wheel order used to find neighbours.
     */
    protected final Map<Integer, PocketColor> pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
    protected final List<Integer> wheelNumbers = RouletteGame.config().getWheelNumbers();

    protected String slicePrefix;

    protected Labeled numLeft;
    protected Labeled numMiddle;
    protected Labeled numRight;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The prefix is optional and is only assigned when the key is present.
        if (cfg.contains(KEY_SLICE_PREFIX)) {
            slicePrefix = cfg.getString(KEY_SLICE_PREFIX);
        }
        numLeft = (Labeled) lookup("num_left");
        numMiddle = (Labeled) lookup("num_middle");
        numRight = (Labeled) lookup("num_right");
    }

    public void setWinningNumber(int winningNumber) {
        setupWinNumbers(winningNumber);
        setupBackground(winningNumber);
    }

    protected void setupWinNumbers(int winningNumber) {
        numMiddle.setText(String.valueOf(winningNumber));

        // Neighbours come from the position in the wheel list, not from numeric order. If the
        // number is absent, indexOf gives -1, so the left label shows the second-to-last entry and
        // the right label shows the first.
        int indexOfMiddle = wheelNumbers.indexOf(winningNumber);

        int indexOfLeft = invalidateIndex(indexOfMiddle - 1);
        numLeft.setText(String.valueOf(wheelNumbers.get(indexOfLeft)));

        int indexOfRight = invalidateIndex(indexOfMiddle + 1);
        numRight.setText(String.valueOf(wheelNumbers.get(indexOfRight)));
    }

    /**
     * Wraps by at most one list length, so it is correct only for -size through 2*size-1. With 37
     * entries, -1 becomes 36 and 37 becomes 0.
     */
    protected int invalidateIndex(int index) {
        if (index < 0) {
            index += wheelNumbers.size();
        } else if (index >= wheelNumbers.size()) {
            index -= wheelNumbers.size();
        }
        return index;
    }

    protected void setupBackground(int winningNumber) {
        String sliceId = slicePrefix;
        // Zero, 26 and 32 have their own slices and are checked before the colour map. Any other
        // number is black only when its mapped colour is BLACK, so a missing map entry falls back
        // to red; with prefix "win_" a black number gives "win_black".
        if (ZERO == winningNumber) {
            sliceId += SUFFIX_GREEN;
        } else if (TWENTY_SIX == winningNumber) {
            sliceId += SUFFIX_26;
        } else if (THIRTY_TWO == winningNumber) {
            sliceId += SUFFIX_32;
        } else {
            if (PocketColor.BLACK == pocketColorsMap.get(winningNumber)) {
                sliceId += SUFFIX_BLACK;
            } else {
                sliceId += SUFFIX_RED;
            }
        }
        setBackground(new Background(Resources.slice(sliceId)));
    }
}
