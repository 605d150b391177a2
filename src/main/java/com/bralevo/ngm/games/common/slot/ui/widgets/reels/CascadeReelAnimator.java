/*
 * Builds the cascade animations for one CascadeReel, where every symbol motion is an accelerated
 * change of the vertical offset in the symbol's transform, blurred while it moves. dropOut sends
 * all displayed symbols below the reel and then empties the list. fallNew adds new symbols above
 * the survivors and drops them in, and blowUp removes symbols at once and slides the ones above
 * down into the gaps. Each landing fires a SymbolBumpEvent with the top-based row, fires one
 * ReelRollBackEvent per built animation, and plays the symbol's configured reel-stop animation.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.animation.MoveAccAnimation;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.List;
import java.util.Map;

public class CascadeReelAnimator extends CascadeReel.ReelAnimator {

    public CascadeReelAnimator(CascadeReel reel) {
        super(reel);
    }

    protected float getSymbolHeight() {
        // The same row height the reel paints with.
        return reel.height() / reel.getVisibleCount();
    }

    public Animation getAnimation(CascadeReel.CascadeSymbol symbol, String id) {
        // A leading slash is stripped and any other id is looked up under #ui/, e.g. bump becomes
        // #ui/bump and /fx/bump becomes fx/bump. Null, empty or unresolvable ids give a Noop, so
        // callers can always add the result to a sequence.
        if (id == null || id.isEmpty()) {
            return new Animation.Noop();
        }

        if (id.startsWith("/")) {
            id = id.substring(1);
        } else {
            id = "#ui/" + id;
        }

        JMObject<JMNode> anim = JMM.toObject(Project.jmm(id));
        if (!JMHelper.isNull(anim) && JMHelper.isObject(anim)) {
            return Animations.createAndSetup(anim).createAnimation(symbol);
        }

        return new Animation.Noop();
    }

    public Animation symbolBump(final CascadeReel.CascadeSymbol symbol) {
        Map<Integer, SymbolAnimations> animations = SlotGame.config().getSymbolAnimations();
        // Uses the symbol's own reel-stop id and falls back to the entry under key -1 when the
        // symbol has none.
        String id = animations.containsKey(symbol.getSymbolId()) ? animations.get(symbol.getSymbolId()).getId(SymbolAnimations.Type.REEL_STOP) : null;

        if (id == null && animations.containsKey(-1)) {
            id = animations.get(-1).getId(SymbolAnimations.Type.REEL_STOP);
        }

        return getAnimation(symbol, id);
    }

    public Animation symbolMove(final CascadeReel.CascadeSymbol symbol, float from, float to) {
        // Blurs the symbol for the whole move. Speed and acceleration are scaled by the row
        // height, e.g. a 100 px row with speed 2 gives 0.2 per time unit.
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
                .speed(getSymbolHeight() * cfg.getSpeed() / 1e3f)
                .acc(getSymbolHeight() * cfg.getAcceleration() / 1e6f),
            new Animation.Action() {
                @Override
                public void run() {
                    symbol.setCanBlur(false);
                }
            }
        );
    }

    @Override
    public Animation dropOut(final List<CascadeReel.CascadeSymbol> symbols) {
        Animation.Group group = new Animation.Group();
        int delay = 0;
        for (int i = 0; i < symbols.size(); i++) {
            CascadeReel.CascadeSymbol symbol = symbols.get(i);
            // Symbol i travels i + 1 rows, which for every index ends exactly at the reel bottom.
            // With 3 rows of 100 px, the bottom symbol at 200 moves 100 and the top one at 0 moves
            // 300. Lower symbols start first, each later one by the configured delay.
            float dst = getSymbolHeight() * (i + 1);
            group.add(new Animation.Sequence(
                new Animation.Delay(delay),
                symbolMove(symbol, 0, dst)
            ));
            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }
        return new Animation.Sequence(
            group,
            new Animation.Action() {
                @Override
                public void run() {
                    // Empties the reel's displayed list once every symbol has left; the reel's
                    // stop step relies on this to rebuild the full column.
                    symbols.clear();
                }
            }
        );
    }

    @Override
    public Animation fallNew(final List<CascadeReel.CascadeSymbol> displayed, List<CascadeReel.CascadeSymbol> newSymbols) {
        final Animation.Group group = new Animation.Group();
        int displayedSize = displayed.size();
        int delay = 0;
        // New symbols stack above the survivors, so all of them start lifted by the number of
        // empty rows. E.g. 3 rows of 100 px with 1 survivor give -200, putting rows 1 and 2 at
        // -100 and -200, just above the reel.
        final float from = -getSymbolHeight() * (reel.getVisibleCount() - displayedSize);

        // Shared by every symbol built in this call, so the rollback event fires once, when the
        // first symbol lands.
        final Runnable rollback = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };
        for (int i = 0; i < newSymbols.size(); i++) {
            final CascadeReel.CascadeSymbol symbol = newSymbols.get(i);
            // Symbols join the displayed list at build time but stay hidden at their start offset
            // until their delay has passed.
            symbol.transform().setTy(from);
            symbol.setVisible(false);
            displayed.add(symbol);
            final int index = displayedSize + i;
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
                        // index is bottom-first, and the event carries the top-based row.
                        CascadeReelAnimator.this.fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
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
    public Animation blowUp(List<CascadeReel.CascadeSymbol> symbols, List<Integer> positions) {
        Animation.Group group = new Animation.Group();

        if (positions != null) {
            int blowCount = 0;

            final Runnable rollback = new RunOnce() {
                @Override
                public void execute() {
                    fireEvent(ReelRollBackEvent.getInstance());
                }
            };

            // blowCount + i recovers each symbol's original index, because i steps back after each
            // removal. Removal happens at build time, not when the animation plays. Each survivor
            // above a removed symbol is put back where it was drawn, blowCount rows up, and falls
            // into place; e.g. removing index 0 of 3 moves the others to 0 and 1, each starting
            // one row higher.
            for (int i = 0; i < symbols.size(); i++) {
                final CascadeReel.CascadeSymbol symbol = symbols.get(i);
                if (positions.contains(blowCount + i)) {
                    symbols.remove(i--);
                    blowCount++;
                    continue;
                }

                if (blowCount > 0) {
                    final int index = i;
                    final float from = -getSymbolHeight() * blowCount;
                    symbol.transform().setTy(from);
                    group.add(new Animation.Sequence(
                        symbolMove(symbol, from, 0),
                        new Animation.Action() {
                            @Override
                            public void run() {
                                CascadeReelAnimator.this.fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                            }
                        },
                        new Animation.Action(rollback),
                        symbolBump(symbol)
                    ));
                }
            }
        }

        return group;
    }

    /**
     * Runs execute on the first call only. done is set after execute returns, so an exception
     * leaves it able to run again.
     */
    public static abstract class RunOnce implements Runnable {
        protected boolean done;
        public final void run() {
            if (!done) {
                execute();
                done = true;
            }
        }
        public abstract void execute();
    }

    /**
     * Feeds the animated value into the symbol's vertical offset, which the reel adds to the row
     * position when painting.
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
}
