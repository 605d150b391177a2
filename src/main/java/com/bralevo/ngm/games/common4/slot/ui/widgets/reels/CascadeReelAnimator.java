/*
 * Builds the cascade reel's animations: old symbols dropping out, new symbols falling in from
 * above, and surviving symbols sliding down after others are blown up. Every movement goes through
 * symbolMove, which wraps an accelerating move of the symbol's vertical translation between
 * actions that switch blur on and off. Successive symbols are staggered by the rotation config's
 * next-symbol start delay. After landing, fallNew and blowUp fire a SymbolBumpEvent, one shared
 * ReelRollBackEvent per call, and the configured bump animation. Lists passed in change at once
 * (fallNew appends, blowUp removes), except dropOut, which clears its list only when its animation
 * ends.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.MoveAccAnimation;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel.CascadeSymbol;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

public class CascadeReelAnimator extends CascadeReel.ReelAnimator {

    /**
     * Calls execute at most once per instance; done is set only after execute returns, so an
     * exception lets a later run try again.
     */
    public static abstract class RunOnce implements Runnable {

        protected boolean done;

        @Override
        public final void run() {
            if (!done) {
                execute();
                done = true;
            }
        }

        public abstract void execute();

    }

    /**
     * Writes the animated value as an absolute vertical translation of one symbol, not a delta.
     */
    public static class RollTarget extends Animation.Value {

        private CascadeReel.CascadeSymbol symbol;

        public RollTarget(CascadeReel.CascadeSymbol symbol) {
            this.symbol = symbol;
        }

        @Override
        public void set(float value) {
            symbol.transform().setTy(value);
        }
    }

    public static final String BUMP_ANIMATION = "bump";

    public CascadeReelAnimator(CascadeReel reel) {
        super(reel);
    }

    protected float getSymbolHeight() {
        // Symbol height is the reel height shared by the visible slots, e.g. 600 / 3 = 200.
        return reel.height() / reel.getVisibleCount();
    }

    public Animation getAnimation(CascadeSymbol symbol, String id) {
        if (id != null && !id.isEmpty()) {
            // An id starting with "/" is used as a path with the slash stripped; any other id is
            // looked up under "#ui/", e.g. "bump1" becomes "#ui/bump1".
            JMObject<JMNode> animationCfg = (JMObject) Project.jmm(id.startsWith("/") ? id.substring(1) : "#ui/" + id);
            if (JMHelper.isObject(animationCfg)) {
                return Animations.createAndSetupTween(JMM.toObject(animationCfg)).createAnimation(symbol);
            }
        }
        // Noop for a null or empty id or a missing config, so callers can always put the result in
        // a sequence.
        return new Animation.Noop();
    }

    public Animation symbolBump(CascadeSymbol symbol) {
        Map<Integer, SymbolAnimations> symbolAnimations = SlotGame.config().getSymbolAnimations();
        String id = null;
        if (symbolAnimations.containsKey(symbol.getSymbolId())) {
            id = symbolAnimations.get(symbol.getSymbolId()).getId(BUMP_ANIMATION);
        }
        // Falls back to the entry under key -1 when the symbol has no entry or its entry has no
        // bump id.
        if (id == null && symbolAnimations.containsKey(-1)) {
            id = symbolAnimations.get(-1).getId(BUMP_ANIMATION);
        }
        return getAnimation(symbol, id);
    }

    /**
     * Config speed and acceleration are in symbol heights, scaled by 1/1000 and 1/1000000; blur is
     * allowed only while the move runs.
     */
    public Animation symbolMove(final CascadeSymbol symbol, float from, float to) {
        final CascadeReelsRotationConfig cfg = reel.getRotationConfig();
        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        symbol.setCanBlur(true);
                    }
                },
                new MoveAccAnimation(new RollTarget(symbol))
                        .from(from).to(to)
                        .speed(getSymbolHeight() * cfg.getSpeed() / 1000)
                        .acc(getSymbolHeight() * cfg.getAcceleration() / 1000000),
                new Animation.Action() {
                    @Override
                    public void run() {
                        symbol.setCanBlur(false);
                    }
                });
    }

    @Override
    public Animation dropOut(final List<CascadeSymbol> symbols) {
        int delay = 0;
        Animation.Group group = new Animation.Group();
        for (int s = 0; s < symbols.size(); ++s) {
            final CascadeSymbol symbol = symbols.get(s);
            // Target is symbol height times (s + 1), minus the top of the potential graphic
            // bounds, e.g. height 200, s = 2, minY 100 gives 500.
            float offset = getSymbolHeight() * (s + 1) - symbol.getGraphicBounds(Widget.GBType.POTENTIAL).minY();
            group.add(new Animation.Sequence(
                    new Animation.Delay(delay),
                    symbolMove(symbol, 0, offset)));
            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }
        return new Animation.Sequence(group,
                new Animation.Action() {
                    @Override
                    public void run() {
                        // The list is emptied only after every move has finished, so the symbols
                        // stay listed during the animation.
                        symbols.clear();
                    }
                });
    }

    @Override
    public Animation fallNew(List<CascadeSymbol> displayed, List<CascadeSymbol> newSymbols) {
        Animation.Group group = new Animation.Group();
        int offset = displayed.size();
        int delay = 0;
        // New symbols start above the reel by the empty slot count, e.g. 5 visible and 3 displayed
        // gives -2 symbol heights; all of them share this start.
        float from = -getSymbolHeight() * (reel.getVisibleCount() - offset);
        // One RunOnce for the batch, so only the first symbol to land fires the rollback event.
        final Runnable rollback = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };
        for (int s = 0; s < newSymbols.size(); ++s) {
            final CascadeSymbol symbol = newSymbols.get(s);
            // Positioned, hidden and appended at once; each symbol becomes visible only after its
            // own delay has elapsed.
            symbol.transform().setTy(from);
            symbol.setVisible(false);
            displayed.add(symbol);
            // Slot of the symbol in the displayed list after appending, used for the bump event
            // position.
            final int index = s + offset;
            group.add(new Animation.Sequence(
                    new Animation.Delay(delay),
                    new Animation.Action() {
                        @Override
                        public void run() {
                            symbol.setVisible(true);
                        }
                    },
                    symbolMove(symbol, from, 0),
                    new Animation.Action() {
                        @Override
                        public void run() {
                            fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                        }
                    },
                    new Animation.Action(rollback),
                    symbolBump(symbol)
            ));
            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }
        return group;
    }

    @Override
    public Animation blowUp(List<CascadeSymbol> displayed, List<Integer> symbolsToRemove) {
        Animation.Group animation = new Animation.Group();
        // A null list leaves displayed untouched and returns an empty group.
        if (symbolsToRemove != null) {
            // delta counts removed symbols, so s + delta is the original position
            int delta = 0;
            final Runnable rollback = new RunOnce() {
                @Override
                public void execute() {
                    fireEvent(ReelRollBackEvent.getInstance());
                }
            };
            for (int s = 0; s < displayed.size(); ++s) {
                final CascadeSymbol symbol = displayed.get(s);
                // Indexes to remove refer to original positions; s-- re-examines the element that
                // moved into slot s. Example: [A,B,C,D] with {1}: B is removed, delta becomes 1, C
                // at s = 1 checks 2, is kept and animated.
                if (symbolsToRemove.contains(s + delta)) {
                    displayed.remove(s--);
                    ++delta;
                } else if (delta > 0) {
                    final int index = s;
                    // The symbol starts delta symbol heights higher and slides down to 0.
                    float offset = -getSymbolHeight() * delta;
                    symbol.transform().setTy(offset);
                    animation.add(new Animation.Sequence(
                            symbolMove(symbol, offset, 0),
                            new Animation.Action() {
                                @Override
                                public void run() {
                                    fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                                }
                            },
                            new Animation.Action(rollback),
                            symbolBump(symbol)));
                }
            }
        }
        return animation;
    }

}
