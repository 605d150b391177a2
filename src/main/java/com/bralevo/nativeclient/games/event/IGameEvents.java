/*
 * Commands a host can issue to a game: sound, pause, mode, balance, animations, login state,
 * reset, help, paytable and autoplay, plus choosing which core version's events are used.
 */
package com.bralevo.nativeclient.games.event;

import com.bralevo.nativeclient.context.helper.CoreVersion;

public interface IGameEvents {

    void muteSound(boolean mute);

    void gamePause(boolean pause);

    void switchGameMode(GameMode mode);

    void setGameBalance(Long balance);

    void stopAllAnimations();

    void setCasinoLoggedIn(boolean loggedIn);

    void resetGame();

    void showHelp();

    void showPaytable();

    void switchToCore(CoreVersion version);

    void stopAutoPlay();
}
