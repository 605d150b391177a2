/*
 * Implements IGameEvents by forwarding each call to a GameEventsHelper, which builds an event and
 * fires it through a delegate. The helper starts with the core-2 delegate and builder, and
 * switchToCore may replace it; stopAutoPlay and every other command then go to the current helper.
 */
package com.bralevo.nativeclient.games.event;

import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.games.event.builder.GameEventsCore2Builder;
import com.bralevo.nativeclient.games.event.delegate.GameEventsCore2Delegate;

@Deprecated
public class GameEvents implements IGameEvents {

    /**
     * Not final, because switchToCore replaces it. Declared as a raw type, so its event type
     * parameter is not checked here.
     */
    private GameEventsHelper eventsHelper;

    public GameEvents() {
        eventsHelper = new GameEventsHelper<>(new GameEventsCore2Delegate(), new GameEventsCore2Builder());
    }

    @Override
    public void muteSound(boolean mute) {
        eventsHelper.muteSound(mute);
    }

    @Override
    public void gamePause(boolean pause) {
        eventsHelper.gamePause(pause);
    }

    @Override
    public void switchGameMode(GameMode mode) {
        eventsHelper.switchGameMode(mode);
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
     * Both listed versions create a fresh core-2 helper, the same kind the constructor builds; any
     * other version keeps the current helper, and a null version throws NullPointerException.
     */
    @Override
    public void switchToCore(CoreVersion version) {
        switch (version) {
            case CORE20_COMMONS32:
            case CORE20_COMMONS40:
                eventsHelper = new GameEventsHelper<>(new GameEventsCore2Delegate(), new GameEventsCore2Builder());
                break;
            default:
                break;
        }
    }

    @Override
    public void stopAutoPlay() {
        eventsHelper.stopAutoPlay();
    }
}
