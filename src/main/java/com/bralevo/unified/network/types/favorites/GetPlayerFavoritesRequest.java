/*
 * Outgoing request for the player's favorites, tagged with its MessagesEnum id; the caller names
 * which favorites it wants through setRequestedFavorites.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class GetPlayerFavoritesRequest extends RequestMessage {

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesRequest.getId();

    /**
     * Stays null until setRequestedFavorites is called, and keeps the caller's list itself, not a
     * copy.
     */
    private List<String> requestedFavorites;

    public GetPlayerFavoritesRequest() {
        super(ID);
    }

    public void setRequestedFavorites(List<String> requestedFavorites) {
        this.requestedFavorites = requestedFavorites;
    }

    @Override
    public String toString() {
        return "GetPlayerFavoritesRequest [requestedFavorites=" + requestedFavorites + ", "
                + super.toString() + "]";
    }
}
