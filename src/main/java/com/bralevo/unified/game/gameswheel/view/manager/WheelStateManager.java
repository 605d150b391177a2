/*
 * Keeps three flags in a private WheelState and tells a Callback whether the wheel view should be
 * shown or hidden. Each setter writes its flag only when the value differs from the stored one,
 * then evaluates WheelPredicate and calls exactly one of onShowWheelView or onHideWheelView.
 * Setting a flag to its current value triggers no callback. A change that leaves the predicate's
 * result the same still calls the callback, so onShowWheelView or onHideWheelView can arrive twice
 * in a row.
 */
package com.bralevo.unified.game.gameswheel.view.manager;

import android.support.annotation.NonNull;

public class WheelStateManager {
    private final WheelState state;

    private final WheelPredicate predicate;

    private final Callback callback;

    public WheelStateManager(@NonNull Callback callback) {
        this.callback = callback;
        this.state = new WheelState();
        this.predicate = new WheelPredicate();
    }

    public void setAutoplayInProgress(boolean autoplay) {
        if (state.autoplayInProgress != autoplay) {
            state.autoplayInProgress = autoplay;
            notifyStateChanged();
        }
    }

    public void setMenuButtonsVisible(boolean menuButtonsVisible) {
        if (state.menuButtonsVisible != menuButtonsVisible) {
            state.menuButtonsVisible = menuButtonsVisible;
            notifyStateChanged();
        }
    }

    public void setSecondGameLaunched(boolean secondGameLaunched) {
        if (state.secondGameLaunched != secondGameLaunched) {
            state.secondGameLaunched = secondGameLaunched;
            notifyStateChanged();
        }
    }

    /**
     * Runs after every real flag change and reports the whole state, not just the flag that
     * changed.
     */
    private void notifyStateChanged() {
        if (predicate.apply(state)) {
            callback.onShowWheelView();
        } else {
            callback.onHideWheelView();
        }
    }

    public interface Callback {
        void onShowWheelView();

        void onHideWheelView();
    }

}
