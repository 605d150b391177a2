package com.bralevo.ngm.games.common4.core.net;

/**
 * Teaches the offline server the answers of a game played without a server connection.
 */
public interface IOfflineConfigurator {

    /**
     * Returns the server to use, which may be the same instance that was passed in.
     */
    OfflineServer configureServer(OfflineServer offlineServer);
}
