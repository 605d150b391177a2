/*
 * Per-core operations that CoreHelper forwards to; it matches ICoreHelper minus initHelper and
 * switchCore, which stay with the facade.
 */
package com.bralevo.nativeclient.context.helper;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.nativeclient.games.event.GameMode;

public interface ICoreHelperDelegate {

  void initCore();

  @Deprecated
  void registerWebView(int windowId);

  void mute(boolean mute);

  boolean isGameContextRegistered();

  void reinitNetworkManager(INetworkManager manager, ITypeResolver resolver);

  String getGameId();

  void setPathes(String path);

  void clearGame();

  void resetGameContext();

  void gamePreset(String param);

  void setParams(String params);

  void resume();

  String getWindowId();

  void switchDebugForCore2(boolean isEnabled);

  GameMode getGameMode();

}
