/*
 * Cascade reel whose spin, stop and wave steps are animation sequences built by
 * UACUCascadeReelAnimator; that animator's cancelable delays let quickStop cut waiting short. spin
 * drops the displayed symbols out, and stop appends a delay plus an action that applies the new
 * sequence, queues the fall of new symbols and then the stop event. nextWave drops more symbols
 * onto those still shown. getState and setState capture and restore the symbol provider and the
 * sequence.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.uacu.model.state.IReelState;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.Project;

import java.util.Iterator;
import java.util.List;

public class UACUCascadeReel extends CascadeReel {

    public UACUCascadeReel() {
        // Replaces the base animator; the casts in spin, stop, quickStop and nextWave rely on it
        // being this type.
        animator = new UACUCascadeReelAnimator(this);
    }

    public IReelState getState() {
        // The snapshot holds the same iterator and list references, so advancing the provider
        // later also advances the captured one.
        return new State(symbolProvider, sequence);
    }

    public void setState(IReelState state) {
        // Only State objects work here; any other IReelState fails the cast.
        State s = (State) state;
        symbolProvider = s.getSymbolProvider();
        newSequence = s.getSequence();
        applySequence();
    }

    @Override
    public void spin(Dir direction, int reelIndex, int startDelay) {
        spinStartTime = Project.now();
        spinning = true;
        // Order: cancelable start delay, start event, then dropping out every displayed symbol.
        dropAnimation = new ImpatientSequence(
                ((UACUCascadeReelAnimator)animator).cancelable(new Animation.Delay(startDelay)),
                startEvent(),
                animator.dropOut(displayedSymbols)
        );
        dropAnimation.start();
    }

    @Override
    public void stop(int stopIndex, int stopDelay, boolean anticipation) {
        // If the spin's drop animation has already finished, a fresh sequence is used so the stop
        // steps still run. If it is still active, the steps are appended and run after the
        // drop-out.
        if (!dropAnimation.isActive()) {
            dropAnimation = new Animation.Sequence();
        }
        dropAnimation.add(((UACUCascadeReelAnimator)animator).cancelable(new Animation.Delay(stopDelay)));
        // Applying the sequence and fetching new symbols happen when this action runs, after the
        // stop delay. By then dropOut has emptied displayedSymbols, so fallNew drops a full
        // column.
        dropAnimation.add(new Animation.Action() {
            @Override
            public void run() {
                applySequence();
                List<CascadeSymbol> newSymbols = getMoreSymbols();
                dropAnimation.add(animator.fallNew(displayedSymbols, newSymbols));
                dropAnimation.add(stopEvent());
            }
        });
        // Starts only when not already running, so an active drop is not restarted.
        if (!dropAnimation.isActive()) {
            dropAnimation.start();
        }
    }

    @Override
    public void quickStop(int stopIndex) {
        ((UACUCascadeReelAnimator)animator).cancel();
    }

    public void nextWave(int delay) {
        // New symbols are fetched right away and fall onto whatever displayedSymbols still holds.
        List<CascadeSymbol> newSymbols = getMoreSymbols();
        spinning = true;
        fallAnimation = new Animation.Sequence(
                ((UACUCascadeReelAnimator)animator).cancelable(new Animation.Delay(delay)),
                startEvent(),
                animator.fallNew(displayedSymbols, newSymbols),
                stopEvent()
        );
        fallAnimation.start();
    }

    public static class State implements IReelState {

        private Iterator<Integer> symbolProvider;
        private List<Integer> sequence;

        public State(Iterator<Integer> symbolProvider, List<Integer> sequence) {
            this.symbolProvider = symbolProvider;
            this.sequence = sequence;
        }

        public Iterator<Integer> getSymbolProvider() {
            return symbolProvider;
        }

        public List<Integer> getSequence() {
            return sequence;
        }
    }
}
