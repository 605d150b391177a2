/*
 * Builds cascade reel animations: dropping displayed symbols out, dropping new symbols in, and
 * closing gaps after symbols blow up. Each symbol is staggered by the rotation config's
 * next-symbol start delay. Every delay passed through cancelable is tracked in anims so that
 * cancel() can stop them all. After a cancel while the reel spins, later cancelable calls return
 * no-ops until fallNew's final clear() resets the flag. Landing symbols fire a bump event and a
 * rollback event, then bump themselves and chain-bump the symbols already in place.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReelAnimator;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUCascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.uacu.ui.animation.CancelableSequence;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class UACUCascadeReelAnimator extends CascadeReelAnimator {

    /**
     * Shared no-op for cases with nothing to animate. It also seeds chainBumpAnimation so that
     * chainBump has something to query before any chain bump has run.
     */
    public static final Animation NOOP = new Animation.Noop();

    protected boolean canceled;
    protected List<Animation> anims = new ArrayList<Animation>();
    protected Animation chainBumpAnimation = NOOP;

    public UACUCascadeReelAnimator(CascadeReel reel) {
        super(reel);
    }

    @Override
    public Animation dropOut(final List<CascadeReel.CascadeSymbol> symbols) {
        Animation.Group group = new Animation.Group();

        int delay = 0;
        for (int i = 0; i < symbols.size(); i++) {
            final CascadeReel.CascadeSymbol symbol = symbols.get(i);
            // With a symbol height of 100, a symbol at index 2 whose potential bounds start at
            // minY 50 moves by 100 × 3 − 50 = 250.
            float destination = getSymbolHeight() * (i + 1) -
                    symbol.getGraphicBounds(Widget.GBType.POTENTIAL).minY();
            group.add(new Animation.Sequence(
                    cancelable(new Animation.Delay(delay)),
                    symbolMove(symbol, 0, destination)
            ));

            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }
        // Clearing the passed list after the group ends empties the reel's displayed list, which
        // fallNew later reads to count the empty slots.
        return new Animation.Sequence(
                group,
                new Animation.Action() {
                    @Override
                    public void run() {
                        symbols.clear();
                    }
                }
        );
    }

    @Override
    public Animation fallNew(List<CascadeReel.CascadeSymbol> displayed, List<CascadeReel.CascadeSymbol> newSymbols) {
        // Snapshot of the symbols resting before the new ones are appended; these are the
        // chain-bump targets.
        final List<CascadeReel.CascadeSymbol> chainBumpSymbols = new ArrayList<CascadeReel.CascadeSymbol>(displayed);
        Animation.Group group = new Animation.Group();

        int displayedSize = displayed.size();
        int delay = 0;
        // New symbols start offset by the number of empty slots. With 5 visible and 2 displayed,
        // from = −3 × height. All of them share this start and are separated only by their delays.
        final float from = -getSymbolHeight() * (reel.getVisibleCount() - displayedSize);
        final Runnable rollback = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };

        for (int i = 0; i < newSymbols.size(); i++) {
            final int index = displayedSize + i;
            final CascadeReel.CascadeSymbol symbol = newSymbols.get(i);
            symbol.transform().setTy(from);
            // Hidden until its delay has passed, so waiting symbols do not show at the start
            // offset.
            symbol.setVisible(false);
            // Appended while the animation is being built, so displayed already holds the final
            // content. The final position is displayedSize + i, which is captured in index.
            displayed.add(symbol);
            final Animation.Sequence seq = new Animation.Sequence();
            seq.add(cancelable(new Animation.Delay(delay)));
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    symbol.setVisible(true);
                }
            });
            seq.add(symbolMove(symbol, from, 0));
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                }
            });
            seq.add(new Animation.Action(rollback));
            // The bump group is built and appended to this same sequence only when the action
            // runs. It therefore plays after the rollback, and chainBump can see whether an
            // earlier chain bump is still active.
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    seq.add(new Animation.Group(
                            symbolBump(symbol),
                            chainBump(chainBumpSymbols)
                    ));
                }
            });
            group.add(seq);

            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }

        return new Animation.Sequence(
                group,
                new Animation.Action() {
                    @Override
                    public void run() {
                        // Resets cancel tracking once every fall has ended, so the next spin can
                        // be cancelled again.
                        clear();
                    }
                }
        );
    }

    /**
     * Once canceled, this returns an untracked no-op in place of the animation. Otherwise it wraps
     * the animation and records it for cancel().
     */
    public Animation cancelable(Animation animation) {
        Animation a;
        if (canceled) {
            a = new Animation.Noop();
        } else {
            a = new CancelableSequence(animation);
            anims.add(a);
        }
        return a;
    }

    public void cancel() {
        for (Animation a: anims) {
            a.stop();
        }
        anims.clear();
        // The flag stays set only while the reel is still spinning. clear() at the end of fallNew
        // sets it back to false.
        canceled = reel.isSpinning();
    }

    @Override
    public Animation blowUp(List<CascadeReel.CascadeSymbol> symbols, List<Integer> positions) {
        // Null positions means nothing blows up.
        if (positions == null) {
            return NOOP;
        }

        final List<CascadeReel.CascadeSymbol> chainBumpSymbols = new ArrayList<CascadeReel.CascadeSymbol>();
        Animation.Group group = new Animation.Group();
        int blowCount = 0;
        final Runnable rollback = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };

        for (int i = 0; i < symbols.size(); i++) {
            CascadeReel.CascadeSymbol symbol = symbols.get(i);
            // Positions refer to indices in the original list, and blowCount + i maps the shifted
            // index back to them. With 4 symbols and positions [1, 2], indices 1 and 2 are
            // removed. The original index 3 becomes index 1 and starts offset by −2 × height.
            if (positions.contains(blowCount + i)) {
                symbols.remove(i);
                blowCount++;
                i--;
            } else if (blowCount > 0) {
                // The symbol's position after the removals so far.
                final int index = i;
                float offset = -getSymbolHeight() * blowCount;
                symbol.transform().setTy(offset);

                final CascadeReel.CascadeSymbol s = symbol;
                final Animation.Sequence seq = new Animation.Sequence();
                seq.add(symbolMove(s, offset, 0));
                seq.add(new Animation.Action() {
                    @Override
                    public void run() {
                        fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                    }
                });
                seq.add(new Animation.Action(rollback));
                seq.add(new Animation.Action() {
                    @Override
                    public void run() {
                        seq.add(new Animation.Group(
                                symbolBump(s),
                                chainBump(chainBumpSymbols)
                        ));
                    }
                });
                group.add(seq);
            } else {
                chainBumpSymbols.add(symbol);
            }
        }

        return group;
    }

    protected Animation chainBump(List<CascadeReel.CascadeSymbol> symbols) {
        // Returns a no-op while an earlier chain bump is still active, so overlapping landings
        // don't stack chain bumps.
        if (chainBumpAnimation.isActive() || symbols == null || symbols.isEmpty()) {
            return NOOP;
        }
        NestedGroup group = new NestedGroup();
        int n = 1;
        // Walks from the last symbol to the first. With a chain delay d, the last symbol bumps
        // after d, the one before it after 2d, and so on.
        for (int i = symbols.size() - 1; i >= 0; i--, n++) {
            group.add(new Animation.Sequence(
                    new Animation.Delay(((UACUCascadeReelsRotationConfig)reel.getRotationConfig()).getChainBumpDelay() * n),
                    symbolBump(symbols.get(i))
            ));
        }
        // Stored so that the isActive check in later calls sees this group.
        return chainBumpAnimation = group;
    }

    private void clear() {
        anims.clear();
        canceled = false;
    }
}
