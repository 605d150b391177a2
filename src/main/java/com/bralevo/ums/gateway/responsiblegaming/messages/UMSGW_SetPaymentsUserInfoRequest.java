/*
 * Carries a single disableWdRequestCancellation flag in a request message typed by a MessagesEnum
 * id. The field is set after construction through its setter and read back through the interface
 * getter.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPaymentsUserInfoRequest;

public class UMSGW_SetPaymentsUserInfoRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPaymentsUserInfoRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPaymentsUserInfoRequest.getId();
    /**
     * Boxed Boolean, so it stays null until the setter runs, and toString then prints "null". A
     * caller that unboxes a null value gets a NullPointerException.
     */
    private Boolean disableWdRequestCancellation;

    public UMSGW_SetPaymentsUserInfoRequest() {
        super(ID);
    }

    @Override
    public Boolean getDisableWdRequestCancellation() {
        return disableWdRequestCancellation;
    }

    public void setDisableWdRequestCancellation(Boolean disableWdRequestCancellation) {
        this.disableWdRequestCancellation = disableWdRequestCancellation;
    }

    @Override
    public String toString() {
        return "SetPaymentsUserInfoRequest [disableWdRequestCancellation=" + disableWdRequestCancellation + "]";
    }

}
