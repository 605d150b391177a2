/*
 * Declares the client's game-messaging calls: each method names a request message class through
 * @RequestPOJO and ties every argument to a setter of that class by name through @BindToMethod,
 * pairing the call's arguments with fields of the request. Every method returns void and has no
 * body here, so what a call sends is left to the implementation, guided by these annotations. The
 * response, error-response and notification classes appear only in the @ResolverTypes list, never
 * in a signature. Several methods are overloaded on one request class, each overload binding a
 * different subset of its setters.
 */
package com.bralevo.casino.client.game.proxy.api;

import com.bralevo.casino.gateway.game.messages.AgeOfGodsJackpotRequest;
import com.bralevo.casino.gateway.game.messages.BaccaratGameLoginResponse;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownErrorResponse;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownRequest;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.BetLimitsAllRequest;
import com.bralevo.casino.gateway.game.messages.BonusDetailRequest;
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.casino.gateway.game.messages.ClearBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ClientDebugRequest;
import com.bralevo.casino.gateway.game.messages.CloseGameWindowNotification;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.CommonNotification;
import com.bralevo.casino.gateway.game.messages.CommonRequest;
import com.bralevo.casino.gateway.game.messages.DialogCloseErrorResponse;
import com.bralevo.casino.gateway.game.messages.DialogCloseResponse;
import com.bralevo.casino.gateway.game.messages.DialogMessageErrorResponse;
import com.bralevo.casino.gateway.game.messages.DialogMessageRequest;
import com.bralevo.casino.gateway.game.messages.DialogMessageResponse;
import com.bralevo.casino.gateway.game.messages.DragonJackpotErrorResponse;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorErrorResponse;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorRequest;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.casino.gateway.game.messages.GSBBonusRequest;
import com.bralevo.casino.gateway.game.messages.GSBBonusResponse;
import com.bralevo.casino.gateway.game.messages.GSBBreakdownRequest;
import com.bralevo.casino.gateway.game.messages.GSBBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextRequest;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.GetGameCategoriesRequest;
import com.bralevo.casino.gateway.game.messages.GetGameCategoriesResponse;
import com.bralevo.casino.gateway.game.messages.GetGoldenChipConfigurationRequest;
import com.bralevo.casino.gateway.game.messages.GetGoldenChipConfigurationResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsRequest;
import com.bralevo.casino.gateway.game.messages.GetURLsResponse;
import com.bralevo.casino.gateway.game.messages.GoldenChipBalanceNotification;
import com.bralevo.casino.gateway.game.messages.ItalyGameListErrorResponse;
import com.bralevo.casino.gateway.game.messages.ItalyGameModeRequest;
import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse;
import com.bralevo.casino.gateway.game.messages.ItlayFunBonusGameListNotification;
import com.bralevo.casino.gateway.game.messages.JackpotGameLoginResponse;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesSubscribeRequest;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.LionJackpotFinishRoundRequest;
import com.bralevo.casino.gateway.game.messages.LogUserPreferencesRequest;
import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotErrorResponse;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotRequest;
import com.bralevo.casino.gateway.game.messages.MarvelOtherWinErrorResponse;
import com.bralevo.casino.gateway.game.messages.MarvelOtherWinNotification;
import com.bralevo.casino.gateway.game.messages.NotifyClientConfigurationErrorNotification;
import com.bralevo.casino.gateway.game.messages.NotifyClientConfigurationNotification;
import com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingPanicButtonInUseRequest;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerExtendRequest;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingShowPanicButtonNotification;
import com.bralevo.casino.gateway.game.messages.SelfExcludeRequest;
import com.bralevo.casino.gateway.game.messages.SelfExcludeResponse;
import com.bralevo.casino.gateway.game.messages.SetIpAddressRequest;
import com.bralevo.casino.gateway.game.messages.SetIpAddressResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsErrorResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsRequest;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse;
import com.bralevo.casino.gateway.game.messages.SingleSessionLoginElsewhereResponse;
import com.bralevo.casino.gateway.game.messages.TableBalanceResponse;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountRequest;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountResponse;
import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionRequest;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.casino.gateway.game.messages.UpdateJackpotResponse;
import com.bralevo.casino.gateway.game.messages.WaitClientStateNotification;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesRequest;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse;
import com.bralevo.casino.gateway.game.messages.common.BonusGameCompleteErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ClientResponseErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ClientStateErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.CloseGameWindowResponse;
import com.bralevo.casino.gateway.game.messages.common.CooldownTimerNotification;
import com.bralevo.casino.gateway.game.messages.common.DragonBonusPositionsRequest;
import com.bralevo.casino.gateway.game.messages.common.DragonBonusPositionsResponse;
import com.bralevo.casino.gateway.game.messages.common.DragonPlayJackpotRequest;
import com.bralevo.casino.gateway.game.messages.common.DragonPlayJackpotResponse;
import com.bralevo.casino.gateway.game.messages.common.DragonRouletteConfigNotification;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.PickBonusConfirmationResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.casino.gateway.game.messages.common.SupermanRoulettePickBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.WinCappingNotification;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleCheckErrorResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleCheckRequest;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleCheckResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleCollectErrorResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleCollectRequest;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleCollectResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleColorSuitErrorResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleColorSuitRequest;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleColorSuitResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleHighCardErrorResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleHighCardPickErrorResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleHighCardPickRequest;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleHighCardPickResponse;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleHighCardRequest;
import com.bralevo.casino.gateway.game.messages.gamble.DoubleHighCardResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

@ResolverTypes(messages = {SlotGameLoginRequest.class, GameLimitsRequest.class, GameLimitsResponse.class,
							GameLoginResponse.class, JackpotGameLoginResponse.class, GameLoginErrorResponse.class, GameLogoutRequest.class,
							ReserveBrokenGamesRequest.class, ReserveBrokenGamesResponse.class, ReserveBrokenGamesErrorResponse.class,
							BrokenGamesListRequest.class, BrokenGamesListResponse.class, ChatRequest.class,
							JackpotUpdatesSubscribeRequest.class, JackpotUpdatesNotification.class,JackpotUpdatesRedesignNotification.class,
							TableGameLoginRequest.class, MarvelFinishRoundNotification.class, MarvelJackpotGameNotification.class, MarvelJackpotErrorResponse.class, MarvelJackpotRequest.class, MarvelOtherWinNotification.class, MarvelOtherWinErrorResponse.class,
							AgeOfGodsJackpotRequest.class, LionJackpotFinishRoundRequest.class, DragonJackpotRequest.class, DragonJackpotNotification.class, DragonJackpotErrorResponse.class,
							BaccaratGameLoginResponse.class,RespGamingLimitNotification.class,RespGamingPanicButtonInUseRequest.class,RespGamingSessionTimerExtendRequest.class,
							RespGamingSessionTimerNotification.class,RespGamingShowPanicButtonNotification.class,
							RegulatorLoginResponse.class, TableBalanceResponse.class, TableMoneyTransactionResponse.class, TableMoneyTransactionRequest.class,
							TableMoneyTransactionErrorResponse.class, TableBroughtAmountRequest.class,
							TableBroughtAmountResponse.class, TableBroughtAmountErrorResponse.class, CloseSingleInstanceRequest.class, CloseSingleInstanceResponse.class,
							CloseSingleInstanceErrorResponse.class, SingleSessionLoginElsewhereResponse.class, KillGameWindowSessionRequest.class, DoubleCheckRequest.class,
							DoubleCheckResponse.class, DoubleCheckErrorResponse.class, DoubleCollectRequest.class, DoubleCollectResponse.class, DoubleCollectErrorResponse.class,
							DoubleColorSuitRequest.class, DoubleColorSuitResponse.class, DoubleColorSuitErrorResponse.class, ItalyGameModeRequest.class,
							ItalyGameListErrorResponse.class, ItalyGameModeResponse.class, ItlayFunBonusGameListNotification.class, GetBonusesByContextRequest.class,
							GetBonusesByContextResponse.class, GetBonusesByContextErrorResponse.class,
							DoubleHighCardResponse.class, DoubleHighCardErrorResponse.class, DoubleHighCardRequest.class,
							DoubleHighCardPickResponse.class, DoubleHighCardPickErrorResponse.class, DoubleHighCardPickRequest.class, ClientDebugRequest.class,
							ClearBrokenGamesRequest.class, CasinoAlertNotification.class, FreeSpinsBonusRequest.class, FreeSpinsBonusCoinsizeRequest.class,
							FreeSpinsBonusResponse.class, FreeSpinsBonusCoinsizeResponse.class, GSBBonusRequest.class, GSBBonusResponse.class,
							GSBBreakdownRequest.class, GSBBreakdownResponse.class, UpdateJackpotResponse.class, CommonRequest.class, CommonNotification.class,
							ErrorNotification.class, ExtendedGameAdvisorRequest.class, ExtendedGameAdvisorResponse.class, ExtendedGameAdvisorErrorResponse.class, 
							SetSessionLimitsRequest.class, SetSessionLimitsResponse.class, SetSessionLimitsErrorResponse.class, SelfExcludeRequest.class, SelfExcludeResponse.class,
							GetGameCategoriesRequest.class, GetGameCategoriesResponse.class,GetGoldenChipConfigurationRequest.class, GetGoldenChipConfigurationResponse.class,
							BalanceBreakdownErrorResponse.class, BalanceBreakdownRequest.class, BalanceBreakdownResponse.class, BonusDetailRequest.class,
							BonusDetailResponse.class, GoldenChipBalanceNotification.class,
							DialogCloseErrorResponse.class, DialogCloseResponse.class, DialogMessageErrorResponse.class, DialogMessageRequest.class, DialogMessageResponse.class,
							UKRealityCheckResponsibleGamingErrorResponse.class, UKRealityCheckResponsibleGamingRequest.class, UKRealityCheckResponsibleGamingResponse.class,
							WaitingMessagesRequest.class, WaitingMessagesResponse.class, WaitingMessagesErrorResponse.class, WaitClientStateNotification.class,
							GetActivatedGameFeaturesRequest.class, GetActivatedGameFeaturesResponse.class, GetActivatedGameFeaturesErrorResponse.class,
							SetIpAddressRequest.class, SetIpAddressResponse.class, NotifyClientConfigurationNotification.class, NotifyClientConfigurationErrorNotification.class,
							GetURLsRequest.class, GetURLsResponse.class, GetURLsErrorResponse.class, CloseGameWindowNotification.class,
							CooldownTimerNotification.class, WinCappingNotification.class, ClientResponseErrorResponse.class, SportinLegendsJackpotNotification.class, DragonRouletteConfigNotification.class,
							DragonPlayJackpotRequest.class, DragonPlayJackpotResponse.class, DragonBonusPositionsRequest.class, DragonBonusPositionsResponse.class, SupermanRoulettePickBonusErrorResponse.class,
							ServerTimeRequest.class, ServerTimeResponse.class, PickBonusConfirmationResponse.class, ClientStateErrorResponse.class, 
							GetUnlockedFeaturesRequest.class, GetUnlockedFeaturesResponse.class, GetUnlockedFeaturesErrorResponse.class, SmartGameLimitsRequest.class,
							BetLimitsAllRequest.class, LogUserPreferencesRequest.class,
							CloseGameWindowResponse.class, BonusGameCompleteErrorResponse.class, com.bralevo.system.gateway.security.authentication.messages.ServerTimeRequest.class,
							com.bralevo.system.gateway.security.authentication.messages.ServerTimeResponse.class})
public interface IGameService extends IService {

    // Eight-argument slot login that leaves setGameTechnology unbound. The four bet bounds and the
    // coin age are primitive long, so callers cannot pass null for them and must give concrete
    // numbers.
    @RequestPOJO(SlotGameLoginRequest.class)
    void slotGameLogin(
            @BindToMethod("setWindowId") String windowId,
            @BindToMethod("setGameShortName") String gameShortName,
            @BindToMethod("setMinBet") long minBet,
            @BindToMethod("setMaxBet") long maxBet,
            @BindToMethod("setMinPosBet") long minPosBet,
            @BindToMethod("setMaxPosBet") long maxPosBet,
            @BindToMethod("setVersion") String version,
            @BindToMethod("setCoinAge") long coinAge
    );

    // Nine-argument form that adds setGameTechnology as the third argument. Java picks between the
    // two slotGameLogin overloads by argument count, so a 9-argument call lands here and an
    // 8-argument call lands on the form above.
    @RequestPOJO(SlotGameLoginRequest.class)
    void slotGameLogin(
            @BindToMethod("setWindowId") String windowId,
            @BindToMethod("setGameShortName") String gameShortName,
            @BindToMethod("setGameTechnology") String gameTechnology,
            @BindToMethod("setMinBet") long minBet,
            @BindToMethod("setMaxBet") long maxBet,
            @BindToMethod("setMinPosBet") long minPosBet,
            @BindToMethod("setMaxPosBet") long maxPosBet,
            @BindToMethod("setVersion") String version,
            @BindToMethod("setCoinAge") long coinAge
    );

    // Binds only the game short name; a void call, so any limits data does not come back through
    // this method.
    @RequestPOJO(GameLimitsRequest.class)
    void gameLimits(@BindToMethod("setGameShortName") String gameShortName);

    // Binds both window id and game short name. The two parameters are both Strings, so swapping
    // them at a call site still compiles but fills the wrong setters.
    @RequestPOJO(GameLogoutRequest.class)
    void gameLogout(@BindToMethod("setWindowId") String windowId, @BindToMethod("setGameShortName") String gameShortName);
    // Single-argument logout on the same GameLogoutRequest; it binds no window id, and a
    // one-String call picks this overload over the two-String one.
    @RequestPOJO(GameLogoutRequest.class)
    void gameLogout(@BindToMethod("setGameShortName") String gameShortName);

    // Hands one String to setBrokenGameString; this signature applies no format check, and null is
    // accepted by the type.
    @RequestPOJO(ReserveBrokenGamesRequest.class)
    void reserveBrokenGame(@BindToMethod("setBrokenGameString") String brokenGameString);

    // The window id is the only value bound for the broken-games list request.
    @RequestPOJO(BrokenGamesListRequest.class)
    void getBrokenGames(@BindToMethod("setWindowId") String windowId);
    
    // Username and game short name are both Strings, so argument order at the call site alone
    // decides which setter each value reaches.
    @RequestPOJO(ClearBrokenGamesRequest.class)
    void clearBrokenGames(@BindToMethod("setUsername") String username, @BindToMethod("setGameShortName") String gameShortName);
    
    // Window id and chat text are both Strings matched to setters by annotation name, not by
    // meaning, so their order at the call site matters.
    @RequestPOJO(ChatRequest.class)
    void chat(@BindToMethod("setWindowId") String windowId, @BindToMethod("setChatMessage") String chatMessage);
    
    // Carries a whole List<String> of debug lines in one request; this signature does not reject
    // an empty list.
    @RequestPOJO(ClientDebugRequest.class)
    void clientDebug(@BindToMethod("setWindowId") String windowId, @BindToMethod("setClientDebugMessages") List<String> clientDebugMessages);

    // No setter is bound, so the subscribe request carries nothing beyond its type from this call.
    @RequestPOJO(JackpotUpdatesSubscribeRequest.class)
    void subscribeJackpotUpdates();

    // Seven-argument table login with no game technology and no extra decimals bound. multiUser is
    // a primitive int, so every caller must state a value.
    @RequestPOJO(TableGameLoginRequest.class)
    void tableGameLogin(@BindToMethod("setGameShortName") String gameShortName,
                        @BindToMethod("setMinBet") long minBet,
                        @BindToMethod("setMaxBet") long maxBet,
                        @BindToMethod("setMinPosBet") long minPosBet,
                        @BindToMethod("setMaxPosBet") long maxPosBet,
                        @BindToMethod("setVersion") String version,
                        @BindToMethod("setMultiUser") int multiUser);

    // Adds setGameTechnology as the second argument; with 8 arguments this overload is chosen,
    // still leaving setExtraDecimals unbound.
    @RequestPOJO(TableGameLoginRequest.class)
    void tableGameLogin(@BindToMethod("setGameShortName") String gameShortName,
                        @BindToMethod("setGameTechnology") String gameTechnology,
                        @BindToMethod("setMinBet") long minBet,
                        @BindToMethod("setMaxBet") long maxBet,
                        @BindToMethod("setMinPosBet") long minPosBet,
                        @BindToMethod("setMaxPosBet") long maxPosBet,
                        @BindToMethod("setVersion") String version,
                        @BindToMethod("setMultiUser") int multiUser);
    
    // Widest table login, adding a boxed Integer extraDecimals at the end. Because it is boxed, a
    // caller may pass null, unlike the primitive long and int parameters before it.
    @RequestPOJO(TableGameLoginRequest.class)
    void tableGameLogin(@BindToMethod("setGameShortName") String gameShortName,
    					@BindToMethod("setGameTechnology") String gameTechnology,
                        @BindToMethod("setMinBet") long minBet,
                        @BindToMethod("setMaxBet") long maxBet,
                        @BindToMethod("setMinPosBet") long minPosBet,
                        @BindToMethod("setMaxPosBet") long maxPosBet,
                        @BindToMethod("setVersion") String version,
                        @BindToMethod("setMultiUser") int multiUser,
                        @BindToMethod("setExtraDecimals") Integer extraDecimals);
	
    // Builds the same TableGameLoginRequest as tableGameLogin but under its own method name. It
    // adds setProgressiveCoinSize as a boxed Long placed between the bet bounds and the version,
    // and it does not bind setExtraDecimals.
    @RequestPOJO(TableGameLoginRequest.class)
    void progressiveCardGameLogin(@BindToMethod("setGameShortName") String gameShortName,
    							  @BindToMethod("setGameTechnology") String gameTechnology,
    							  @BindToMethod("setMinBet") long minBet,
    							  @BindToMethod("setMaxBet") long maxBet,
    							  @BindToMethod("setMinPosBet") long minPosBet,
    							  @BindToMethod("setMaxPosBet") long maxPosBet,
    							  @BindToMethod("setProgressiveCoinSize") Long progressiveCoinSize,
    							  @BindToMethod("setVersion") String version,
    							  @BindToMethod("setMultiUser") int multiUser);
    
    // No argument is bound, so the call carries nothing beyond the request type.
    @RequestPOJO(MarvelJackpotRequest.class)
    void marvelJackpotGame();

    @RequestPOJO(AgeOfGodsJackpotRequest.class)
    void ageOfGodsJackpot();    // No optional fields for this request

    @RequestPOJO(LionJackpotFinishRoundRequest.class)
    void lionJackpotFinishRound();    // No optional fields for this request

    // Binds a single String through setType. The signature enforces no set of allowed values, so
    // any string, including null, is accepted.
    @RequestPOJO(DragonJackpotRequest.class)
    void dragonJackpotGame(@BindToMethod("setType") String type);
    
    // Takes no arguments; the panic-button request is told apart only by its class.
    @RequestPOJO(RespGamingPanicButtonInUseRequest.class)
    void respGamingPanicButtonInUse();
    
    // extendForMinutes is a boxed Integer, so the signature accepts null, zero and negative values
    // alike; no range is checked here.
    @RequestPOJO(RespGamingSessionTimerExtendRequest.class)
    void respGamingSessionTimeExtend(@BindToMethod("setExtendForMinutes") Integer extendForMinutes);
    
    // Parameterless, so unlike the money-transaction calls below it binds no amount or window id.
    @RequestPOJO(TableBroughtAmountRequest.class)
    void tableBroughtAmount();

    // This overload binds amount and free-spins count but no window id. Both overloads take only
    // reference types, (Long, Integer) here and (String, Long) below. So
    // tableMoneyTransaction(null, null) matches both and does not compile; typed arguments or
    // casts pick one.
    @RequestPOJO(TableMoneyTransactionRequest.class)
    void tableMoneyTransaction(@BindToMethod("setAmountInCents") Long amountInCents, @BindToMethod("setFreeSpinsCount") Integer freeSpinsCount);

    // Binds window id and amount but no free-spins count; a String first argument selects this
    // overload.
    @RequestPOJO(TableMoneyTransactionRequest.class)
    void tableMoneyTransaction(@BindToMethod("setWindowId") String windowId, @BindToMethod("setAmountInCents") Long amountInCents);
    
    // The second value goes to setGameWindowId, not the setWindowId used by other methods in this
    // interface.
    @RequestPOJO(KillGameWindowSessionRequest.class)
    void killGameWindowSession(@BindToMethod("setGameType") String gameType, @BindToMethod("setGameWindowId") String gameWindowId);
    
    // Only the game type is bound; no window id is set for this close request.
    @RequestPOJO(CloseSingleInstanceRequest.class)
    void closeSingleInstanceGame(@BindToMethod("setGameType") String gameType);
    
    // No arguments; like doubleCollect below, it binds no setter on its request class.
    @RequestPOJO(DoubleCheckRequest.class)
    void doubleCheck();
    
    @RequestPOJO(DoubleCollectRequest.class)
    void doubleCollect();
    
    // Rate and pick are both boxed Integers, so swapping them at a call site compiles and fills
    // the other setter.
    @RequestPOJO(DoubleColorSuitRequest.class)
    void doubleColorSuit(@BindToMethod("setRate") Integer rate,
						 @BindToMethod("setPick") Integer pick);
    
    // Game mode is a boxed Integer; this interface defines no meaning or range for its values.
    @RequestPOJO(ItalyGameModeRequest.class)
    void italyFunBonusGameMode(@BindToMethod("setGameMode") Integer gameMode);
    
    // Parameterless form of freeSpinsBonus that binds no setFsbSpin value.
    @RequestPOJO(FreeSpinsBonusRequest.class)
    void freeSpinsBonus();
    
    // Binds a boxed Boolean to setFsbSpin. freeSpinsBonus(null) compiles and selects this
    // overload, since the other form takes no arguments.
    @RequestPOJO(FreeSpinsBonusRequest.class)
    void freeSpinsBonus(@BindToMethod("setFsbSpin") Boolean fsbSpin);
    
    // One game type String is the only value bound.
    @RequestPOJO(GetBonusesByContextRequest.class)
    void getBonusesByContext(@BindToMethod("setGameType") String gameType);
    
    // The rate here is a Double, whereas doubleColorSuit binds its rate as an Integer; betAll is a
    // boxed Integer bound to setBetAll.
    @RequestPOJO(DoubleHighCardRequest.class)
    void doubleHighCard(@BindToMethod("setRate") Double rate,
					 	@BindToMethod("setBetAll") Integer betAll);
    
    // Binds only setPick, on a request class separate from doubleHighCard above.
    @RequestPOJO(DoubleHighCardPickRequest.class)
    void doubleHighCardPick(@BindToMethod("setPick") Integer pick);
    
    // Parameterless; binds nothing on FreeSpinsBonusCoinsizeRequest.
    @RequestPOJO(FreeSpinsBonusCoinsizeRequest.class)
    void freeSpinsBonusCoinsize();
    
    // Uses the ServerTimeRequest imported by simple name from the common package.
    @RequestPOJO(ServerTimeRequest.class)
    void serverTime();
    
    // Names the authentication package's ServerTimeRequest in full, because the simple name is
    // already taken by the common-package import; the two are different types.
    @RequestPOJO(com.bralevo.system.gateway.security.authentication.messages.ServerTimeRequest.class)
    void commonServerTime();
    
    // Binds a window id and a boxed Long bonus id. getGoldenChipConfigurationRequest, by contrast,
    // takes its bonus id as a String.
    @RequestPOJO(GSBBonusRequest.class)
    void gsbBonus(@BindToMethod("setWindowId") String windowId, @BindToMethod("setBonusId") Long bonusId);
    
    // The window id is the only value bound for the breakdown request.
    @RequestPOJO(GSBBreakdownRequest.class)
    void gsbBreakdown(@BindToMethod("setWindowId") String windowId);
    
    // Generic form taking a Long command id and a List<String> of parameters. This interface gives
    // no mapping from ids to commands and no check on how many parameters each command needs.
    @RequestPOJO(CommonRequest.class)
    void commonRequest(@BindToMethod("setCommandId") Long commandId, @BindToMethod("setParams") List<String> params);

    // Binds three values; requestId is a boxed Long and so accepts null.
    @RequestPOJO(ExtendedGameAdvisorRequest.class)
    void extendedGameAdvisor(@BindToMethod("setWindowId") String windowId, @BindToMethod("setRequestId") Long requestId, @BindToMethod("setGameType") String gameType);

    // The duration limit is a boxed Integer and the loss limit a boxed Long. Both may be null
    // since neither is primitive, and no range is checked here.
    @RequestPOJO(SetSessionLimitsRequest.class)
    void setSessionLimits(@BindToMethod("setWindowId") String windowId, @BindToMethod("setDurationLimit") Integer durationLimit, @BindToMethod("setLossLimit") Long lossLimit);

    // Binds the window id and a boxed Integer exclusion duration, which the signature allows to be
    // null or negative.
    @RequestPOJO(SelfExcludeRequest.class)
    void selfExclude(@BindToMethod("setWindowId") String windowId, @BindToMethod("setExclusionDuration") Integer exclusionDuration);

    // Takes one template type String bound to setTemplateType.
    @RequestPOJO(GetGameCategoriesRequest.class)
    void getGameCategories(@BindToMethod("setTemplateType") String templateType);
    
    // Sends a list of game short names in one request, unlike gameLimits, which binds a single
    // short name.
    @RequestPOJO(BetLimitsAllRequest.class)
    void betLimitsAll(@BindToMethod("setGameShortNames") List<String> gameShortNames);
    
    // Despite the word Request in the method name, this call is void like every other method here;
    // its bonusId is a String.
    @RequestPOJO(GetGoldenChipConfigurationRequest.class)
    void getGoldenChipConfigurationRequest(@BindToMethod("setBonusId") String bonusId);

    // Method name and request class differ: getAllBonuses builds BalanceBreakdownRequest, binding
    // only the window id.
    @RequestPOJO(BalanceBreakdownRequest.class)
    void getAllBonuses(@BindToMethod("setWindowId") String windowId);

    // Binds one String to setRemoteBonusId.
    @RequestPOJO(BonusDetailRequest.class)
    void getBonusDetails(@BindToMethod("setRemoteBonusId") String remoteBonusId);

    // Three Strings go to window id, dialog id and input. respGamingRealityCheck below binds the
    // same three setter names onto a different request class.
    @RequestPOJO(DialogMessageRequest.class)
    void dialogMessage(@BindToMethod("setWindowId") String windowId, @BindToMethod("setDialogId") String dialogId, @BindToMethod("setInput") String input);

    // No argument is bound; getUnlockedFeatures further down is also parameterless but uses a
    // different request class.
    @RequestPOJO(GetActivatedGameFeaturesRequest.class)
    void getActivatedGameFeatures();

    // Takes a list of message type Strings; this signature does not reject an empty list.
    @RequestPOJO(WaitingMessagesRequest.class)
    void getWaitingMessages(@BindToMethod("setMessageTypes") List<String> messageTypes);

    // Has the same parameter types as dialogMessage, so the two are told apart only by method
    // name, never by argument types.
    @RequestPOJO(UKRealityCheckResponsibleGamingRequest.class)
    void respGamingRealityCheck(@BindToMethod("setWindowId") String windowId, @BindToMethod("setDialogId") String dialogId, @BindToMethod("setInput") String input);

    // Binds one String to setIpAddress; no address format is checked here.
    @RequestPOJO(SetIpAddressRequest.class)
    void setIpAddress(@BindToMethod("setIpAddress") String ipAddress);

    // Shortest of three getURLs overloads on GetURLsRequest; it binds only the URL type list and
    // the casino name.
    @RequestPOJO(GetURLsRequest.class)
    void getURLs(@BindToMethod("setUrlTypeList") List<String> urlTypeList,
    		     @BindToMethod("setCasinoName") String casinoName);

    // Adds the client skin; Java chooses among the getURLs forms by argument count, three here.
    @RequestPOJO(GetURLsRequest.class)
    void getURLs(@BindToMethod("setUrlTypeList") List<String> urlTypeList,
    		     @BindToMethod("setCasinoName") String casinoName,
    		     @BindToMethod("setClientSkin") String clientSkin);

    // Seven-argument form that also binds platform, client type, language and setCreferer. The six
    // String arguments after the list share one type, so their order at a call site must follow
    // this parameter list.
    @RequestPOJO(GetURLsRequest.class)
    void getURLs(@BindToMethod("setUrlTypeList") List<String> urlTypeList,
    		     @BindToMethod("setCasinoName") String casinoName,
    		     @BindToMethod("setClientSkin") String clientSkin,
    		     @BindToMethod("setClientPlatform") String clientPlatform,
    		     @BindToMethod("setClientType") String clientType,
    		     @BindToMethod("setLanguage") String language,
    		     @BindToMethod("setCreferer") String creferer);

    // Binds a boxed Boolean through setIsActive, so the signature accepts null as well as true and
    // false.
    @RequestPOJO(DragonPlayJackpotRequest.class)
	void dragonPlayJackpot(@BindToMethod("setIsActive") Boolean isActive);
    
    // Sends a List<Integer> of positions; neither the list's size nor its values are checked here.
    @RequestPOJO(DragonBonusPositionsRequest.class)
	void dragonSetBonusPositions(@BindToMethod("setPositions") List<Integer> positions);

    // Parameterless; binds nothing on GetUnlockedFeaturesRequest.
    @RequestPOJO(GetUnlockedFeaturesRequest.class)
	void getUnlockedFeatures();

    // Binds a window id and a boxed Integer to setValue; null is accepted by the type.
    @RequestPOJO(LogUserPreferencesRequest.class)
    void logUserPreferences(@BindToMethod("setWindowId") String windowId, @BindToMethod("setValue") Integer value);

    // Binds a game short name and a List<Long> of last used coins. SmartGameLimitsRequest comes
    // from the common.limits package rather than the main messages package.
    @RequestPOJO(SmartGameLimitsRequest.class)
    void smartGameLimits(@BindToMethod("setGameShortName") String gameShortName, @BindToMethod("setLastUsedCoins") List<Long> lastUsedCoins);
}
