/*
 * Defines a fixed set of message-type constants, each one an instance of this class holding a
 * single Integer id, all created when the class is initialized. The constructor is private, so the
 * static field initializers in this class are the only code that creates instances. Other code
 * reads a constant's number through getId. The class does not override equals or hashCode and has
 * no lookup by id, so two constants are equal only when they are the same object, and mapping a
 * number back to a constant means comparing it with each field's id. Many groups take consecutive
 * ids in Request, Response, ErrorResponse order; the exceptions are noted at each group.
 */
package com.bralevo.core.messages.api;

/**
 * Works as a hand-built enumeration: an ordinary class with a private constructor and static
 * instances, not a Java enum, so there is no values(), valueOf, ordinal or switch support, and the
 * id is the only data an instance carries.
 */
public class MessagesEnumCore {
	/**
	 * Set once in the constructor and read only through getId; nothing in this class changes it
	 * afterwards. As a boxed Integer it could hold null, although every constant here passes a
	 * numeric literal.
	 */
	private Integer id;

	/**
	 * Each literal passed here, such as 30001, is autoboxed through Integer.valueOf before it
	 * arrives. The value is stored as given, with no range check and no check against ids already
	 * in use, so a new constant must be given a number not taken anywhere in this class, not just
	 * in the block it joins.
	 */
	private MessagesEnumCore(Integer Id) {
		this.id = Id;
	}

	/**
	 * Returns the stored boxed Integer. Compare results with equals or intValue(), not ==:
	 * Integer.valueOf only guarantees shared cached objects for -128 to 127, so a freshly boxed
	 * 30001 and the 30001 stored here can be different objects, and == between them can be false.
	 */
	public Integer getId() {
		return id;
	}

	// 30000 - 30999 - UMS messages

	// auth token messages
	public static MessagesEnumCore UMSGW_UMSGetTemporaryAuthenticationTokenRequest = new MessagesEnumCore(30001);
	/**
	 * The three ids run 30001, 30002, 30003 in Request, Response, Error order. Error constant
	 * names vary across the class, ending in Error, ErrorResponse or ResponseError, so a search by
	 * suffix must cover all three forms.
	 */
	public static MessagesEnumCore UMSGW_UMSGetTemporaryAuthenticationTokenResponse = new MessagesEnumCore(30002);
	public static MessagesEnumCore UMSGW_UMSGetTemporaryAuthenticationTokenError = new MessagesEnumCore(30003);

	// Cashier UMS messages implementation
	public static MessagesEnumCore UMSGW_UMSLoginRequest = new MessagesEnumCore(31001);
	/**
	 * Request and Response take 31001 and 31002, but the matching error constant takes 31009;
	 * 31003 to 31008 go to the availability, player data and player info constants declared
	 * further down.
	 */
	public static MessagesEnumCore UMSGW_UMSLoginResponse = new MessagesEnumCore(31002);
	public static MessagesEnumCore UMSGW_UMSLoginErrorResponse = new MessagesEnumCore(31009);
	/**
	 * These take 31037 to 31039. Nearby numbers are declared elsewhere: 31034 to 31036 further
	 * down, and 31042 onward after them, while 31040 and 31041 are not assigned anywhere in the
	 * class.
	 */
	public static MessagesEnumCore CASHIER_UMSGetPlayerLimitsInfoRequest = new MessagesEnumCore(31037);
	public static MessagesEnumCore CASHIER_UMSGetPlayerLimitsInfoResponse = new MessagesEnumCore(31038);
	public static MessagesEnumCore CASHIER_UMSGetPlayerLimitsErrorResponse = new MessagesEnumCore(31039);

	// Bonus messages implementation
	public static MessagesEnumCore CASHIER_UMSComppointsIntoCurrencyRequest = new MessagesEnumCore(35206);
	/**
	 * Numbered 35206 to 35208, inside the 35000 band that is declared much further down, where
	 * 35203 to 35205 and 35209 to 35211 sit on either side of this run.
	 */
	public static MessagesEnumCore CASHIER_UMSComppointsIntoCurrencyResponse = new MessagesEnumCore(35207);
	public static MessagesEnumCore CASHIER_UMSComppointsIntoCurrencyErrorResponse = new MessagesEnumCore(35208);

	// new add front-end error
	public static MessagesEnumCore WEBAPI_UMSPaymentGetTransactionHistoryRequest = new MessagesEnumCore(33026);
	/**
	 * Ids 33026 to 33028 sit between 33025, which ends the payment account update group declared
	 * later, and 33029, so this run fills a gap in the 33000 band from a different place in the
	 * file.
	 */
	public static MessagesEnumCore WEBAPI_UMSPaymentGetTransactionHistoryResponse = new MessagesEnumCore(33027);
	public static MessagesEnumCore WEBAPI_UMSPaymentGetTransactionHistoryErrorResponse = new MessagesEnumCore(33028);

	// f- >b new error message
	public static MessagesEnumCore WEBAPI_UMSPaymentDepositResponseError = new MessagesEnumCore(33014);
	/**
	 * The order is reversed here: the error takes 33014, the response 33015 and the request 33016.
	 * A rule of "response id equals request id plus one" therefore does not hold for this group.
	 */
	public static MessagesEnumCore WEBAPI_UMSPaymentDepositResponse = new MessagesEnumCore(33015);
	public static MessagesEnumCore WEBAPI_UMSPaymentDepositRequest = new MessagesEnumCore(33016);

	// system messages implementation
	public static MessagesEnumCore SystemLoginRequest = new MessagesEnumCore(10000);
	/**
	 * The requests 10000 and 10001 are not followed by their responses in this block; 10002 and
	 * 10003 come next, under the following heading.
	 */
	public static MessagesEnumCore SystemLoginWithTokenRequest = new MessagesEnumCore(10001);

	// FirstQuarterMessages
	public static MessagesEnumCore SystemLoginResponse = new MessagesEnumCore(10002);
	/**
	 * 10002 to 10010 run without gaps, mixing responses, notifications and requests in one
	 * numbered sequence rather than in triples.
	 */
	public static MessagesEnumCore SystemLoginErrorResponse = new MessagesEnumCore(10003);
	public static MessagesEnumCore SystemTermsAndCondsNotification = new MessagesEnumCore(10004);
	public static MessagesEnumCore SystemAcceptTermAndCondsRequest = new MessagesEnumCore(10005);
	public static MessagesEnumCore SystemUserBalanceNotification = new MessagesEnumCore(10006);
	public static MessagesEnumCore SystemLogoutRequest = new MessagesEnumCore(10007);
	public static MessagesEnumCore SystemLogoutNotification = new MessagesEnumCore(10008);
	public static MessagesEnumCore SystemGameServerDisconnectNotification = new MessagesEnumCore(10009);
	public static MessagesEnumCore SystemGetUrlsRequest = new MessagesEnumCore(10010);

	// FirstQuarterMessages
	public static MessagesEnumCore SystemGetUrlsResponse = new MessagesEnumCore(10011);

	/**
	 * 10012 to 10014 are not assigned anywhere in the class, so the sequence jumps from 10011 to
	 * 10015 here.
	 */
	public static MessagesEnumCore SystemGetLoginTokenRequest = new MessagesEnumCore(10015);

	// FirstQuarterMessages
	public static MessagesEnumCore SystemGetLoginTokenResponse = new MessagesEnumCore(10016);
	/**
	 * 10016 and 10017 are consecutive but pair a response with the next request; the response
	 * carrying the same stem as 10017 is 10018, declared after the next heading.
	 */
	public static MessagesEnumCore SystemSetSessionParametersRequest = new MessagesEnumCore(10017);

	// FirstQuarterMessages
	public static MessagesEnumCore SystemSetSessionParametersResponse = new MessagesEnumCore(10018);
	/**
	 * 10019 to 10022 continue on from 10018. After 10022 the next system id used is 10028, so
	 * 10023 to 10027 are free in this class.
	 */
	public static MessagesEnumCore SystemSetSessionParametersErrorResponse = new MessagesEnumCore(10019);
	public static MessagesEnumCore SystemHttpErrorResponse = new MessagesEnumCore(10020);
	public static MessagesEnumCore SystemStatCollectRequest = new MessagesEnumCore(10021);
	public static MessagesEnumCore SystemUserNicknameNotification = new MessagesEnumCore(10022);

	// RG
	public static MessagesEnumCore SytemRGCodesGroupsForLiveRequest = new MessagesEnumCore(10028);
	/**
	 * 10028 and 10029 form a request and response pair; no error constant is declared for it.
	 */
	public static MessagesEnumCore SytemRGCodesGroupsForLiveResponse = new MessagesEnumCore(10029);

	/**
	 * 10030 is an error-only entry with no request or response of its own. It starts an unbroken
	 * run up to 10043 in which the create, join, leave and last-known-id groups each take three
	 * consecutive ids in Request, Response, ErrorResponse order, for example 10034, 10035, 10036
	 * for join.
	 */
	public static MessagesEnumCore SystemGetAllBonusesErrorResponse = new MessagesEnumCore(10030);
	public static MessagesEnumCore SystemCreateContextRequest = new MessagesEnumCore(10031);
	public static MessagesEnumCore SystemCreateContextResponse = new MessagesEnumCore(10032);
	public static MessagesEnumCore SystemCreateContextErrorResponse = new MessagesEnumCore(10033);
	public static MessagesEnumCore SystemJoinContextRequest = new MessagesEnumCore(10034);
	public static MessagesEnumCore SystemJoinContextResponse = new MessagesEnumCore(10035);
	public static MessagesEnumCore SystemJoinContextErrorResponse = new MessagesEnumCore(10036);
	public static MessagesEnumCore SystemLeaveContextRequest = new MessagesEnumCore(10037);
	public static MessagesEnumCore SystemLeaveContextResponse = new MessagesEnumCore(10038);
	public static MessagesEnumCore SystemLeaveContextErrorResponse = new MessagesEnumCore(10039);
	public static MessagesEnumCore SystemGetLastKnownMessageIdRequest = new MessagesEnumCore(10040);
	public static MessagesEnumCore SystemGetLastKnownMessageIdResponse = new MessagesEnumCore(10041);
	public static MessagesEnumCore SystemGetLastKnownMessageIdErrorResponse = new MessagesEnumCore(10042);
	/**
	 * 10043 is the highest id in the 10000 band declared in this class.
	 */
	public static MessagesEnumCore SystemContextChangedNotification = new MessagesEnumCore(10043);

	// 31003 - 31009 messages implementation
	public static MessagesEnumCore UMSGW_UMSCheckUsernameAvailabilityRequest = new MessagesEnumCore(31003);
	/**
	 * Availability uses 31003 and 31004, but its error constant is 33007 in the 33000 block, so
	 * the ids of one operation can sit in different bands.
	 */
	public static MessagesEnumCore UMSGW_UMSCheckUsernameAvailabilityResponse = new MessagesEnumCore(31004);
	/**
	 * 31005 and 31006 pair here; the error constant with the same stem, 31061, is declared after
	 * the forgot password group.
	 */
	public static MessagesEnumCore UMSGW_UMSGetUmsPlayerDataRequest = new MessagesEnumCore(31005);
	public static MessagesEnumCore UMSGW_UMSGetUmsPlayerDataResponse = new MessagesEnumCore(31006);
	/**
	 * The request on 31007 and the response on 31008 carry different verbs, Create and Set; the
	 * constant named SetPlayerInfoError takes 33006.
	 */
	public static MessagesEnumCore UMSGW_UMSCreatePlayerInfoRequest = new MessagesEnumCore(31007);
	public static MessagesEnumCore UMSGW_UMSSetPlayerInfoResponse = new MessagesEnumCore(31008);

	/**
	 * 31010 to 31012 hold two notifications and one request, with no response or error constants
	 * declared for them.
	 */
	public static MessagesEnumCore UMSGW_UMSTermsAndConditionsNotification = new MessagesEnumCore(31010);
	public static MessagesEnumCore UMSGW_UMSTermsAndConditionsRequest = new MessagesEnumCore(31011);
	public static MessagesEnumCore UMSGW_UMSPasswordChangeRequiredNotification = new MessagesEnumCore(31012);

	/**
	 * 31013 to 31015 form a complete triple; 31016 and 31017 do not appear anywhere in the class.
	 */
	public static MessagesEnumCore UMSGW_UMSLogoutRequest = new MessagesEnumCore(31013);
	public static MessagesEnumCore UMSGW_UMSLogoutResponse = new MessagesEnumCore(31014);
	public static MessagesEnumCore UMSGW_UMSLogoutErrorResponse = new MessagesEnumCore(31015);
	/**
	 * Waiting messages at 31018 and 31019 have their error constant at 33049 in the 33000 block.
	 * Dynamic balances at 31020 and 31021 have theirs at 31025, after the bonus accept run.
	 */
	public static MessagesEnumCore UMSGW_UMSGetWaitingMessagesRequest = new MessagesEnumCore(31018);
	public static MessagesEnumCore UMSGW_UMSGetWaitingMessagesResponse = new MessagesEnumCore(31019);
	public static MessagesEnumCore UMSGW_UMSGetDynamicBalancesRequest = new MessagesEnumCore(31020);
	public static MessagesEnumCore UMSGW_UMSGetDynamicBalancesResponse = new MessagesEnumCore(31021);

	/**
	 * The accept group uses Request 31022, ErrorResponse 31023 and Response 31024, so here the
	 * error id comes before the response id.
	 */
	public static MessagesEnumCore UMSGW_BonusMessageAcceptRequest = new MessagesEnumCore(31022);
	public static MessagesEnumCore UMSGW_BonusMessageAcceptErrorResponse = new MessagesEnumCore(31023);
	public static MessagesEnumCore UMSGW_BonusMessageAcceptResponse = new MessagesEnumCore(31024);
	public static MessagesEnumCore UMSGW_UMSGetDynamicBalancesErrorResponse = new MessagesEnumCore(31025);
	/**
	 * 31026 and 31027 are single entries with no paired response.
	 */
	public static MessagesEnumCore UMSGW_UMSShowMessage = new MessagesEnumCore(31026);

	public static MessagesEnumCore UMSGW_UMSShowLoginMessage = new MessagesEnumCore(31027);

	/**
	 * 31028 to 31030 here and 31031 to 31033 below are two complete triples in Request, Response,
	 * ErrorResponse order.
	 */
	public static MessagesEnumCore UMSGW_UMSChangePasswordRequest = new MessagesEnumCore(31028);
	public static MessagesEnumCore UMSGW_UMSChangePasswordResponse = new MessagesEnumCore(31029);
	public static MessagesEnumCore UMSGW_UMSChangePasswordErrorResponse = new MessagesEnumCore(31030);

	public static MessagesEnumCore UMSGW_UMSGetURLSRequest = new MessagesEnumCore(31031);
	public static MessagesEnumCore UMSGW_UMSGetURLSResponse = new MessagesEnumCore(31032);
	public static MessagesEnumCore UMSGW_UMSGetURLSErrorResponse = new MessagesEnumCore(31033);

	/**
	 * Only a request and a response, 31034 and 31035, are declared for this operation. The next
	 * group uses 31165 to 31167, far above its neighbours, before the numbering returns to 31036.
	 */
	public static MessagesEnumCore CASHIER_UMSSetPlayerDepositLimitRequest = new MessagesEnumCore(31034);
	public static MessagesEnumCore CASHIER_UMSSetPlayerDepositLimitResponse = new MessagesEnumCore(31035);

	public static MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyRequest = new MessagesEnumCore(31165);
	public static MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyResponse = new MessagesEnumCore(31166);
	public static MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyErrorResponse = new MessagesEnumCore(31167);

	/**
	 * 31036 is a lone request with no response declared. 31037 to 31039 are declared near the top
	 * of the class, 31040 and 31041 are unused, and the cashier limit requests resume at 31042.
	 */
	public static MessagesEnumCore UMSGW_UMSLoginByNetworkNicknameRequest = new MessagesEnumCore(31036);

	/**
	 * 31042 to 31051 alternate request and response, with the request on the even id and the
	 * response on the odd one, for example bet limit at 31042 and 31043. None of these five pairs
	 * has an error constant.
	 */
	public static MessagesEnumCore CASHIER_UMSSetPlayerBetLimitRequest = new MessagesEnumCore(31042);
	public static MessagesEnumCore CASHIER_UMSSetPlayerBetLimitResponse = new MessagesEnumCore(31043);
	public static MessagesEnumCore CASHIER_UMSSetPlayerLossLimitRequest = new MessagesEnumCore(31044);
	public static MessagesEnumCore CASHIER_UMSSetPlayerLossLimitResponse = new MessagesEnumCore(31045);
	public static MessagesEnumCore CASHIER_UMSSetPlayerRemainderRequest = new MessagesEnumCore(31046);
	public static MessagesEnumCore CASHIER_UMSSetPlayerRemainderResponse = new MessagesEnumCore(31047);
	public static MessagesEnumCore CASHIER_UMSSetPlayerSessionTimerRequest = new MessagesEnumCore(31048);
	public static MessagesEnumCore CASHIER_UMSSetPlayerSessionTimerResponse = new MessagesEnumCore(31049);
	public static MessagesEnumCore CASHIER_UMSSetPlayerSingleBetLimitRequest = new MessagesEnumCore(31050);
	public static MessagesEnumCore CASHIER_UMSSetPlayerSingleBetLimitResponse = new MessagesEnumCore(31051);
	/**
	 * The two self-exclusion groups, 31052 to 31054 and 31055 to 31057, each return to the full
	 * triple layout.
	 */
	public static MessagesEnumCore CASHIER_UMSSelfExclusionRequest = new MessagesEnumCore(31052);
	public static MessagesEnumCore CASHIER_UMSSelfExclusionResponse = new MessagesEnumCore(31053);
	public static MessagesEnumCore CASHIER_UMSSelfExclusionErrorResponse = new MessagesEnumCore(31054);
	public static MessagesEnumCore CASHIER_UMSGetSelfExclusionRequest = new MessagesEnumCore(31055);
	public static MessagesEnumCore CASHIER_UMSGetSelfExclusionResponse = new MessagesEnumCore(31056);
	public static MessagesEnumCore CASHIER_UMSGetSelfExclusionErrorResponse = new MessagesEnumCore(31057);
	// forgot password
	public static MessagesEnumCore UMSGW_UMSForgotPasswordRequest = new MessagesEnumCore(31058);
	/**
	 * 31058 to 31060 continue directly from 31057. 31061 after them belongs to the player data
	 * operation at 31005 and 31006.
	 */
	public static MessagesEnumCore UMSGW_UMSForgotPasswordResponse = new MessagesEnumCore(31059);
	public static MessagesEnumCore UMSGW_UMSForgotPasswordErrorResponse = new MessagesEnumCore(31060);
	public static MessagesEnumCore UMSGW_UMSGetUmsPlayerDataErrorResponse = new MessagesEnumCore(31061);

	/**
	 * 31062 to 31064 are not used by any constant, so this run begins at 31065. It and the
	 * opted-in templates group take 31065 to 31070 as two full triples.
	 */
	public static MessagesEnumCore UMSGW_UMSBonusTriggerRequest = new MessagesEnumCore(31065);
	public static MessagesEnumCore UMSGW_UMSBonusTriggerResponse = new MessagesEnumCore(31066);
	public static MessagesEnumCore UMSGW_UMSBonusTriggerErrorResponse = new MessagesEnumCore(31067);
	public static MessagesEnumCore UMSGW_UMSGetOptedInBonusTemplatesRequest = new MessagesEnumCore(31068);
	public static MessagesEnumCore UMSGW_UMSGetOptedInBonusTemplatesResponse = new MessagesEnumCore(31069);
	public static MessagesEnumCore UMSGW_UMSGetOptedInBonusTemplatesErrorResponse = new MessagesEnumCore(31070);

	// 31071-31078 are not used

	public static MessagesEnumCore UMSGW_UMSGetBonusTemplateDetailsRequest = new MessagesEnumCore(31079);
	/**
	 * Picks up at 31079 as a full triple ending at 31081.
	 */
	public static MessagesEnumCore UMSGW_UMSGetBonusTemplateDetailsResponse = new MessagesEnumCore(31080);
	public static MessagesEnumCore UMSGW_UMSGetBonusTemplateDetailsErrorResponse = new MessagesEnumCore(31081);

	/**
	 * 31082 to 31087 hold two full triples. 31088 to 31090 are skipped, since the opt-in group
	 * starts at 31091.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerInfoRequest = new MessagesEnumCore(31082);
	public static MessagesEnumCore UMSGW_UMSGetPlayerInfoResponse = new MessagesEnumCore(31083);
	public static MessagesEnumCore UMSGW_UMSGetPlayerInfoErrorResponse = new MessagesEnumCore(31084);
	public static MessagesEnumCore UMSGW_UMSGetBonusesRequest = new MessagesEnumCore(31085);
	public static MessagesEnumCore UMSGW_UMSGetBonusesResponse = new MessagesEnumCore(31086);
	public static MessagesEnumCore UMSGW_UMSGetBonusesErrorResponse = new MessagesEnumCore(31087);

	/**
	 * Opt-in and opt-out use the mirrored triples 31091 to 31093 and 31094 to 31096.
	 */
	public static MessagesEnumCore UMSGW_UMSOptInToBonusTemplateRequest = new MessagesEnumCore(31091);
	public static MessagesEnumCore UMSGW_UMSOptInToBonusTemplateResponse = new MessagesEnumCore(31092);
	public static MessagesEnumCore UMSGW_UMSOptInToBonusTemplateErrorResponse = new MessagesEnumCore(31093);
	public static MessagesEnumCore UMSGW_UMSOptOutFromBonusTemplateRequest = new MessagesEnumCore(31094);
	public static MessagesEnumCore UMSGW_UMSOptOutFromBonusTemplateResponse = new MessagesEnumCore(31095);
	public static MessagesEnumCore UMSGW_UMSOptOutFromBonusTemplateErrorResponse = new MessagesEnumCore(31096);

	/**
	 * A single triple, 31097 to 31099, is the last run below 31103.
	 */
	public static MessagesEnumCore UMSGW_UMSGetNetworkPlayerDataRequest = new MessagesEnumCore(31097);
	public static MessagesEnumCore UMSGW_UMSGetNetworkPlayerDataResponse = new MessagesEnumCore(31098);
	public static MessagesEnumCore UMSGW_UMSGetNetworkPlayerDataErrorResponse = new MessagesEnumCore(31099);

	// 31100-31102 are not used
	public static MessagesEnumCore UMSGW_UMSGetPlayerFavoritesRequest = new MessagesEnumCore(31103);
	/**
	 * 31103 to 31108 form two triples, get and change, each in Request, Response, ErrorResponse
	 * order.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerFavoritesResponse = new MessagesEnumCore(31104);
	public static MessagesEnumCore UMSGW_UMSGetPlayerFavoritesErrorResponse = new MessagesEnumCore(31105);
	public static MessagesEnumCore UMSGW_UMSChangePlayerFavoritesRequest = new MessagesEnumCore(31106);
	public static MessagesEnumCore UMSGW_UMSChangePlayerFavoritesResponse = new MessagesEnumCore(31107);
	public static MessagesEnumCore UMSGW_UMSChangePlayerFavoritesErrorResponse = new MessagesEnumCore(31108);

	// 31109-31114 are not used
	public static MessagesEnumCore CASHIER_UMSInviteFriendsRequest = new MessagesEnumCore(31115);
	/**
	 * The triple 31115 to 31117 is the next run above 31108.
	 */
	public static MessagesEnumCore CASHIER_UMSInviteFriendsResponse = new MessagesEnumCore(31116);
	public static MessagesEnumCore CASHIER_UMSInviteFriendsErrorResponse = new MessagesEnumCore(31117);

	// UMS-->bonus messages
	public static MessagesEnumCore UMSGW_UMS_BONUS_GetBonusDetailsRequest = new MessagesEnumCore(31118);
	/**
	 * 31118 to 31126 are three consecutive triples whose names carry a UMS_BONUS infix, in the
	 * order details, decline, accept.
	 */
	public static MessagesEnumCore UMSGW_UMS_BONUS_GetBonusDetailsResponse = new MessagesEnumCore(31119);
	public static MessagesEnumCore UMSGW_UMS_BONUS_GetBonusDetailsErrorResponse = new MessagesEnumCore(31120);
	public static MessagesEnumCore UMSGW_UMS_BONUS_DeclineBonusRequest = new MessagesEnumCore(31121);
	public static MessagesEnumCore UMSGW_UMS_BONUS_DeclineBonusResponse = new MessagesEnumCore(31122);
	public static MessagesEnumCore UMSGW_UMS_BONUS_DeclineBonusErrorResponse = new MessagesEnumCore(31123);
	public static MessagesEnumCore UMSGW_UMS_BONUS_AcceptBonusRequest = new MessagesEnumCore(31124);
	public static MessagesEnumCore UMSGW_UMS_BONUS_AcceptBonusResponse = new MessagesEnumCore(31125);
	public static MessagesEnumCore UMSGW_UMS_BONUS_AcceptBonusErrorResponse = new MessagesEnumCore(31126);

	// implement CRM
	public static MessagesEnumCore UMSGW_UMSStartWindowSessionRequest = new MessagesEnumCore(31127);
	/**
	 * 31127 to 31139 do not keep a strict triple layout. The session-start, session-end and submit
	 * operations use full triples, while the two notification pairs, 31133 with 31134 and 31135
	 * with 31136, have only a notification and a response.
	 */
	public static MessagesEnumCore UMSGW_UMSStartWindowSessionResponse = new MessagesEnumCore(31128);
	public static MessagesEnumCore UMSGW_UMSStartWindowSessionErrorResponse = new MessagesEnumCore(31129);
	public static MessagesEnumCore UMSGW_UMSEndWindowSessionRequest = new MessagesEnumCore(31130);
	public static MessagesEnumCore UMSGW_UMSEndWindowSessionResponse = new MessagesEnumCore(31131);
	public static MessagesEnumCore UMSGW_UMSEndWindowSessionErrorResponse = new MessagesEnumCore(31132);
	public static MessagesEnumCore UMSGW_UMSNotifyActionOpenNotification = new MessagesEnumCore(31133);
	public static MessagesEnumCore UMSGW_UMSNotifyActionOpenNotificationResponse = new MessagesEnumCore(31134);
	public static MessagesEnumCore UMSGW_UMSNotifyActionClosedNotification = new MessagesEnumCore(31135);
	public static MessagesEnumCore UMSGW_UMSNotifyActionClosedNotificationResponse = new MessagesEnumCore(31136);
	public static MessagesEnumCore UMSGW_UMSSubmitActionClosedRequest = new MessagesEnumCore(31137);
	public static MessagesEnumCore UMSGW_UMSSubmitActionClosedResponse = new MessagesEnumCore(31138);
	public static MessagesEnumCore UMSGW_UMSSubmitActionClosedErrorResponse = new MessagesEnumCore(31139);

	// end CRM

	public static MessagesEnumCore UMSGW_UMSSetSessionParametersRequest = new MessagesEnumCore(31140);
	/**
	 * Shares the SetSessionParameters name stem with the system constants at 10017 to 10019 but
	 * uses different ids, so telling them apart means comparing the constant or its id, not the
	 * name stem.
	 */
	public static MessagesEnumCore UMSGW_UMSSetSessionParametersResponse = new MessagesEnumCore(31141);
	public static MessagesEnumCore UMSGW_UMSSetSessionParametersErrorResponse = new MessagesEnumCore(31142);

	public static MessagesEnumCore UMSGW_UMSSearchPlayerAvailableBonusTemplatesRequest = new MessagesEnumCore(31143);
	/**
	 * Uses 31143 to 31145. A similarly named set ending in 2, declared near the end of the class,
	 * uses 81200 to 81202 with its error on the lowest id.
	 */
	public static MessagesEnumCore UMSGW_UMSSearchPlayerAvailableBonusTemplatesResponse = new MessagesEnumCore(31144);
	public static MessagesEnumCore UMSGW_UMSSearchPlayerAvailableBonusTemplatesErrorResponse = new MessagesEnumCore(31145);

	/**
	 * 31146 to 31149 are not used, so balance takes 31150 to 31152.
	 */
	public static MessagesEnumCore UMSGW_UMSGetBalanceRequest = new MessagesEnumCore(31150);
	public static MessagesEnumCore UMSGW_UMSGetBalanceResponse = new MessagesEnumCore(31151);
	public static MessagesEnumCore UMSGW_UMSGetBalanceErrorResponse = new MessagesEnumCore(31152);

	/**
	 * Birthdate validation takes 31160 and 31161, and the activation code pair below takes 31168
	 * and 31169. Between them, 31162 to 31164 go to player search here and 31165 to 31167 to the
	 * deposit limit group declared after 31035.
	 */
	public static MessagesEnumCore UMSGW_UMSSessionValidationByBirthdateRequest = new MessagesEnumCore(31160);
	public static MessagesEnumCore UMSGW_UMSSessionValidationByBirthdateResponse = new MessagesEnumCore(31161);

	public static MessagesEnumCore UMSGW_UMSSessionValidationByActivationCodeRequest = new MessagesEnumCore(31168);
	public static MessagesEnumCore UMSGW_UMSSessionValidationByActivationCodeResponse = new MessagesEnumCore(31169);

	public static MessagesEnumCore UMSGW_UMSSearchPlayersRequest = new MessagesEnumCore(31162);
	public static MessagesEnumCore UMSGW_UMSSearchPlayersResponse = new MessagesEnumCore(31163);
	public static MessagesEnumCore UMSGW_UMSSearchPlayersErrorResponse = new MessagesEnumCore(31164);

	/**
	 * 31180 is an error-only entry; 31170 to 31179 are not used in this class.
	 */
	public static MessagesEnumCore UMSGW_UMSValidateLoginSessionErrorResponse = new MessagesEnumCore(31180);

	// 32000 - 32999 Wallet messages

	// 32001-32009 are not used
	public static MessagesEnumCore UMSGW_UMS_WALLET_NotifyBalanceChangeNotification = new MessagesEnumCore(32010);
	/**
	 * 32010 starts a consecutive run: a notification and its response at 32010 and 32011, then two
	 * triples, 32012 to 32014 and 32015 to 32017.
	 */
	public static MessagesEnumCore UMSGW_UMS_WALLET_NotifyBalanceChangeNotificationResponse = new MessagesEnumCore(32011);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetBalanceHistoryRequest = new MessagesEnumCore(32012);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetBalanceHistoryResponse = new MessagesEnumCore(32013);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse = new MessagesEnumCore(32014);
	public static MessagesEnumCore UMSGW_UMS_WALLET_InternalFundTransferRequest = new MessagesEnumCore(32015);
	public static MessagesEnumCore UMSGW_UMS_WALLET_InternalFundTransferResponse = new MessagesEnumCore(32016);
	public static MessagesEnumCore UMSGW_UMS_WALLET_InternalFundTransferErrorResponse = new MessagesEnumCore(32017);

	// 32018-32019 are not used
	public static MessagesEnumCore UMSGW_UMS_WALLET_BuyBonusRequest = new MessagesEnumCore(32020);
	/**
	 * 32020 to 32028 hold three triples in the usual Request, Response, ErrorResponse order.
	 */
	public static MessagesEnumCore UMSGW_UMS_WALLET_BuyBonusResponse = new MessagesEnumCore(32021);
	public static MessagesEnumCore UMSGW_UMS_WALLET_BuyBonusErrorResponse = new MessagesEnumCore(32022);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetGoldenChipsBalancesRequest = new MessagesEnumCore(32023);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetGoldenChipsBalancesResponse = new MessagesEnumCore(32024);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetGoldenChipsBalancesErrorResponse = new MessagesEnumCore(32025);
	public static MessagesEnumCore UMSGW_UMS_WALLET_FundTransferRequest = new MessagesEnumCore(32026);
	public static MessagesEnumCore UMSGW_UMS_WALLET_FundTransferResponse = new MessagesEnumCore(32027);
	public static MessagesEnumCore UMSGW_UMS_WALLET_FundTransferErrorResponse = new MessagesEnumCore(32028);

	// Galaxy
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsRequest = new MessagesEnumCore(32029);
	/**
	 * 32029 to 32034 hold the yearly and lifetime statistics triples. Outside 32010 to 32034, the
	 * only ids in the 32000 band are 32642 and 32942 to 32944, both declared much later.
	 */
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsResponse = new MessagesEnumCore(32030);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsErrorResponse = new MessagesEnumCore(32031);

	public static MessagesEnumCore UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsRequest = new MessagesEnumCore(32032);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsResponse = new MessagesEnumCore(32033);
	public static MessagesEnumCore UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsErrorResponse = new MessagesEnumCore(32034);

	// 33000 - 33999 WebApi messages

	// 33000 - Payment implementation
	public static MessagesEnumCore WEBAPI_UMSPaymentMethodListRequest = new MessagesEnumCore(33001);
	/**
	 * 33001 to 33003 keep the usual order, though the error name puts Error after Response.
	 */
	public static MessagesEnumCore WEBAPI_UMSPaymentMethodListResponse = new MessagesEnumCore(33002);
	public static MessagesEnumCore WEBAPI_UMSPaymentMethodListResponseError = new MessagesEnumCore(33003);
	/**
	 * 33004 and 33005 are notifications. The logout notification's response takes 33058, declared
	 * much later; no response constant shares the bonus notification's stem.
	 */
	public static MessagesEnumCore UMSGW_UMSLogoutNotification = new MessagesEnumCore(33004);
	public static MessagesEnumCore UMSGW_UMSBonusNotification = new MessagesEnumCore(33005);
	/**
	 * 33059 is declared here but falls between 33058 and 33060, which are declared near the end of
	 * the 33000 block, so ids in this band must be checked against the whole file.
	 */
	public static MessagesEnumCore UMSGW_UMSNotifyPlayerSelfExclusionNotification = new MessagesEnumCore(33059);

	/**
	 * 33006 and 33007 are error constants whose requests and responses sit in the 31000 band:
	 * 31007 and 31008 for player info, and 31003 and 31004 for availability.
	 */
	public static MessagesEnumCore UMSGW_UMSSetPlayerInfoError = new MessagesEnumCore(33006);

	public static MessagesEnumCore UMSGW_UMSCheckUsernameAvailabilityErrorResponse = new MessagesEnumCore(33007);

	// note - new message: 1 C part ---->Galaxy
	public static MessagesEnumCore WEBAPI_UMSPaymentRegisterPaymentMethodsAccountRequest = new MessagesEnumCore(33008);
	/**
	 * 33008 to 33013 are two triples; the first error name ends in Error and the second in
	 * ResponseError. The deposit ids 33014 to 33016 are declared near the top of the class.
	 */
	public static MessagesEnumCore WEBAPI_UMSPaymentRegisterPaymentMethodsAccountResponse = new MessagesEnumCore(33009);
	public static MessagesEnumCore WEBAPI_UMSPaymentRegisterPaymentMethodsAccountError = new MessagesEnumCore(33010);
	public static MessagesEnumCore WEBAPI_UMSPaymentGetPaymentMethodAccountsRequest = new MessagesEnumCore(33011);
	public static MessagesEnumCore WEBAPI_UMSPaymentGetPaymentMethodAccountsResponse = new MessagesEnumCore(33012);
	public static MessagesEnumCore WEBAPI_UMSPaymentGetPaymentMethodAccountsResponseError = new MessagesEnumCore(33013);

	/**
	 * 33017 to 33025 are three triples in request, response, error order, continuing straight on
	 * from the deposit ids 33014 to 33016.
	 */
	public static MessagesEnumCore WEBAPI_UMSPaymentWithdrawRequest = new MessagesEnumCore(33017);
	public static MessagesEnumCore WEBAPI_UMSPaymentWithdrawResponse = new MessagesEnumCore(33018);
	public static MessagesEnumCore WEBAPI_UMSPaymentWithdrawError = new MessagesEnumCore(33019);
	public static MessagesEnumCore WEBAPI_UMSPaymentCancelWithdrawRequest = new MessagesEnumCore(33020);
	public static MessagesEnumCore WEBAPI_UMSPaymentCancelWithdrawResponse = new MessagesEnumCore(33021);
	public static MessagesEnumCore WEBAPI_UMSPaymentCancelWithdrawResponseError = new MessagesEnumCore(33022);
	public static MessagesEnumCore WEBAPI_UMSUpdatePaymentMethodAccountRequest = new MessagesEnumCore(33023);
	public static MessagesEnumCore WEBAPI_UMSUpdatePaymentMethodAccountResponse = new MessagesEnumCore(33024);
	public static MessagesEnumCore WEBAPI_UMSUpdatePaymentMethodAccountErrorResponse = new MessagesEnumCore(33025);

	// f->b new messages
	public static MessagesEnumCore WEBAPI_UMSPaymentDepositRedirectResponse = new MessagesEnumCore(33029);
	/**
	 * 33029 to 33032 break the triple pattern. 33029 is a redirect response with no request of its
	 * own, and the configuration group puts Response on 33030, ErrorResponse on 33031 and Request
	 * on 33032.
	 */
	public static MessagesEnumCore WEBAPI_UMSPaymentGetCasinoConfigurationResponse = new MessagesEnumCore(33030);
	public static MessagesEnumCore WEBAPI_UMSPaymentGetCasinoConfigurationErrorResponse = new MessagesEnumCore(33031);
	public static MessagesEnumCore WEBAPI_UMSPaymentGetCasinoConfigurationRequest = new MessagesEnumCore(33032);

	// f->b registration
	public static MessagesEnumCore UMSGW_UMSAuthenticateResponse = new MessagesEnumCore(33033);
	/**
	 * Authenticate puts Response and ErrorResponse on 33033 and 33034 and its Request on 33035,
	 * after them. Login by token at 33036 to 33038 returns to the usual order.
	 */
	public static MessagesEnumCore UMSGW_UMSAuthenticateErrorResponse = new MessagesEnumCore(33034);

	public static MessagesEnumCore UMSGW_UMSAuthenticateRequest = new MessagesEnumCore(33035);
	public static MessagesEnumCore UMSGW_UMSLoginByTokenRequest = new MessagesEnumCore(33036);
	public static MessagesEnumCore UMSGW_UMSLoginByTokenResponse = new MessagesEnumCore(33037);
	public static MessagesEnumCore UMSGW_UMSLoginByTokenErrorResponse = new MessagesEnumCore(33038);

	// f->b new messages
	public static MessagesEnumCore REGTRACK_UMSGetRegistrationTrackingSessionRequest = new MessagesEnumCore(33039);
	/**
	 * 33039 to 33044 are two full triples under the REGTRACK prefix.
	 */
	public static MessagesEnumCore REGTRACK_UMSGetRegistrationTrackingSessionResponse = new MessagesEnumCore(33040);
	public static MessagesEnumCore REGTRACK_UMSGetRegistrationTrackingSessionErrorResponse = new MessagesEnumCore(33041);
	public static MessagesEnumCore REGTRACK_UMSCreatePlayerRegistrationEventRequest = new MessagesEnumCore(33042);
	public static MessagesEnumCore REGTRACK_UMSCreatePlayerRegistrationEventResponse = new MessagesEnumCore(33043);
	public static MessagesEnumCore REGTRACK_UMSCreatePlayerRegistrationEventErrorResponse = new MessagesEnumCore(33044);

	/**
	 * 33045 is a lone request; no response or error with its name stem appears in the class.
	 */
	public static MessagesEnumCore UMSGW_UMSUpdatePlayerInfoRequest = new MessagesEnumCore(33045);

	// f->b new messages 1 C
	public static MessagesEnumCore OAPIGW_UMSCheckDomainInWhiteListRequest = new MessagesEnumCore(33046);
	/**
	 * 33046 to 33048 form a triple under the OAPIGW prefix.
	 */
	public static MessagesEnumCore OAPIGW_UMSCheckDomainInWhiteListResponse = new MessagesEnumCore(33047);
	public static MessagesEnumCore OAPIGW_UMSCheckDomainInWhiteListErrorResponse = new MessagesEnumCore(33048);

	/**
	 * 33049 is the error for the waiting messages pair at 31018 and 31019. 33050 is a lone
	 * request, and 33051 to 33053 are not used anywhere in the class.
	 */
	public static MessagesEnumCore UMSGW_UMSGetWaitingMessagesErrorResponse = new MessagesEnumCore(33049);
	public static MessagesEnumCore UMSGW_UMSLoginByExternalTokenRequest = new MessagesEnumCore(33050);

	// new messages f- b
	public static MessagesEnumCore WEBAPI_UMSCreatePaymentMethodAccountRequest = new MessagesEnumCore(33054);
	/**
	 * 33054 to 33056 form a triple. 33057 is a second redirect response like 33029, and 33058
	 * answers the logout notification at 33004.
	 */
	public static MessagesEnumCore WEBAPI_UMSCreatePaymentMethodAccountResponse = new MessagesEnumCore(33055);
	public static MessagesEnumCore WEBAPI_UMSCreatePaymentMethodAccountErrorResponse = new MessagesEnumCore(33056);
	public static MessagesEnumCore WEBAPI_UMSPaymentWithdrawRedirectResponse = new MessagesEnumCore(33057);
	public static MessagesEnumCore UMSGW_UMSLogoutNotificationResponse = new MessagesEnumCore(33058);
	
	//bonus
	public static MessagesEnumCore UMSGW_NotifyBonusEventNotification = new MessagesEnumCore(33060);
	/**
	 * 33060 and 33061 are the highest ids in the 33000 band. With 33059 declared earlier, 33054 to
	 * 33061 have no gaps.
	 */
	public static MessagesEnumCore UMSGW_NotifyBonusEventResponse = new MessagesEnumCore(33061);

	// 34000 - 34999 UMS Notifications to Game Servers

	public static MessagesEnumCore UMSGW_UMSServerDisconnectedNotification = new MessagesEnumCore(34001);
	/**
	 * 34001 and 34002 are the only ids in the 34000 band; 34002 has no prefix and no request or
	 * response partner.
	 */
	public static MessagesEnumCore UMSSystemError = new MessagesEnumCore(34002);

	// 35000 - 35999 UMS Other messages

	public static MessagesEnumCore UMSSendChatMessageRequest = new MessagesEnumCore(35001);
	/**
	 * 35001 to 35005 hold a chat request triple plus a response and error pair named after a chat
	 * notification; no constant named for that notification itself is declared.
	 */
	public static MessagesEnumCore UMSSendChatMessageResponse = new MessagesEnumCore(35002);
	public static MessagesEnumCore UMSSendChatMessageErrorResponse = new MessagesEnumCore(35003);
	public static MessagesEnumCore UMSChatMessageNotificationResponse = new MessagesEnumCore(35004);
	public static MessagesEnumCore UMSChatMessageNotificationErrorResponse = new MessagesEnumCore(35005);

	public static MessagesEnumCore CASHIER_UMSComppointsInformationRequest = new MessagesEnumCore(35203);
	/**
	 * 35203 to 35205 come directly before the conversion triple 35206 to 35208, which is declared
	 * near the top of the class, and the statistics triple 35209 to 35211 follows.
	 */
	public static MessagesEnumCore CASHIER_UMSComppointsInformationResponse = new MessagesEnumCore(35204);
	public static MessagesEnumCore CASHIER_UMSComppointsInformationErrorResponse = new MessagesEnumCore(35205);

	// new feature from F to B
	public static MessagesEnumCore WEBAPI_UMSGetPaymentsStatisticsRequest = new MessagesEnumCore(35209);
	public static MessagesEnumCore WEBAPI_UMSGetPaymentsStatisticsResponse = new MessagesEnumCore(35210);
	public static MessagesEnumCore WEBAPI_UMSGetPaymentsStatisticsErrorResponse = new MessagesEnumCore(35211);

	// new messages to implement CRM
	public static MessagesEnumCore UMSGW_UMS_PAYMENT_NOTIFY_DEPOSIT = new MessagesEnumCore(35500);
	/**
	 * 35500 and 35501 are two standalone entries with no response or error constants.
	 */
	public static MessagesEnumCore UMSGW_UMS_PAYMENT_NOTIFY_WITHDRAW = new MessagesEnumCore(35501);

	/**
	 * 35502 to 35504 form a triple, and 35505 is a lone notification.
	 */
	public static MessagesEnumCore UMSGW_UMSGetBonusContextGamesRequest = new MessagesEnumCore(35502);
	public static MessagesEnumCore UMSGW_UMSGetBonusContextGamesResponse = new MessagesEnumCore(35503);
	public static MessagesEnumCore UMSGW_UMSGetBonusContextGamesErrorResponse = new MessagesEnumCore(35504);
	public static MessagesEnumCore UMSGW_UMSBonusNoConfirmationNotification = new MessagesEnumCore(35505);

	public static MessagesEnumCore UMSGW_UMSGetBalanceBreakdownRequest = new MessagesEnumCore(35506);
	/**
	 * Balance breakdown puts its error on 35509, not 35508. 35508 is held by the batch request
	 * below, whose response and error sit at 35516 and 35517.
	 */
	public static MessagesEnumCore UMSGW_UMSGetBalanceBreakdownResponse = new MessagesEnumCore(35507);
	public static MessagesEnumCore UMSGW_UMSGetBalanceBreakdownErrorResponse = new MessagesEnumCore(35509);

	public static MessagesEnumCore UMSGW_UMSPlayerBatchRequest = new MessagesEnumCore(35508);

	public static MessagesEnumCore UMSGW_UMSPlayerBatchResponse = new MessagesEnumCore(35516);
	public static MessagesEnumCore UMSGW_UMSPlayerBatchErrorResponse = new MessagesEnumCore(35517);

	/**
	 * 35510 to 35515 are two full triples, filling the ids between the breakdown error at 35509
	 * and the batch response at 35516.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayersOptedInToBonusTemplateRequest = new MessagesEnumCore(35510);
	public static MessagesEnumCore UMSGW_UMSGetPlayersOptedInToBonusTemplateResponse = new MessagesEnumCore(35511);
	public static MessagesEnumCore UMSGW_UMSGetPlayersOptedInToBonusTemplateErrorResponse = new MessagesEnumCore(35512);

	public static MessagesEnumCore UMSGW_UMSSetPlayerContactPreferencesRequest = new MessagesEnumCore(35513);
	public static MessagesEnumCore UMSGW_UMSSetPlayerContactPreferencesResponse = new MessagesEnumCore(35514);
	public static MessagesEnumCore UMSGW_UMSSetPlayerContactPreferencesErrorResponse = new MessagesEnumCore(35515);

	/**
	 * 35518 and 35519 are not used in this class; forgot username takes 35520 to 35522.
	 */
	public static MessagesEnumCore UMSGW_UMSForgotUsernameRequest = new MessagesEnumCore(35520);
	public static MessagesEnumCore UMSGW_UMSForgotUsernameResponse = new MessagesEnumCore(35521);
	public static MessagesEnumCore UMSGW_UMSForgotUsernameErrorResponse = new MessagesEnumCore(35522);

	// new messages for 1 C
	public static MessagesEnumCore UMSGW_UMSGetFundTransferLayoutRequest = new MessagesEnumCore(35523);
	/**
	 * 35523 to 35528 hold two triples. The dynamic balance types triple 35529 to 35531 that
	 * continues this numbering is declared further down, after several groups in the 89900 band.
	 */
	public static MessagesEnumCore UMSGW_UMSGetFundTransferLayoutResponse = new MessagesEnumCore(35524);
	public static MessagesEnumCore UMSGW_UMSGetFundTransferLayoutErrorResponse = new MessagesEnumCore(35525);
	public static MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyRequest = new MessagesEnumCore(35526);
	public static MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyResponse = new MessagesEnumCore(35527);
	public static MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyErrorResponse = new MessagesEnumCore(35528);

	/**
	 * 31863 to 31865 belong to the 31000 band but are declared here among 35000-band ids; no other
	 * id in the 31800s is used.
	 */
	public static MessagesEnumCore UMSGW_UMSSearchPlayerBonusesRequest = new MessagesEnumCore(31863);
	public static MessagesEnumCore UMSGW_UMSSearchPlayerBonusesResponse = new MessagesEnumCore(31864);
	public static MessagesEnumCore UMSGW_UMSSearchPlayerBonusesErrorResponse = new MessagesEnumCore(31865);

	/**
	 * This operation's ids lie in two bands: request 81111, response 81113, error 32642. The
	 * change operation below takes 81112 and 81114, so the two requests and the two responses
	 * alternate one apart.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerLoginInfoRequest = new MessagesEnumCore(81111);
	public static MessagesEnumCore UMSGW_UMSGetPlayerLoginInfoResponse = new MessagesEnumCore(81113);
	public static MessagesEnumCore UMSGW_UMSGetPlayerLoginInfoErrorResponse = new MessagesEnumCore(32642);

	/**
	 * The change operation's error is 81100, below both its request 81112 and its response 81114.
	 */
	public static MessagesEnumCore UMSGW_UMSChangePlayerLoginInfoRequest = new MessagesEnumCore(81112);
	public static MessagesEnumCore UMSGW_UMSChangePlayerLoginInfoResponse = new MessagesEnumCore(81114);
	public static MessagesEnumCore UMSGW_UMSChangePlayerLoginInfoErrorResponse = new MessagesEnumCore(81100);

	// Get Adviser (AKA Reality Check Settings)
	public static MessagesEnumCore UMSGW_UMSGetPlayerRealityCheckSettingsRequest = new MessagesEnumCore(89913);
	/**
	 * 89913 and 89914 form a pair with no error constant of their own. The only error constant
	 * between 89900 and 89920 is 89900, declared later.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerRealityCheckSettingsResponse = new MessagesEnumCore(89914);

	// Deposit Limit/Pending Limits Dialog
	public static MessagesEnumCore UMSGW_UMSAcceptPlayerDepositLimitsRequest = new MessagesEnumCore(89902);
	/**
	 * Requests and responses here are four apart: 89902 answers with 89906 and 89903 with 89907.
	 * The new deposit limit pairs declared later, 89901 with 89905 and 89904 with 89908, use the
	 * same offset, while the timeout pairs use an offset of two.
	 */
	public static MessagesEnumCore UMSGW_UMSAcceptPlayerDepositLimitsResponse = new MessagesEnumCore(89906);
	public static MessagesEnumCore UMSGW_UMSAcceptPendingLimitsSubmitDialogRequest = new MessagesEnumCore(89903);
	public static MessagesEnumCore UMSGW_UMSAcceptPendingLimitsSubmitDialogResponse = new MessagesEnumCore(89907);

	// Panic Button Dialog
	public static MessagesEnumCore UMSGW_UMSPanicButtonSubmitDialogRequest = new MessagesEnumCore(89919);
	/**
	 * 89919 and 89920 are the highest ids in the 89900 band.
	 */
	public static MessagesEnumCore UMSGW_UMSPanicButtonSubmitDialogResponse = new MessagesEnumCore(89920);

	// Set Adviser (AKA Reality Check Settings)
	public static MessagesEnumCore UMSGW_UMSSetPlayerRealityCheckSettingsRequest = new MessagesEnumCore(89915);
	/**
	 * 89915 to 89918 alternate request and response, so the set and submit pairs each use
	 * consecutive ids, unlike the pairs four apart above.
	 */
	public static MessagesEnumCore UMSGW_UMSSetPlayerRealityCheckSettingsResponse = new MessagesEnumCore(89916);
	public static MessagesEnumCore UMSGW_UMSSubmitRealityCheckDialogChoiceRequest = new MessagesEnumCore(89917);
	public static MessagesEnumCore UMSGW_UMSSubmitRealityCheckDialogChoiceResponse = new MessagesEnumCore(89918);

	// Get Dynamic balance types
	public static MessagesEnumCore UMSGW_UMSGetDynamicBalanceTypesRequest = new MessagesEnumCore(35529);
	/**
	 * These continue the 35523 to 35528 numbering from the earlier 1 C group, and are followed by
	 * 35532 to 35534 below.
	 */
	public static MessagesEnumCore UMSGW_UMSGetDynamicBalanceTypesResponse = new MessagesEnumCore(35530);
	public static MessagesEnumCore UMSGW_UMSGetDynamicBalanceTypesErrorResponse = new MessagesEnumCore(35531);

	// New versions of deposit limit galaxy messages
	public static MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyNewRequest = new MessagesEnumCore(89901);
	/**
	 * With these, every id from 89900 to 89920 is used: 89900 to 89908 here and under the pending
	 * limits heading, 89909 to 89912 for timeouts, and 89913 to 89920 for the reality check and
	 * panic groups.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyNewResponse = new MessagesEnumCore(89905);
	public static MessagesEnumCore UMSGW_UMSCommonResponsibleGamingNewErrorResponse = new MessagesEnumCore(89900);
	public static MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyNewRequest = new MessagesEnumCore(89904);
	public static MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyNewResponse = new MessagesEnumCore(89908);

	// RG timeout requests
	public static MessagesEnumCore UMSGW_UMSGetPlayerTimeoutRequest = new MessagesEnumCore(89909);
	/**
	 * Timeout requests and responses are two apart, 89909 with 89911 and 89910 with 89912. The
	 * configuration triple between them uses 32942 to 32944 in the 32000 band.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerTimeoutResponse = new MessagesEnumCore(89911);
	public static MessagesEnumCore UMSGW_UMSGetRgConfigurationRequest = new MessagesEnumCore(32942);
	public static MessagesEnumCore UMSGW_UMSGetRgConfigurationResponse = new MessagesEnumCore(32943);
	public static MessagesEnumCore UMSGW_UMSGetRgConfigurationErrorResponse = new MessagesEnumCore(32944);
	public static MessagesEnumCore UMSGW_UMSSetPlayerTimeoutRequest = new MessagesEnumCore(89910);
	public static MessagesEnumCore UMSGW_UMSSetPlayerTimeoutResponse = new MessagesEnumCore(89912);

	// Get remaining limits
	public static MessagesEnumCore UMSGW_UMSGetRemainingLimitsRequest = new MessagesEnumCore(35532);
	/**
	 * The error name here has no UMSGW_ prefix, unlike the request and response, so a search by
	 * that prefix finds only two of 35532 to 35534.
	 */
	public static MessagesEnumCore UMSGW_UMSGetRemainingLimitsResponse = new MessagesEnumCore(35533);
	public static MessagesEnumCore UMSGetRemainingLimitsErrorResponse = new MessagesEnumCore(35534);

	// Migration API for cashier-related UMS API's PII :
	// UMSGW-UMS Integration (low level)
	public static MessagesEnumCore UMSGW_UMSStartOnlineForgotPasswordSessionRequest = new MessagesEnumCore(35535);
	/**
	 * 35535 to 35540 are two full triples, continuing directly from 35534.
	 */
	public static MessagesEnumCore UMSGW_UMSStartOnlineForgotPasswordSessionResponse = new MessagesEnumCore(35536);
	public static MessagesEnumCore UMSGW_UMSStartOnlineForgotPasswordSessionErrorResponse = new MessagesEnumCore(35537);
	public static MessagesEnumCore UMSGW_UMSValidateOnlineForgotPasswordSessionRequest = new MessagesEnumCore(35538);
	public static MessagesEnumCore UMSGW_UMSValidateOnlineForgotPasswordSessionResponse = new MessagesEnumCore(35539);
	public static MessagesEnumCore UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse = new MessagesEnumCore(35540);

	// Migration API for tag segmentation related UMS API's PII :
	// UMSGW-UMS Integration (low level)
	public static MessagesEnumCore UMSGW_UMSCreateTagsRequest = new MessagesEnumCore(35541);
	/**
	 * 35541 to 35555 are five consecutive triples in Request, Response, ErrorResponse order:
	 * create tags, set player tags, get player tags, search tags and remove player tags.
	 */
	public static MessagesEnumCore UMSGW_UMSCreateTagsResponse = new MessagesEnumCore(35542);
	public static MessagesEnumCore UMSGW_UMSCreateTagsErrorResponse = new MessagesEnumCore(35543);
	public static MessagesEnumCore UMSGW_UMSSetPlayerTagsRequest = new MessagesEnumCore(35544);
	public static MessagesEnumCore UMSGW_UMSSetPlayerTagsResponse = new MessagesEnumCore(35545);
	public static MessagesEnumCore UMSGW_UMSSetPlayerTagsErrorResponse = new MessagesEnumCore(35546);
	public static MessagesEnumCore UMSGW_UMSGetPlayerTagsRequest = new MessagesEnumCore(35547);
	public static MessagesEnumCore UMSGW_UMSGetPlayerTagsResponse = new MessagesEnumCore(35548);
	public static MessagesEnumCore UMSGW_UMSGetPlayerTagsErrorResponse = new MessagesEnumCore(35549);
	public static MessagesEnumCore UMSGW_UMSSearchTagsRequest = new MessagesEnumCore(35550);
	public static MessagesEnumCore UMSGW_UMSSearchTagsResponse = new MessagesEnumCore(35551);
	public static MessagesEnumCore UMSGW_UMSSearchTagsErrorResponse = new MessagesEnumCore(35552);
	public static MessagesEnumCore UMSGW_UMSRemovePlayerTagsRequest = new MessagesEnumCore(35553);
	public static MessagesEnumCore UMSGW_UMSRemovePlayerTagsResponse = new MessagesEnumCore(35554);
	public static MessagesEnumCore UMSGW_UMSRemovePlayerTagsErrorResponse = new MessagesEnumCore(35555);

	// Migration API for cashier-related UMS API's PII :
	// UMSGW-UMS Integration (low level) continued
	public static MessagesEnumCore UMSGW_UMSChangeEmailRequest = new MessagesEnumCore(35556);
	/**
	 * 35556 to 35576 are seven consecutive triples with no gaps, for example email token at 35559
	 * to 35561 and password validation at 35574 to 35576.
	 */
	public static MessagesEnumCore UMSGW_UMSChangeEmailResponse = new MessagesEnumCore(35557);
	public static MessagesEnumCore UMSGW_UMSChangeEmailErrorResponse = new MessagesEnumCore(35558);
	public static MessagesEnumCore UMSGW_UMSCreateEmailTokenRequest = new MessagesEnumCore(35559);
	public static MessagesEnumCore UMSGW_UMSCreateEmailTokenResponse = new MessagesEnumCore(35560);
	public static MessagesEnumCore UMSGW_UMSCreateEmailTokenErrorResponse = new MessagesEnumCore(35561);
	public static MessagesEnumCore UMSGW_UMSStartMobilePhoneVerificationRequest = new MessagesEnumCore(35562);
	public static MessagesEnumCore UMSGW_UMSStartMobilePhoneVerificationResponse = new MessagesEnumCore(35563);
	public static MessagesEnumCore UMSGW_UMSStartMobilePhoneVerificationErrorResponse = new MessagesEnumCore(35564);
	public static MessagesEnumCore UMSGW_UMSVerifyMobilePhoneRequest = new MessagesEnumCore(35565);
	public static MessagesEnumCore UMSGW_UMSVerifyMobilePhoneResponse = new MessagesEnumCore(35566);
	public static MessagesEnumCore UMSGW_UMSVerifyMobilePhoneErrorResponse = new MessagesEnumCore(35567);
	public static MessagesEnumCore UMSGW_UMSStartForgotEmailRequest = new MessagesEnumCore(35568);
	public static MessagesEnumCore UMSGW_UMSStartForgotEmailResponse = new MessagesEnumCore(35569);
	public static MessagesEnumCore UMSGW_UMSStartForgotEmailErrorResponse = new MessagesEnumCore(35570);
	public static MessagesEnumCore UMSGW_UMSCompleteForgotEmailRequest = new MessagesEnumCore(35571);
	public static MessagesEnumCore UMSGW_UMSCompleteForgotEmailResponse = new MessagesEnumCore(35572);
	public static MessagesEnumCore UMSGW_UMSCompleteForgotEmailErrorResponse = new MessagesEnumCore(35573);
	public static MessagesEnumCore UMSGW_UMSValidatePasswordRequest = new MessagesEnumCore(35574);
	public static MessagesEnumCore UMSGW_UMSValidatePasswordResponse = new MessagesEnumCore(35575);
	public static MessagesEnumCore UMSGW_UMSValidatePasswordErrorResponse = new MessagesEnumCore(35576);

	// Bonuses tab in customer details PII :
	// UMSGW-UMS RemoveBonus
	public static MessagesEnumCore UMSGW_UMSRemoveBonusRequest = new MessagesEnumCore(35577);
	/**
	 * A single triple, 35577 to 35579.
	 */
	public static MessagesEnumCore UMSGW_UMSRemoveBonusResponse = new MessagesEnumCore(35578);
	public static MessagesEnumCore UMSGW_UMSRemoveBonusErrorResponse = new MessagesEnumCore(35579);

	// RG BEGIN

	// New messages
	public static MessagesEnumCore UMSGW_UMSGetPlayerProductLimitsRequest = new MessagesEnumCore(35580);
	/**
	 * 35580 to 35585 are the get and set triples, following on from 35579.
	 */
	public static MessagesEnumCore UMSGW_UMSGetPlayerProductLimitsResponse = new MessagesEnumCore(35581);
	public static MessagesEnumCore UMSGW_UMSGetPlayerProductLimitsErrorResponse = new MessagesEnumCore(35582);

	public static MessagesEnumCore UMSGW_UMSSetPlayerProductLimitsRequest = new MessagesEnumCore(35583);
	public static MessagesEnumCore UMSGW_UMSSetPlayerProductLimitsResponse = new MessagesEnumCore(35584);
	public static MessagesEnumCore UMSGW_UMSSetPlayerProductLimitsErrorResponse = new MessagesEnumCore(35585);

	// RG END

	// payments
	public static MessagesEnumCore UMSGW_UMSSetPaymentsUserInfoRequest = new MessagesEnumCore(35586);
	/**
	 * 35586 to 35591 are two triples, set then get.
	 */
	public static MessagesEnumCore UMSGW_UMSSetPaymentsUserInfoResponse = new MessagesEnumCore(35587);
	public static MessagesEnumCore UMSGW_UMSSetPaymentsUserInfoErrorResponse = new MessagesEnumCore(35588);

	public static MessagesEnumCore UMSGW_UMSGetPaymentsUserInfoRequest = new MessagesEnumCore(35589);
	public static MessagesEnumCore UMSGW_UMSGetPaymentsUserInfoResponse = new MessagesEnumCore(35590);
	public static MessagesEnumCore UMSGW_UMSGetPaymentsUserInfoErrorResponse = new MessagesEnumCore(35591);
	
	
		//New Bonus Management
	public static MessagesEnumCore UMSGW_SearchCasinoBonusTemplatesRequest = new MessagesEnumCore(35592);
	/**
	 * The second error name in this run ends in RequestErrorResponse, but its id 35597 still
	 * follows the triple pattern after 35595 and 35596.
	 */
	public static MessagesEnumCore UMSGW_SearchCasinoBonusTemplatesResponse = new MessagesEnumCore(35593);
	public static MessagesEnumCore UMSGW_SearchCasinoBonusTemplatesErrorResponse = new MessagesEnumCore(35594);
	public static MessagesEnumCore UMSGW_GetTermsAndConditionsFileRequest = new MessagesEnumCore(35595);
	public static MessagesEnumCore UMSGW_GetTermsAndConditionsFileResponse = new MessagesEnumCore(35596);
	public static MessagesEnumCore UMSGW_GetTermsAndConditionsFileRequestErrorResponse = new MessagesEnumCore(35597);


	public static MessagesEnumCore UMSGW_SubmitAdvancedDialogRequest = new MessagesEnumCore(35598);
	/**
	 * From 35592 the ids run in triples without gaps up to 35636. 35637 to 35639 are unused, and
	 * triples resume at 35640.
	 */
	public static MessagesEnumCore UMSGW_SubmitAdvancedDialogResponse = new MessagesEnumCore(35599);
	public static MessagesEnumCore UMSGW_SubmitAdvancedDialogErrorResponse = new MessagesEnumCore(35600);
	public static MessagesEnumCore UMSGW_UMSGetPlayerSelfExclusionRequest = new MessagesEnumCore(35601);
	public static MessagesEnumCore UMSGW_UMSGetPlayerSelfExclusionResponse = new MessagesEnumCore(35602);
	public static MessagesEnumCore UMSGW_UMSGetPlayerSelfExclusionErrorResponse = new MessagesEnumCore(35603);
	public static MessagesEnumCore UMSGW_GetCasinoDepositLimitsSettingsRequest = new MessagesEnumCore(35604);
	public static MessagesEnumCore UMSGW_GetCasinoDepositLimitsSettingsResponse = new MessagesEnumCore(35605);
	public static MessagesEnumCore UMSGW_GetCasinoDepositLimitsSettingsErrorResponse = new MessagesEnumCore(35606);
	public static MessagesEnumCore UMSGW_ConvertCompPointsRequest = new MessagesEnumCore(35607);
	public static MessagesEnumCore UMSGW_ConvertCompPointsResponse = new MessagesEnumCore(35608);
	public static MessagesEnumCore UMSGW_ConvertCompPointsErrorResponse = new MessagesEnumCore(35609);
	public static MessagesEnumCore UMSGW_GetTransactionHistoryGalaxyRequest = new MessagesEnumCore(35610);
	public static MessagesEnumCore UMSGW_GetTransactionHistoryGalaxyResponse = new MessagesEnumCore(35611);
	public static MessagesEnumCore UMSGW_GetTransactionHistoryGalaxyErrorResponse = new MessagesEnumCore(35612);
	public static MessagesEnumCore UMSGW_RegisterPushApplicationRequest = new MessagesEnumCore(35613);
	public static MessagesEnumCore UMSGW_RegisterPushApplicationResponse = new MessagesEnumCore(35614);
	public static MessagesEnumCore UMSGW_RegisterPushApplicationErrorResponse = new MessagesEnumCore(35615);
	public static MessagesEnumCore UMSGW_GetCompPointsConversionDetailsRequest = new MessagesEnumCore(35616);
	public static MessagesEnumCore UMSGW_GetCompPointsConversionDetailsResponse = new MessagesEnumCore(35617);
	public static MessagesEnumCore UMSGW_GetCompPointsConversionDetailsErrorResponse = new MessagesEnumCore(35618);
	public static MessagesEnumCore UMSGW_GetPlayerMissingLimitsRequest = new MessagesEnumCore(35619);
	public static MessagesEnumCore UMSGW_GetPlayerMissingLimitsResponse = new MessagesEnumCore(35620);
	public static MessagesEnumCore UMSGW_GetPlayerMissingLimitsErrorResponse = new MessagesEnumCore(35621);
	public static MessagesEnumCore UMSGW_GetPlayerLoginLimitsRequest = new MessagesEnumCore(35622);
	public static MessagesEnumCore UMSGW_GetPlayerLoginLimitsResponse = new MessagesEnumCore(35623);
	public static MessagesEnumCore UMSGW_GetPlayerLoginLimitsErrorResponse = new MessagesEnumCore(35624);
	public static MessagesEnumCore UMSGW_SetPlayerLoginLimitsRequest = new MessagesEnumCore(35625);
	public static MessagesEnumCore UMSGW_SetPlayerLoginLimitsResponse = new MessagesEnumCore(35626);
	public static MessagesEnumCore UMSGW_SetPlayerLoginLimitsErrorResponse = new MessagesEnumCore(35627);
	public static MessagesEnumCore UMSGW_GetPaymentAccountsGalaxyRequest = new MessagesEnumCore(35628);
	public static MessagesEnumCore UMSGW_GetPaymentAccountsGalaxyResponse = new MessagesEnumCore(35629);
	public static MessagesEnumCore UMSGW_GetPaymentAccountsGalaxyErrorResponse = new MessagesEnumCore(35630);
	public static MessagesEnumCore UMSGW_SetPlayerSelfExclusionGalaxyRequest = new MessagesEnumCore(35631);
	public static MessagesEnumCore UMSGW_SetPlayerSelfExclusionGalaxyResponse = new MessagesEnumCore(35632);
	public static MessagesEnumCore UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse = new MessagesEnumCore(35633);
	public static MessagesEnumCore UMSGW_GetPlayerBetLimitsGalaxyRequest = new MessagesEnumCore(35634);
	public static MessagesEnumCore UMSGW_GetPlayerBetLimitsGalaxyResponse = new MessagesEnumCore(35635);
	public static MessagesEnumCore UMSGW_GetPlayerBetLimitsGalaxyErrorResponse = new MessagesEnumCore(35636);
	public static MessagesEnumCore UMSGW_GetTransactionPlayerMessageRequest = new MessagesEnumCore(35640);
	public static MessagesEnumCore UMSGW_GetTransactionPlayerMessageResponse = new MessagesEnumCore(35641);
	public static MessagesEnumCore UMSGW_GetTransactionPlayerMessageErrorResponse = new MessagesEnumCore(35642);
	public static MessagesEnumCore UMSGW_GetPlayerLossLimitsRequest = new MessagesEnumCore(35643);
	public static MessagesEnumCore UMSGW_GetPlayerLossLimitsResponse = new MessagesEnumCore(35644);
	public static MessagesEnumCore UMSGW_GetPlayerLossLimitsErrorResponse = new MessagesEnumCore(35645);
	public static MessagesEnumCore UMSGW_SetPlayerLossLimitsRequest = new MessagesEnumCore(35646);
	public static MessagesEnumCore UMSGW_SetPlayerLossLimitsResponse = new MessagesEnumCore(35647);
	public static MessagesEnumCore UMSGW_SetPlayerLossLimitsErrorResponse = new MessagesEnumCore(35648);
	public static MessagesEnumCore UMSGW_SetPlayerBetLimitsRequest = new MessagesEnumCore(35649);
	public static MessagesEnumCore UMSGW_SetPlayerBetLimitsResponse = new MessagesEnumCore(35650);
	public static MessagesEnumCore UMSGW_SetPlayerBetLimitsErrorResponse = new MessagesEnumCore(35651);
	public static MessagesEnumCore UMSGW_SetPlayerSessionTimerRequest = new MessagesEnumCore(35652);
	public static MessagesEnumCore UMSGW_SetPlayerSessionTimerResponse = new MessagesEnumCore(35653);
	public static MessagesEnumCore UMSGW_SetPlayerSessionTimerErrorResponse = new MessagesEnumCore(35654);
	public static MessagesEnumCore UMSGW_ValidateChallengeAnswerRequest = new MessagesEnumCore(35655);
	public static MessagesEnumCore UMSGW_ValidateChallengeAnswerResponse = new MessagesEnumCore(35656);
	public static MessagesEnumCore UMSGW_ValidateChallengeAnswerErrorResponse = new MessagesEnumCore(35657);
	/**
	 * 35658 to 35661 break the triple layout: two login requests with no response of their own,
	 * then a response on 35660 followed by its request on 35661.
	 */
	public static MessagesEnumCore UMSGW_LoginByPinRequest = new MessagesEnumCore(35658);
	public static MessagesEnumCore UMSGW_LoginByHashRequest = new MessagesEnumCore(35659);
	public static MessagesEnumCore UMSGW_SessionValidationByPinChangeResponse = new MessagesEnumCore(35660);
	public static MessagesEnumCore UMSGW_SessionValidationByPinChangeRequest = new MessagesEnumCore(35661);
	/**
	 * 35662 to 35682 return to full triples, seven in a row.
	 */
	public static MessagesEnumCore UMSGW_GetTotalLoggedInPlayersCountRequest = new MessagesEnumCore(35662);
	public static MessagesEnumCore UMSGW_GetTotalLoggedInPlayersCountResponse = new MessagesEnumCore(35663);
	public static MessagesEnumCore UMSGW_GetTotalLoggedInPlayersCountErrorResponse = new MessagesEnumCore(35664);
	public static MessagesEnumCore UMSGW_PrepareActionRequest = new MessagesEnumCore(35665);
	public static MessagesEnumCore UMSGW_PrepareActionResponse = new MessagesEnumCore(35666);
	public static MessagesEnumCore UMSGW_PrepareActionErrorResponse = new MessagesEnumCore(35667);
	public static MessagesEnumCore UMSGW_InvokeActionRequest = new MessagesEnumCore(35668);
	public static MessagesEnumCore UMSGW_InvokeActionResponse = new MessagesEnumCore(35669);
	public static MessagesEnumCore UMSGW_InvokeActionErrorResponse = new MessagesEnumCore(35670);
	public static MessagesEnumCore UMSGW_GetPlayerSessionTimerRequest = new MessagesEnumCore(35671);
	public static MessagesEnumCore UMSGW_GetPlayerSessionTimerResponse = new MessagesEnumCore(35672);
	public static MessagesEnumCore UMSGW_GetPlayerSessionTimerErrorResponse = new MessagesEnumCore(35673);
	public static MessagesEnumCore UMSGW_GetPanicButtonConfigurationRequest = new MessagesEnumCore(35674);
	public static MessagesEnumCore UMSGW_GetPanicButtonConfigurationResponse = new MessagesEnumCore(35675);
	public static MessagesEnumCore UMSGW_GetPanicButtonConfigurationErrorResponse = new MessagesEnumCore(35676);
	public static MessagesEnumCore UMSGW_CheckFraudRequest = new MessagesEnumCore(35677);
    public static MessagesEnumCore UMSGW_CheckFraudResponse = new MessagesEnumCore(35678);
    public static MessagesEnumCore UMSGW_CheckFraudErrorResponse = new MessagesEnumCore(35679);
    public static MessagesEnumCore UMSGW_ChangeAuthenticationPhonePinRequest = new MessagesEnumCore(35680);
    public static MessagesEnumCore UMSGW_ChangeAuthenticationPhonePinResponse = new MessagesEnumCore(35681);
    public static MessagesEnumCore UMSGW_ChangeAuthenticationPhonePinErrorResponse = new MessagesEnumCore(35682);
    /**
     * 35683 and 35684 are two responses with no request constant sharing their stems.
     */
    public static MessagesEnumCore UMSGW_NotifyPlayerTimeoutResponse = new MessagesEnumCore(35683);
    public static MessagesEnumCore UMSGW_NotifyPlayerSelfExclusionResponse = new MessagesEnumCore(35684);
    
    /**
     * 35685 to 35699 are five triples; 35699 is the highest id in the 35000 band.
     */
    public static MessagesEnumCore UMSGW_GetIpInfoRequest = new MessagesEnumCore(35685);
    public static MessagesEnumCore UMSGW_GetIpInfoResponse = new MessagesEnumCore(35686);
    public static MessagesEnumCore UMSGW_GetIpInfoErrorResponse = new MessagesEnumCore(35687);
    
    public static MessagesEnumCore UMSGW_InitiateDocumentUploadRequest = new MessagesEnumCore(35688);
    public static MessagesEnumCore UMSGW_InitiateDocumentUploadResponse = new MessagesEnumCore(35689);
    public static MessagesEnumCore UMSGW_InitiateDocumentUploadErrorResponse = new MessagesEnumCore(35690);
    public static MessagesEnumCore UMSGW_GetPlayerRegulationStatusesRequest = new MessagesEnumCore(35691);
    public static MessagesEnumCore UMSGW_GetPlayerRegulationStatusesResponse = new MessagesEnumCore(35692);
    public static MessagesEnumCore UMSGW_GetPlayerRegulationStatusesErrorResponse = new MessagesEnumCore(35693);
    public static MessagesEnumCore UMSGW_GetCasinoRegulationStatusesRequest = new MessagesEnumCore(35694);
    public static MessagesEnumCore UMSGW_GetCasinoRegulationStatusesResponse = new MessagesEnumCore(35695);
    public static MessagesEnumCore UMSGW_GetCasinoRegulationStatusesErrorResponse = new MessagesEnumCore(35696);
    public static MessagesEnumCore UMSGW_GetCasinoVipLevelsRequest = new MessagesEnumCore(35697);
    public static MessagesEnumCore UMSGW_GetCasinoVipLevelsResponse = new MessagesEnumCore(35698);
    public static MessagesEnumCore UMSGW_GetCasinoVipLevelsErrorResponse = new MessagesEnumCore(35699);
    
    
       
	
	//89800! 89900	
    public static MessagesEnumCore WEBAPI_UMS_InitiateQuickRegistrationDepositRequest = new MessagesEnumCore(89800);
	/**
	 * 89800 to 89805 are three request and response pairs, each response one above its request,
	 * with no per-pair error constant.
	 */
	public static MessagesEnumCore WEBAPI_UMS_InitiateQuickRegistrationDepositResponse = new MessagesEnumCore(89801);	
	public static MessagesEnumCore WEBAPI_UMS_GetQuickRegistrationDepositDetailsRequest = new MessagesEnumCore(89802);	
	public static MessagesEnumCore WEBAPI_UMS_GetQuickRegistrationDepositDetailsResponse = new MessagesEnumCore(89803);
	public static MessagesEnumCore WEBAPI_UMS_FinalizeQuickRegistrationDepositRequest = new MessagesEnumCore(89804);	
	public static MessagesEnumCore WEBAPI_UMS_FinalizeQuickRegistrationDepositResponse = new MessagesEnumCore(89805);

	/**
	 * 89806 to 89808 are not used, 89809 is an error-only entry, and 89405 on the next line is the
	 * only id in the 89400s.
	 */
	public static MessagesEnumCore WEBAPI_UMS_MWS_PaymentsCommonErrorResponse = new MessagesEnumCore(89809);	
	public static MessagesEnumCore OAPIGW_UMS_MWS_PaymentsCommonSystemErrorResponse = new MessagesEnumCore(89405);

	
	//81200 81400 81500
	public static MessagesEnumCore UMSGW_SearchPlayerAvailableBonusTemplatesRequest2 = new MessagesEnumCore(81201);	
	/**
	 * The set ending in 2 puts its error on 81200, below its request 81201 and response 81202.
	 */
	public static MessagesEnumCore UMSGW_SearchPlayerAvailableBonusTemplatesResponse2 = new MessagesEnumCore(81202);	
	public static MessagesEnumCore UMSGW_SearchPlayerAvailableBonusTemplatesErrorResponse2 = new MessagesEnumCore(81200);
		
	public static MessagesEnumCore OAPIGW_GetClientIpRequest = new MessagesEnumCore(81405);
	/**
	 * 81405 and 81406 are a request and response pair with no error constant; they are declared
	 * here, before 81401 to 81404.
	 */
	public static MessagesEnumCore OAPIGW_GetClientIpResponse = new MessagesEnumCore(81406);
	
	public static MessagesEnumCore UMSGW_ChangePlayerAccountStatusRequest = new MessagesEnumCore(81401);
	/**
	 * Account status uses the same layout as the set ending in 2: error on 81400, request 81401,
	 * response 81402.
	 */
	public static MessagesEnumCore UMSGW_ChangePlayerAccountStatusResponse = new MessagesEnumCore(81402);
	public static MessagesEnumCore UMSGW_ChangePlayerAccountStatusErrorResponse = new MessagesEnumCore(81400);
	
	public static MessagesEnumCore UMSGW_GetPlayerTrackingValuesRequest = new MessagesEnumCore(81403);
	/**
	 * Tracking values take 81403 and 81404. Since 81405 and 81406 are already used by the client
	 * IP pair, the error goes to 81407.
	 */
	public static MessagesEnumCore UMSGW_GetPlayerTrackingValuesResponse = new MessagesEnumCore(81404);
	public static MessagesEnumCore UMSGW_GetPlayerTrackingValuesErrorResponse = new MessagesEnumCore(81407);
}
