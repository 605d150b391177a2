/*
 * Asks for URLs by a list of URL type names, exposed through getUrlTypes to satisfy
 * IGetUrlsRequest, under the get-URLs request id.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.IGetUrlsRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class GetUrlsRequest extends RequestMessage implements IGetUrlsRequest {

    private static final long serialVersionUID = -4001281582673461806L;
    public static final int ID = MessagesEnum.SystemGetUrlsRequest.getId();
    /**
     * Null when the no-argument constructor is used and setUrlTypes is never called.
     */
    private List<String> urlTypes;

    public GetUrlsRequest() {
        super(ID);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getUrlTypes.
     */
    public GetUrlsRequest(List<String> urlType) {
        super(ID);
        this.urlTypes = urlType;
    }

    @Override
    public List<String> getUrlTypes() {
        return urlTypes;
    }

    public void setUrlTypes(List<String> urlType) {
        this.urlTypes = urlType;
    }

    @Override
    public String toString() {
        // Appends the RequestMessage description after the list, inside the same brackets.
        return "GetUrlsRequest [urlTypes=" + urlTypes + ", " + super.toString() + "]";
    }

}
