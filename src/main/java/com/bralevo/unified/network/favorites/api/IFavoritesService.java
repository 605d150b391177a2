package com.bralevo.unified.network.favorites.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesErrorResponse;
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesRequest;
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesResponse;
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesErrorResponse;
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesRequest;
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesResponse;

import java.util.List;

/**
 * Favorites service, which loads and changes a player's favorite game types.
 */
@ResolverTypes(
        messages = {
                GetPlayerFavoritesRequest.class,
                GetPlayerFavoritesResponse.class,
                GetPlayerFavoritesErrorResponse.class,
                ChangePlayerFavoritesRequest.class,
                ChangePlayerFavoritesResponse.class,
                ChangePlayerFavoritesErrorResponse.class
        }
)
public interface IFavoritesService extends IService {

    /**
     * Gets favorite game types list for a player
     *
     * @param requestedFavorites List of requested favorites.
     */
    @RequestPOJO(GetPlayerFavoritesRequest.class)
    void getPlayerFavorites(@BindToMethod("setRequestedFavorites") List<String> requestedFavorites);

    /**
     * Changes favorite game types list for a player
     *
     * @param requestType Type of the request to change the list.
     * @param gameTypes   List of game types.
     */
    @RequestPOJO(ChangePlayerFavoritesRequest.class)
    void changePlayerFavorites(@BindToMethod("setRequestType") String requestType,
                               @BindToMethod("setGameTypes") List<String> gameTypes);
}
