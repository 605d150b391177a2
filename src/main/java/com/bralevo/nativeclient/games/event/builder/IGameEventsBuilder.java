package com.bralevo.nativeclient.games.event.builder;

/**
 * The type parameter is the event type the platform fires; each method builds an event but does
 * not fire it.
 */
public interface IGameEventsBuilder<T> {

    /**
     * Builds {@code Event} instance which is fired when game requests from platform be muted or unmuted
     *
     * @param mute If game will mute or unmute
     */
    T buildMuteSoundEvent(boolean mute);

    /**
     * Builds {@code Event} instance which is fired when game switches to the Demo mode
     */
    T buildSwitchToDemoEvent();

    /**
     * Builds {@code Event} instance which is fired when game switches to the For fun mode
     */
    T buildSwitchToFunEvent();

    /**
     * Builds {@code Event} instance which is fired when game switches to the Real money mode
     */
    T buildSwitchToRealEvent();
    /**
     * Builds {@code Event} instance which is fired when game balance is updated
     */
    T buildSetGameBalanceEvent(long balance);

    /**
     * Builds {@code Event} instance which is fired when game tells to stop all animations
     */
    T buildStopAllAnimationsEvent();

    /**
     * Builds {@code Event} instance which is fired when game tells to platform whether user is logged in
     */
    T buildCasinoLoggedInEvent(boolean logged);

    /**
     * Builds {@code Event} instance which is fired when game tells to platform user has clicked on Reset game button
     */
    T buildGameResetEvent();
    /**
     * Builds {@code Event} instance which is fired when game tells to platform user has clicked on game Pause/Resume button
     */
    T buildGamePauseEvent(boolean pause);
    /**
     * Builds {@code Event} instance which is fired when game tells to platform show game Help
     */
    T buildShowHelpEvent();
    /**
     * Builds {@code Event} instance which is fired when game tells to platform show game Paytable
     */
    T buildShowPaytableEvent();
    /**
     * Builds {@code Event} instance which is fired when game tells to platform that game has stopped autoPlay
     */
    T buildStopAutoPlayEvent();
}
