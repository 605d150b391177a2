/*
 * Response message that wraps a CreateTagsError under the ID read from MessagesEnum. It can be
 * built with the error payload or with only the ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CreateTagsError;

public class UMSGW_CreateTagsErrorResponse extends DataResponseMessage<CreateTagsError> {

    private static final long serialVersionUID = 5776672401195260143L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateTagsErrorResponse.getId();

    public UMSGW_CreateTagsErrorResponse(final CreateTagsError info) {
        super(ID, info);
    }

    public UMSGW_CreateTagsErrorResponse() {
        super(ID);
    }
}
