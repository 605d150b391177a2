/*
 * Builds the per-spin data that win sections read. This includes a symbol animation widget per
 * slot, frame rectangles per framed round win, and special wins merged per special symbol along
 * with their own widgets. `init` must run first because it caches the configuration, sound
 * resolver and display, and creates the collections. Each `prepareData` stores the spin, clears
 * the previous spin's widgets from the scene, and then rebuilds the win animations before the
 * special ones. The getters return the live collections, so their contents change on the next
 * `prepareData` or `clear`.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WinAnimatorData implements IWinAnimatorData {

    protected IUserInterface ui;

    protected SlotGameConfiguration configuration;
    protected ISoundResolver soundResolver;
    protected IDisplay display;

    protected ISpinResult spinResult;
    /**
     * These are reel indices, compared against `slot.getX()`.
     */
    protected Collection<Integer> lockedReels;

    /**
     * Each map holds at most one widget per slot. A replaced or cleared widget is also removed
     * from its parent.
     */
    protected Map<Slot, Widget> winAnimations;
    protected Map<Slot, Widget> specialAnimations;

    /**
     * The `LinkedHashMap` keeps frames in the order the round wins appear in the spin result.
     */
    protected Map<RoundWin, Collection<Rectangle>> winFrames;
    protected List<RoundWin> specialWins;

    public void init(IUserInterface ui) {
        this.ui = ui;

        configuration = SlotGame.config();
        soundResolver = SlotGame.soundResolver();
        display = SlotGame.engine().getDisplay();

        winFrames = new LinkedHashMap<RoundWin, Collection<Rectangle>>();
        specialWins = new ArrayList<RoundWin>();

        winAnimations = new HashMap<Slot, Widget>();
        specialAnimations = new HashMap<Slot, Widget>();
    }

    public void prepareData(ISpinResult spinResult) {
        this.spinResult = spinResult;
        // A null result from the reels controller becomes an empty list, so the later `contains`
        // checks need no null guard.
        this.lockedReels = ui.getReelsController().getLockedReels() != null ? ui.getReelsController().getLockedReels() : Collections.<Integer>emptyList();
        // Clearing runs after the new spin is stored but before rebuilding, so widgets from the
        // previous spin are detached first.
        clear();
        prepareWinAnimation();
        prepareSpecialAnimation();
    }

    @Override
    public void clear() {
        winFrames.clear();
        specialWins.clear();

        clearAnimations(winAnimations);
        clearAnimations(specialAnimations);
    }

    protected void clearAnimations(Map<Slot, Widget> animations) {
        for(Widget animation : animations.values()) {
            animation.removeFromParent();
        }
        animations.clear();
    }

    protected void prepareWinAnimation() {
        int size = spinResult.getRoundWins().size();
        for (int i = 0; i < size; i++) {
            RoundWin win = spinResult.getRoundWins().get(i);
            // Animation and framing are independent, so a single round win can produce widgets,
            // frames, both or neither.
            if (win.isAnimated()) {
                createSymbolAnimations(win);
            }
            if (win.isFramed()) {
                winFrames.put(win, createWinFrames(win));
            }
        }
    }

    protected void createSymbolAnimations(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            // A slot is skipped only when its reel is locked and locked-reel animation is turned
            // off in the config.
            if (!(lockedReels.contains(slot.getX()) && !configuration.getAnimationsConfig().isAnimateLockedReels())) {
                // The first win to claim a slot keeps it. A later win whose payout symbol is the
                // wild symbol may replace that widget.
                if (!winAnimations.containsKey(slot)
                        || win.getPayout().getSymbolId() == configuration.getWildSymbolId()) {
                    int uiId = display.getSymbolUIId(slot);
                    int payoutId = display.getSymbolPayoutId(slot);
                    SymbolAnimations animations = configuration.getSymbolAnimations().get(uiId);
                    if (animations != null) {
                        SymbolAnimations.Entry cfg;

                        // A wild on the slot inside a win that pays a different symbol uses
                        // SUBSTITUTE when one is configured. For example, a wild in a win paying
                        // symbol 5 gets SUBSTITUTE, while the same wild in a wild-paying win gets
                        // WIN.
                        if (payoutId == configuration.getWildSymbolId()
                                && win.getPayout().getSymbolId() != configuration.getWildSymbolId()
                                && animations.get(SymbolAnimations.Type.SUBSTITUTE) != null) {
                            cfg = animations.get(SymbolAnimations.Type.SUBSTITUTE);
                        } else {
                            cfg = animations.get(SymbolAnimations.Type.WIN);
                        }

                        if(cfg != null) {
                            // `Map.put` returns the widget being replaced, which is then detached
                            // so that the two don't stay on the scene together.
                            Widget previous = winAnimations.put(slot, createSymbolAnimation(uiId, slot, cfg));
                            if (previous != null) {
                                previous.removeFromParent();
                            }
                        }
                    }
                }
            }
        }
    }

    protected Widget createSymbolAnimation(int uiId, Slot slot, SymbolAnimations.Entry cfg) {
        Widget animated = ui.getSymbolAnimator().getSymbolAnimation(uiId, cfg);
        SymbolAnimations.Entry config = ui.getSymbolAnimator().getConfig(animated, cfg);
        // The symbol animator resolves the effective entry for the created widget, and its
        // `isFront` flag decides how the widget is placed on the scene.
        ui.getSymbolAnimator().addToScene(animated, slot, config.isFront());
        return animated;
    }

    protected Collection<Rectangle> createWinFrames(RoundWin win) {
        SlotGameConfiguration.Animations.SymbolFrame frame = SlotGame.config().getAnimationsConfig().getSymbolFrame();
        Collection<Rectangle> frames = new ArrayList<Rectangle>();
        for (Slot slot : win.getWinningSlots()) {
            // A per-symbol frame is used when reels are of the TV type, when locked-reel animation
            // is on, or when the reel is not locked. Otherwise the whole reel column is framed.
            if (configuration.getReelsConfig().getType() == ReelsConfiguration.ReelsType.TV || configuration.getAnimationsConfig().isAnimateLockedReels() || !lockedReels.contains(slot.getX())) {
                int uiId = display.getSymbolUIId(slot);
                Rectangle rect = frame.getRectangles().get(uiId);
                Rectangle rectangle;
                if (rect != null) {
                    // The configured rectangle is copied so that `setLocation` does not move the
                    // shared template.
                    rectangle = rect.copy();
                } else {
                    rectangle = new Rectangle();
                }
                rectangle.setLocation(slot.getX(), slot.getY());
                frames.add(rectangle);
            } else {
                // The column frame starts at row 0, is one unit wide, and spans the reel's display
                // height. For example, reel 2 with height 3 gives (2, 0, 1, 3).
                frames.add(new Rectangle(slot.getX(), 0, 1, display.getHeight(slot.getX())));
            }
        }
        return frames;
    }

    protected void prepareSpecialAnimation() {
        createSpecialWins();
        createSpecialAnimations();
    }

    protected void createSpecialWins() {
        // Wins are grouped by symbol and ordered by group, then by payout id, so special wins come
        // out in that order. Symbols that compare equal share one entry.
        Map<Symbol, List<RoundWin>> resultMap = new TreeMap<Symbol, List<RoundWin>>(new Comparator<Symbol>() {
            @Override
            public int compare(Symbol s1, Symbol s2) {
                int result = s1.getGroup().compareTo(s2.getGroup());
                if (result == 0) {
                    result = s1.getPayoutId().compareTo(s2.getPayoutId());
                }
                return result;
            }
        });
        for (RoundWin win : spinResult.getRoundWins()) {
            if (win.getPayout() != null) {
                int payoutId = win.getPayout().getSymbolId();
                Integer quantity = configuration.getSpecSymbolCombinations().get(payoutId);
                // A win qualifies when the configured count for its payout symbol is reached. With
                // a configured value of 3, counts of 3 or more qualify, while a count of 2 or a
                // symbol with no entry does not.
                if (quantity != null && win.getPayout().getSymbolCount() >= quantity) {
                    Symbol symbol = getSymbol(payoutId);
                    List<RoundWin> list = resultMap.get(symbol);
                    if (list == null) {
                        list = new ArrayList<RoundWin>();
                        resultMap.put(symbol, list);
                    }
                    list.add(win);
                }
            }
        }
        for (Symbol symbol : resultMap.keySet()) {
            List<RoundWin> wins = resultMap.get(symbol);
            List<Slot> slots = new ArrayList<Slot>();
            for (RoundWin win : wins) {
                for (Slot slot : win.getWinningSlots()) {
                    // Slots from all of a symbol's wins are merged without duplicates. Locked-reel
                    // slots are kept only when locked-reel animation is on.
                    if (!slots.contains(slot) && (!lockedReels.contains(slot.getX())
                            || configuration.getAnimationsConfig().isAnimateLockedReels())
                            && isAnimateSpecial(win, slot)) {
                        slots.add(slot);
                    }
                }
            }
            RoundWin baseWin = wins.get(0);
            // One synthetic win is created per symbol, holding the merged slots and the first
            // grouped win's payout.
            RoundWin win = new RoundWin(null, 0, slots, baseWin.getPayout(), 0);
            specialWins.add(win);
        }
    }

    protected boolean isAnimateSpecial(RoundWin win, Slot slot) {
        // A slot counts only if it shows the win's payout symbol itself, so slots matched through
        // a different symbol are left out.
        return display.getSymbolPayoutId(slot) == win.getPayout().getSymbolId();
    }

    protected void createSpecialAnimations() {
        for (RoundWin win : specialWins) {
            for (Slot slot : win.getWinningSlots()) {
                // The first special win to claim a slot keeps it, and later ones do not replace
                // its widget.
                if (!specialAnimations.containsKey(slot)) {
                    int uiId = display.getSymbolUIId(slot);
                    SymbolAnimations animations = configuration.getSymbolAnimations().get(uiId);
                    if (animations != null) {
                        SymbolAnimations.Entry cfg = animations.get(SymbolAnimations.Type.SPECIAL);
                        if (cfg == null) {
                            // Symbols with no SPECIAL animation fall back to their WIN animation.
                            // A symbol with neither gets no widget.
                            cfg = animations.get(SymbolAnimations.Type.WIN);
                        }
                        if(cfg != null) {
                            specialAnimations.put(slot, createSpecialAnimation(uiId, slot, cfg));
                        }
                    }
                }
            }
        }
    }

    protected Widget createSpecialAnimation(int uiId, Slot slot, SymbolAnimations.Entry cfg) {
        // This hook lets special widgets be created differently. By default it uses the same
        // creation path as win widgets.
        return createSymbolAnimation(uiId, slot, cfg);
    }

    protected Symbol getSymbol(Integer payoutId) {
        // This is a linear search that returns the first symbol with the matching payout id, or
        // null when none matches.
        for (Symbol symbol : configuration.getSymbols().values()) {
            if (symbol.getPayoutId().intValue() == payoutId) {
                return symbol;
            }
        }
        return null;
    }

    @Override
    public List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> animations) {
        return ui.getSymbolAnimator().getHiddenSlots(animations);
    }

    @Override
    public boolean isNeedHideSymbol(SymbolAnimations.Entry entry) {
        return ui.getSymbolAnimator().isNeedHideSymbol(entry);
    }

    @Override
    public boolean isBigWin() {
        // It is a big win when the spin's win range is at or above the configured level. For
        // example, a range of 4 with a level of 4 counts as big.
        return spinResult.getWinRange() >= SlotGame.config().getAnimationsConfig().getBigWinLevel();
    }

    @Override
    public boolean isTurbo() {
        // Turbo applies only when turbo win animations are configured, the player's turbo setting
        // is on, and the win is not big.
        return SlotGame.config().getAnimationsConfig().isTurboWinAnimations()
                && SlotGame.settings().isTurbo() && !isBigWin();
    }

    @Override
    public Map<Slot, ? extends Widget> getWinAnimations() {
        return winAnimations;
    }

    @Override
    public Map<Slot, ? extends Widget> getSpecialAnimations() {
        return specialAnimations;
    }

    @Override
    public Map<RoundWin, Collection<Rectangle>> getWinFrames() {
        return winFrames;
    }

    @Override
    public List<RoundWin> getSpecialWins() {
        return specialWins;
    }

    @Override
    public ISpinResult getSpinResult() {
        return spinResult;
    }

    @Override
    public IUserInterface getUI() {
        return ui;
    }
}
