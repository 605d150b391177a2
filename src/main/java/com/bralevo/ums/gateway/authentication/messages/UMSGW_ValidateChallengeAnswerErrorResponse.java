/*
 * Error reply carrying a ValidateChallengeAnswerError payload, tagged with the challenge-answer
 * error id from MessagesEnum. The id is read once when the class loads and is shared by every
 * instance built through either constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateChallengeAnswerError;

public class UMSGW_ValidateChallengeAnswerErrorResponse extends DataResponseMessage<ValidateChallengeAnswerError> {
    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.UMSGW_ValidateChallengeAnswerErrorResponse.getId();

    public UMSGW_ValidateChallengeAnswerErrorResponse() {
        super(ID);
    }

    public UMSGW_ValidateChallengeAnswerErrorResponse(ValidateChallengeAnswerError data) {
        super(ID, data);
    }

}
