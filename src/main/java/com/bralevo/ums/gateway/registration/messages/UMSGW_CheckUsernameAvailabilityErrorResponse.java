/*
 * Error response carrying a CheckUsernameAvailabilityError. The no-argument constructor sets only
 * the message ID, and the second constructor also passes the error payload to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CheckUsernameAvailabilityError;

public class UMSGW_CheckUsernameAvailabilityErrorResponse extends DataResponseMessage<CheckUsernameAvailabilityError> {

    private static final long serialVersionUID = 3720862434043755797L;
    /**
     * Held as a primitive int, unlike the Integer IDs of the sibling messages, and fixed once at
     * class initialisation.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSCheckUsernameAvailabilityErrorResponse.getId();

    public UMSGW_CheckUsernameAvailabilityErrorResponse() {
        super(ID);
    }
    
    public UMSGW_CheckUsernameAvailabilityErrorResponse(CheckUsernameAvailabilityError error) {
        super(ID, error);
    }
}
