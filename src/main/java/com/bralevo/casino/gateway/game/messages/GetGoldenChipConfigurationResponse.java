/*
 * Carries GetGoldenChipConfigurationInfo under the SystemGetGoldenChipConfigurationResponse enum
 * ID. The constructor without arguments builds the message with the ID alone, and the other also
 * attaches the payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetGoldenChipConfigurationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetGoldenChipConfigurationResponse extends DataResponseMessage<GetGoldenChipConfigurationInfo> {

    private static final long serialVersionUID = 122727853689367389L;

    public static final int ID = MessagesEnumCasino.SystemGetGoldenChipConfigurationResponse.getId();

    public GetGoldenChipConfigurationResponse() {
        super(ID);
    }

    public GetGoldenChipConfigurationResponse(GetGoldenChipConfigurationInfo data) {
        super(ID, data);
    }
}
