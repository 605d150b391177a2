package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the licensee's pass_tokens list: the token name and the system it is issued for.
 */
public class TokenInfo {

    /**
     * Missing keys leave these fields null.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("service_type")
    private String serviceType;

    @SerializedName("system_id")
    private String systemId;

    public String getName() {
        return name;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSystemId() {
        return systemId;
    }
}
