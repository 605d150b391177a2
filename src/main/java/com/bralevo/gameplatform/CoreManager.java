/*
 * Contract for switching the active core version and for reaching the game events, handler
 * delegate and core helper objects.
 */
package com.bralevo.gameplatform;

import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.context.helper.ICoreHelper;
import com.bralevo.nativeclient.games.event.IGameEvents;
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate;

public interface CoreManager {
    void switchCore(CoreVersion core);

    IGameEvents getGameEvents();

    HandlerDelegate getGameHandlers();

    ICoreHelper getCoreHelper();
}
