package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Urls answered to a GetUrlsRequest.
 */
public class GetUrlsInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Prints only the type name, because the class declares no fields.
     */
    @Override
    public String toString() {
        return "GetUrlsInfo []";
    }
}
