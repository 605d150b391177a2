/*
 * Maps each request message id to the response ids that complete it, and keeps one latency counter
 * and one timed-out counter per request id, all in static maps. The static initializer fills these
 * maps once. Each initializeCounter call in it registers one request: it stores the success
 * response id and an optional error response id, and creates both counters under the request's
 * constant name. getName finds that name by scanning MessagesEnumCore's fields by reflection and
 * caching them in namesMap. matches answers whether a response id belongs to a request, and
 * instances only hold one request's start timestamp, request id and client id.
 */
package com.bralevo.core.messages.api;

import com.bralevo.core.management.jmx.counters.CallsPerMinuteCounter;
import com.bralevo.core.management.jmx.counters.CountersFactory;
import com.bralevo.core.management.jmx.counters.LatencyCounter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the default one leaves all three instance fields null until their
 * setters run; no method here reads them except the getters and toString.
 */
public class RequestResponsePair {
    
    /**
     * Key is a request id widened to long. The value lists the accepted response ids: one or two
     * entries built by Arrays.asList, so each list is fixed-size and add or remove on it throws
     * UnsupportedOperationException. The shown code writes this map only from initializeCounter,
     * during class initialization.
     */
    public static Map<Long, List<Long>> requestResponsePairMap = new HashMap<Long, List<Long>>();
    
    /**
     * Keyed by the same request ids as requestResponsePairMap, because initializeCounter writes
     * all three maps for each request in the same call; a request id present in one of them is
     * present in all three.
     */
    public static Map<Long, LatencyCounter> latencyCountersMap = new HashMap<Long, LatencyCounter>();
    /**
     * Values are calls-per-minute counters created under group groupNameTimedOut, one per
     * registered request id; get for an id that was never registered returns null.
     */
    public static Map<Long, CallsPerMinuteCounter> timedOutMap = new HashMap<Long, CallsPerMinuteCounter>();
    
    public static final String REQ_RESP_PAIRS_LIST_KEY = "REQ_RESP_PAIRS_LIST_KEY";
    
    /**
     * State of one request instance; all three are boxed Longs, so the getters can return null.
     */
    private Long startTimestamp;
    private Long requestId;
    private Long clientId;
    
    /**
     * Cache from constant id to constant name, built in one pass on the first getName call. Java
     * runs static initializers in source order, so this declaration must stay above the static
     * block: if it moved below, namesMap would still be null when the block runs and the first
     * getName call would throw NullPointerException.
     */
    private static Map<Integer, String> namesMap = new HashMap<Integer, String>();
    /**
     * Every counter gets category "Messages"; groupNameAvg and groupNameTimedOut keep the two
     * counters of a request in separate groups. These fields are not final, so they are not
     * compile-time constants and, like namesMap, must be declared above the static block, or null
     * would reach CountersFactory.
     */
    private static String categName = "Messages";
    private static String groupNameAvg = "RequestsLatencyAverage";
    private static String groupNameTimedOut = "RequestsLatencyTimedOut";
    
    /**
     * Registers one request: it resolves the request's constant name, stores the accepted response
     * ids and creates the two counters, all under the same Long key. Only the static block calls
     * this private method. Calling it twice for the same request would replace the earlier list
     * and both counters, because HashMap.put overwrites.
     */
    private static void initializeCounter(MessagesEnumCore request, MessagesEnumCore response, 
                            MessagesEnumCore errorResponse) {
        // The name is looked up before any map is written; the very first call therefore runs
        // getName's reflective scan. If no constant carries this id, reqName is null and is passed
        // unchanged to both counter factories.
        String reqName = getName(request.getId());
        // The cast to long is what makes the keys and list elements Long. HashMap.get and
        // List.contains compare with equals, and Long.equals is false for an Integer of the same
        // value, so these casts keep the stored values in step with matches(Long, Long).
        long reqId = (long) request.getId();
        long respId = (long) response.getId();
        // errorResponse may be null, as it is for SystemGetUrlsRequest and
        // OAPIGW_GetClientIpRequest; in that case only the success response id is stored.
        if (errorResponse != null) {
            long errRespId = (long) errorResponse.getId();
            // The list holds the success id first and the error id second; matches only tests
            // membership, so the order does not change its answer.
            requestResponsePairMap.put(reqId, Arrays.asList(respId, errRespId));
        } else {
            // Single-element list: matches accepts only the success response for such a request.
            requestResponsePairMap.put(reqId, Arrays.asList(respId));
        }
        // Example: for UMSGW_UMSLoginRequest, getName returns the declared field name
        // "UMSGW_UMSLoginRequest", so the counter is created with category "Messages", group
        // "RequestsLatencyAverage" and that name.
        latencyCountersMap.put(reqId, CountersFactory.createLatencyCounter(categName, groupNameAvg, reqName));
        // Same category and name as the latency counter but group "RequestsLatencyTimedOut", so
        // each registered request has exactly one counter in each group.
        timedOutMap.put(reqId, CountersFactory.createCallsPerMinuteCounter(categName, groupNameTimedOut, reqName));
    }

    // Resolves the constant name for a message id; the lookup map is filled via reflection on first use
    private static String getName(Integer id) {
        // Stays null when no constant has the requested id; both branches can return null.
        String result = null;
        // An empty map means the scan has not stored any name yet. One scan stores every readable
        // constant, so later calls take the cached branch. If a scan stores nothing, the map stays
        // empty and every call repeats the scan.
        if (namesMap.isEmpty()) {
            // getDeclaredFields returns static and instance fields of any access level, in no
            // guaranteed order.
            Field[] fields = MessagesEnumCore.class.getDeclaredFields();
            for (Field field : fields) {
                String fieldName = field.getName();
                // equalsIgnoreCase also skips a field named ID or Id. Any other instance field
                // still reaches field.get below and is dropped there by the catch.
                if (!fieldName.equalsIgnoreCase("id")) {//skip the instance id field
                    try {
                        // For a static field, Field.get ignores its argument, so passing the Class
                        // object reads the constant. For an instance field, the argument is not an
                        // instance and IllegalArgumentException is thrown; for a field reflection
                        // may not read, IllegalAccessException is thrown. The catch swallows both.
                        Object constant = field.get(MessagesEnumCore.class);
                        // Each readable field other than id is expected to hold a MessagesEnumCore
                        // constant, whose getId value becomes the cache key.
                        Integer constantId = ((MessagesEnumCore) constant).getId();
                        // If two constants share an id, the one scanned later overwrites the name
                        // here. result below also ends with the later match, so the first call and
                        // cached calls return the same name.
                        namesMap.put(constantId, fieldName);
                        // equals compares the boxed ids by value, not by identity. This check
                        // supplies the result for the first call, because the map was empty when
                        // that call started and the cached branch was not taken.
                        if (((MessagesEnumCore)constant).getId().equals(id)) {
                            result = fieldName;
                        }
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        // ignored
                    }
                }
            }
        } else {
            // Cached branch: a plain lookup, which returns null for an id no constant carries.
            result = namesMap.get(id);
        }
        // The same method is used only by initializeCounter, so every call made during the static
        // block ends here.
        return result;
    }
    
    static {
        // The static block runs once, at class initialization and after the static fields above.
        // Each call registers one request. This first call also triggers getName's scan, which
        // fills namesMap for all later calls. Example: the list stored here is [id of
        // UMSGW_UMSLoginResponse, id of UMSGW_UMSLoginErrorResponse].
        initializeCounter(MessagesEnumCore.UMSGW_UMSLoginRequest, MessagesEnumCore.UMSGW_UMSLoginResponse, MessagesEnumCore.UMSGW_UMSLoginErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenRequest, MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenResponse, MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenError);
        // CASHIER_UMSGetPlayerLimitsErrorResponse is the error id here and in the CASHIER
        // set-limit registrations further down, so one response id can appear in many lists; lists
        // are per request, so sharing is allowed.
        initializeCounter(MessagesEnumCore.CASHIER_UMSGetPlayerLimitsInfoRequest, MessagesEnumCore.CASHIER_UMSGetPlayerLimitsInfoResponse, MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSComppointsIntoCurrencyRequest, MessagesEnumCore.CASHIER_UMSComppointsIntoCurrencyResponse, MessagesEnumCore.CASHIER_UMSComppointsIntoCurrencyErrorResponse);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentGetTransactionHistoryRequest, MessagesEnumCore.WEBAPI_UMSPaymentGetTransactionHistoryResponse, MessagesEnumCore.WEBAPI_UMSPaymentGetTransactionHistoryErrorResponse);
        // Whatever constant is passed third becomes the second accepted id. Here it is
        // WEBAPI_UMSPaymentDepositResponseError, so matches for the deposit request returns true
        // for it as well as for the deposit response.
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentDepositRequest, MessagesEnumCore.WEBAPI_UMSPaymentDepositResponse, MessagesEnumCore.WEBAPI_UMSPaymentDepositResponseError);

        // System messages
        initializeCounter(MessagesEnumCore.SystemLoginRequest, MessagesEnumCore.SystemLoginResponse, MessagesEnumCore.SystemLoginErrorResponse);
        // Uses the same response and error as SystemLoginRequest above. A SystemLoginResponse
        // therefore matches either request id, and each request still gets its own pair of
        // counters named after itself.
        initializeCounter(MessagesEnumCore.SystemLoginWithTokenRequest, MessagesEnumCore.SystemLoginResponse, MessagesEnumCore.SystemLoginErrorResponse);
        // The accepted ids here are two notifications rather than a response and an error
        // response; matches checks membership only, so either one matches this request.
        initializeCounter(MessagesEnumCore.SystemLogoutRequest, MessagesEnumCore.SystemLogoutNotification, MessagesEnumCore.SystemGameServerDisconnectNotification);
        // null error, so the stored list is [id of SystemGetUrlsResponse]; matches(id of
        // SystemGetUrlsRequest, x) is true only when x is that id.
        initializeCounter(MessagesEnumCore.SystemGetUrlsRequest, MessagesEnumCore.SystemGetUrlsResponse, null);
        // Reuses SystemLoginErrorResponse as its second accepted id, the same id listed for both
        // login requests above.
        initializeCounter(MessagesEnumCore.SystemGetLoginTokenRequest, MessagesEnumCore.SystemGetLoginTokenResponse, MessagesEnumCore.SystemLoginErrorResponse);
        initializeCounter(MessagesEnumCore.SystemCreateContextRequest, MessagesEnumCore.SystemCreateContextResponse, MessagesEnumCore.SystemCreateContextErrorResponse);
        initializeCounter(MessagesEnumCore.SystemJoinContextRequest, MessagesEnumCore.SystemJoinContextResponse, MessagesEnumCore.SystemJoinContextErrorResponse);
        initializeCounter(MessagesEnumCore.SystemLeaveContextRequest, MessagesEnumCore.SystemLeaveContextResponse, MessagesEnumCore.SystemLeaveContextErrorResponse);
        initializeCounter(MessagesEnumCore.SystemGetLastKnownMessageIdRequest, MessagesEnumCore.SystemGetLastKnownMessageIdResponse,
                MessagesEnumCore.SystemGetLastKnownMessageIdErrorResponse);
        
        // UMS messages
        initializeCounter(MessagesEnumCore.UMSGW_UMSCheckUsernameAvailabilityRequest, MessagesEnumCore.UMSGW_UMSCheckUsernameAvailabilityResponse,
                MessagesEnumCore.UMSGW_UMSCheckUsernameAvailabilityErrorResponse);
        // The second argument of each call always goes first in the stored list and the third goes
        // second, even when the call is split over two lines as here.
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetUmsPlayerDataRequest, MessagesEnumCore.UMSGW_UMSGetUmsPlayerDataResponse,
                MessagesEnumCore.UMSGW_UMSGetUmsPlayerDataErrorResponse);
        // The create request is paired with the Set response and Set error constants; matches for
        // UMSGW_UMSCreatePlayerInfoRequest accepts exactly those two ids.
        initializeCounter(MessagesEnumCore.UMSGW_UMSCreatePlayerInfoRequest, MessagesEnumCore.UMSGW_UMSSetPlayerInfoResponse,
                MessagesEnumCore.UMSGW_UMSSetPlayerInfoError);
        initializeCounter(MessagesEnumCore.UMSGW_UMSLogoutRequest, MessagesEnumCore.UMSGW_UMSLogoutResponse,
                MessagesEnumCore.UMSGW_UMSLogoutErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetWaitingMessagesRequest, MessagesEnumCore.UMSGW_UMSGetWaitingMessagesResponse,
                MessagesEnumCore.UMSGW_UMSGetWaitingMessagesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetDynamicBalancesRequest, MessagesEnumCore.UMSGW_UMSGetDynamicBalancesResponse,
                MessagesEnumCore.UMSGW_UMSGetDynamicBalancesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_BonusMessageAcceptRequest, MessagesEnumCore.UMSGW_BonusMessageAcceptResponse,
                MessagesEnumCore.UMSGW_BonusMessageAcceptErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSChangePasswordRequest, MessagesEnumCore.UMSGW_UMSChangePasswordResponse,
                MessagesEnumCore.UMSGW_UMSChangePasswordErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetURLSRequest, MessagesEnumCore.UMSGW_UMSGetURLSResponse,
                MessagesEnumCore.UMSGW_UMSGetURLSErrorResponse);
        // Like the other CASHIER set-limit requests below, this call takes
        // CASHIER_UMSGetPlayerLimitsErrorResponse as its error. A response with that id matches
        // every one of those request ids.
        initializeCounter(MessagesEnumCore.CASHIER_UMSSetPlayerDepositLimitRequest, MessagesEnumCore.CASHIER_UMSSetPlayerDepositLimitResponse,
                MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyRequest, MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyResponse,
                MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSSetPlayerBetLimitRequest, MessagesEnumCore.CASHIER_UMSSetPlayerBetLimitResponse,
                MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSSetPlayerLossLimitRequest, MessagesEnumCore.CASHIER_UMSSetPlayerLossLimitResponse,
                MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSSetPlayerRemainderRequest, MessagesEnumCore.CASHIER_UMSSetPlayerRemainderResponse,
                MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSSetPlayerSessionTimerRequest, MessagesEnumCore.CASHIER_UMSSetPlayerSessionTimerResponse,
                MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSSetPlayerSingleBetLimitRequest, MessagesEnumCore.CASHIER_UMSSetPlayerSingleBetLimitResponse,
                MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSSelfExclusionRequest, MessagesEnumCore.CASHIER_UMSSelfExclusionResponse,
                MessagesEnumCore.CASHIER_UMSSelfExclusionErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSGetSelfExclusionRequest, MessagesEnumCore.CASHIER_UMSGetSelfExclusionResponse,
                MessagesEnumCore.CASHIER_UMSGetSelfExclusionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSForgotPasswordRequest, MessagesEnumCore.UMSGW_UMSForgotPasswordResponse,
                MessagesEnumCore.UMSGW_UMSForgotPasswordErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSBonusTriggerRequest, MessagesEnumCore.UMSGW_UMSBonusTriggerResponse,
                MessagesEnumCore.UMSGW_UMSBonusTriggerErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetOptedInBonusTemplatesRequest, MessagesEnumCore.UMSGW_UMSGetOptedInBonusTemplatesResponse,
                MessagesEnumCore.UMSGW_UMSGetOptedInBonusTemplatesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetBonusTemplateDetailsRequest, MessagesEnumCore.UMSGW_UMSGetBonusTemplateDetailsResponse,
                MessagesEnumCore.UMSGW_UMSGetBonusTemplateDetailsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerInfoRequest, MessagesEnumCore.UMSGW_UMSGetPlayerInfoResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerInfoErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetBonusesRequest, MessagesEnumCore.UMSGW_UMSGetBonusesResponse,
                MessagesEnumCore.UMSGW_UMSGetBonusesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSOptInToBonusTemplateRequest, MessagesEnumCore.UMSGW_UMSOptInToBonusTemplateResponse,
                MessagesEnumCore.UMSGW_UMSOptInToBonusTemplateErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSOptOutFromBonusTemplateRequest, MessagesEnumCore.UMSGW_UMSOptOutFromBonusTemplateResponse,
                MessagesEnumCore.UMSGW_UMSOptOutFromBonusTemplateErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetNetworkPlayerDataRequest, MessagesEnumCore.UMSGW_UMSGetNetworkPlayerDataResponse,
                MessagesEnumCore.UMSGW_UMSGetNetworkPlayerDataErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerFavoritesRequest, MessagesEnumCore.UMSGW_UMSGetPlayerFavoritesResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerFavoritesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSChangePlayerFavoritesRequest, MessagesEnumCore.UMSGW_UMSChangePlayerFavoritesResponse,
                MessagesEnumCore.UMSGW_UMSChangePlayerFavoritesErrorResponse);
        initializeCounter(MessagesEnumCore.CASHIER_UMSInviteFriendsRequest, MessagesEnumCore.CASHIER_UMSInviteFriendsResponse,
                MessagesEnumCore.CASHIER_UMSInviteFriendsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_BONUS_GetBonusDetailsRequest, MessagesEnumCore.UMSGW_UMS_BONUS_GetBonusDetailsResponse,
                MessagesEnumCore.UMSGW_UMS_BONUS_GetBonusDetailsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_BONUS_DeclineBonusRequest, MessagesEnumCore.UMSGW_UMS_BONUS_DeclineBonusResponse,
                MessagesEnumCore.UMSGW_UMS_BONUS_DeclineBonusErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_BONUS_AcceptBonusRequest, MessagesEnumCore.UMSGW_UMS_BONUS_AcceptBonusResponse,
                MessagesEnumCore.UMSGW_UMS_BONUS_AcceptBonusErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSStartWindowSessionRequest, MessagesEnumCore.UMSGW_UMSStartWindowSessionResponse,
                MessagesEnumCore.UMSGW_UMSStartWindowSessionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSEndWindowSessionRequest, MessagesEnumCore.UMSGW_UMSEndWindowSessionResponse,
                MessagesEnumCore.UMSGW_UMSEndWindowSessionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSubmitActionClosedRequest, MessagesEnumCore.UMSGW_UMSSubmitActionClosedResponse,
                MessagesEnumCore.UMSGW_UMSSubmitActionClosedErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetSessionParametersRequest, MessagesEnumCore.UMSGW_UMSSetSessionParametersResponse,
                MessagesEnumCore.UMSGW_UMSSetSessionParametersErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSearchPlayerAvailableBonusTemplatesRequest, MessagesEnumCore.UMSGW_UMSSearchPlayerAvailableBonusTemplatesResponse,
                MessagesEnumCore.UMSGW_UMSSearchPlayerAvailableBonusTemplatesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetBalanceRequest, MessagesEnumCore.UMSGW_UMSGetBalanceResponse,
                MessagesEnumCore.UMSGW_UMSGetBalanceErrorResponse);
        // Shares UMSGW_UMSValidateLoginSessionErrorResponse with the activation-code request that
        // follows, so both validation requests accept that same error id.
        initializeCounter(MessagesEnumCore.UMSGW_UMSSessionValidationByBirthdateRequest, MessagesEnumCore.UMSGW_UMSSessionValidationByBirthdateResponse,
                MessagesEnumCore.UMSGW_UMSValidateLoginSessionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSessionValidationByActivationCodeRequest, MessagesEnumCore.UMSGW_UMSSessionValidationByActivationCodeResponse,
                MessagesEnumCore.UMSGW_UMSValidateLoginSessionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSearchPlayersRequest, MessagesEnumCore.UMSGW_UMSSearchPlayersResponse,
                MessagesEnumCore.UMSGW_UMSSearchPlayersErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_GetBalanceHistoryRequest, MessagesEnumCore.UMSGW_UMS_WALLET_GetBalanceHistoryResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_InternalFundTransferRequest, MessagesEnumCore.UMSGW_UMS_WALLET_InternalFundTransferResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_InternalFundTransferErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_BuyBonusRequest, MessagesEnumCore.UMSGW_UMS_WALLET_BuyBonusResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_BuyBonusErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_GetGoldenChipsBalancesRequest, MessagesEnumCore.UMSGW_UMS_WALLET_GetGoldenChipsBalancesResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_GetGoldenChipsBalancesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_FundTransferRequest, MessagesEnumCore.UMSGW_UMS_WALLET_FundTransferResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_FundTransferErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsRequest, MessagesEnumCore.UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsRequest, MessagesEnumCore.UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsResponse,
                MessagesEnumCore.UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsErrorResponse);
        
        //Webapi messages
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentMethodListRequest, MessagesEnumCore.WEBAPI_UMSPaymentMethodListResponse,
                MessagesEnumCore.WEBAPI_UMSPaymentMethodListResponseError);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentRegisterPaymentMethodsAccountRequest, MessagesEnumCore.WEBAPI_UMSPaymentRegisterPaymentMethodsAccountResponse,
                MessagesEnumCore.WEBAPI_UMSPaymentRegisterPaymentMethodsAccountError);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentGetPaymentMethodAccountsRequest, MessagesEnumCore.WEBAPI_UMSPaymentGetPaymentMethodAccountsResponse,
                MessagesEnumCore.WEBAPI_UMSPaymentGetPaymentMethodAccountsResponseError);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentWithdrawRequest, MessagesEnumCore.WEBAPI_UMSPaymentWithdrawResponse,
                MessagesEnumCore.WEBAPI_UMSPaymentWithdrawError);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentCancelWithdrawRequest, MessagesEnumCore.WEBAPI_UMSPaymentCancelWithdrawResponse,
                MessagesEnumCore.WEBAPI_UMSPaymentCancelWithdrawResponseError);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSUpdatePaymentMethodAccountRequest, MessagesEnumCore.WEBAPI_UMSUpdatePaymentMethodAccountResponse,
                MessagesEnumCore.WEBAPI_UMSUpdatePaymentMethodAccountErrorResponse);
        initializeCounter(MessagesEnumCore.WEBAPI_UMSPaymentGetCasinoConfigurationRequest, MessagesEnumCore.WEBAPI_UMSPaymentGetCasinoConfigurationResponse,
                MessagesEnumCore.WEBAPI_UMSPaymentGetCasinoConfigurationErrorResponse);
        // Each request constant must be registered only once. A repeated request would silently
        // replace both its response list and its two counters, because every map write is a
        // HashMap.put.
        initializeCounter(MessagesEnumCore.UMSGW_UMSAuthenticateRequest, MessagesEnumCore.UMSGW_UMSAuthenticateResponse,
                MessagesEnumCore.UMSGW_UMSAuthenticateErrorResponse);
        // This request and the PIN and hash variants below list UMSGW_UMSLoginResponse and
        // UMSGW_UMSLoginErrorResponse, the same ids as UMSGW_UMSLoginRequest at the top. A login
        // response id therefore matches any of the four requests.
        initializeCounter(MessagesEnumCore.UMSGW_UMSLoginByTokenRequest, MessagesEnumCore.UMSGW_UMSLoginResponse, 
                MessagesEnumCore.UMSGW_UMSLoginErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_LoginByPinRequest, MessagesEnumCore.UMSGW_UMSLoginResponse,
                MessagesEnumCore.UMSGW_UMSLoginErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_LoginByHashRequest, MessagesEnumCore.UMSGW_UMSLoginResponse,
                MessagesEnumCore.UMSGW_UMSLoginErrorResponse);
        
        //Regtrack messages
        initializeCounter(MessagesEnumCore.REGTRACK_UMSGetRegistrationTrackingSessionRequest, MessagesEnumCore.REGTRACK_UMSGetRegistrationTrackingSessionResponse,
                MessagesEnumCore.REGTRACK_UMSGetRegistrationTrackingSessionErrorResponse); 
        // No registration here depends on another's order: each call writes only its own key.
        // Order matters only for the first call, which triggers the name scan.
        initializeCounter(MessagesEnumCore.REGTRACK_UMSCreatePlayerRegistrationEventRequest, MessagesEnumCore.REGTRACK_UMSCreatePlayerRegistrationEventResponse,
                MessagesEnumCore.REGTRACK_UMSCreatePlayerRegistrationEventErrorResponse);
        
        //Openapi messages
        initializeCounter(MessagesEnumCore.OAPIGW_UMSCheckDomainInWhiteListRequest, MessagesEnumCore.OAPIGW_UMSCheckDomainInWhiteListResponse,
                MessagesEnumCore.OAPIGW_UMSCheckDomainInWhiteListErrorResponse); 
        
        // Payments messages
        initializeCounter(MessagesEnumCore.WEBAPI_UMSCreatePaymentMethodAccountRequest, MessagesEnumCore.WEBAPI_UMSCreatePaymentMethodAccountResponse,
                MessagesEnumCore.WEBAPI_UMSCreatePaymentMethodAccountErrorResponse); 
        
        // Cashier/Payments
        initializeCounter(MessagesEnumCore.CASHIER_UMSComppointsInformationRequest, MessagesEnumCore.CASHIER_UMSComppointsInformationResponse,
                MessagesEnumCore.CASHIER_UMSComppointsInformationErrorResponse);
        
        // Registered like the rest: one list and two counters under the request's own id, with the
        // error constant as the second list entry.
        initializeCounter(MessagesEnumCore.WEBAPI_UMSGetPaymentsStatisticsRequest, MessagesEnumCore.WEBAPI_UMSGetPaymentsStatisticsResponse,
                MessagesEnumCore.WEBAPI_UMSGetPaymentsStatisticsErrorResponse);
        
        // UMS messages
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetBonusContextGamesRequest, MessagesEnumCore.UMSGW_UMSGetBonusContextGamesResponse,
                MessagesEnumCore.UMSGW_UMSGetBonusContextGamesErrorResponse);
        // Requests registered here get counters as soon as the class loads, whether or not such a
        // request is ever sent.
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetBalanceBreakdownRequest, MessagesEnumCore.UMSGW_UMSGetBalanceBreakdownResponse,
                MessagesEnumCore.UMSGW_UMSGetBalanceBreakdownErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayersOptedInToBonusTemplateRequest, MessagesEnumCore.UMSGW_UMSGetPlayersOptedInToBonusTemplateResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayersOptedInToBonusTemplateErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerContactPreferencesRequest, MessagesEnumCore.UMSGW_UMSSetPlayerContactPreferencesResponse,
                MessagesEnumCore.UMSGW_UMSSetPlayerContactPreferencesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSForgotUsernameRequest, MessagesEnumCore.UMSGW_UMSForgotUsernameResponse,
                MessagesEnumCore.UMSGW_UMSForgotUsernameErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetFundTransferLayoutRequest, MessagesEnumCore.UMSGW_UMSGetFundTransferLayoutResponse,
                MessagesEnumCore.UMSGW_UMSGetFundTransferLayoutErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyRequest, MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSearchPlayerBonusesRequest, MessagesEnumCore.UMSGW_UMSSearchPlayerBonusesResponse,
                MessagesEnumCore.UMSGW_UMSSearchPlayerBonusesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerLoginInfoRequest, MessagesEnumCore.UMSGW_UMSGetPlayerLoginInfoResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerLoginInfoErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSChangePlayerLoginInfoRequest, MessagesEnumCore.UMSGW_UMSChangePlayerLoginInfoResponse,
                MessagesEnumCore.UMSGW_UMSChangePlayerLoginInfoErrorResponse);
        // UMSGW_UMSCommonResponsibleGamingNewErrorResponse is the error id for this and several
        // following requests; as with the other shared ids, matches accepts it for each of them.
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerRealityCheckSettingsRequest, MessagesEnumCore.UMSGW_UMSGetPlayerRealityCheckSettingsResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSAcceptPlayerDepositLimitsRequest, MessagesEnumCore.UMSGW_UMSAcceptPlayerDepositLimitsResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSAcceptPendingLimitsSubmitDialogRequest, MessagesEnumCore.UMSGW_UMSAcceptPendingLimitsSubmitDialogResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSPanicButtonSubmitDialogRequest, MessagesEnumCore.UMSGW_UMSPanicButtonSubmitDialogResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerRealityCheckSettingsRequest, MessagesEnumCore.UMSGW_UMSSetPlayerRealityCheckSettingsResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSubmitRealityCheckDialogChoiceRequest, MessagesEnumCore.UMSGW_UMSSubmitRealityCheckDialogChoiceResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetDynamicBalanceTypesRequest, MessagesEnumCore.UMSGW_UMSGetDynamicBalanceTypesResponse,
                MessagesEnumCore.UMSGW_UMSGetDynamicBalanceTypesErrorResponse);
        // The Galaxy "New" get and set requests use the common responsible gaming error, while the
        // older get request registered earlier has its own error constant.
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyNewRequest, MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyNewResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyNewRequest, MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyNewResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerTimeoutRequest, MessagesEnumCore.UMSGW_UMSGetPlayerTimeoutResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetRgConfigurationRequest, MessagesEnumCore.UMSGW_UMSGetRgConfigurationResponse,
                MessagesEnumCore.UMSGW_UMSGetRgConfigurationErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerTimeoutRequest, MessagesEnumCore.UMSGW_UMSSetPlayerTimeoutResponse,
                MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse);
        // The error constant passed here is UMSGetRemainingLimitsErrorResponse, and it is stored
        // as the second accepted id like any other.
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetRemainingLimitsRequest, MessagesEnumCore.UMSGW_UMSGetRemainingLimitsResponse,
                MessagesEnumCore.UMSGetRemainingLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSStartOnlineForgotPasswordSessionRequest, MessagesEnumCore.UMSGW_UMSStartOnlineForgotPasswordSessionResponse,
                MessagesEnumCore.UMSGW_UMSStartOnlineForgotPasswordSessionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSValidateOnlineForgotPasswordSessionRequest, MessagesEnumCore.UMSGW_UMSValidateOnlineForgotPasswordSessionResponse,
                MessagesEnumCore.UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSCreateTagsRequest, MessagesEnumCore.UMSGW_UMSCreateTagsResponse,
                MessagesEnumCore.UMSGW_UMSCreateTagsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerTagsRequest, MessagesEnumCore.UMSGW_UMSSetPlayerTagsResponse,
                MessagesEnumCore.UMSGW_UMSSetPlayerTagsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerTagsRequest, MessagesEnumCore.UMSGW_UMSGetPlayerTagsResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerTagsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSearchTagsRequest, MessagesEnumCore.UMSGW_UMSSearchTagsResponse,
                MessagesEnumCore.UMSGW_UMSSearchTagsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSRemovePlayerTagsRequest, MessagesEnumCore.UMSGW_UMSRemovePlayerTagsResponse,
                MessagesEnumCore.UMSGW_UMSRemovePlayerTagsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSChangeEmailRequest, MessagesEnumCore.UMSGW_UMSChangeEmailResponse,
                MessagesEnumCore.UMSGW_UMSChangeEmailErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSCreateEmailTokenRequest, MessagesEnumCore.UMSGW_UMSCreateEmailTokenResponse,
                MessagesEnumCore.UMSGW_UMSCreateEmailTokenErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSStartMobilePhoneVerificationRequest, MessagesEnumCore.UMSGW_UMSStartMobilePhoneVerificationResponse,
                MessagesEnumCore.UMSGW_UMSStartMobilePhoneVerificationErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSVerifyMobilePhoneRequest, MessagesEnumCore.UMSGW_UMSVerifyMobilePhoneResponse,
                MessagesEnumCore.UMSGW_UMSVerifyMobilePhoneErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSStartForgotEmailRequest, MessagesEnumCore.UMSGW_UMSStartForgotEmailResponse,
                MessagesEnumCore.UMSGW_UMSStartForgotEmailErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSCompleteForgotEmailRequest, MessagesEnumCore.UMSGW_UMSCompleteForgotEmailResponse,
                MessagesEnumCore.UMSGW_UMSCompleteForgotEmailErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSValidatePasswordRequest, MessagesEnumCore.UMSGW_UMSValidatePasswordResponse,
                MessagesEnumCore.UMSGW_UMSValidatePasswordErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSRemoveBonusRequest, MessagesEnumCore.UMSGW_UMSRemoveBonusResponse,
                MessagesEnumCore.UMSGW_UMSRemoveBonusErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerProductLimitsRequest, MessagesEnumCore.UMSGW_UMSGetPlayerProductLimitsResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerProductLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPlayerProductLimitsRequest, MessagesEnumCore.UMSGW_UMSSetPlayerProductLimitsResponse,
                MessagesEnumCore.UMSGW_UMSSetPlayerProductLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSSetPaymentsUserInfoRequest, MessagesEnumCore.UMSGW_UMSSetPaymentsUserInfoResponse,
                MessagesEnumCore.UMSGW_UMSSetPaymentsUserInfoErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPaymentsUserInfoRequest, MessagesEnumCore.UMSGW_UMSGetPaymentsUserInfoResponse,
                MessagesEnumCore.UMSGW_UMSGetPaymentsUserInfoErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SearchCasinoBonusTemplatesRequest, MessagesEnumCore.UMSGW_SearchCasinoBonusTemplatesResponse,
                MessagesEnumCore.UMSGW_SearchCasinoBonusTemplatesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetTransactionPlayerMessageRequest, MessagesEnumCore.UMSGW_GetTransactionPlayerMessageResponse,
                MessagesEnumCore.UMSGW_GetTransactionPlayerMessageErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPlayerLossLimitsRequest, MessagesEnumCore.UMSGW_GetPlayerLossLimitsResponse,
                MessagesEnumCore.UMSGW_GetPlayerLossLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SetPlayerLossLimitsRequest, MessagesEnumCore.UMSGW_SetPlayerLossLimitsResponse,
                MessagesEnumCore.UMSGW_SetPlayerLossLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SetPlayerBetLimitsRequest, MessagesEnumCore.UMSGW_SetPlayerBetLimitsResponse,
                MessagesEnumCore.UMSGW_SetPlayerBetLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SetPlayerSessionTimerRequest, MessagesEnumCore.UMSGW_SetPlayerSessionTimerResponse,
                MessagesEnumCore.UMSGW_SetPlayerSessionTimerErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetTermsAndConditionsFileRequest, MessagesEnumCore.UMSGW_GetTermsAndConditionsFileResponse,
                MessagesEnumCore.UMSGW_GetTermsAndConditionsFileRequestErrorResponse);
        // Batch request: one registration and one pair of counters covers the request id, whatever
        // the batch contains.
        initializeCounter(MessagesEnumCore.UMSGW_UMSPlayerBatchRequest, MessagesEnumCore.UMSGW_UMSPlayerBatchResponse,
                MessagesEnumCore.UMSGW_UMSPlayerBatchErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SubmitAdvancedDialogRequest, MessagesEnumCore.UMSGW_SubmitAdvancedDialogResponse,
                MessagesEnumCore.UMSGW_SubmitAdvancedDialogErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_RegisterPushApplicationRequest, MessagesEnumCore.UMSGW_RegisterPushApplicationResponse,
                MessagesEnumCore.UMSGW_RegisterPushApplicationErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_UMSGetPlayerSelfExclusionRequest, MessagesEnumCore.UMSGW_UMSGetPlayerSelfExclusionResponse,
                MessagesEnumCore.UMSGW_UMSGetPlayerSelfExclusionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetCasinoDepositLimitsSettingsRequest, MessagesEnumCore.UMSGW_GetCasinoDepositLimitsSettingsResponse,
                MessagesEnumCore.UMSGW_GetCasinoDepositLimitsSettingsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_ConvertCompPointsRequest, MessagesEnumCore.UMSGW_ConvertCompPointsResponse,
                MessagesEnumCore.UMSGW_ConvertCompPointsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetTransactionHistoryGalaxyRequest, MessagesEnumCore.UMSGW_GetTransactionHistoryGalaxyResponse,
                MessagesEnumCore.UMSGW_GetTransactionHistoryGalaxyErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetCompPointsConversionDetailsRequest, MessagesEnumCore.UMSGW_GetCompPointsConversionDetailsResponse,
                MessagesEnumCore.UMSGW_GetCompPointsConversionDetailsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPlayerMissingLimitsRequest, MessagesEnumCore.UMSGW_GetPlayerMissingLimitsResponse,
                MessagesEnumCore.UMSGW_GetPlayerMissingLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPanicButtonConfigurationRequest, MessagesEnumCore.UMSGW_GetPanicButtonConfigurationResponse,
                MessagesEnumCore.UMSGW_GetPanicButtonConfigurationErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPlayerLoginLimitsRequest, MessagesEnumCore.UMSGW_GetPlayerLoginLimitsResponse,
                MessagesEnumCore.UMSGW_GetPlayerLoginLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SetPlayerLoginLimitsRequest, MessagesEnumCore.UMSGW_SetPlayerLoginLimitsResponse,
                MessagesEnumCore.UMSGW_SetPlayerLoginLimitsErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_SetPlayerSelfExclusionGalaxyRequest, MessagesEnumCore.UMSGW_SetPlayerSelfExclusionGalaxyResponse,
                MessagesEnumCore.UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPlayerBetLimitsGalaxyRequest, MessagesEnumCore.UMSGW_GetPlayerBetLimitsGalaxyResponse,
                MessagesEnumCore.UMSGW_GetPlayerBetLimitsGalaxyErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_ValidateChallengeAnswerRequest, MessagesEnumCore.UMSGW_ValidateChallengeAnswerResponse,
                MessagesEnumCore.UMSGW_ValidateChallengeAnswerErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetTotalLoggedInPlayersCountRequest, MessagesEnumCore.UMSGW_GetTotalLoggedInPlayersCountResponse,
                MessagesEnumCore.UMSGW_GetTotalLoggedInPlayersCountErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_PrepareActionRequest, MessagesEnumCore.UMSGW_PrepareActionResponse,
                MessagesEnumCore.UMSGW_PrepareActionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_InvokeActionRequest, MessagesEnumCore.UMSGW_InvokeActionResponse,
                MessagesEnumCore.UMSGW_InvokeActionErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_CheckFraudRequest, MessagesEnumCore.UMSGW_CheckFraudResponse,
                MessagesEnumCore.UMSGW_CheckFraudErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_ChangeAuthenticationPhonePinRequest, MessagesEnumCore.UMSGW_ChangeAuthenticationPhonePinResponse,
                MessagesEnumCore.UMSGW_ChangeAuthenticationPhonePinErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetIpInfoRequest, MessagesEnumCore.UMSGW_GetIpInfoResponse,
                MessagesEnumCore.UMSGW_GetIpInfoErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_InitiateDocumentUploadRequest, MessagesEnumCore.UMSGW_InitiateDocumentUploadResponse,
                MessagesEnumCore.UMSGW_InitiateDocumentUploadErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPlayerTrackingValuesRequest, MessagesEnumCore.UMSGW_GetPlayerTrackingValuesResponse,
                MessagesEnumCore.UMSGW_GetPlayerTrackingValuesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetPlayerRegulationStatusesRequest, MessagesEnumCore.UMSGW_GetPlayerRegulationStatusesResponse,
                MessagesEnumCore.UMSGW_GetPlayerRegulationStatusesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetCasinoRegulationStatusesRequest, MessagesEnumCore.UMSGW_GetCasinoRegulationStatusesResponse,
                MessagesEnumCore.UMSGW_GetCasinoRegulationStatusesErrorResponse);
        initializeCounter(MessagesEnumCore.UMSGW_GetCasinoVipLevelsRequest, MessagesEnumCore.UMSGW_GetCasinoVipLevelsResponse,
                MessagesEnumCore.UMSGW_GetCasinoVipLevelsErrorResponse);
        
        // Payments messages
        initializeCounter(MessagesEnumCore.WEBAPI_UMS_InitiateQuickRegistrationDepositRequest, MessagesEnumCore.WEBAPI_UMS_InitiateQuickRegistrationDepositResponse,
                MessagesEnumCore.WEBAPI_UMS_MWS_PaymentsCommonErrorResponse); 
        // The three quick-registration deposit requests here all pass
        // WEBAPI_UMS_MWS_PaymentsCommonErrorResponse, so that single error id matches each of
        // them.
        initializeCounter(MessagesEnumCore.WEBAPI_UMS_GetQuickRegistrationDepositDetailsRequest, MessagesEnumCore.WEBAPI_UMS_GetQuickRegistrationDepositDetailsResponse,
                MessagesEnumCore.WEBAPI_UMS_MWS_PaymentsCommonErrorResponse); 
        // After this, the block ends with OAPIGW_GetClientIpRequest, registered with a null error
        // like SystemGetUrlsRequest, so its list holds only its response id.
        initializeCounter(MessagesEnumCore.WEBAPI_UMS_FinalizeQuickRegistrationDepositRequest, MessagesEnumCore.WEBAPI_UMS_FinalizeQuickRegistrationDepositResponse,
                MessagesEnumCore.WEBAPI_UMS_MWS_PaymentsCommonErrorResponse);
        
        // OAPI Gate messages
        initializeCounter(MessagesEnumCore.OAPIGW_GetClientIpRequest, MessagesEnumCore.OAPIGW_GetClientIpResponse,
                null);
    }
    
    /**
     * Returns true only when requestId was registered and responseId appears in its list. For an
     * unregistered or null requestId, HashMap.get returns null and the result is false. A null
     * responseId also gives false, because every list holds boxed long values and never null.
     * Example: matches(id of SystemLoginWithTokenRequest, id of SystemLoginErrorResponse) is true.
     */
    public static boolean matches(Long requestId, Long responseId) {
        // Reads the pair map only and never touches the counters; a caller that records latency or
        // a time-out looks up latencyCountersMap or timedOutMap with the same request id.
        List<Long> responseIdFromMap = requestResponsePairMap.get(requestId);
        boolean matches = false;
        if (responseIdFromMap != null && responseIdFromMap.contains(responseId)) {
            matches = true;
        }
        return matches;
    }
    
    /**
     * Returns whatever value the caller stored, or null if none was set; this class never reads a
     * clock, so the unit is fixed by the code that calls the setter.
     */
    public Long getStartTimestamp() {
        return startTimestamp;
    }
    
    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
    
    /**
     * Request id of this instance, or null if never set. To be checked with matches, it has to be
     * one of the ids registered in the static block.
     */
    public Long getRequestId() {
        return requestId;
    }
    
    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }
    
    /**
     * Client id of this instance, or null if never set; nothing in this class uses it beyond
     * toString.
     */
    public Long getClientId() {
        return clientId;
    }
    
    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }
    
    @Override
    public String toString() {
        // Prints all three instance fields and shows null for any not yet set; none of the static
        // maps appear in the output.
        return "RequestResponsePair [startTimestamp=" + startTimestamp + ", requestId=" + requestId + ", clientId=" + clientId + "]";
    }
    
}
