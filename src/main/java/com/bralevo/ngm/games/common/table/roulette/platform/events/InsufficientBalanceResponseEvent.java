/*
 * Event carrying the raw reply to an insufficient-balance request. The reply is null when the
 * messenger was absent.
 */
package com.bralevo.ngm.games.common.table.roulette.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class InsufficientBalanceResponseEvent extends Event {

    protected final String response;

    public InsufficientBalanceResponseEvent(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
