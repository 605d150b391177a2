package com.bralevo.middle.ums.message;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.IGetClientIpRequest;

/**
 * Request for the client's IP information; only the correlation id is sent.
 */
public class GetIpInfoRequest extends RequestMessage implements IGetClientIpRequest {
    public static final Integer ID = MessagesEnum.UMSGW_GetIpInfoRequest.getId();
    private String correlationId;// specifies correlation ID

    public GetIpInfoRequest() {
        super(ID);
    }

    @Override
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * Set correlation ID
     *
     * @param correlationId correlation ID
     */
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Set casino value; it is stored as the correlation ID
     *
     * @param value casino value
     */
    public void setCasino(String value) {
        // This writes to the same field as setCorrelationId, so whichever setter is called last
        // wins.
        correlationId = value;
    }

    @Override
    public String toString() {
        return "UMSGW_GetIpInfoRequest ["
            + "correlationId=" + correlationId
            + "]";
    }
}
