/*
 * Implements Favorites by keeping favorites and pending add or remove actions in the games
 * repository and syncing them with the server through the favorites network service. An add or
 * remove is stored as a local action and sent at once, and a stored action is deleted only after
 * the server confirms it. On each LoggedIn event the fetched remote list is merged into the
 * repository, and then all stored actions are sent again, adds before removes. Each network call
 * registers response and error handlers with the network manager before sending, and the first
 * reply clears both handlers and completes the Single.
 */
package com.bralevo.middle.favorites;

import android.support.annotation.NonNull;

import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.favorites.FavoriteAction;
import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.network.favorites.api.IFavoritesService;
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesErrorResponse;
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesResponse;
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesErrorResponse;
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesResponse;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class FavoritesImpl implements Favorites {

    private static final String LOG_TAG = FavoritesImpl.class.getSimpleName();

    /**
     * The single entry of the list requested in getPlayerFavorites.
     */
    private static final String REQUESTED_FAVORITES = "games";

    private Network network;

    /**
     * Fetched from the network manager on the first request that finds it unset, then reused.
     */
    private IFavoritesService favoritesService;
    private UserService userService;
    private GamesRepository gamesRepository;
    private final Analytics analytics;

    public FavoritesImpl(Network network,
                         UserService userService,
                         GamesRepository gamesRepository,
                         Analytics analytics) {
        this.network = network;
        this.userService = userService;
        this.gamesRepository = gamesRepository;
        this.analytics = analytics;

        // retrieve user's favorites and send records from DB after login
        userService.getLoginEventObservable()
                .filter(loginEventFilter(LoginState.LoggedIn))
                .flatMap(new Func1<LoginEvent, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(LoginEvent loginEvent) {
                        // A failed fetch becomes an empty stream, so that login brings no merge or
                        // resend, and the error does not end the login subscription before later
                        // logins.
                        return getPlayerFavorites()
                                .toObservable()
                                .onErrorResumeNext(Observable.<List<String>>empty());
                    }
                })
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> playerFavorites) {
                        handleRemoteFavorites(playerFavorites);
                    }
                });

    }

    /**
     * Matches login events whose state equals the given one; the constructor uses LoggedIn.
     */
    private Func1<LoginEvent, Boolean> loginEventFilter(final LoginState loginState) {
        return new Func1<LoginEvent, Boolean>() {
            @Override
            public Boolean call(LoginEvent loginEvent) {
                return loginEvent.loginState == loginState;
            }
        };
    }

    @Override
    public void addFavorite(GameInfo gameInfo) {
        analytics.sendEvent(Events.just("game_add_to_favorites")
                .withPlaceholder("{gameId}", gameInfo.getId()));
        // The analytics event goes out before the action is stored or sent, so it is recorded even
        // if the request fails.
        addFavoriteAction(gameInfo.getId(), true);
    }

    @Override
    public void removeFavorite(GameInfo gameInfo) {
        analytics.sendEvent(Events.just("game_removed_from_favorites")
                .withPlaceholder("{gameId}", gameInfo.getId()));
        addFavoriteAction(gameInfo.getId(), false);
    }

    private void addFavoriteAction(String gameId, boolean isFavorite) {
        // The stream carries only this one action, so one request is sent. Example: adding game
        // "x" sends add with ["x"]; on success that action is deleted, on failure it stays stored
        // for the resend after the next login.
        Observable<FavoriteAction> action = gamesRepository.addFavoriteAction(gameId, isFavorite);
        String actionString = isFavorite ? ADD_ACTION : REMOVE_ACTION;
        changePlayerFavoritesFromActions(action, actionString, null);
    }

    @Override
    public boolean isFavorite(GameInfo gameInfo) {
        // Answered from the local repository only; no request is made.
        return gamesRepository.isFavorite(gameInfo.getId());
    }

    @Override
    public Observable<List<LobbyGameInfo>> getFavorites() {
        // Each favorite record's id is looked up among the lobby games, and ids with no lobby game
        // are dropped. Example: records a, b, c where b is unknown give [a, c].
        return gamesRepository.getFavorites()
                .flatMap(new Func1<List<GameRecord>, Observable<List<LobbyGameInfo>>>() {
                    @Override
                    public Observable<List<LobbyGameInfo>> call(List<GameRecord> favoriteRecords) {
                        List<LobbyGameInfo> gameInfos = new ArrayList<LobbyGameInfo>();
                        for (GameRecord record : favoriteRecords) {
                            String gameId = record.getGameId();
                            LobbyGameInfo gameInfo = gamesRepository.getLobbyGame(gameId);
                            if (gameInfo != null) {
                                gameInfos.add(gameInfo);
                            }
                        }
                        return Observable.just(gameInfos);
                    }
                });
    }

    /**
     * The merge is subscribed and left to run; sendFavoriteActions starts right after that
     * subscribe call and is not chained on the merge finishing.
     */
    private void handleRemoteFavorites(List<String> remoteFavorites) {
        //merge remote favorites with local DB
        gamesRepository.mergeWithFavoritesFromServer(remoteFavorites)
                .subscribe();

        sendFavoriteActions();
    }

    /**
     * Pending adds and removes go out as two separate requests, one per action string; each
     * request clears only the actions it sent. A change reply names no request, so the removes go
     * out only once the adds are answered.
     */
    private void sendFavoriteActions() {
        changePlayerFavoritesFromActions(
                gamesRepository.getFavoriteActions()
                        .filter(new Func1<FavoriteAction, Boolean>() {
                            @Override
                            public Boolean call(FavoriteAction favoriteAction) {
                                return favoriteAction.isFavorite();
                            }
                        }),
                ADD_ACTION,
                new Action0() {
                    @Override
                    public void call() {
                        changePlayerFavoritesFromActions(
                                gamesRepository.getFavoriteActions()
                                        .filter(new Func1<FavoriteAction, Boolean>() {
                                            @Override
                                            public Boolean call(FavoriteAction favoriteAction) {
                                                return !favoriteAction.isFavorite();
                                            }
                                        }),
                                REMOVE_ACTION,
                                null
                        );
                    }
                }
        );
    }

    /**
     * Collects all game ids from the action stream into one request; an empty list succeeds at
     * once without a network call, and on error the actions stay stored. {@code next}, if given,
     * runs once the request is answered.
     */
    private void changePlayerFavoritesFromActions(Observable<FavoriteAction> action,
                                                  final @ChangeFavoritesAction String actionString,
                                                  final Action0 next) {
        // toList gathers the whole stream into one list, which is empty when there are no actions,
        // so toSingle always gets exactly one value.
        action
                .map(new Func1<FavoriteAction, String>() {
                    @Override
                    public String call(FavoriteAction favoriteAction) {
                        return favoriteAction.getGameId();
                    }
                })
                .toList()
                .toSingle()
                .flatMap(new Func1<List<String>, Single<List<String>>>() {
                    @Override
                    public Single<List<String>> call(List<String> gameIds) {
                        return changePlayerFavorites(gameIds, actionString);
                    }
                })
                .subscribe(new SingleSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> value) {
                        // Deletes only the ids this request sent, as echoed back by
                        // changePlayerFavorites, so actions stored while the request was running
                        // stay pending.
                        gamesRepository.removeFavoriteActions(value).subscribe();
                        if (next != null) {
                            next.call();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The stored actions are left in place, so the next login resends them.
                        error.printStackTrace();
                        if (next != null) {
                            next.call();
                        }
                    }
                });
    }

    //region simple implementation of API

    private Single<List<String>> getPlayerFavorites() {
        if (!userService.getUserState().isLoggedIn) {
            Single.error(new FavoritesException(Error.USER_IS_NOT_LOGGED_IN));
        }

        Logger.v(LOG_TAG, "getPlayerFavorites");

        // Nothing is sent until subscription, and each subscription registers new handlers and
        // sends its own request.
        return Single.create(new Single.OnSubscribe<List<String>>() {
            @Override
            public void call(final SingleSubscriber<? super List<String>> subscriber) {
                final NCNetworkManager networkManager = network.getNetworkManager();

                // Without a network manager the Single fails at once with NO_CONNECTION and no
                // request is made.
                if (networkManager == null) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new FavoritesException(Error.NO_CONNECTION));
                    }
                } else {
                    if (favoritesService == null) {
                        favoritesService = networkManager.getServiceImplementation(IFavoritesService.class);
                    }

                    IEventHandler<GetPlayerFavoritesResponse> getPlayerFavoritesHandler =
                            new IEventHandler<GetPlayerFavoritesResponse>() {
                                @Override
                                public void onEvent(GetPlayerFavoritesResponse responseMessage) {
                                    // Whichever reply comes first clears the handlers for both
                                    // reply types, so the other handler registered below does not
                                    // outlast this request.
                                    networkManager.clearMessageHandlers(GetPlayerFavoritesResponse.class);
                                    networkManager.clearMessageHandlers(GetPlayerFavoritesErrorResponse.class);

                                    Logger.v(LOG_TAG, "GetPlayerFavoritesResponse " + responseMessage.getData().getFavoriteGames());
                                    // Nothing is delivered to a subscriber that has already
                                    // unsubscribed.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onSuccess(responseMessage.getData().getFavoriteGames());
                                    }
                                }
                            };

                    IEventHandler<GetPlayerFavoritesErrorResponse> getPlayerFavoritesErrorHandler =
                            new IEventHandler<GetPlayerFavoritesErrorResponse>() {
                                @Override
                                public void onEvent(GetPlayerFavoritesErrorResponse responseMessage) {
                                    networkManager.clearMessageHandlers(GetPlayerFavoritesResponse.class);
                                    networkManager.clearMessageHandlers(GetPlayerFavoritesErrorResponse.class);

                                    Logger.v(LOG_TAG, "GetPlayerFavoritesResponse " + responseMessage.getData().getErrorMessage());
                                    if (!subscriber.isUnsubscribed()) {
                                        // The server's error text is only logged; the subscriber
                                        // gets the generic UMS_ERROR.
                                        subscriber.onError(new FavoritesException(Error.UMS_ERROR));
                                    }
                                }
                            };

                    // Both handlers are registered before the request is sent, so a fast reply
                    // still finds them.
                    networkManager.registerEventHandler(getPlayerFavoritesHandler, GetPlayerFavoritesResponse.class);
                    networkManager.registerEventHandler(getPlayerFavoritesErrorHandler, GetPlayerFavoritesErrorResponse.class);

                    favoritesService.getPlayerFavorites(Collections.singletonList(REQUESTED_FAVORITES));
                }
            }
        });
    }

    private Single<List<String>> changePlayerFavorites(@NonNull final List<String> gameIds,
                                                       final @ChangeFavoritesAction String action) {
        // An empty list succeeds with that same list, with no login check and no request; e.g.
        // when no adds are pending, sendFavoriteActions moves straight on to the removes.
        if (gameIds.isEmpty()) {
            return Single.just(gameIds);
        }

        // When the user is not logged in nothing is sent and the caller's onError leaves the
        // actions stored.
        if (!userService.getUserState().isLoggedIn) {
            return Single.error(new FavoritesException(Error.USER_IS_NOT_LOGGED_IN));
        }

        return Single.create(new Single.OnSubscribe<List<String>>() {
            @Override
            public void call(final SingleSubscriber<? super List<String>> subscriber) {
                final NCNetworkManager networkManager = network.getNetworkManager();

                if (networkManager == null) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new FavoritesException(Error.NO_CONNECTION));
                    }
                } else {
                    if (favoritesService == null) {
                        favoritesService = networkManager.getServiceImplementation(IFavoritesService.class);
                    }

                    IEventHandler<ChangePlayerFavoritesResponse> changePlayerFavoritesHandler =
                            new IEventHandler<ChangePlayerFavoritesResponse>() {
                                @Override
                                public void onEvent(ChangePlayerFavoritesResponse responseMessage) {
                                    networkManager.clearMessageHandlers(ChangePlayerFavoritesResponse.class);
                                    networkManager.clearMessageHandlers(ChangePlayerFavoritesErrorResponse.class);

                                    Logger.v(LOG_TAG, "ChangePlayerFavoritesResponse " + responseMessage.getData().getStatus());
                                    if (!subscriber.isUnsubscribed()) {
                                        // Success echoes the ids that were sent; the reply's
                                        // status is only logged.
                                        subscriber.onSuccess(gameIds);
                                    }
                                }
                            };

                    IEventHandler<ChangePlayerFavoritesErrorResponse> changePlayerFavoritesErrorHandler =
                            new IEventHandler<ChangePlayerFavoritesErrorResponse>() {
                                @Override
                                public void onEvent(ChangePlayerFavoritesErrorResponse responseMessage) {
                                    networkManager.clearMessageHandlers(ChangePlayerFavoritesResponse.class);
                                    networkManager.clearMessageHandlers(ChangePlayerFavoritesErrorResponse.class);

                                    Logger.v(LOG_TAG, "ChangePlayerFavoritesErrorResponse " + responseMessage.getData().getErrorMessage());
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onError(new FavoritesException(Error.UMS_ERROR));
                                    }
                                }
                            };

                    networkManager.registerEventHandler(changePlayerFavoritesHandler, ChangePlayerFavoritesResponse.class);
                    networkManager.registerEventHandler(changePlayerFavoritesErrorHandler, ChangePlayerFavoritesErrorResponse.class);

                    // The action string goes to the service unchanged, as ADD_ACTION or
                    // REMOVE_ACTION.
                    favoritesService.changePlayerFavorites(action, gameIds);
                }
            }

        });
    }

    //endregion

}
