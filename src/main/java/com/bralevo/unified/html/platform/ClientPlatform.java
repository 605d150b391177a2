/*
 * Callback target for decoded inbound messages: each message model's execute method calls one of
 * these methods, and the implementation decides how the host app reacts to the game.
 */
package com.bralevo.unified.html.platform;

public interface ClientPlatform {
    void onLaunchGame(String gameParams);

    void onGameBusy(boolean isBusy);

    void showMultipleGamesWheel(boolean started);

    /**
     * The value arrives as text in the message and is parsed to an int before this call, so an
     * unparseable value never reaches it.
     */
    void showGameLoadingProgress(int progress);

    void onGameLogOut();

    void onGameReady();

    void onGameReadyTakeMessage();

    void setLocalStorageValue(String key, String value);

    void onGetAllLocalStorageValuesRequest(String id);

    void showPage(String pageType);

    void onPlayForReal();

    void onGamePromptReload();

    void saveWindowId(String windowId);
}
