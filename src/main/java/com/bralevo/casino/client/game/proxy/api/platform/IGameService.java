/*
 * Declares the game service calls a client can make, with no implementation. Each method names a
 * request message class with @RequestPOJO and ties each of its arguments to a setter of that
 * class, by setter name, with @BindToMethod. The @ResolverTypes list on the interface gathers the
 * message classes the service works with. That list holds the requests the methods name, plus
 * responses, error responses and notifications. Every method returns void, so no reply comes back
 * through a call's return value.
 */
package com.bralevo.casino.client.game.proxy.api.platform;

import com.bralevo.casino.common.types.game.common.requests.PagerRequest;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownErrorResponse;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownRequest;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.BonusDetailRequest;
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.casino.gateway.game.messages.ClearBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ClientDebugRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.DialogCloseErrorResponse;
import com.bralevo.casino.gateway.game.messages.DialogCloseResponse;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorErrorResponse;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorRequest;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.GSBBonusRequest;
import com.bralevo.casino.gateway.game.messages.GSBBonusResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextRequest;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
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
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesSubscribeRequest;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.NotifyClientConfigurationErrorNotification;
import com.bralevo.casino.gateway.game.messages.NotifyClientConfigurationNotification;
import com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingPanicButtonInUseRequest;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerExtendRequest;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingShowPanicButtonNotification;
import com.bralevo.casino.gateway.game.messages.SelfExcludeRequest;
import com.bralevo.casino.gateway.game.messages.SelfExcludeResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsErrorResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsRequest;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse;
import com.bralevo.casino.gateway.game.messages.SingleSessionLoginElsewhereResponse;
import com.bralevo.casino.gateway.game.messages.TableBalanceResponse;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountRequest;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionRequest;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesRequest;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse;
import com.bralevo.casino.gateway.game.messages.common.CooldownTimerNotification;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogSubmitFailureRequest;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogSubmitRequest;
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification;
import com.bralevo.casino.gateway.game.messages.common.BralevoAnalyticsConfErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.BralevoAnalyticsConfRequest;
import com.bralevo.casino.gateway.game.messages.common.BralevoAnalyticsConfResponse;
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameRequest;
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.GetBalanceHistoryErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.GetBalanceHistoryRequest;
import com.bralevo.casino.gateway.game.messages.common.ums.GetBalanceHistoryResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.GetPlayerLimitsInfoRequest;
import com.bralevo.casino.gateway.game.messages.common.ums.GetPlayerLimitsInfoResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.PlayerLimitsInfoErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.SetPlayerSessionTimerRequest;
import com.bralevo.casino.gateway.game.messages.common.ums.SetPlayerSessionTimerResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.gateway.security.authentication.messages.ServerTimeRequest;
import com.bralevo.system.gateway.security.authentication.messages.ServerTimeResponse;

import java.util.List;

@ResolverTypes(messages = {
		GameLoginResponse.class,
		GameLoginErrorResponse.class,
		JackpotUpdatesSubscribeRequest.class,
		JackpotUpdatesNotification.class,
		JackpotUpdatesRedesignNotification.class,
		RespGamingLimitNotification.class,
		RespGamingPanicButtonInUseRequest.class,
		RespGamingSessionTimerExtendRequest.class,
		RespGamingSessionTimerNotification.class,
		RespGamingShowPanicButtonNotification.class,
		RegulatorLoginResponse.class,
		TableBalanceResponse.class,
		TableMoneyTransactionResponse.class,
		TableMoneyTransactionRequest.class,
		TableMoneyTransactionErrorResponse.class,
		TableBroughtAmountRequest.class,
		TableBroughtAmountResponse.class,
		TableBroughtAmountErrorResponse.class,
		SingleSessionLoginElsewhereResponse.class,
		ItalyGameModeRequest.class,
		ItalyGameListErrorResponse.class,
		ItalyGameModeResponse.class,
		ItlayFunBonusGameListNotification.class,
		GetBonusesByContextRequest.class,
		GetBonusesByContextResponse.class,
		GetBonusesByContextErrorResponse.class,
		ClientDebugRequest.class,
		ClearBrokenGamesRequest.class,
		CasinoAlertNotification.class,
		FreeSpinsBonusCoinsizeRequest.class,
		FreeSpinsBonusCoinsizeResponse.class,
		ErrorNotification.class,
		ExtendedGameAdvisorRequest.class,
		ExtendedGameAdvisorResponse.class,
		ExtendedGameAdvisorErrorResponse.class,
		SetSessionLimitsRequest.class,
		SetSessionLimitsResponse.class,
		SetSessionLimitsErrorResponse.class,
		GetGoldenChipConfigurationRequest.class,
		GetGoldenChipConfigurationResponse.class,
		SelfExcludeRequest.class,
		SelfExcludeResponse.class,
		BalanceBreakdownErrorResponse.class,
		BalanceBreakdownRequest.class,
		BalanceBreakdownResponse.class,
		GoldenChipBalanceNotification.class,
		DialogCloseErrorResponse.class,
		DialogCloseResponse.class,
		UKRealityCheckResponsibleGamingErrorResponse.class, 
		UKRealityCheckResponsibleGamingRequest.class, 
		UKRealityCheckResponsibleGamingResponse.class,
		WaitingMessagesRequest.class,
		WaitingMessagesResponse.class,
		WaitingMessagesErrorResponse.class,
		NotifyClientConfigurationNotification.class,
		NotifyClientConfigurationErrorNotification.class,
		GetURLsRequest.class,
		GetURLsResponse.class,
		GetURLsErrorResponse.class,
		CooldownTimerNotification.class,
		UpdateNicknameRequest.class,
		UpdateNicknameErrorResponse.class,
		UpdateNicknameResponse.class,
		PlayerDialogSubmitRequest.class,
		PlayerDialogSubmitFailureRequest.class,
		PlayerDialogNotification.class,
		PlayerToasterDialogNotification.class,
		BralevoAnalyticsConfRequest.class,
		BralevoAnalyticsConfResponse.class,
		BralevoAnalyticsConfErrorResponse.class,
		GSBBonusRequest.class,
		GSBBonusResponse.class,
		BonusDetailRequest.class,
		BonusDetailResponse.class,
		GetPlayerLimitsInfoRequest.class,
		GetPlayerLimitsInfoResponse.class,
		PlayerLimitsInfoErrorResponse.class,
		SetPlayerSessionTimerRequest.class,
		SetPlayerSessionTimerResponse.class,
		GetBalanceHistoryErrorResponse.class,
		GetBalanceHistoryRequest.class,
		GetBalanceHistoryResponse.class,
		KillGameWindowSessionRequest.class,
		CloseSingleInstanceResponse.class,
		CloseSingleInstanceErrorResponse.class,
		BrokenGamesListRequest.class,
		BrokenGamesListResponse.class,
		ServerTimeRequest.class,
		ServerTimeResponse.class
})
public interface IGameService extends IService {
	
	// Takes no arguments, so JackpotUpdatesSubscribeRequest is named with no setter bound. The
	// same holds for the other no-argument methods below.
	@RequestPOJO(JackpotUpdatesSubscribeRequest.class)
	void subscribeJackpotUpdates();
	
	@RequestPOJO(RespGamingPanicButtonInUseRequest.class)
	void respGamingPanicButtonInUse();
	
	// The one String argument is tied to setNickname by a name held in a string. The compiler does
	// not check that name, so renaming the setter on UpdateNicknameRequest leaves this binding
	// pointing at a name that no longer exists.
	@RequestPOJO(UpdateNicknameRequest.class)
	void updateNickname(
			@BindToMethod("setNickname") String value);
	
	// The Integer goes to setExtendForMinutes. Because it is a boxed type, the signature also
	// accepts null from a caller.
	@RequestPOJO(RespGamingSessionTimerExtendRequest.class)
	void respGamingSessionTimeExtend(
			@BindToMethod("setExtendForMinutes") Integer value);
	
	@RequestPOJO(TableBroughtAmountRequest.class)
	void tableBroughtAmount();
	
	// First of two overloads on the same request class. This one binds the amount and the
	// free-spins count but no window id. Java picks between (Long, Integer) and (String, Long) by
	// argument types, so a call with two bare null literals is ambiguous and does not compile.
	@RequestPOJO(TableMoneyTransactionRequest.class)
	void tableMoneyTransaction(
			@BindToMethod("setAmountInCents") Long value1,
			@BindToMethod("setFreeSpinsCount") Integer value2);
	
	// This second overload binds the window id and the amount and leaves setFreeSpinsCount
	// unbound. The two overloads therefore fill different subsets of TableMoneyTransactionRequest,
	// with the amount as a Long in cents in both, going by the setter name.
	@RequestPOJO(TableMoneyTransactionRequest.class)
	void tableMoneyTransaction(
			@BindToMethod("setWindowId") String value1,
			@BindToMethod("setAmountInCents") Long value2);
	
	@RequestPOJO(ItalyGameModeRequest.class)
	void italyFunBonusGameMode(
			@BindToMethod("setGameMode") Integer value);
	
	@RequestPOJO(GetBonusesByContextRequest.class)
	void getBonusesByContext(
			@BindToMethod("setGameType") String value
			);
	
	// Binds a window id and a List of strings to setClientDebugMessages. No size or null check on
	// the list is declared here.
	@RequestPOJO(ClientDebugRequest.class)
	void clientDebug(
			@BindToMethod("setWindowId") String value1,
			@BindToMethod("setClientDebugMessages") List<String> value2);
	
	// Both arguments are Strings, so the compiler cannot catch swapped positions. The first goes
	// to setUsername and the second to setGameShortName.
	@RequestPOJO(ClearBrokenGamesRequest.class)
	void clearBrokenGames(
			@BindToMethod("setUsername") String value1,
			@BindToMethod("setGameShortName") String value2);
	
	@RequestPOJO(FreeSpinsBonusCoinsizeRequest.class)
	void freeSpinsBonusCoinsize();
	
	// Takes three values in order: window id, a Long request id and game type. The caller supplies
	// the request id; nothing in this declaration generates it.
	@RequestPOJO(ExtendedGameAdvisorRequest.class)
	void extendedGameAdvisor(
			@BindToMethod("setWindowId") String value1,
			@BindToMethod("setRequestId") Long value2,
			@BindToMethod("setGameType") String value3);

	// Parameter names match the bound setters here. durationLimit is an Integer and lossLimit a
	// Long, and their units are not stated in this declaration.
	@RequestPOJO(SetSessionLimitsRequest.class)
	void setSessionLimits(
			@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setDurationLimit") Integer durationLimit,
			@BindToMethod("setLossLimit") Long lossLimit
			);

	// Binds the bonus id as a String, while gsbBonus below takes its bonus id as a Long. Callers
	// holding a numeric id convert it for this method.
	@RequestPOJO(GetGoldenChipConfigurationRequest.class)
	void getGoldenChipConfigurationRequest(
			@BindToMethod("setBonusId") String value
	);
	
	// Binds a window id and an Integer exclusion duration. The duration's unit is not stated in
	// this declaration.
	@RequestPOJO(SelfExcludeRequest.class)
	void selfExclude(
			@BindToMethod("setWindowId") String value1,
			@BindToMethod("setExclusionDuration") Integer value2
	);
	
	// The method name and the request class differ. Calls to getAllBonuses are tied to
	// BalanceBreakdownRequest, carrying only a window id.
	@RequestPOJO(BalanceBreakdownRequest.class)
	void getAllBonuses(
			@BindToMethod("setWindowId") String value
	);
	
	// Three String arguments in the order window id, dialog id, input. Since they share a type,
	// position alone decides which setter each value reaches.
	@RequestPOJO(UKRealityCheckResponsibleGamingRequest.class)
	void respGamingRealityCheck(
			@BindToMethod("setWindowId") String windowId, 
			@BindToMethod("setDialogId") String dialogId, 
			@BindToMethod("setInput") String input
	);

	// Binds a list of message type names to setMessageTypes. An empty or null list is not rejected
	// by this declaration.
	@RequestPOJO(WaitingMessagesRequest.class)
	void getWaitingMessages(
			@BindToMethod("setMessageTypes") List<String> value
	);
	// Fullest of three getURLs overloads, all on GetURLsRequest. Each begins with the url type
	// list and casino name. This one adds skin, platform, client type, language and setCreferer,
	// in that order.
	@RequestPOJO(GetURLsRequest.class)
	void getURLs(
			@BindToMethod("setUrlTypeList") List<String> value1,
			@BindToMethod("setCasinoName") String value2,
			@BindToMethod("setClientSkin") String value3,
			@BindToMethod("setClientPlatform") String value4,
			@BindToMethod("setClientType") String value5,
			@BindToMethod("setLanguage") String value6,
			@BindToMethod("setCreferer") String value7
	);

	// Binds the first three setters of the seven-argument form and leaves the rest unbound.
	// Overload choice among the three forms is by argument count.
	@RequestPOJO(GetURLsRequest.class)
	void getURLs(
			@BindToMethod("setUrlTypeList") List<String> value1,
			@BindToMethod("setCasinoName") String value2,
			@BindToMethod("setClientSkin") String value3
	);

	// Shortest form: only the url type list and the casino name are bound.
	@RequestPOJO(GetURLsRequest.class)
	void getURLs(
			@BindToMethod("setUrlTypeList") List<String> value1,
			@BindToMethod("setCasinoName") String value2
	);

	// The argument is JSON text given to setSubmitInfoJson. Its structure is not checked in this
	// declaration.
	@RequestPOJO(PlayerDialogSubmitRequest.class)
	void dialogSubmit(@BindToMethod("setSubmitInfoJson") String value);
	
	// Counterpart of dialogSubmit on a separate request class, carrying failure details as JSON
	// text in setSubmitFailureInfoJson.
	@RequestPOJO(PlayerDialogSubmitFailureRequest.class)
	void dialogSubmitFailure(@BindToMethod("setSubmitFailureInfoJson") String value);
	
	@RequestPOJO(BralevoAnalyticsConfRequest.class)
	void analyticsConfig();
	
	// Binds a window id and a Long bonus id to GSBBonusRequest.
	@RequestPOJO(GSBBonusRequest.class)
	void gsbBonus(
			@BindToMethod("setWindowId")String windowId,
			@BindToMethod("setBonusId")Long bonusId
			);
	
	// Binds only a remote bonus id, given as a String.
	@RequestPOJO(BonusDetailRequest.class)
	void getBonusDetails(
			@BindToMethod("setRemoteBonusId")String remoteBonusId
			);
	
	@RequestPOJO(GetPlayerLimitsInfoRequest.class)
	void getPlayerLimitsInfo();
	
	// Takes one Integer and two Strings. sessionDurationAction and sessionActivationPeriod are
	// free text here, with no enum restricting their values.
	@RequestPOJO(SetPlayerSessionTimerRequest.class)
	void setPlayerSessionTimer(
			@BindToMethod("setSessionDuration")Integer sessionDuration,
			@BindToMethod("setSessionDurationAction")String sessionDurationAction,
			@BindToMethod("setSessionActivationPeriod")String sessionActivationPeriod
			);
	
	// Ten positional arguments, each bound by setter name. endDate comes third and startDate
	// fifth, and both are Strings, so swapping them still compiles. The dates, orderByDate and
	// product have no format fixed here. Paging travels as a PagerRequest object, and the two
	// Boolean flags are boxed, so the signature also accepts null for them.
	@RequestPOJO(GetBalanceHistoryRequest.class)
	void getBalanceHistory(
			@BindToMethod("setClientPlatform")String clientPlatform,
			@BindToMethod("setClientType")String clientType,
			@BindToMethod("setEndDate")String endDate,
			@BindToMethod("setTransactionGroups")List<String> transactionGroups,
			@BindToMethod("setStartDate")String startDate,
			@BindToMethod("setIgnoreStartingEndingBalances")Boolean ignoreStartingEndingBalances,
			@BindToMethod("setIgnorePlayerViewConf")Boolean ignorePlayerViewConf,
			@BindToMethod("setPagerRequest")PagerRequest pagerRequest,
			@BindToMethod("setOrderByDate")String orderByDate,
			@BindToMethod("setProduct")String product
			);
	
	// Binds setGameWindowId, while the other window-scoped methods here bind setWindowId. The game
	// type comes first, then the window id.
	@RequestPOJO(KillGameWindowSessionRequest.class)
	void killGameWindowSession(
			@BindToMethod("setGameType")String gameType,
			@BindToMethod("setGameWindowId")String gameWindowId
	);
	
	// Only a window id is bound; the request carries no other value from this call.
	@RequestPOJO(BrokenGamesListRequest.class)
	void getBrokenGames(
			@BindToMethod("setWindowId")String windowId
	);
	
	// Names ServerTimeRequest, which comes from the security authentication messages package
	// rather than the game messages package. It binds nothing, and both it and ServerTimeResponse
	// are in the list above.
	@RequestPOJO(ServerTimeRequest.class)
	void serverTime();

}
