/*
 * Outgoing request to change the player's favorite games, tagged with its MessagesEnum id; the
 * request type and game type list are filled through setters.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class ChangePlayerFavoritesRequest extends RequestMessage {

    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesRequest.getId();
    private String requestType;
    private List<String> gameTypes;

    public ChangePlayerFavoritesRequest() {
        super(ID);
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in the
     * request.
     */
    public void setGameTypes(List<String> gameTypes) {
        this.gameTypes = gameTypes;
    }


    @Override
    public String toString() {
        // Appends the base message's own string, so logs show the favorites fields together with
        // the inherited ones.
        return "ChangePlayerFavoritesRequest [requestType=" + requestType + ", gameTypes=" + gameTypes + ", " + super.toString() + "]";
    }
}
