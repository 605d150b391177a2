package com.bralevo.system.common.types.api.security.authentication.requests;

import java.util.List;

/**
 * Asks the gateway for the urls of the given types.
 */
public interface IGetUrlsRequest {

    /**
     * Each entry is the name of one url type to ask for.
     */
    List<String> getUrlTypes();
}
