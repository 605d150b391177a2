/*
 * Response header holding a qualifier and a correlation id; Gson maps the JSON key correlationId
 * onto the field corelationId.
 */
package com.bralevo.middle.frontend.entity;

import com.google.gson.annotations.SerializedName;

public class FEResponse {
    @SerializedName(value = "qualifier")
    public final String qualifier;
    @SerializedName(value = "correlationId")
    public final String corelationId;

    public FEResponse(String qualifier, String corelationId) {
        this.qualifier = qualifier;
        this.corelationId = corelationId;
    }
}
