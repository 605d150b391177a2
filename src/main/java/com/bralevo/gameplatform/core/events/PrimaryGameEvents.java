/*
 * Sends game control requests such as mute, pause, mode switch and balance updates through a
 * GameEventsHelper, which pairs an event delegate with an event builder. Every IGameEvents method
 * forwards unchanged to the current helper, so switchToCore decides which builder shapes the
 * outgoing events.
 */
package com.bralevo.gameplatform.core.events;

import com.bralevo.gameplatform.core.events.builder.GameEventsCommons32Builder;
import com.bralevo.gameplatform.core.events.builder.GameEventsCommons40Builder;
import com.bralevo.gameplatform.core.events.delegate.GameEventsCore20Delegate;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.games.event.GameEventsHelper;
import com.bralevo.nativeclient.games.event.GameMode;
import com.bralevo.nativeclient.games.event.IGameEvents;
import com.bralevo.nativeclient.games.event.builder.GameEventsCore2Builder;

public class PrimaryGameEvents implements IGameEvents {

    /**
     * Defaults to the Core20 delegate with the GameEventsCore2Builder until switchToCore picks a
     * commons-specific builder.
     */
    private GameEventsHelper eventsHelper = new GameEventsHelper(new GameEventsCore20Delegate(), new GameEventsCore2Builder());

    @Override
    public void muteSound(boolean mute) {
        eventsHelper.muteSound(mute);
    }

    @Override
    public void gamePause(boolean pause) {
        eventsHelper.gamePause(pause);
    }

    @Override
    public void switchGameMode(GameMode gameMode) {
        eventsHelper.switchGameMode(gameMode);
    }

    @Override
    public void setGameBalance(Long balance) {
        eventsHelper.setGameBalance(balance);
    }

    @Override
    public void stopAllAnimations() {
        eventsHelper.stopAllAnimations();
    }

    @Override
    public void setCasinoLoggedIn(boolean loggedIn) {
        eventsHelper.setCasinoLoggedIn(loggedIn);
    }

    @Override
    public void resetGame() {
        eventsHelper.resetGame();
    }

    @Override
    public void showHelp() {
        eventsHelper.showHelp();
    }

    @Override
    public void showPaytable() {
        eventsHelper.showPaytable();
    }

    /**
     * Both cases keep the same delegate type and differ only in the builder. For example,
     * CORE20_COMMONS40 yields a builder that turns mute into a volume event. Other versions keep
     * the current helper, and null throws NullPointerException.
     */
    @Override
    public void switchToCore(CoreVersion coreVersion) {
        switch (coreVersion) {
            case CORE20_COMMONS32:
                eventsHelper = new GameEventsHelper(new GameEventsCore20Delegate(), new GameEventsCommons32Builder());
                break;
            case CORE20_COMMONS40:
                eventsHelper = new GameEventsHelper(new GameEventsCore20Delegate(), new GameEventsCommons40Builder());
                break;
        }
    }

    @Override
    public void stopAutoPlay() {
        eventsHelper.stopAutoPlay();
    }
}
