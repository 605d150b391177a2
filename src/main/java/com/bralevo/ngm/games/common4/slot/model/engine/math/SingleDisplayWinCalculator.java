package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Calculates win amount for the game round by a single calculator instance. It doesn't know about other
 * calculators and result of their work.
 * It defines symbols and payouts using display.
 * </p>
 * Supported tags:
 * <ul>
 *     <li><code>symbol</code> - ID of a payout symbol.</li>
 *     <li><code>trigger-count</code> - Required amount of slots to win.</li>
 *     <li><code>single-per-reel</code> - When set to {@code true} counts at most one symbol per reel listed in <code>reels</code>.</li>
 *     <li><code>reels</code> - List of the reels to search symbols only on these reels (indexes from 0).</li>
 *     <li><code>slots</code> - Specific slots to search the symbols on them. It searches for the specified
 *     symbol only on the coordinates which are present in list.</li>
 * </ul>
 */
public abstract class SingleDisplayWinCalculator extends RoundWinCalculator {

    /** ID of the scatter or bonus symbol. */
    private int symbolPayoutId;
    /** Required amount of slots to win. */
    private int triggerCount;
    /** Searches symbols only on these reels (indexes from 0). */
    private int[] reels;
    /** Counts at most one matching symbol per reel. */
    private boolean singlePerReel;
    /** Slots positions to search on them. */
    private Slot[] slots;

    /**
     * Missing keys keep their defaults: symbol 0, trigger count 0 (any count wins), no reel or
     * slot restriction.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("symbol"))
            setSymbolPayoutId(cfg.getInt("symbol"));
        if (cfg.contains("trigger-count"))
            setTriggerCount(cfg.getInt("trigger-count"));
        if (cfg.contains("reels")) {
            JMNode reels = cfg.get("reels");
            if (JMHelper.isArray(reels)) {
                setReels(JMM.intArray(reels));
            }
        }
        if (cfg.contains("single-per-reel"))
            setSinglePerReel(cfg.getBoolean("single-per-reel"));
        if (cfg.contains("slots")) {
            JMNode slotsCfg = cfg.get("slots");
            if (JMHelper.isArray(slotsCfg)) {
                // Each entry must be a [reel, row] pair.
                JMArray<JMArray<JMNumber>> slotMatrix = JMM.toArray(slotsCfg);
                Slot[] slots = new Slot[slotMatrix.size()];
                for (int i = 0; i < slotMatrix.size(); i++) {
                    int[] slotArr = JMM.intArray(slotMatrix.get(i));
                    if (slotArr.length != 2) {
                        // A bad entry leaves a null in the array, and getWinSlots would then pass
                        // null to the display.
                        Logger.warn("[SingleDisplayWinCalculator] Invalid slot configuration");
                    } else {
                        slots[i] = new Slot(slotArr[0], slotArr[1]);
                    }
                }
                setSlots(slots);
            }
        }
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        List<Slot> winSlots = getWinSlots(display);
        // Uses only triggerCount; the paytable is not checked.
        if (isSymbolsWon(winSlots.size())) {
            RoundWin win = createRoundWin(winSlots);
            // Returns null, not an empty list, when nothing is won.
            return win != null ? Arrays.asList(win) : null;
        }
        return null;
    }

    /**
     * @param display The game field.
     * @return List of the selected symbols.
     */
    protected List<Slot> getWinSlots(IDisplay display) {
        List<Slot> list;
        // Search symbols only on the specified slots
        if (getSlots() != null) {
            list = new ArrayList<>();
            for (Slot slot : getSlots()) {
                if (display.isSymbolPayoutIdMatches(slot, getSymbolPayoutId(), SlotGame.config().isCheckOriginalSymbols())) {
                    list.add(slot);
                }
            }
        } else if (getReels() != null) {
            list = new ArrayList<>();
            for (int reel : reels) {
                for (int i = 0; i < display.getHeight(reel); i++) {
                    Slot slot = new Slot(reel, i);
                    if (display.isSymbolPayoutIdMatches(slot, getSymbolPayoutId(), SlotGame.config().isCheckOriginalSymbols())) {
                        list.add(slot);
                        // Keeps only the topmost match on each configured reel.
                        if (isSinglePerReel())
                            break;
                    }
                }
            }
        } else {
            list = display.getSlotsOf(getSymbolPayoutId(), SlotGame.config().isCheckOriginalSymbols());
        }
        return list;
    }

    /**
     * Calculates if payout rule for the selected symbols is satisfied.
     * @param count Amount of the symbol on screen.
     * @return The condition for positive win.
     */
    protected boolean isSymbolsWon(int count) {
        return count >= getTriggerCount();
    }

    /**
     * Creates the RoundWin object, based on the list of slots.
     * @param slots List of slots which could produce a win.
     * @return Win wrapper or null.
     */
    protected abstract RoundWin createRoundWin(List<Slot> slots);

    public int getSymbolPayoutId() {
        return symbolPayoutId;
    }

    public void setSymbolPayoutId(int symbolPayoutId) {
        this.symbolPayoutId = symbolPayoutId;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public void setTriggerCount(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    public int[] getReels() {
        return reels;
    }

    public void setReels(int[] reels) {
        this.reels = reels;
    }

    public boolean isSinglePerReel() {
        return singlePerReel;
    }

    public void setSinglePerReel(boolean singlePerReel) {
        this.singlePerReel = singlePerReel;
    }

    public Slot[] getSlots() {
        return slots;
    }

    public void setSlots(Slot[] slots) {
        this.slots = slots;
    }
}
