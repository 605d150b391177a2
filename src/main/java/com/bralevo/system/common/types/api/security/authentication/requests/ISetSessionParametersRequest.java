package com.bralevo.system.common.types.api.security.authentication.requests;

import java.util.List;

/**
 * Sets named parameters of the session.
 */
public interface ISetSessionParametersRequest {

    /**
     * Each pair holds one parameter name and its value.
     */
    List<StringKeyValuePair> getMappings();
}
