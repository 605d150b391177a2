/*
 * Carries a list of string key/value pairs to apply as session parameters, exposed as getMappings
 * for ISetSessionParametersRequest.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.ISetSessionParametersRequest;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class SetSessionParametersRequest extends RequestMessage implements ISetSessionParametersRequest {

    private static final long serialVersionUID = -6234035277493922244L;
    public static final int ID = MessagesEnum.SystemSetSessionParametersRequest.getId();

    /**
     * Stored and returned as given. Neither null keys nor duplicate keys are checked here, and the
     * list is null until setMappings is called.
     */
    private List<StringKeyValuePair> mappings;

    public SetSessionParametersRequest() {
        super(ID);
    }

    @Override
    public List<StringKeyValuePair> getMappings() {
        return mappings;
    }

    public void setMappings(List<StringKeyValuePair> mappings) {
        this.mappings = mappings;
    }

    @Override
    public String toString() {
        // Appends the RequestMessage description after the mappings, inside the same brackets.
        return "SetSessionParametersRequest [mappings=" + mappings + ", " + super.toString() + "]";
    }

}
