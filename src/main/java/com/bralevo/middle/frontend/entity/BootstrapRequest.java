/*
 * A BaseRequest whose qualifier is always QUALIFIER and whose data is a BootstrapData.
 */
package com.bralevo.middle.frontend.entity;

public class BootstrapRequest extends BaseRequest {
    public static final String QUALIFIER = "pt.openapi.context/bootstrapRequest";

    public BootstrapRequest(String correlationId, BootstrapData data) {
        super(QUALIFIER, correlationId, data);
    }
}
