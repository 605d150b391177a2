/*
 * Works out on which reels a slot game should show anticipation, and on which reels each
 * configured symbol's feature can still be reached. setup reads each "anticipation" entry of the
 * game configuration into a SymbolAnticipationConfig. It gives each one's symbol two flag arrays
 * with one slot per reel, and builds a line-by-reel slot cache from the paylines. calculate sets
 * those per-symbol flags from the display and bet, then ORs them into the shared anticipation
 * array. Since calculate only ever sets flags, cancelAnticipation is what resets every array
 * between spins. An optional reel stop order and locked reels steer both the calculation and the
 * started/stopped queries.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Anticipation implements IAnticipation {

    /**
     * Used when a caller passes null locked reels; it may itself stay null, which then counts as
     * no locked reels.
     */
    protected List<Integer> lockedReels;
    /**
     * Reel indices in the order the reels stop; a reel's position in this list is its sequence
     * index. When null, reels stop in index order and every sequence/reel mapping is the identity.
     */
    protected List<Integer> reelsStopOrder;

    /**
     * Set during field initialisation before the anticipation array below is sized from it, so
     * this declaration must stay above that one.
     */
    protected int reelsCount = initReelsCount();

    /**
     * slotsCache[line][reel] holds the payline's slot on that reel, or null when the line does not
     * cross that reel; it is built only when the configuration has anticipation entries.
     */
    protected Slot[][] slotsCache;

    //regular anticipation
    protected boolean[] anticipation = new boolean[getReelsCount()];

    //anticipation configuration
    protected final List<SymbolAnticipationConfig> anticipationConfigList = new ArrayList<>();

    //feature indicator (tells on which reels feature is possible)
    protected Map<Integer, boolean[]> featureIndicator = new LinkedHashMap<>();

    //anticipation by symbol
    protected Map<Integer, boolean[]> anticipations = new LinkedHashMap<>();

    /**
     * Field initialisers have already sized the anticipation array, so setup can allocate
     * per-symbol arrays of matching length; cancelAnticipation then starts every flag at false.
     */
    public Anticipation() {
        this.setup(Project.config());
        cancelAnticipation();
    }

    /**
     * A repeated symbol ID replaces the earlier arrays in both maps while both configs stay in the
     * list, so both then write into the same arrays. Without an "anticipation" key nothing is
     * registered and the slot cache is not built.
     */
    public void setup(JMObject<JMNode> gameConfig) {
        if (gameConfig.contains("anticipation")) {
            JMArray<JMNode> config = JMM.toArray(gameConfig.get("anticipation"));
            for (int i = 0; i < config.size(); i++) {
                SymbolAnticipationConfig cfg = new SymbolAnticipationConfig();
                cfg.setup((JMObject) config.get(i));
                anticipationConfigList.add(cfg);
                featureIndicator.put(cfg.getSymbolId(), new boolean[anticipation.length]);
                anticipations.put(cfg.getSymbolId(), new boolean[anticipation.length]);
            }

            updateSlotCache();
        }
    }

    public void updateSlotCache() {
        // Rebuilds the whole cache on each call from the current payline configuration.
        List<Payline> lines = SlotGame.config().getPaylines();
        slotsCache = new Slot[lines.size()][anticipation.length];
        for (int i = 0; i < lines.size(); i++) {
            List<Slot> slots = lines.get(i).getSlots();
            for (Slot slot : slots) {
                // If a line holds two slots on one reel, the later one in the line's slot list is
                // kept.
                slotsCache[i][getReelIndex(slot)] = slot;
            }
        }
    }

    /**
     * Get array of reels anticipation
     *
     * @return - the anticipation array
     */
    public boolean[] getReelsAnticipation() {
        return anticipation;
    }

    public boolean[] getReelsAnticipation(int symbolId) {
        // Returns the live array rather than a copy, or null for a symbol with no anticipation
        // entry.
        return anticipations.get(symbolId);
    }

    /**
     * Get reels anticipation arrays by symbol
     *
     * @return - the anticipation arrays mapped by symbol ID
     */
    public Map<Integer, boolean[]> getAnticipations() {
        return anticipations;
    }

    /**
     * Is anticipation available on reel
     *
     * @param reelIndex - reel index
     * @return - true if anticipation available on reel
     */
    public boolean isReelHasAnticipation(int reelIndex) {
        return anticipation[reelIndex];
    }

    /**
     * Is anticipation available on reel (symbol ID)
     *
     * @param reelIndex - reel index
     * @param symbolId  - symbol id
     * @return - true if anticipation available on reel
     */
    @Override
    public boolean isReelHasAnticipation(int reelIndex, int symbolId) {
        boolean[] reelAnticipation = anticipations.get(symbolId);
        // A symbol with no anticipation entry never has anticipation.
        return reelAnticipation != null && reelAnticipation[reelIndex];
    }


    /**
     * Is anticipation available on one of the reels
     *
     * @return - true if anticipation possible
     */
    public boolean isAvailable() {
        //if there is at least one reel possible the anticipation is considered possible
        boolean available = false;
        for (boolean value : getReelsAnticipation()) {
            if (value) {
                available = true;
                break;
            }
        }

        return available;
    }

    public boolean isFeaturePossible(int symbolId, int reelIndex) {
        boolean[] possibleReels = featureIndicator.get(symbolId);
        // A symbol with no anticipation entry is treated as possible on every reel.
        return possibleReels == null || possibleReels[reelIndex];
    }

    @Override
    public boolean isFeaturePossible(Slot slot) {
        // By operator precedence the test is: current payout ID possible, OR (original symbols are
        // checked AND the slot has one AND its payout ID is possible). The original symbol is
        // consulted only when the first test fails.
        int idx = getReelIndex(slot);
        IDisplay display = SlotGame.engine().getDisplay();
        //check the symbol payout ID
        return isFeaturePossible(display.getSymbolPayoutId(slot), idx) || SlotGame.config().isCheckOriginalSymbols()
                //also check the original symbol payout ID, if there is such symbol in slot
                && display.hasOriginalSymbol(slot) && isFeaturePossible(display.getOriginalSymbolPayoutId(slot), idx);
    }

    /**
     * Uses the first feature whose symbol equals symbolId. A symbol tied to no feature counts as
     * available; otherwise the game state decides whether that feature can trigger.
     */
    protected boolean isFeatureAvailable(int symbolId) {
        Feature feature = null;
        for (Feature value : SlotGame.config().getFeatures().values()) {
            if (value.getSymbol() != null && value.getSymbol() == symbolId) {
                feature = value;
                break;
            }
        }

        return feature != null ? SlotGame.state().isCanTrigger(feature.getName()) : true;
    }

    protected boolean isEnabled() {
        // In turbo mode anticipation flags are set only if the turbo configuration enables them;
        // feature-possible flags are computed either way.
        return !SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isAnticipationEnabled();
    }

    @Override
    public void calculate(IDisplay display, IBet bet) {
        for (SymbolAnticipationConfig cfg : anticipationConfigList) {
            //check if feature for symbol available
            if (!isFeatureAvailable(cfg.getSymbolId())) {
                continue;
            }

            boolean[] possibleReels = featureIndicator.get(cfg.getSymbolId());
            // This local shadows the anticipation field: it is the symbol's own array, and the
            // field is filled only by mergeAnticipations at the end.
            boolean[] anticipation = anticipations.get(cfg.getSymbolId());

            // Line counting runs only when the config asks for line pays and the game's math uses
            // paylines; otherwise matches are counted anywhere on the configured reels.
            if (cfg.isPayline() && SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES) {
                //scatter has line pays
                for (int i = 0; i < bet.getLines(); i++) {
                    // Position along the line of the earliest non-matching slot seen so far, or
                    // -1; slots further along than a break cannot extend a win counted from the
                    // line's start.
                    int minSymbolIndex = -1;
                    Slot[] reelSlots = slotsCache[i];
                    List<Slot> slots = SlotGame.config().getPaylines().get(i).getSlots();
                    //anticipation config record for specific symbol id has match(es) count exact configuration value
                    int count = 0;
                    // After each decrement below, remained is the number of line slots not yet
                    // visited.
                    int remained = slots.size();
                    // Reels are visited in stop order, so count reflects only reels that stop no
                    // later than the current one.
                    for (int j = 0; j < anticipation.length; j++) {
                        int index = getReelIndex(j);
                        if (reelSlots[index] == null) {
                            continue;
                        }
                        int slotIndex = slots.indexOf(reelSlots[index]);
                        if (minSymbolIndex > -1 && slotIndex > minSymbolIndex) {
                            continue;
                        }

                        remained--;

                        //anticipation should be on specific reel
                        if (isEnabled() && count == cfg.getWinCount() - 1) {
                            if (reelsStopOrder != null) {
                                int n;
                                if (minSymbolIndex > -1) {
                                    n = minSymbolIndex;
                                } else {
                                    n = slots.size();
                                }
                                int k;
                                // k becomes the first line position before n that is neither this
                                // slot nor on a reel stopping no later than this one. Anticipation
                                // is set only if no such gap lies before this slot. Example: order
                                // [0,2,1,3,4], line over reels 0..4, current reel 2 at position 2.
                                // Position 0 has stopped but reel 1 at position 1 has not, so k =
                                // 1, and 2 <= 1 fails, leaving reel 2 unflagged.
                                for (k = 0; k < n; k++) {
                                    if (k == slotIndex || this.isReelStopped(getReelIndex(slots.get(k)), index)) {
                                        continue;
                                    }
                                    break;
                                }
                                if (slotIndex <= k) {
                                    anticipation[index] = true;
                                }
                            } else {
                                anticipation[index] = true;
                            }
                        }
                        if (display.isSymbolPayoutIdMatches(reelSlots[index], cfg.getSymbolId(), SlotGame.config().isCheckOriginalSymbols())) {
                            count++;
                            // The reel stays possible only while unvisited slots could still
                            // supply the missing matches, e.g. win count 3 with 1 match so far and
                            // 2 slots left: 2 <= 2.
                            if (cfg.getWinCount() - count <= remained) {
                                possibleReels[index] = true;
                            }
                        } else {
                            // With reels stopping in index order, a non-matching slot ends the
                            // line's win chain, so later reels on this line are neither
                            // anticipated nor marked possible.
                            if (reelsStopOrder == null) {
                                break;
                            }
                            // A new earliest break shrinks the reachable part of the line to the
                            // positions before it.
                            if (minSymbolIndex == -1 || slotIndex < minSymbolIndex) {
                                minSymbolIndex = slotIndex;
                                // Fewer positions than the win count before the break means the
                                // line cannot win, e.g. win count 3 and a break at position 2
                                // leaves only positions 0 and 1.
                                if (minSymbolIndex < cfg.getWinCount()) {
                                    break;
                                }
                                // Recount that prefix from scratch: remained counts its slots on
                                // reels that stop after this one, count counts matches among its
                                // slots already stopped.
                                remained = 0;
                                count = 0;
                                for (int k = 0; k < slotIndex; k++) {
                                    Slot slot = slots.get(k);
                                    if (!this.isReelStopped(getReelIndex(slot), index)) {
                                        remained++;
                                    } else {
                                        if (display.isSymbolPayoutIdMatches(slot, cfg.getSymbolId(), SlotGame.config().isCheckOriginalSymbols())) {
                                            count++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                //scatter has regular pay
                //anticipation config record for specific symbol id has match(es) count exact configuration value
                int count = 0;
                // Starts at the number of configured reels and drops by one for each configured
                // reel visited.
                int remained = cfg.getReels().size();
                for (int j = 0; j < anticipation.length; j++) {
                    int index = getReelIndex(j);
                    if (!cfg.getReels().contains(index)) {
                        // Reels outside the configured list are always marked possible.
                        possibleReels[index] = true;
                    } else {
                        remained--;

                        //anticipation should be on specific reel
                        if (isEnabled() && count == cfg.getWinCount() - cfg.getSymbolsOnReel()) {
                            anticipation[index] = true;
                        }

                        // Every row of the reel is checked, so one reel may add several matches.
                        for (Slot slot : getReelSlots(index)) {
                            if (display.isSymbolPayoutIdMatches(slot, cfg.getSymbolId(), SlotGame.config().isCheckOriginalSymbols())) {
                                count++;
                            }
                        }

                        // The feature stays reachable while the remaining configured reels, each
                        // giving up to symbolsOnReel matches, can cover the shortfall; once they
                        // cannot, later reels in the stop order are left unmarked. Example: win
                        // count 3, symbolsOnReel 1, reels {0,2,4}. After one match on reel 0, 3 -
                        // 1 = 2 <= 1 * 2 keeps it possible. Reaching reel 4 with 2 matches, 2 == 3
                        // - 1 sets anticipation.
                        if (cfg.getWinCount() - count <= cfg.getSymbolsOnReel() * remained) {
                            possibleReels[index] = true;
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        mergeAnticipations();
    }

    protected void mergeAnticipations() {
        // Only ORs, never clears, so a flag set for any symbol stays in the shared array until
        // cancelAnticipation.
        for (boolean[] reelAnticipations : anticipations.values()) {
            for (int i = 0; i < reelAnticipations.length; i++) {
                anticipation[i] |= reelAnticipations[i];
            }
        }
    }

    /**
     * Did anticipation just start - invalid if anticipation was already started before
     * Anticipation just starts on reel when current reel has no anticipation
     * and next reel's state is anticipation
     *
     * @param reelIndex - reel index
     * @return - true if anticipation just started on current reel
     */
    public boolean isAnticipationStarted(int reelIndex) {
        // The empty list means locked reels are ignored here, unlike passing null, which falls
        // back to the lockedReels field.
        return isAnticipationStarted(anticipation, reelIndex, Collections.emptyList());
    }

    public boolean isAnticipationStarted(int reelIndex, Collection<Integer> lockedReels) {
        return isAnticipationStarted(anticipation, reelIndex, lockedReels);
    }

    public boolean isAnticipationStarted(int reelIndex, Collection<Integer> lockedReels, int symbolId) {
        return isAnticipationStarted(anticipations.get(symbolId), reelIndex, lockedReels);
    }

    public boolean isAnticipationStarted(boolean[] anticipation, int reelIndex, Collection<Integer> lockedReels) {
        boolean started = false;
        // A null array, as for an unknown symbol ID, gives false.
        if (anticipation != null && !anticipation[reelIndex]) {
            // The next reel is taken in stop order, skipping locked reels; -1 means none follows.
            int nextReelIndex = getNextReelIndex(reelIndex, (lockedReels == null) ? this.lockedReels : lockedReels);
            if (nextReelIndex != -1 && anticipation[nextReelIndex]) {
                started = true;
            }
        }
        return started;
    }

    /**
     * Did anticipation just stop - invalid if anticipation was already stopped before
     * Anticipation just stops on reel when current reel's state is anticipation
     * and next reel has no anticipation
     *
     * @param reelIndex - reel index
     * @return - true if anticipation just stopped on current reel
     */
    public boolean isAnticipationStopped(int reelIndex) {
        return isAnticipationStopped(anticipation, reelIndex, Collections.emptyList());
    }

    public boolean isAnticipationStopped(int reelIndex, Collection<Integer> lockedReels) {
        return isAnticipationStopped(anticipation, reelIndex, lockedReels);
    }

    public boolean isAnticipationStopped(int reelIndex, Collection<Integer> lockedReels, int symbolId) {
        return isAnticipationStopped(anticipations.get(symbolId), reelIndex, lockedReels);
    }

    public boolean isAnticipationStopped(boolean[] anticipation, int reelIndex, Collection<Integer> lockedReels) {
        boolean stopped = false;
        if (anticipation != null && anticipation[reelIndex]) {
            int nextReelIndex = getNextReelIndex(reelIndex, (lockedReels == null) ? this.lockedReels : lockedReels);
            // Having no next reel also counts as stopping, so an anticipated last reel reports
            // stopped.
            if (nextReelIndex == -1 || !anticipation[nextReelIndex]) {
                stopped = true;
            }
        }
        return stopped;
    }

    /**
     * Cancel current anticipation
     */
    public void cancelAnticipation() {
        // Arrays are cleared in place and the map keys kept, so arrays already returned by the
        // getters see the reset.
        java.util.Arrays.fill(anticipation, false);

        for (Map.Entry<Integer, boolean[]> entry : featureIndicator.entrySet()) {
            Arrays.fill(entry.getValue(), false);
        }

        for (Map.Entry<Integer, boolean[]> entry : anticipations.entrySet()) {
            java.util.Arrays.fill(entry.getValue(), false);
        }
    }

    public List<SymbolAnticipationConfig> getConfig() {
        return anticipationConfigList;
    }

    public SymbolAnticipationConfig getConfigById(int payoutId) {
        // Returns the first config with that symbol ID, or null if there is none.
        for (SymbolAnticipationConfig config : anticipationConfigList) {
            if (config.getSymbolId() == payoutId) {
                return config;
            }
        }
        return null;
    }

    @Override
    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }

    public void setLockedReels(List<Integer> lockedReels) {
        this.lockedReels = lockedReels;
    }

    public Slot[] getReelSlots(int reelIndex) {
        // Builds new Slot objects, one per row of this reel's height on the current display.
        Slot[] slots = new Slot[SlotGame.engine().getDisplay().getHeight(reelIndex)];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot(reelIndex, i);
        }

        return slots;
    }

    public int getReelIndex(Slot slot) {
        return slot.getX();
    }

    /**
     * Maps a stop-sequence position to a reel index, e.g. order [2,0,1] maps position 0 to reel 2.
     * Out-of-range positions give -1, which getNextReelIndex treats as the end.
     */
    public int getReelIndex(int reelIndex) {
        if (reelsStopOrder != null) {
            if (reelIndex < 0 || reelIndex >= reelsStopOrder.size()) {
                reelIndex = -1;
            } else {
                reelIndex = reelsStopOrder.get(reelIndex);
            }
        } else {
            if (reelIndex < 0 || reelIndex >= getReelsCount()) {
                reelIndex = -1;
            }
        }

        return reelIndex;
    }

    public int getReelSeqIndex(int reelIndex) {
        // Inverse of getReelIndex(int); a reel missing from the stop order gives -1.
        return reelsStopOrder != null ? reelsStopOrder.indexOf(reelIndex) : reelIndex;
    }

    /**
     * True when reel index stops no later than reel current, so a reel counts as stopped relative
     * to itself. With a stop order, a reel missing from it has position -1 and counts as stopped.
     */
    public boolean isReelStopped(int index, int current) {
        boolean stopped = true;
        if (reelsStopOrder == null) {
            if (index > current) {
                stopped = false;
            }
        } else {
            if (reelsStopOrder.indexOf(index) > reelsStopOrder.indexOf(current)) {
                stopped = false;
            }
        }
        return stopped;
    }

    protected int initReelsCount() {
        // Called from a field initialiser, so it runs before the constructor body; a present reel
        // symbols matrix takes precedence over the display width.
        return SlotGame.config().getReelSymbolsMatrix() != null ? SlotGame.config().getReelSymbolsMatrix().length : SlotGame.config().getDisplayWidth();
    }

    public int getReelsCount() {
        return reelsCount;
    }

    /**
     * Get next (not locked) reel index after given reel
     *
     * @param reelIndex   - current reel index
     * @param lockedReels - list of locked reels
     * @return - next unlocked reel index
     */
    public int getNextReelIndex(int reelIndex, Collection<Integer> lockedReels) {
        // Example: stop order [0,1,2,3,4], locked {2,3}, from reel 1: positions 2 and 3 are
        // skipped and reel 4 is returned; from reel 4 the result is -1.
        int nextReelIndex;
        if (lockedReels == null) {
            lockedReels = this.lockedReels == null ? Collections.emptyList() : this.lockedReels;
        }
        int reelSeqIndex = getReelSeqIndex(reelIndex);
        do {
            reelSeqIndex++;
            nextReelIndex = getReelIndex(reelSeqIndex);
        } while (nextReelIndex != -1 && lockedReels.contains(nextReelIndex));
        return nextReelIndex;
    }

    @Override
    public int getAnticipationSymbolId(int reelIndex) {
        Map<Integer, boolean[]> anticipations = getAnticipations();
        // The map keeps configuration order, so when several symbols flag a reel the first
        // configured one is returned; -1 when none does.
        for (Map.Entry<Integer, boolean[]> anticipationInfo : anticipations.entrySet()) {
            if (anticipationInfo.getValue()[reelIndex]) {
                return anticipationInfo.getKey();
            }
        }

        return -1;
    }
}
