/*
 * Envelope with final fields that Gson serializes under the keys qualifier, correlationId and
 * data; BootstrapRequest, for one, fixes the qualifier.
 */
package com.bralevo.middle.frontend.entity;

import com.google.gson.annotations.SerializedName;

public class BaseRequest {
    @SerializedName(value = "qualifier")
    public final String qualifier;
    @SerializedName(value = "correlationId")
    public final String correlationId;
    @SerializedName(value = "data")
    public final Object data;

    public BaseRequest(String qualifier, String correlationId, Object data) {
        this.qualifier = qualifier;
        this.correlationId = correlationId;
        this.data = data;
    }
}
