/*
 * Carries the panic-button notification info object, stored by reference and returned as is.
 */
package com.bralevo.gameplatform.event;

import com.bralevo.casino.common.types.game.notification.RespGamingShowPanicButtonInfo;

public class ShowPanicButtonEvent {

    private RespGamingShowPanicButtonInfo mInfo;

    public ShowPanicButtonEvent(RespGamingShowPanicButtonInfo info) {
        mInfo = info;
    }

    public RespGamingShowPanicButtonInfo getInfo() {
        return mInfo;
    }

}
