/*
 * Reply to a popup request, carrying a PopupInfo payload under the popup response ID.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.PopupInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PopupResponse extends DataResponseMessage<PopupInfo> {

    private static final long serialVersionUID = -6778560906545132832L;
    /**
     * A boxed Integer, resolved once at class initialization.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoPopupResponse.getId();

    public PopupResponse() {
        super(ID);
    }

    /**
     * Pass the PopupInfo to return with the ID.
     */
    public PopupResponse(PopupInfo data) {
        super(ID, data);
    }
}
