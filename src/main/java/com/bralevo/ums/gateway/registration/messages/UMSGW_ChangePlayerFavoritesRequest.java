/*
 * Request message for changing a player's favourites. It holds a request type string and a list of
 * game type names, which the IChangePlayerFavorites getters hand on. Setters fill it after
 * construction under the MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IChangePlayerFavorites;

import java.util.List;

public class UMSGW_ChangePlayerFavoritesRequest extends AbstractCorrelationIdGalaxyRequest implements IChangePlayerFavorites {

    private static final long serialVersionUID = 1384102174651437613L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesRequest.getId();

    private String requestType;
    /**
     * Stored by reference, not copied, so later changes to the caller's list show through
     * getGameTypes; null is kept as null.
     */
    private List<String> gameTypes;

    public UMSGW_ChangePlayerFavoritesRequest() {
        super(ID);
    }

    @Override
    public String getRequestType() {
        return requestType;
    }

    @Override
    public List<String> getGameTypes() {
        return gameTypes;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setGameTypes(List<String> gameTypes) {
        this.gameTypes = gameTypes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ChangePlayerFavoritesRequest [requestType=");
        builder.append(requestType);
        builder.append(", gameTypes=");
        builder.append(gameTypes);
        // Appends the superclass' own toString inside the brackets, so the printed form nests it
        // after the two fields.
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
