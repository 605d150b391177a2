/*
 * Lets a regulation ask its host to leave the game and return to the lobby.
 */
package com.bralevo.gameplatform.regulations;

public interface RegulationListener {
    void exitToLobby();
}
