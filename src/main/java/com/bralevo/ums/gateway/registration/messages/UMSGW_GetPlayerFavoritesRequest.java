/*
 * Request message listing which favourites are wanted back, as a list of strings read through
 * IGetPlayerFavorites. The list is set after the no-argument constructor assigns the MessagesEnum
 * ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerFavorites;

import java.util.List;

public class UMSGW_GetPlayerFavoritesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerFavorites {

    private static final long serialVersionUID = -7916494240380025540L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesRequest.getId();
    /**
     * Stored by reference and may be null; empty and null lists are both passed on as given, with
     * no difference made here.
     */
    private List<String> requestedFavorites;

    public UMSGW_GetPlayerFavoritesRequest() {
        super(ID);
    }

    @Override
    public List<String> getRequestedFavorites() {
        return requestedFavorites;
    }

    public void setRequestedFavorites(List<String> requestedFavorites) {
        this.requestedFavorites = requestedFavorites;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GetPlayerFavoritesRequest [requestedFavorites=");
        builder.append(requestedFavorites);
        // The superclass' toString follows the list inside the brackets.
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
