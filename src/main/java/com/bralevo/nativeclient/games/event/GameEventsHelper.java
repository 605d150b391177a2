/*
 * Turns each game command into an event of type E with the builder and hands it to the delegate's
 * fireEvent. Matching builder and delegate on the same E lets one helper serve one core's event
 * format; both are fixed at construction.
 */
package com.bralevo.nativeclient.games.event;

import com.bralevo.nativeclient.games.event.builder.IGameEventsBuilder;
import com.bralevo.nativeclient.games.event.delegate.IGameEventsDelegate;

@Deprecated
public class GameEventsHelper<E> {

    /**
     * Creates the event objects; each command method makes exactly one build call.
     */
    private final IGameEventsBuilder<E> builder;
    private final IGameEventsDelegate<E> delegate;

    public GameEventsHelper(IGameEventsDelegate<E> delegate, IGameEventsBuilder<E> builder) {
        this.builder = builder;
        this.delegate = delegate;
    }

    public void muteSound(boolean mute) {
        delegate.fireEvent(builder.buildMuteSoundEvent(mute));
    }

    /**
     * Each mode has its own builder call; a mode outside REAL, FOR_FUN and DEMO fires nothing, and
     * a null mode throws NullPointerException.
     */
    public void switchGameMode(GameMode mode) {
        switch (mode) {
            case REAL:
                delegate.fireEvent(builder.buildSwitchToRealEvent());
                break;
            case FOR_FUN:
                delegate.fireEvent(builder.buildSwitchToFunEvent());
                break;
            case DEMO:
                delegate.fireEvent(builder.buildSwitchToDemoEvent());
                break;
        }
    }

    /**
     * The balance is passed through unchanged, null included; what null produces is up to the
     * builder.
     */
    public void setGameBalance(Long balance) {
        delegate.fireEvent(builder.buildSetGameBalanceEvent(balance));
    }

    public void stopAllAnimations() {
        delegate.fireEvent(builder.buildStopAllAnimationsEvent());
    }

    public void setCasinoLoggedIn(boolean loggedIn) {
        delegate.fireEvent(builder.buildCasinoLoggedInEvent(loggedIn));
    }

    public void resetGame() {
        delegate.fireEvent(builder.buildGameResetEvent());
    }

    public void gamePause(boolean pause) {
        delegate.fireEvent(builder.buildGamePauseEvent(pause));
    }

    public void showHelp() {
        delegate.fireEvent(builder.buildShowHelpEvent());
    }

    public void showPaytable() {
        delegate.fireEvent(builder.buildShowPaytableEvent());
    }

    public void stopAutoPlay() {
        delegate.fireEvent(builder.buildStopAutoPlayEvent());
    }
}
