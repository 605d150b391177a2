/*
 * Holds the country and correlation ID from an IP lookup, and toString prints both fields. The
 * class has getters only, so nothing shown here assigns the fields.
 */
package com.bralevo.middle.ums.message;

import com.bralevo.core.common.types.api.IInfo;

public class GetIpInfo implements IInfo {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;
    private String country;
    private String correlationId;


    public String getCountry() {
        return country;
    }

    public String getCorrelationId() {
        return correlationId;
    }
    @Override
    public String toString() {
        return "GetIpInfo ["
                + "country=" + country
                + ", correlationId=" + correlationId
                + "]";
    }



}
