package com.bralevo.casino.common.types.game.requests;

import java.util.List;

/**
 * Request for the casino urls of the given types.
 */
public interface IGetUrlsRequest {

    /**
     * This is not an IGameRequest, so it has no window id. Urls are chosen by these client fields.
     */
    String getCasinoName();

    List<String> getUrlTypeList();

    String getClientSkin();

    String getClientPlatform();

    String getClientType();

    String getLanguage();

    String getCreferer();

}
