/*
 * Builds and holds, for one spin result, the symbol animation widgets, win frames and merged
 * special wins that the win animation sections read. The constructor takes the configuration, game
 * state, sound resolver and display from SlotGame once. prepareData stores the result and the
 * locked reels, and clears what the previous spin left, detaching old widgets from the scene. It
 * then fills the win animations and frames from the round wins, and after that builds the special
 * wins and their animations. The getters return the same map and list objects that the next
 * prepareData clears and refills.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolDefaultAnimation;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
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

    protected UI ui;

    protected SlotGameConfiguration configuration;
    protected IBaseGameState gameState;
    protected ISoundResolver soundResolver;
    protected IDisplay display;

    protected ISpinResult spinResult;
    /**
     * Indexes of locked reels, compared against a slot's X. It is not null after prepareData,
     * because a null from the reels controller becomes an empty list.
     */
    protected Collection<Integer> lockedReels;

    //map of framed wins to their frames
    protected Map<RoundWin, List<Rectangle>> winFrames;
    /**
     * One merged RoundWin per qualifying special symbol, in the TreeMap order that
     * createSpecialWins uses (group, then payout id).
     */
    protected List<RoundWin> specialWins;
    //map for win animations
    protected Map<Slot, Widget> winAnimations;
    //map for special animations
    protected Map<Slot, Widget> specialAnimations;

    public WinAnimatorData(UI ui) {
        this.ui = ui;
        configuration = SlotGame.config();
        gameState = SlotGame.state();
        soundResolver = SlotGame.soundResolver();
        display = SlotGame.engine().getDisplay();

        // A LinkedHashMap keeps the frames in the order the round wins appear in the spin result.
        winFrames = new LinkedHashMap<>();
        specialWins = new ArrayList<>();
        winAnimations = new HashMap<>();
        specialAnimations = new HashMap<>();
    }

    @Override
    public void prepareData(ISpinResult spinResult) {
        this.spinResult = spinResult;
        // Replacing a null with an empty list lets the later contains checks skip a null test.
        lockedReels = ui.getReelsController().getLockedReels() != null ? ui.getReelsController().getLockedReels()
                : Collections.emptyList();

        // The previous spin's widgets are detached and the collections emptied before new ones are
        // built, so nothing from the last spin stays in the scene or in the maps.
        clear();

        // Win widgets and special widgets are kept in separate maps, so a slot can hold one of
        // each.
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

    /**
     * Each widget is removed from its parent before the map is emptied. Clearing only the map
     * would leave the widgets in the scene with nothing tracking them.
     */
    protected void clearAnimations(Map<Slot, Widget> animations) {
        for (Widget widget : animations.values()) {
            widget.removeFromParent();
        }
        animations.clear();
    }

    /**
     * The two checks are independent, so one win can produce both symbol animations and frames.
     * Frames are keyed by the win object itself.
     */
    protected void prepareWinAnimation() {
        int size = spinResult.getRoundWins().size();

        for (int i = 0; i < size; i++) {
            RoundWin win = spinResult.getRoundWins().get(i);
            if (win.isAnimated()) {
                createSymbolAnimations(win);
            }

            if (win.isFramed()) {
                winFrames.put(win, createWinFrames(win));
            }
        }
    }

    /**
     * For each winning slot, picks the SUBSTITUTE or WIN entry for the symbol shown there and
     * places at most one widget per slot. A slot that an earlier win already animated is skipped,
     * unless the current win pays on the wild symbol id. In that case a new WIN widget replaces
     * the old one: for example, a slot first animated by a win on symbol 3 is re-created when a
     * later wild-paying win covers it.
     */
    protected void createSymbolAnimations(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            //Skip locked reels unless locked reels are animated
            if (lockedReels.contains(slot.getX()) && !configuration.getAnimationsConfig().isAnimateLockedReels()) {
                continue;
            }

            // This is the rule that keeps one widget per slot, with wild-paying wins allowed to
            // override.
            if (winAnimations.containsKey(slot)
                    && win.getPayout().getSymbolId() != configuration.getWildSymbolId()) {
                continue;
            }

            int uiId = display.getSymbolUIId(slot);
            int payoutId = display.getSymbolPayoutId(slot);
            SymbolAnimations animations = configuration.getSymbolAnimations().get(uiId);

            if (animations != null) {
                SymbolAnimations.Entry cfg;

                // The SUBSTITUTE entry is used when a wild sits on the slot and the win pays
                // another symbol. It applies only if the symbol configures that entry; otherwise
                // the WIN entry is used.
                if (payoutId == configuration.getWildSymbolId()
                        && win.getPayout().getSymbolId() != configuration.getWildSymbolId()
                        && animations.get(SymbolAnimations.Type.SUBSTITUTE) != null) {
                    cfg = animations.get(SymbolAnimations.Type.SUBSTITUTE);
                } else {
                    cfg = animations.get(SymbolAnimations.Type.WIN);
                }

                // When the symbol has no animations configured, or the chosen entry is missing,
                // the slot gets no widget.
                if (cfg != null) {
                    // put returns the widget this slot already had. That widget is detached,
                    // because the map no longer references it.
                    Widget previous = winAnimations.put(slot, createSymbolAnimation(uiId, slot, cfg));
                    if (previous != null) {
                        previous.removeFromParent();
                    }
                }
            }
        }
    }

    /**
     * Tags the widget with its config entry, which getHiddenSlots later reads back. Front
     * placement is requested only when the entry asks for it and the widget is not a
     * SymbolDefaultAnimation.
     */
    protected Widget createSymbolAnimation(int uiId, Slot slot, SymbolAnimations.Entry cfg) {
        Widget animated = ui.getSymbolAnimator().getSymbolAnimation(uiId, cfg.getId());
        animated.setProperty(SymbolAnimations.Entry.class, cfg);
        ui.getSymbolAnimator().addToScene(animated, slot, cfg.isFront()
                && !(animated instanceof SymbolDefaultAnimation));
        return animated;
    }

    /**
     * Makes one rectangle per winning slot. On non-TV reels, when locked reels are not animated, a
     * slot on a locked reel is framed as the whole reel column. For example, slot (2,1) on locked
     * reel 2 with a display height of 3 gives Rectangle(2, 0, 1, 3). Every other slot gets a
     * rectangle at its own X and Y.
     */
    protected List<Rectangle> createWinFrames(RoundWin win) {
        List<Rectangle> frames = new ArrayList<>();

        for (Slot slot : win.getWinningSlots()) {
            if (configuration.getReelsConfig().getType() != ReelsConfiguration.ReelsType.TV
                    && !configuration.getAnimationsConfig().isAnimateLockedReels()
                    && lockedReels.contains(slot.getX())) {
                frames.add(new Rectangle(slot.getX(), 0, 1, display.getHeight(slot.getX())));
            } else {
                frames.add(new Rectangle(slot.getX(), slot.getY()));
            }
        }

        return frames;
    }

    protected void prepareSpecialAnimation() {
        createSpecialWins();
        createSpecialAnimations();
    }

    /**
     * A win qualifies when its payout symbol id has a quantity in the special symbol combinations
     * and its symbol count reaches that quantity. For example, a quantity of 3 accepts a count of
     * 4 and rejects a count of 2. The qualifying wins are grouped by symbol, and each group is
     * merged into one new RoundWin.
     */
    protected void createSpecialWins() {
        //map of winning symbols with special id
        Map<Symbol, List<RoundWin>> resultMap = new TreeMap<>(new Comparator<Symbol>() {

            @Override
            public int compare(Symbol s1, Symbol s2) {
                // Orders symbols by group, then by payout id. Two symbols that are equal on both
                // share one key, so their wins are merged together.
                int result = s1.getGroup().compareTo(s2.getGroup());

                if (result == 0) {
                    result = s1.getPayoutId().compareTo(s2.getPayoutId());
                }

                return result;
            }
        });

        for (RoundWin win : spinResult.getRoundWins()) {
            // Wins without a payout cannot qualify and are skipped.
            if (win.getPayout() != null) {
                int payoutId = win.getPayout().getSymbolId();
                Integer quantity = configuration.getSpecSymbolCombinations().get(payoutId);

                if (quantity != null && win.getPayout().getSymbolCount() >= quantity) {
                    Symbol symbol = getSymbol(payoutId);
                    List<RoundWin> list = resultMap.get(symbol);

                    if (list == null) {
                        list = new ArrayList<>();
                        resultMap.put(symbol, list);
                    }

                    list.add(win);
                }
            }
        }

        for (Symbol symbol : resultMap.keySet()) {
            List<RoundWin> wins = resultMap.get(symbol);
            List<Slot> slots = new ArrayList<>();

            for (RoundWin win : wins) {
                for (Slot slot : win.getWinningSlots()) {
                    // A slot is added only once. A slot on a locked reel is left out unless locked
                    // reels are animated. Every slot must also pass isAnimateSpecial.
                    if (!slots.contains(slot)
                            && (!lockedReels.contains(slot.getX())
                            || configuration.getAnimationsConfig().isAnimateLockedReels())
                            && isAnimateSpecial(win, slot)) {
                        slots.add(slot);
                    }
                }
            }

            // The list is not empty, because a group is created only when a win is added to it.
            // The merged win reuses the first grouped win's payout and carries the collected
            // slots.
            RoundWin baseWin = wins.get(0);
            RoundWin win = new RoundWin(null, 0, slots, baseWin.getPayout(), 0);

            specialWins.add(win);
        }
    }

    /**
     * Accepts only slots whose shown payout id matches the win's symbol, so wilds that substitute
     * in the win are left out.
     */
    protected boolean isAnimateSpecial(RoundWin win, Slot slot) {
        return display.getSymbolPayoutId(slot) == win.getPayout().getSymbolId();
    }

    /**
     * Creates at most one widget per slot across all special wins. A later win never replaces an
     * earlier widget. The SPECIAL entry is preferred, with WIN as the fallback; a slot with
     * neither gets no widget.
     */
    protected void createSpecialAnimations() {
        for (RoundWin win : specialWins) {
            for (Slot slot : win.getWinningSlots()) {
                if (!specialAnimations.containsKey(slot)) {
                    int uiId = display.getSymbolUIId(slot);
                    SymbolAnimations animations = configuration.getSymbolAnimations().get(uiId);

                    if (animations != null) {
                        SymbolAnimations.Entry cfg = animations.get(SymbolAnimations.Type.SPECIAL);

                        if (cfg == null) {
                            cfg = animations.get(SymbolAnimations.Type.WIN);
                        }

                        if (cfg != null) {
                            specialAnimations.put(slot, createSpecialAnimation(uiId, slot, cfg));
                        }
                    }
                }
            }
        }
    }

    /**
     * Overridable hook. By default it builds the widget the same way as a win animation.
     */
    protected Widget createSpecialAnimation(int uiId, Slot slot, SymbolAnimations.Entry cfg) {
        return createSymbolAnimation(uiId, slot, cfg);
    }

    /**
     * Linear search over the configured symbols. It returns the first one whose payout id matches,
     * or null when none does.
     */
    protected Symbol getSymbol(Integer payoutId) {
        for (Symbol symbol : configuration.getSymbols().values()) {
            if (symbol.getPayoutId().intValue() == payoutId.intValue()) {
                return symbol;
            }
        }

        return null;
    }

    @Override
    public List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> animations) {
        List<Slot> hidden = new ArrayList<>();

        for (Slot slot : animations.keySet()) {
            SymbolAnimations.Entry entry = animations.get(slot).getProperty(SymbolAnimations.Entry.class);

            if (isNeedHideSymbol(entry)) {
                hidden.add(slot);
            }

        }

        return hidden;
    }

    @Override
    public List<Slot> getHiddenSlots(List<Slot> slots, SymbolAnimations.Type type) {
        List<Slot> hidden = new ArrayList<>();

        for (Slot slot : slots) {
            int uiId = display.getSymbolUIId(slot);
            SymbolAnimations animations = configuration.getSymbolAnimations().get(uiId);
            SymbolAnimations.Entry entry = animations != null ? animations.get(type) : null;

            if (isNeedHideSymbol(entry)) {
                hidden.add(slot);
            }
        }

        return hidden;
    }

    @Override
    public boolean isNeedHideSymbol(SymbolAnimations.Entry entry) {
        return entry != null && entry.isHideSymbol() != null
                ? entry.isHideSymbol() : configuration.isHideAnimatedSymbols();
    }

    @Override
    public boolean isBigWin() {
        return spinResult.getWinRange() >= WinPanel.BIG_WIN_LEVEL;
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
    public Map<RoundWin, List<Rectangle>> getWinFrames() {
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
    public UI getUI() {
        return ui;
    }

    @Override
    public IBaseGameState getGameState() {
        return gameState;
    }

    @Override
    public IDisplay getDisplay() {
        return display;
    }

}
