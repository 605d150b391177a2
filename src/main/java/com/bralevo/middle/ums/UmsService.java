/*
 * Wraps the UMS and game gateway's event-handler messaging in RxJava Singles and Completables. It
 * covers login by password, temporary token or external token, acceptance of terms, logout,
 * temporary SSO tokens, live server time, game advisor data, waiting messages, bonus details,
 * player info and username recovery. Most methods follow one pattern: get the network manager from
 * `network`, fail with UmsNoConnectionException if it is null or has no connection, register
 * handlers keyed by response class, and send the request. Whichever handler fires first clears the
 * registrations and finishes the subscriber. A login's SessionToken is copied into the caller's
 * LoginCredentials, and the temporary-token methods later read the UMS token stored there.
 */
package com.bralevo.middle.ums;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.WaitingAlertData;
import com.bralevo.casino.common.types.game.response.WaitingDialogData;
import com.bralevo.casino.common.types.game.response.WaitingDialogMessageData;
import com.bralevo.casino.common.types.game.response.WaitingLoginData;
import com.bralevo.casino.common.types.game.response.WaitingMessagesInfo;
import com.bralevo.casino.common.types.game.response.WaitingToasterData;
import com.bralevo.casino.gateway.authentication.messages.AcceptDialogRequest;
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.TokenInfo;
import com.bralevo.middle.model.gameadvisor.GameAdvisorData;
import com.bralevo.middle.model.user.LastLoginInfo;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.network.NetworkConfiguration;
import com.bralevo.middle.ums.message.GetPlayerInfoErrorResponse;
import com.bralevo.middle.ums.message.GetPlayerInfoRequest;
import com.bralevo.middle.ums.message.GetPlayerInfoResponse;
import com.bralevo.middle.ums.message.LiveServerTimeRequestMessage;
import com.bralevo.middle.ums.message.LiveServerTimeResponseMessage;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;
import com.bralevo.middle.ums.message.data.PlayerInfo;
import com.bralevo.middle.userservice.CredentialPolicy;
import com.bralevo.middle.userservice.SessionToken;
import com.bralevo.middle.userservice.login.TermsAndConditionsException;
import com.bralevo.system.gateway.security.authentication.ILoginService;
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.ums.client.sso.proxy.api.ISSOService;
import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoInfo;
import com.bralevo.ums.common.types.authentication.response.LoginResponseInfo;
import com.bralevo.ums.common.types.authentication.response.TermsAndCondsNotificationInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenErrorResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;
import com.bralevo.unified.commons.model.LoginCredentials;
import com.bralevo.unified.commons.model.message.Message;
import com.bralevo.unified.commons.model.message.ToasterWaitingMessage;
import com.bralevo.unified.commons.model.message.WaitingMessage;
import com.bralevo.unified.commons.model.message.WaitingMessageType;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@SuppressWarnings("WeakerAccess")
public class UmsService {

    /**
     * Parses the live server's time string. No time zone is set, so the text is read in the
     * device's default zone. One instance is shared by every call of getLiveServerTime.
     */
    private static final DateFormat LIVE_SERVER_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);

    public static final String LAST_LOGIN_KEY = "lastLoginDate";
    /**
     * The attribute index that getPlayerLoginInfo asks for, sent as a one-element list.
     */
    public static final int LAST_LOGIN_INDEX = 10;

    /**
     * Positions and expected values inside a waiting dialog's extra-params list. The value at
     * WITH_GAMES_KEY_INDEX must parse to WITH_GAMES_KEY (2) before the value at
     * WITH_GAMES_VALUE_INDEX is read. That value turns the with-games flag on only when it parses
     * to WITH_GAMES (1).
     */
    private static final int WITH_GAMES_VALUE_INDEX = 3;
    private static final int WITH_GAMES_KEY_INDEX = 2;
    private static final int WITH_GAMES = 1;
    private static final int WITH_GAMES_KEY = 2;
    /**
     * Position of the message text in a dialog's extra params. A dialog is kept only when its list
     * has more than this many entries.
     */
    private static final int MESSAGE_INDEX = 1;
    private static final String CASHIER_SYSTEM_TYPE = "Cashier";
    /**
     * getLive2Token sends this as the service type in place of the TokenInfo's own service type.
     */
    private static final String GAME_PLAY_SYSTEM_TYPE = "GamePlay";

    /**
     * Created in the constructor. It converts usernames and passwords against the licensee config
     * before they go to the server, and it derives the user hash id.
     */
    private CredentialPolicy credentialPolicy;
    /**
     * Read again on every request rather than cached, so each call uses whatever network manager
     * and configuration it holds at that moment.
     */
    private Network network;
    /**
     * Supplies the licensee environment config and the stored user's LoginCredentials. Several
     * methods read the UMS token from those credentials.
     */
    private Repository repository;
    /**
     * A hot subject, so subscribers only receive logins that finish after they subscribe. Only the
     * temporary-token login path pushes values into it.
     */
    private PublishSubject<LastLoginInfo> lastLoginObservable = PublishSubject.create();

    public UmsService(@NonNull Network network, Repository repository) {
        this.network = network;
        this.repository = repository;
        this.credentialPolicy = new CredentialPolicy();
    }

    /**
     * Completes when the logout response arrives and errors on the logout error response. The
     * network manager is fetched when this method is called, not when the result is subscribed.
     * The response payload is dropped by toCompletable.
     */
    public Completable logout() {
        return logoutSingle(network.getNetworkManager()).toCompletable();
    }

    /**
     * Deferred, so the manager lookup, the reading of the login name and password, and the request
     * all happen at subscription time. Each new subscription sends a fresh login request. On
     * success the session data is written into `credentials`.
     */
    public Completable loginWithPassword(@NonNull LoginCredentials credentials) {
        return Completable.defer(() -> saveSessionTokenData(credentials, loginWithPassword(network.getNetworkManager(), credentials.getLoginName(), credentials.getPassword())));
    }

    /**
     * Sends acceptance of the given terms version. The server replies with a login response, and
     * its session token is copied into `credentials` the same way as after a normal login.
     */
    public Completable acceptTermsAndConditions(@NonNull LoginCredentials credentials, @NonNull String versionReference) {
        return Completable.defer(() -> saveSessionTokenData(credentials, acceptTermsAndConditions(network.getNetworkManager(), versionReference)));
    }

    /**
     * Logs in with the stored UMS auth token. This is the only login variant that also publishes a
     * LastLoginInfo to getLastLoginObservable.
     */
    public Completable loginWithTempToken(@NonNull LoginCredentials credentials) {
        return Completable.defer(() ->
            saveSessionTokenData(credentials,
                loginWithTempToken(network.getNetworkManager(), credentials.getLoginName(), credentials.getUmsAuthToken()))
        );
    }

    /**
     * The external token is passed in separately rather than read from `credentials`. Unlike the
     * password and temp-token paths, the login name is sent without credentialPolicy conversion.
     */
    public Completable loginByExternalToken(@NonNull LoginCredentials credentials, @NonNull String externalToken) {
        return Completable.defer(() ->
                saveSessionTokenData(credentials, loginByExternalToken(network.getNetworkManager(), credentials.getLoginName(), externalToken)));
    }

    /**
     * Mutates `credentials` in place when the token Single succeeds and then completes. Errors,
     * including TermsAndConditionsException, pass through unchanged. The user name is overwritten
     * with the one the server returned, which can differ from the login name the caller supplied.
     */
    private Completable saveSessionTokenData(LoginCredentials credentials, Single<SessionToken> getSessionToken) {
        return getSessionToken.flatMapCompletable(new Func1<SessionToken, Completable>() {
            @Override
            public Completable call(SessionToken sessionToken) {
                credentials.setUserName(sessionToken.getUserName());
                credentials.setUmsToken(sessionToken.getToken());
                credentials.setCurrencyId(sessionToken.getCurrencyId());
               return Completable.complete();
            }
        });
    }

    /**
     * Needs a UMS token already stored in `credentials`, which one of the login methods above
     * writes. The Casino temporary token fetched with it is stored as the casino auth token.
     * Deferral delays the config lookup and the connection check until subscription.
     */
    public Completable getAuthToken(@NonNull LoginCredentials credentials) {
        return Completable.defer(new Func0<Completable>() {
            @Override
            public Completable call() {
                return getLoginTempToken(credentials).flatMapCompletable(new Func1<String, Completable>() {
                    @Override
                    public Completable call(String token) {
                        credentials.setCasinoAuthToken(token);
                        return Completable.complete();
                    }
                });
            }
        });
    }

    /**
     * Reads the Casino TokenInfo and the casino name from the licensee environment config. Only
     * the UMS token and login name come from the caller's credentials.
     */
    private Single<String> getLoginTempToken(@NonNull LoginCredentials credentials) {
        TokenInfo tokenInfo = repository.getLicenseeEnvironmentConfig().getTokenInfo("Casino");
        return getTempToken(tokenInfo.getSystemId(),
                tokenInfo.getServiceType(), credentials.getUmsToken(), repository.getLicenseeEnvironmentConfig().getCasinoName(), credentials.getLoginName(),
                1);//realMode always 1
    }

    /**
     * Not deferred. The Cashier TokenInfo, the stored credentials and the connection are all
     * checked when this method is called. With no connection, the caller gets an already-failed
     * Single.
     */
    public Single<String> getCashierTempToken() {
        TokenInfo tokenInfo = repository.getLicenseeEnvironmentConfig().getTokenInfo("Cashier");
        return getTempToken(tokenInfo.getSystemId(),
                tokenInfo.getServiceType(), repository.getUserInfo().getLoginCredentials().getUmsToken(), repository.getLicenseeEnvironmentConfig().getCasinoName(),
                repository.getUserInfo().getLoginCredentials().getLoginName(), 1);//realMode always 1
    }

    /**
     * Unlike the other token methods, the TokenInfo comes from the network configuration rather
     * than the licensee config. The service type is forced to GAME_PLAY_SYSTEM_TYPE.
     */
    public Single<String> getLive2Token() {
        TokenInfo tokenInfo = network.getNetworkConfiguration().getTokenInfo("Live");
        return getTempToken(tokenInfo.getSystemId(), GAME_PLAY_SYSTEM_TYPE, repository.getUserInfo().getLoginCredentials().getUmsToken(), repository.getLicenseeEnvironmentConfig().getCasinoName(),
                repository.getUserInfo().getLoginCredentials().getLoginName(), 1);//realMode always 1
    }

    /**
     * Sends a bare LiveServerTimeRequestMessage and resolves with the parsed server time. The work
     * runs on subscription; with no manager or no connection it errors with
     * UmsNoConnectionException.
     */
    public Single<Date> getLiveServerTime() {
        return Single.create(subscriber -> {
            final NCNetworkManager networkManager = network.getNetworkManager();

            if (networkManager != null && networkManager.hasConnection()) {

                IEventHandler<LiveServerTimeResponseMessage> handler = new IEventHandler<LiveServerTimeResponseMessage>() {
                    @Override
                    public void onEvent(LiveServerTimeResponseMessage timeResponseMessage) {
                        // The registration is cleared as soon as the first response arrives, so
                        // the handler serves this one request.
                        networkManager.clearMessageHandlers(LiveServerTimeResponseMessage.class);
                        Date date = null;
                        try {
                            // The time text must match the yyyy-MM-dd HH:mm:ss pattern. A parse
                            // failure is reported through onError.
                            date = LIVE_SERVER_TIME_FORMAT.parse(timeResponseMessage.getServerTimeInfo().time);
                        } catch (Exception e) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(e);
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onSuccess(date);
                        }
                    }
                };
                // The handler is registered before the request is written, so a response arriving
                // straight after the write still has a handler.
                networkManager.registerEventHandler(handler, LiveServerTimeResponseMessage.class);

                networkManager.getConnector().write(new LiveServerTimeRequestMessage());

            } else if (!subscriber.isUnsubscribed()) {
                subscriber.onError(new UmsNoConnectionException());
            }
        });
    }

    /**
     * Offset in milliseconds, computed as device now minus server time. For example, device
     * 10:00:05.000 and server 10:00:00.000 give 5000, so a positive value means the device clock
     * is ahead. The work runs on the io scheduler and the result is delivered on the Android main
     * thread.
     */
    public Single<Long> getServerTimeOffset() {
        return getLiveServerTime().map(new Func1<Date, Long>() {
            @Override
            public Long call(Date date) {
                return new Date().getTime() - date.getTime();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches advisor data for one game with the stored UMS token. The server's advisorTabs field
     * is a JSON string, which Gson turns into GameAdvisorData. A missing connection gives
     * UmsNoConnectionException and a missing token gives UmsNotAuthorizedException.
     */
    public Single<GameAdvisorData> getGameAdvisorData(@NonNull String gameId) {
        return Single.create(new Single.OnSubscribe<GameAdvisorData>() {
            @Override
            public void call(SingleSubscriber<? super GameAdvisorData> subscriber) {
                NCNetworkManager networkManager = network.getNetworkManager();
                if (networkManager != null && networkManager.hasConnection()) {
                    // The token is checked before any handler is registered, so the unauthorized
                    // case leaves nothing registered on the manager.
                    if (repository.getUserInfo().getLoginCredentials().getUmsToken() == null) {
                        subscriber.onError(new UmsNotAuthorizedException());
                    } else {
                        IGameService gameService = networkManager.getServiceImplementation(IGameService.class);
                        IEventHandler<ExtendedGameAdvisorResponse> handler = new IEventHandler<ExtendedGameAdvisorResponse>() {
                            @Override
                            public void onEvent(ExtendedGameAdvisorResponse extendedGameAdvisorResponse) {
                                networkManager.clearMessageHandlers(ExtendedGameAdvisorResponse.class);
                                Gson gson = new Gson();
                                try {
                                    String advisorTabs = extendedGameAdvisorResponse.getData().getAdvisorTabs();
                                    // Only JsonParseException from Gson is turned into onError
                                    // here.
                                    subscriber.onSuccess(gson.fromJson(advisorTabs, GameAdvisorData.class));
                                } catch (JsonParseException e) {
                                    subscriber.onError(e);
                                }
                            }
                        };
                        networkManager.registerEventHandler(handler, ExtendedGameAdvisorResponse.class);
                        gameService.extendedGameAdvisor(repository.getUserInfo().getLoginCredentials().getUmsToken(), 0L, gameId);
                    }
                } else {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Asks for the given waiting-message types, or for every WaitingMessageType when none are
     * passed. The response is flattened into one list in a fixed order: logins, alerts, dialog
     * messages, dialogs, then a single ToasterWaitingMessage. A response with null data fails with
     * a code-less WaitingMessagesException. An error response fails with one that carries the
     * server's error code.
     */
    public Single<List<Message>> getWaitingMessages(@NonNull WaitingMessageType... messageTypes) {
        return Single.create(subscriber -> {
            final NCNetworkManager networkManager = network.getNetworkManager();

            if (networkManager != null && networkManager.hasConnection()) {

                IEventHandler<WaitingMessagesResponse> handler = new IEventHandler<WaitingMessagesResponse>() {
                    @Override
                    public void onEvent(WaitingMessagesResponse waitingMessagesResponse) {
                        // Both the success and error registrations are cleared, whichever one
                        // fires, so neither outlives this request.
                        networkManager.clearMessageHandlers(WaitingMessagesResponse.class);
                        networkManager.clearMessageHandlers(WaitingMessagesErrorResponse.class);
                        if (!subscriber.isUnsubscribed()) {
                            WaitingMessagesInfo data = waitingMessagesResponse.getData();
                            if (data != null) {
                                List<Message> messageList = new ArrayList<>();

                                // Each source list may be null, and a null list simply adds
                                // nothing. Logins use template id and type, while alerts and
                                // dialog messages use message id and display type.
                                List<WaitingLoginData> loginList = data.getWaitingLogins();
                                if (loginList != null) {
                                    for (WaitingLoginData loginData : loginList) {
                                        messageList.add(new WaitingMessage(loginData.getTemplateId(), loginData.getMessage(), loginData.getType()));
                                    }
                                }

                                List<WaitingAlertData> alertList = data.getWaitingAlerts();
                                if (alertList != null) {
                                    for (WaitingAlertData alertData : alertList) {
                                        messageList.add(new WaitingMessage(alertData.getMessageId(), alertData.getMessage(), alertData.getDisplayType()));
                                    }
                                }

                                List<WaitingDialogMessageData> dialogMessageList = data.getWaitingDialogMessages();
                                if (dialogMessageList != null) {
                                    for (WaitingDialogMessageData dialogMessageData : dialogMessageList) {
                                        messageList.add(new WaitingMessage(dialogMessageData.getMessageId(), dialogMessageData.getMessage(), dialogMessageData.getDisplayType()));
                                    }
                                }

                                List<WaitingDialogData> dialogDataList = data.getWaitingDialogs();
                                if (dialogDataList != null) {
                                    for (WaitingDialogData dialogData : dialogDataList) {
                                        // Dialogs with fewer than two extra params are skipped
                                        // entirely. For example, a list of one entry is dropped,
                                        // while ["a","Hi"] is kept with message "Hi".
                                        if (dialogData.getExtraParams() != null && dialogData.getExtraParams().size() > MESSAGE_INDEX) {
                                            String messageId = dialogData.getDialogId();
                                            String message = dialogData.getExtraParams().get(MESSAGE_INDEX);
                                            boolean withGames = false;
                                            // Example: ["a","Hi","2","1"] gives withGames true.
                                            // ["a","Hi","5","1"] gives false because the key is
                                            // not 2. ["a","Hi"] throws on the index-2 read, the
                                            // exception is caught, and withGames stays false while
                                            // the dialog is still added.
                                            try {
                                                int withGamesKey = Integer.parseInt(dialogData.getExtraParams().get(WITH_GAMES_KEY_INDEX));
                                                if (withGamesKey == WITH_GAMES_KEY) {
                                                    int withGamesValue = Integer.parseInt(dialogData.getExtraParams().get(WITH_GAMES_VALUE_INDEX));
                                                    withGames = (withGamesValue == WITH_GAMES);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            messageList.add(new WaitingMessage(messageId, message, dialogData.getDialogType(), withGames));
                                        }
                                    }
                                }

                                // Toaster entries are forwarded as raw JSON strings without
                                // parsing.
                                List<WaitingToasterData> toasterDataList = data.getWaitingToasterMessages();
                                ArrayList<String> toasterMessages = new ArrayList<>();
                                if (toasterDataList != null) {
                                    for (WaitingToasterData toaster : toasterDataList) {
                                        toasterMessages.add(toaster.getToasterInfoJson());
                                    }
                                }
                                // This toaster entry is appended whenever data is non-null, even
                                // if it holds an empty list. The returned list therefore always
                                // has at least one element.
                                messageList.add(new ToasterWaitingMessage(toasterMessages));

                                subscriber.onSuccess(messageList);
                            } else {
                                subscriber.onError(new WaitingMessagesException());
                            }
                        }
                    }
                };
                networkManager.registerEventHandler(handler, WaitingMessagesResponse.class);


                IEventHandler<WaitingMessagesErrorResponse> errorHandler = new IEventHandler<WaitingMessagesErrorResponse>() {
                    @Override
                    public void onEvent(WaitingMessagesErrorResponse waitingMessagesErrorResponse) {
                        networkManager.clearMessageHandlers(WaitingMessagesResponse.class);
                        networkManager.clearMessageHandlers(WaitingMessagesErrorResponse.class);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new WaitingMessagesException(waitingMessagesErrorResponse.getData().getErrorCode()));
                        }
                    }
                };
                networkManager.registerEventHandler(errorHandler, WaitingMessagesErrorResponse.class);

                // An empty varargs array means all enum values. For example, getWaitingMessages()
                // with no arguments sends the names of every WaitingMessageType.
                WaitingMessageType[] types = messageTypes.length > 0 ? messageTypes : WaitingMessageType.values();
                final List<String> messageTypeStringList = new ArrayList<>(types.length);
                for (WaitingMessageType type: types) {
                    messageTypeStringList.add(type.getName());
                }

                // The request goes out only after both handlers are registered.
                networkManager.getServiceImplementation(IGameService.class).getWaitingMessages(messageTypeStringList);

            } else if (!subscriber.isUnsubscribed()) {
                subscriber.onError(new UmsNoConnectionException());
            }
        });
    }

    /**
     * Fire-and-forget. The request is written on the io scheduler and the outcome is only logged,
     * since no Completable is returned. Any exception thrown inside the action, including one from
     * a null network manager, reaches the error callback and is logged as FAIL.
     */
    public void sendBonusMessageResponse(final String dialogId, final String userInput) {
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                AcceptDialogRequest request = new AcceptDialogRequest();
                request.setDialogID(dialogId);
                request.setUserInput(userInput);
                network.getNetworkManager().getConnector().write(request);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> Logger.d("sendBonusMessageResponse(dialogId = " + dialogId + ", userInput = " + userInput + ") SUCCESS"),
                        throwable -> Logger.e("sendBonusMessageResponse(dialogId = " + dialogId + ", userInput = " + userInput + ") FAIL"));
    }

    /**
     * Resolves with the whole BonusDetailResponse message for the given bonus id. Only a
     * no-connection condition produces an error here; the result is delivered through the
     * registered BonusDetailResponse handler.
     */
    public Single<BonusDetailResponse> requestBonusDetails(final String remoteBonusId) {
        return Single.create(new Single.OnSubscribe<BonusDetailResponse>() {
            @Override
            public void call(SingleSubscriber<? super BonusDetailResponse> subscriber) {
                final NCNetworkManager networkManager = network.getNetworkManager();

                if (networkManager != null && networkManager.hasConnection()) {
                    IEventHandler<BonusDetailResponse> handler = new IEventHandler<BonusDetailResponse>() {
                        @Override
                        public void onEvent(BonusDetailResponse bonusDetailResponse) {
                            networkManager.clearMessageHandlers(BonusDetailResponse.class);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onSuccess(bonusDetailResponse);
                                subscriber.unsubscribe();
                                Logger.d("requestBonusDetails(dialogId = " + remoteBonusId + ") SUCCESS");
                            }
                        }
                    };
                    networkManager.registerEventHandler(handler, BonusDetailResponse.class);
                    networkManager.getServiceImplementation(IGameService.class).getBonusDetails(remoteBonusId);
                } else if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Same request as getPlayerInfo. It returns that method's Single unchanged.
     */
    public Single<GetPlayerInfoData> updatePlayerInfo() {
        return getPlayerInfo();
    }

    /**
     * Uses the manager's apiCall helper with paired success and error response classes, then keeps
     * only the data payload. The request asks for every PlayerInfo code. The manager is read when
     * this method is called, and the result is observed on the main thread after io work.
     */
    public Single<GetPlayerInfoData> getPlayerInfo() {
        return network.getNetworkManager().apiCall(GetPlayerInfoResponse.class, GetPlayerInfoErrorResponse.class, networkManager -> {
                    GetPlayerInfoRequest request = new GetPlayerInfoRequest("marked", PlayerInfo.allCodes(), null, false);
                    networkManager.getConnector().write(request);
                })
                .map(DataResponseMessage::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a username reminder for the given date of birth and email. The casino name comes
     * from the network configuration here, not the licensee config. A server error is surfaced as
     * a plain Exception carrying the server's error message.
     */
    public Completable restoreUsername(@NonNull String dateOfBirth, @NonNull String email) {
        return Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber subscriber) {
                NCNetworkManager networkManager = network.getNetworkManager();
                if (networkManager != null && networkManager.hasConnection()) {
                    IEventHandler<UMSGW_ForgotUsernameResponse> handler = new IEventHandler<UMSGW_ForgotUsernameResponse>() {
                        @Override
                        public void onEvent(UMSGW_ForgotUsernameResponse umsgw_forgotUsernameResponse) {
                            // Both registrations are cleared so the opposite handler does not stay
                            // attached after one outcome.
                            networkManager.clearMessageHandlers(UMSGW_ForgotUsernameResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_ForgotUsernameErrorResponse.class);
                            subscriber.onCompleted();
                        }
                    };
                    IEventHandler<UMSGW_ForgotUsernameErrorResponse> errorHandler = new IEventHandler<UMSGW_ForgotUsernameErrorResponse>() {
                        @Override
                        public void onEvent(UMSGW_ForgotUsernameErrorResponse umsgw_forgotUsernameErrorResponse) {
                            networkManager.clearMessageHandlers(UMSGW_ForgotUsernameResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_ForgotUsernameErrorResponse.class);
                            subscriber.onError(new Exception(umsgw_forgotUsernameErrorResponse.getData().getErrorMessage()));
                        }
                    };
                    networkManager.registerEventHandler(handler, UMSGW_ForgotUsernameResponse.class);
                    networkManager.registerEventHandler(errorHandler, UMSGW_ForgotUsernameErrorResponse.class);
                    IAuthenticationService authenticationService = networkManager.getServiceImplementation(IAuthenticationService.class);
                    NetworkConfiguration networkConfiguration = network.getNetworkConfiguration();
                    authenticationService.forgotUsername(dateOfBirth, email, networkConfiguration.getCasinoName());
                } else {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Requests only the LAST_LOGIN_INDEX attribute and unwraps the response data. No subscribeOn
     * or observeOn is applied here, unlike getPlayerInfo, so threading is left to the caller and
     * apiCall.
     */
    public Single<GetPlayerLoginInfoInfo> getPlayerLoginInfo() {
        return network.getNetworkManager().apiCall(UMSGW_GetPlayerLoginInfoResponse.class, UMSGW_GetPlayerLoginInfoErrorResponse.class, new NCNetworkManager.NetworkCall() {
                    @Override public void doNetworkCall(NCNetworkManager networkManager) {
                        networkManager.getServiceImplementation(IAuthenticationService.class).getPlayerLoginInfo(Arrays.asList(LAST_LOGIN_INDEX));
                    }
                })
                .map(new Func1<UMSGW_GetPlayerLoginInfoResponse, GetPlayerLoginInfoInfo>() {
                    @Override public GetPlayerLoginInfoInfo call(UMSGW_GetPlayerLoginInfoResponse response) {
                        return response.getData();
                    }
                });
    }

    /**
     * Registers three handlers: a login response gives a SessionToken, a terms notification gives
     * TermsAndConditionsException, and an error response gives an Exception with the server
     * message. Each of them clears all three registrations, so the first reply decides the
     * outcome. The user name is converted through credentialPolicy before sending.
     */
    private Single<SessionToken> loginWithTempToken(final NCNetworkManager networkManager, @NonNull String userName, @NonNull String token) {
        return Single.create(new Single.OnSubscribe<SessionToken>() {
            @Override
            public void call(SingleSubscriber<? super SessionToken> subscriber) {
                if (networkManager != null && networkManager.hasConnection()) {
                    ILoginService authenticationService = networkManager.getServiceImplementation(ILoginService.class);

                    IEventHandler<UMSGW_UMSLoginResponse> handler
                            = new IEventHandler<UMSGW_UMSLoginResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginResponse responseMessage) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null) {
                                LoginResponseInfo loginResponseInfo = responseMessage.getData();
                                SessionToken sessionToken = new SessionToken(loginResponseInfo.getSessionToken(), loginResponseInfo.getUsername(), loginResponseInfo.getCurrencyCode());
                                subscriber.onSuccess(sessionToken);
                                // Published after the session token is handed to the subscriber,
                                // using the server's user name and previous login time.
                                lastLoginObservable.onNext(new LastLoginInfo(loginResponseInfo.getUsername(), loginResponseInfo.getPreviousLoginTime()));
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSTermsAndCondsNotification> tcHandler
                            = new IEventHandler<UMSGW_UMSTermsAndCondsNotification>() {
                        @Override
                        public void onEvent(UMSGW_UMSTermsAndCondsNotification umsTermsAndCondsNotification) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                TermsAndCondsNotificationInfo data = umsTermsAndCondsNotification.getData();
                                // Carries the terms URL and version reference from the
                                // notification. acceptTermsAndConditions takes a version reference
                                // as its argument.
                                subscriber.onError(new TermsAndConditionsException(data.getTcVersionUrl(), data.getTermVersionReference()));
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSLoginErrorResponse> errorHandler = new IEventHandler<UMSGW_UMSLoginErrorResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginErrorResponse umsLoginErrorResponse) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception(umsLoginErrorResponse.getData().getErrorMessage()));
                            }
                        }
                    };

                    networkManager.registerEventHandler(handler, UMSGW_UMSLoginResponse.class);
                    networkManager.registerEventHandler(tcHandler, UMSGW_UMSTermsAndCondsNotification.class);
                    networkManager.registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse.class);
                    // Conversion uses the licensee environment config, so the name sent to the
                    // server may differ from what the user typed.
                    String convertedUserName = credentialPolicy.convertUsername(userName, repository.getLicenseeEnvironmentConfig());
                    authenticationService.loginByToken(convertedUserName,
                            token,
                            network.getNetworkConfiguration().getClientPlatform(),
                            network.getNetworkConfiguration().getClientType(),
                            network.getNetworkConfiguration().getClientVersion(),
                            1,
                            network.getNetworkConfiguration().getLanguage(),
                            network.getNetworkConfiguration().getCasinoName(),
                            network.getNetworkConfiguration().getDeviceFamily(),
                            false,
                            network.getNetworkConfiguration().getDeviceId(),
                            network.getNetworkConfiguration().getDeviceType(),
                            network.getNetworkConfiguration().getDeliveryPlatform(),
                            network.getNetworkConfiguration().getDeviceBrowser(),
                            network.getNetworkConfiguration().getOsName(),
                            network.getNetworkConfiguration().getOsVersion());
                } else if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Same three-handler flow as the temp-token login. However, the user name is sent as given,
     * and no LastLoginInfo is published on success.
     */
    private Single<SessionToken> loginByExternalToken(final NCNetworkManager networkManager, @NonNull String userName, @NonNull String externalToken) {
        return Single.create(new Single.OnSubscribe<SessionToken>() {
            @Override
            public void call(SingleSubscriber<? super SessionToken> subscriber) {
                if (networkManager != null && networkManager.hasConnection()) {
                    IAuthenticationService authenticationService = networkManager.getServiceImplementation(IAuthenticationService.class);

                    IEventHandler<UMSGW_UMSLoginResponse> handler
                            = new IEventHandler<UMSGW_UMSLoginResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginResponse responseMessage) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null) {
                                LoginResponseInfo loginResponseInfo = responseMessage.getData();
                                SessionToken sessionToken = new SessionToken(loginResponseInfo.getSessionToken(), loginResponseInfo.getUsername(), loginResponseInfo.getCurrencyCode());
                                subscriber.onSuccess(sessionToken);
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSTermsAndCondsNotification> tcHandler
                            = new IEventHandler<UMSGW_UMSTermsAndCondsNotification>() {
                        @Override
                        public void onEvent(UMSGW_UMSTermsAndCondsNotification umsTermsAndCondsNotification) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                TermsAndCondsNotificationInfo data = umsTermsAndCondsNotification.getData();
                                subscriber.onError(new TermsAndConditionsException(data.getTcVersionUrl(), data.getTermVersionReference()));
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSLoginErrorResponse> errorHandler = new IEventHandler<UMSGW_UMSLoginErrorResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginErrorResponse umsLoginErrorResponse) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception(umsLoginErrorResponse.getData().getErrorMessage()));
                            }
                        }
                    };

                    networkManager.registerEventHandler(handler, UMSGW_UMSLoginResponse.class);
                    networkManager.registerEventHandler(tcHandler, UMSGW_UMSTermsAndCondsNotification.class);
                    networkManager.registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse.class);

                    authenticationService.loginByExternalToken(userName,
                            externalToken,
                            network.getNetworkConfiguration().getClientPlatform(),
                            network.getNetworkConfiguration().getClientType(),
                            network.getNetworkConfiguration().getClientVersion(),
                            1,
                            network.getNetworkConfiguration().getLanguage(),
                            network.getNetworkConfiguration().getCasinoName(),
                            network.getNetworkConfiguration().getDeviceId(),
                            network.getNetworkConfiguration().getDeviceFamily(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            false
                    );
                } else if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Same three-handler flow as the other logins. Before sending, the user name and password are
     * converted by credentialPolicy and a user hash id is derived from the converted pair.
     */
    private Single<SessionToken> loginWithPassword(final NCNetworkManager networkManager, @NonNull String userName, @NonNull String password) {
        return Single.create(new Single.OnSubscribe<SessionToken>() {
            @Override
            public void call(SingleSubscriber<? super SessionToken> subscriber) {

                if (networkManager != null && networkManager.hasConnection()) {
                    IAuthenticationService authenticationService = networkManager.getServiceImplementation(IAuthenticationService.class);

                    IEventHandler<UMSGW_UMSLoginResponse> handler
                            = new IEventHandler<UMSGW_UMSLoginResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginResponse responseMessage) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null) {
                                LoginResponseInfo loginResponseInfo = responseMessage.getData();
                                SessionToken sessionToken = new SessionToken(loginResponseInfo.getSessionToken(), loginResponseInfo.getUsername(), loginResponseInfo.getCurrencyCode());
                                subscriber.onSuccess(sessionToken);
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSTermsAndCondsNotification> tcHandler
                            = new IEventHandler<UMSGW_UMSTermsAndCondsNotification>() {
                        @Override
                        public void onEvent(UMSGW_UMSTermsAndCondsNotification umsTermsAndCondsNotification) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                TermsAndCondsNotificationInfo data = umsTermsAndCondsNotification.getData();
                                subscriber.onError(new TermsAndConditionsException(data.getTcVersionUrl(), data.getTermVersionReference()));
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSLoginErrorResponse> errorHandler = new IEventHandler<UMSGW_UMSLoginErrorResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginErrorResponse umsLoginErrorResponse) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception(umsLoginErrorResponse.getData().getErrorMessage()));
                            }
                        }
                    };

                    networkManager.registerEventHandler(handler, UMSGW_UMSLoginResponse.class);
                    networkManager.registerEventHandler(tcHandler, UMSGW_UMSTermsAndCondsNotification.class);
                    networkManager.registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse.class);

                    String convertedUserName = credentialPolicy.convertUsername(userName, repository.getLicenseeEnvironmentConfig());
                    // The password conversion receives the original, unconverted user name, not
                    // convertedUserName.
                    String convertedPassword = credentialPolicy.convertPassword(userName, password, repository.getLicenseeEnvironmentConfig());
                    String userHashId = credentialPolicy.generateUserHashId(convertedUserName, convertedPassword);

                    // Stored in the repository's credentials before the request is sent, so it is
                    // set even if the login later fails.
                    repository.getUserInfo().getLoginCredentials().setUserHashId(userHashId);
                    authenticationService.login(convertedUserName,
                            convertedPassword,
                            network.getNetworkConfiguration().getClientPlatform(),
                            network.getNetworkConfiguration().getClientType(),
                            network.getNetworkConfiguration().getClientVersion(),
                            1,
                            network.getNetworkConfiguration().getLanguage(),
                            network.getNetworkConfiguration().getCasinoName(),
                            network.getNetworkConfiguration().getDeviceId(),
                            0,
                            network.getNetworkConfiguration().getDeviceType(),
                            network.getNetworkConfiguration().getDeliveryPlatform(),
                            network.getNetworkConfiguration().getDeviceBrowser(),
                            network.getNetworkConfiguration().getOsName(),
                            network.getNetworkConfiguration().getOsVersion(),
                            null,
                            null,
                            null,
                            network.getNetworkConfiguration().getDeviceFamily(),
                            false
                    );
                } else if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Only success and error handlers are registered here, with no terms-notification handler. A
     * successful reply yields a SessionToken built the same way as after a login.
     */
    private Single<SessionToken> acceptTermsAndConditions(final NCNetworkManager networkManager, @NonNull String versionReference) {
        return Single.create(new Single.OnSubscribe<SessionToken>() {
            @Override
            public void call(SingleSubscriber<? super SessionToken> subscriber) {

                if (networkManager != null && networkManager.hasConnection()) {
                    IAuthenticationService authenticationService = networkManager.getServiceImplementation(IAuthenticationService.class);

                    IEventHandler<UMSGW_UMSLoginResponse> handler
                            = new IEventHandler<UMSGW_UMSLoginResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginResponse responseMessage) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (subscriber != null) {
                                LoginResponseInfo loginResponseInfo = responseMessage.getData();
                                SessionToken sessionToken = new SessionToken(loginResponseInfo.getSessionToken(), loginResponseInfo.getUsername(), loginResponseInfo.getCurrencyCode());
                                subscriber.onSuccess(sessionToken);
                            }
                        }
                    };

                    IEventHandler<UMSGW_UMSLoginErrorResponse> errorHandler = new IEventHandler<UMSGW_UMSLoginErrorResponse>() {
                        @Override
                        public void onEvent(UMSGW_UMSLoginErrorResponse umsLoginErrorResponse) {
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse.class);
                            networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse.class);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception(umsLoginErrorResponse.getData().getErrorMessage()));
                            }
                        }
                    };

                    networkManager.registerEventHandler(handler, UMSGW_UMSLoginResponse.class);
                    networkManager.registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse.class);
                    // The first argument sends the acceptance flag as true for the given version
                    // reference.
                    authenticationService.acceptTermsAndConds(true, versionReference);
                } else if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new UmsNoConnectionException());
                }
            }
        });
    }

    /**
     * Only a null manager is rejected up front. hasConnection is not consulted here, unlike the
     * other requests. Otherwise the manager's apiCall pairs the logout response with its error
     * response.
     */
    private Single<UMSGW_LogoutResponse> logoutSingle(final NCNetworkManager networkManager) {
        if (networkManager == null) {
            return Single.error(new UmsNoConnectionException());
        } else {
            return networkManager.apiCall(UMSGW_LogoutResponse.class, UMSGW_LogoutErrorResponse.class, new NCNetworkManager.NetworkCall() {
                @Override
                public void doNetworkCall(NCNetworkManager networkManager) {
                    IAuthenticationService authenticationService = networkManager.getServiceImplementation(IAuthenticationService.class);
                    authenticationService.logout();
                }
            });
        }
    }

    /**
     * The connection is checked eagerly, so callers get an already-failed Single when it is
     * offline. systemId must be a decimal string, because Long.parseLong throws
     * NumberFormatException during the network call otherwise. The user name is converted through
     * credentialPolicy, and the response is mapped to its token string.
     */
    private Single<String> getTempToken(@NonNull final String systemId, @NonNull final String serviceType, @NonNull final String sessionToken,
                                        @NonNull final String casinoName, @NonNull final String userName, final int realMode) {
        final NCNetworkManager networkManager = network.getNetworkManager();

        if (networkManager == null || !networkManager.hasConnection()) {
            return Single.error(new UmsNoConnectionException());
        }
        return networkManager.apiCall(UMSGW_GetTemporaryAuthenticationTokenResponse.class, UMSGW_GetTemporaryAuthenticationTokenErrorResponse.class, new NCNetworkManager.NetworkCall() {
            @Override
            public void doNetworkCall(NCNetworkManager networkManager) {
                networkManager.getServiceImplementation(ISSOService.class).PASAPI_GetTemporaryAuthenticationToken(Long.parseLong(systemId),
                        serviceType, sessionToken, casinoName, credentialPolicy.convertUsername(userName, repository.getLicenseeEnvironmentConfig()), realMode);
            }
        }).map(new Func1<UMSGW_GetTemporaryAuthenticationTokenResponse, String>() {
            @Override public String call(UMSGW_GetTemporaryAuthenticationTokenResponse responseMessage) {
                return responseMessage.getData().getToken();
            }
        });
    }

    /**
     * Returns the subject itself typed as Observable. Subscribers receive the LastLoginInfo of
     * each later temp-token login.
     */
    public Observable<LastLoginInfo> getLastLoginObservable() {
        return lastLoginObservable;
    }
}
