package com.bralevo.system.common.types.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;

/**
 * System and UMS gateway message ids, under the names the message classes use; each one is the
 * MessagesEnumCore constant of the same name.
 */
public final class MessagesEnum {

    /**
     * Private; the class only holds constants and is never instantiated.
     */
    private MessagesEnum() {
    }

    /**
     * Each alias holds the same object as its MessagesEnumCore counterpart, so == against
     * MessagesEnumCore values matches. A name can be added only if MessagesEnumCore has it, or
     * this class does not compile.
     */
    public static final MessagesEnumCore CASHIER_UMSComppointsInformationErrorResponse = MessagesEnumCore.CASHIER_UMSComppointsInformationErrorResponse;
    public static final MessagesEnumCore CASHIER_UMSComppointsInformationRequest = MessagesEnumCore.CASHIER_UMSComppointsInformationRequest;
    public static final MessagesEnumCore CASHIER_UMSComppointsInformationResponse = MessagesEnumCore.CASHIER_UMSComppointsInformationResponse;
    public static final MessagesEnumCore CASHIER_UMSComppointsIntoCurrencyErrorResponse = MessagesEnumCore.CASHIER_UMSComppointsIntoCurrencyErrorResponse;
    public static final MessagesEnumCore CASHIER_UMSComppointsIntoCurrencyRequest = MessagesEnumCore.CASHIER_UMSComppointsIntoCurrencyRequest;
    public static final MessagesEnumCore CASHIER_UMSGetPlayerLimitsErrorResponse = MessagesEnumCore.CASHIER_UMSGetPlayerLimitsErrorResponse;
    public static final MessagesEnumCore CASHIER_UMSGetPlayerLimitsInfoRequest = MessagesEnumCore.CASHIER_UMSGetPlayerLimitsInfoRequest;
    public static final MessagesEnumCore CASHIER_UMSGetPlayerLimitsInfoResponse = MessagesEnumCore.CASHIER_UMSGetPlayerLimitsInfoResponse;
    public static final MessagesEnumCore CASHIER_UMSGetSelfExclusionErrorResponse = MessagesEnumCore.CASHIER_UMSGetSelfExclusionErrorResponse;
    public static final MessagesEnumCore CASHIER_UMSGetSelfExclusionRequest = MessagesEnumCore.CASHIER_UMSGetSelfExclusionRequest;
    public static final MessagesEnumCore CASHIER_UMSInviteFriendsErrorResponse = MessagesEnumCore.CASHIER_UMSInviteFriendsErrorResponse;
    public static final MessagesEnumCore CASHIER_UMSInviteFriendsRequest = MessagesEnumCore.CASHIER_UMSInviteFriendsRequest;
    public static final MessagesEnumCore CASHIER_UMSSelfExclusionErrorResponse = MessagesEnumCore.CASHIER_UMSSelfExclusionErrorResponse;
    public static final MessagesEnumCore CASHIER_UMSSelfExclusionRequest = MessagesEnumCore.CASHIER_UMSSelfExclusionRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerBetLimitRequest = MessagesEnumCore.CASHIER_UMSSetPlayerBetLimitRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerBetLimitResponse = MessagesEnumCore.CASHIER_UMSSetPlayerBetLimitResponse;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerDepositLimitRequest = MessagesEnumCore.CASHIER_UMSSetPlayerDepositLimitRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerLossLimitRequest = MessagesEnumCore.CASHIER_UMSSetPlayerLossLimitRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerLossLimitResponse = MessagesEnumCore.CASHIER_UMSSetPlayerLossLimitResponse;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerRemainderRequest = MessagesEnumCore.CASHIER_UMSSetPlayerRemainderRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerRemainderResponse = MessagesEnumCore.CASHIER_UMSSetPlayerRemainderResponse;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerSessionTimerRequest = MessagesEnumCore.CASHIER_UMSSetPlayerSessionTimerRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerSessionTimerResponse = MessagesEnumCore.CASHIER_UMSSetPlayerSessionTimerResponse;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerSingleBetLimitRequest = MessagesEnumCore.CASHIER_UMSSetPlayerSingleBetLimitRequest;
    public static final MessagesEnumCore CASHIER_UMSSetPlayerSingleBetLimitResponse = MessagesEnumCore.CASHIER_UMSSetPlayerSingleBetLimitResponse;
    public static final MessagesEnumCore OAPIGW_UMSCheckDomainInWhiteListErrorResponse = MessagesEnumCore.OAPIGW_UMSCheckDomainInWhiteListErrorResponse;
    public static final MessagesEnumCore OAPIGW_UMSCheckDomainInWhiteListRequest = MessagesEnumCore.OAPIGW_UMSCheckDomainInWhiteListRequest;
    public static final MessagesEnumCore OAPIGW_UMSCheckDomainInWhiteListResponse = MessagesEnumCore.OAPIGW_UMSCheckDomainInWhiteListResponse;
    public static final MessagesEnumCore SystemAcceptTermAndCondsRequest = MessagesEnumCore.SystemAcceptTermAndCondsRequest;
    public static final MessagesEnumCore SystemContextChangedNotification = MessagesEnumCore.SystemContextChangedNotification;
    public static final MessagesEnumCore SystemCreateContextErrorResponse = MessagesEnumCore.SystemCreateContextErrorResponse;
    public static final MessagesEnumCore SystemCreateContextRequest = MessagesEnumCore.SystemCreateContextRequest;
    public static final MessagesEnumCore SystemCreateContextResponse = MessagesEnumCore.SystemCreateContextResponse;
    public static final MessagesEnumCore SystemGetLastKnownMessageIdErrorResponse = MessagesEnumCore.SystemGetLastKnownMessageIdErrorResponse;
    public static final MessagesEnumCore SystemGetLastKnownMessageIdRequest = MessagesEnumCore.SystemGetLastKnownMessageIdRequest;
    public static final MessagesEnumCore SystemGetLastKnownMessageIdResponse = MessagesEnumCore.SystemGetLastKnownMessageIdResponse;
    public static final MessagesEnumCore SystemGetUrlsRequest = MessagesEnumCore.SystemGetUrlsRequest;
    public static final MessagesEnumCore SystemGetUrlsResponse = MessagesEnumCore.SystemGetUrlsResponse;
    public static final MessagesEnumCore SystemJoinContextErrorResponse = MessagesEnumCore.SystemJoinContextErrorResponse;
    public static final MessagesEnumCore SystemJoinContextRequest = MessagesEnumCore.SystemJoinContextRequest;
    public static final MessagesEnumCore SystemJoinContextResponse = MessagesEnumCore.SystemJoinContextResponse;
    public static final MessagesEnumCore SystemLeaveContextErrorResponse = MessagesEnumCore.SystemLeaveContextErrorResponse;
    public static final MessagesEnumCore SystemLeaveContextRequest = MessagesEnumCore.SystemLeaveContextRequest;
    public static final MessagesEnumCore SystemLeaveContextResponse = MessagesEnumCore.SystemLeaveContextResponse;
    public static final MessagesEnumCore SystemLogoutRequest = MessagesEnumCore.SystemLogoutRequest;
    public static final MessagesEnumCore SystemSetSessionParametersErrorResponse = MessagesEnumCore.SystemSetSessionParametersErrorResponse;
    public static final MessagesEnumCore SystemSetSessionParametersRequest = MessagesEnumCore.SystemSetSessionParametersRequest;
    public static final MessagesEnumCore SystemStatCollectRequest = MessagesEnumCore.SystemStatCollectRequest;
    public static final MessagesEnumCore SystemUserNicknameNotification = MessagesEnumCore.SystemUserNicknameNotification;
    public static final MessagesEnumCore UMSGW_ChangeAuthenticationPhonePinErrorResponse = MessagesEnumCore.UMSGW_ChangeAuthenticationPhonePinErrorResponse;
    public static final MessagesEnumCore UMSGW_ChangeAuthenticationPhonePinRequest = MessagesEnumCore.UMSGW_ChangeAuthenticationPhonePinRequest;
    public static final MessagesEnumCore UMSGW_ChangePlayerAccountStatusErrorResponse = MessagesEnumCore.UMSGW_ChangePlayerAccountStatusErrorResponse;
    public static final MessagesEnumCore UMSGW_ChangePlayerAccountStatusRequest = MessagesEnumCore.UMSGW_ChangePlayerAccountStatusRequest;
    public static final MessagesEnumCore UMSGW_ChangePlayerAccountStatusResponse = MessagesEnumCore.UMSGW_ChangePlayerAccountStatusResponse;
    public static final MessagesEnumCore UMSGW_CheckFraudErrorResponse = MessagesEnumCore.UMSGW_CheckFraudErrorResponse;
    public static final MessagesEnumCore UMSGW_ConvertCompPointsErrorResponse = MessagesEnumCore.UMSGW_ConvertCompPointsErrorResponse;
    public static final MessagesEnumCore UMSGW_ConvertCompPointsRequest = MessagesEnumCore.UMSGW_ConvertCompPointsRequest;
    public static final MessagesEnumCore UMSGW_ConvertCompPointsResponse = MessagesEnumCore.UMSGW_ConvertCompPointsResponse;
    public static final MessagesEnumCore UMSGW_GetCasinoDepositLimitsSettingsErrorResponse = MessagesEnumCore.UMSGW_GetCasinoDepositLimitsSettingsErrorResponse;
    public static final MessagesEnumCore UMSGW_GetCompPointsConversionDetailsErrorResponse = MessagesEnumCore.UMSGW_GetCompPointsConversionDetailsErrorResponse;
    public static final MessagesEnumCore UMSGW_GetCompPointsConversionDetailsRequest = MessagesEnumCore.UMSGW_GetCompPointsConversionDetailsRequest;
    public static final MessagesEnumCore UMSGW_GetCompPointsConversionDetailsResponse = MessagesEnumCore.UMSGW_GetCompPointsConversionDetailsResponse;
    public static final MessagesEnumCore UMSGW_GetIpInfoErrorResponse = MessagesEnumCore.UMSGW_GetIpInfoErrorResponse;
    public static final MessagesEnumCore UMSGW_GetIpInfoRequest = MessagesEnumCore.UMSGW_GetIpInfoRequest;
    public static final MessagesEnumCore UMSGW_GetIpInfoResponse = MessagesEnumCore.UMSGW_GetIpInfoResponse;
    public static final MessagesEnumCore UMSGW_GetPanicButtonConfigurationErrorResponse = MessagesEnumCore.UMSGW_GetPanicButtonConfigurationErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPanicButtonConfigurationRequest = MessagesEnumCore.UMSGW_GetPanicButtonConfigurationRequest;
    public static final MessagesEnumCore UMSGW_GetPlayerBetLimitsGalaxyErrorResponse = MessagesEnumCore.UMSGW_GetPlayerBetLimitsGalaxyErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPlayerBetLimitsGalaxyRequest = MessagesEnumCore.UMSGW_GetPlayerBetLimitsGalaxyRequest;
    public static final MessagesEnumCore UMSGW_GetPlayerLoginLimitsErrorResponse = MessagesEnumCore.UMSGW_GetPlayerLoginLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPlayerLoginLimitsRequest = MessagesEnumCore.UMSGW_GetPlayerLoginLimitsRequest;
    public static final MessagesEnumCore UMSGW_GetPlayerLossLimitsErrorResponse = MessagesEnumCore.UMSGW_GetPlayerLossLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPlayerLossLimitsRequest = MessagesEnumCore.UMSGW_GetPlayerLossLimitsRequest;
    public static final MessagesEnumCore UMSGW_GetPlayerMissingLimitsErrorResponse = MessagesEnumCore.UMSGW_GetPlayerMissingLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPlayerMissingLimitsRequest = MessagesEnumCore.UMSGW_GetPlayerMissingLimitsRequest;
    public static final MessagesEnumCore UMSGW_GetPlayerSessionTimerErrorResponse = MessagesEnumCore.UMSGW_GetPlayerSessionTimerErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPlayerSessionTimerRequest = MessagesEnumCore.UMSGW_GetPlayerSessionTimerRequest;
    public static final MessagesEnumCore UMSGW_GetPlayerTrackingValuesErrorResponse = MessagesEnumCore.UMSGW_GetPlayerTrackingValuesErrorResponse;
    public static final MessagesEnumCore UMSGW_GetPlayerTrackingValuesRequest = MessagesEnumCore.UMSGW_GetPlayerTrackingValuesRequest;
    public static final MessagesEnumCore UMSGW_GetTermsAndConditionsFileRequestErrorResponse = MessagesEnumCore.UMSGW_GetTermsAndConditionsFileRequestErrorResponse;
    public static final MessagesEnumCore UMSGW_GetTotalLoggedInPlayersCountErrorResponse = MessagesEnumCore.UMSGW_GetTotalLoggedInPlayersCountErrorResponse;
    public static final MessagesEnumCore UMSGW_GetTotalLoggedInPlayersCountRequest = MessagesEnumCore.UMSGW_GetTotalLoggedInPlayersCountRequest;
    public static final MessagesEnumCore UMSGW_InvokeActionErrorResponse = MessagesEnumCore.UMSGW_InvokeActionErrorResponse;
    public static final MessagesEnumCore UMSGW_InvokeActionRequest = MessagesEnumCore.UMSGW_InvokeActionRequest;
    public static final MessagesEnumCore UMSGW_LoginByHashRequest = MessagesEnumCore.UMSGW_LoginByHashRequest;
    public static final MessagesEnumCore UMSGW_LoginByPinRequest = MessagesEnumCore.UMSGW_LoginByPinRequest;
    public static final MessagesEnumCore UMSGW_NotifyPlayerSelfExclusionResponse = MessagesEnumCore.UMSGW_NotifyPlayerSelfExclusionResponse;
    public static final MessagesEnumCore UMSGW_NotifyPlayerTimeoutResponse = MessagesEnumCore.UMSGW_NotifyPlayerTimeoutResponse;
    public static final MessagesEnumCore UMSGW_PrepareActionErrorResponse = MessagesEnumCore.UMSGW_PrepareActionErrorResponse;
    public static final MessagesEnumCore UMSGW_PrepareActionRequest = MessagesEnumCore.UMSGW_PrepareActionRequest;
    public static final MessagesEnumCore UMSGW_RegisterPushApplicationErrorResponse = MessagesEnumCore.UMSGW_RegisterPushApplicationErrorResponse;
    public static final MessagesEnumCore UMSGW_SessionValidationByPinChangeRequest = MessagesEnumCore.UMSGW_SessionValidationByPinChangeRequest;
    public static final MessagesEnumCore UMSGW_SetPlayerBetLimitsErrorResponse = MessagesEnumCore.UMSGW_SetPlayerBetLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_SetPlayerBetLimitsRequest = MessagesEnumCore.UMSGW_SetPlayerBetLimitsRequest;
    public static final MessagesEnumCore UMSGW_SetPlayerLoginLimitsErrorResponse = MessagesEnumCore.UMSGW_SetPlayerLoginLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_SetPlayerLoginLimitsRequest = MessagesEnumCore.UMSGW_SetPlayerLoginLimitsRequest;
    public static final MessagesEnumCore UMSGW_SetPlayerLossLimitsErrorResponse = MessagesEnumCore.UMSGW_SetPlayerLossLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_SetPlayerLossLimitsRequest = MessagesEnumCore.UMSGW_SetPlayerLossLimitsRequest;
    public static final MessagesEnumCore UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse = MessagesEnumCore.UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse;
    public static final MessagesEnumCore UMSGW_SetPlayerSelfExclusionGalaxyRequest = MessagesEnumCore.UMSGW_SetPlayerSelfExclusionGalaxyRequest;
    public static final MessagesEnumCore UMSGW_SetPlayerSessionTimerErrorResponse = MessagesEnumCore.UMSGW_SetPlayerSessionTimerErrorResponse;
    public static final MessagesEnumCore UMSGW_SetPlayerSessionTimerRequest = MessagesEnumCore.UMSGW_SetPlayerSessionTimerRequest;
    public static final MessagesEnumCore UMSGW_SubmitAdvancedDialogErrorResponse = MessagesEnumCore.UMSGW_SubmitAdvancedDialogErrorResponse;
    public static final MessagesEnumCore UMSGW_SubmitAdvancedDialogRequest = MessagesEnumCore.UMSGW_SubmitAdvancedDialogRequest;
    public static final MessagesEnumCore UMSGW_UMSAuthenticateErrorResponse = MessagesEnumCore.UMSGW_UMSAuthenticateErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSAuthenticateRequest = MessagesEnumCore.UMSGW_UMSAuthenticateRequest;
    public static final MessagesEnumCore UMSGW_UMSChangeEmailErrorResponse = MessagesEnumCore.UMSGW_UMSChangeEmailErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSChangePasswordErrorResponse = MessagesEnumCore.UMSGW_UMSChangePasswordErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSChangePlayerFavoritesErrorResponse = MessagesEnumCore.UMSGW_UMSChangePlayerFavoritesErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSChangePlayerFavoritesRequest = MessagesEnumCore.UMSGW_UMSChangePlayerFavoritesRequest;
    public static final MessagesEnumCore UMSGW_UMSChangePlayerFavoritesResponse = MessagesEnumCore.UMSGW_UMSChangePlayerFavoritesResponse;
    public static final MessagesEnumCore UMSGW_UMSChangePlayerLoginInfoErrorResponse = MessagesEnumCore.UMSGW_UMSChangePlayerLoginInfoErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSChangePlayerLoginInfoRequest = MessagesEnumCore.UMSGW_UMSChangePlayerLoginInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSCheckUsernameAvailabilityErrorResponse = MessagesEnumCore.UMSGW_UMSCheckUsernameAvailabilityErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSCommonResponsibleGamingNewErrorResponse = MessagesEnumCore.UMSGW_UMSCommonResponsibleGamingNewErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSCompleteForgotEmailErrorResponse = MessagesEnumCore.UMSGW_UMSCompleteForgotEmailErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSCreateEmailTokenErrorResponse = MessagesEnumCore.UMSGW_UMSCreateEmailTokenErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSCreateEmailTokenRequest = MessagesEnumCore.UMSGW_UMSCreateEmailTokenRequest;
    public static final MessagesEnumCore UMSGW_UMSCreatePlayerInfoRequest = MessagesEnumCore.UMSGW_UMSCreatePlayerInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSCreateTagsErrorResponse = MessagesEnumCore.UMSGW_UMSCreateTagsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSCreateTagsRequest = MessagesEnumCore.UMSGW_UMSCreateTagsRequest;
    public static final MessagesEnumCore UMSGW_UMSEndWindowSessionErrorResponse = MessagesEnumCore.UMSGW_UMSEndWindowSessionErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSEndWindowSessionRequest = MessagesEnumCore.UMSGW_UMSEndWindowSessionRequest;
    public static final MessagesEnumCore UMSGW_UMSForgotPasswordErrorResponse = MessagesEnumCore.UMSGW_UMSForgotPasswordErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSForgotPasswordRequest = MessagesEnumCore.UMSGW_UMSForgotPasswordRequest;
    public static final MessagesEnumCore UMSGW_UMSForgotUsernameErrorResponse = MessagesEnumCore.UMSGW_UMSForgotUsernameErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSForgotUsernameRequest = MessagesEnumCore.UMSGW_UMSForgotUsernameRequest;
    public static final MessagesEnumCore UMSGW_UMSGetBalanceErrorResponse = MessagesEnumCore.UMSGW_UMSGetBalanceErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetBalanceRequest = MessagesEnumCore.UMSGW_UMSGetBalanceRequest;
    public static final MessagesEnumCore UMSGW_UMSGetBalanceResponse = MessagesEnumCore.UMSGW_UMSGetBalanceResponse;
    public static final MessagesEnumCore UMSGW_UMSGetDynamicBalancesErrorResponse = MessagesEnumCore.UMSGW_UMSGetDynamicBalancesErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetDynamicBalancesRequest = MessagesEnumCore.UMSGW_UMSGetDynamicBalancesRequest;
    public static final MessagesEnumCore UMSGW_UMSGetNetworkPlayerDataErrorResponse = MessagesEnumCore.UMSGW_UMSGetNetworkPlayerDataErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetNetworkPlayerDataRequest = MessagesEnumCore.UMSGW_UMSGetNetworkPlayerDataRequest;
    public static final MessagesEnumCore UMSGW_UMSGetNetworkPlayerDataResponse = MessagesEnumCore.UMSGW_UMSGetNetworkPlayerDataResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPaymentsUserInfoErrorResponse = MessagesEnumCore.UMSGW_UMSGetPaymentsUserInfoErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPaymentsUserInfoRequest = MessagesEnumCore.UMSGW_UMSGetPaymentsUserInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyNewRequest = MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyNewRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyRequest = MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerDepositLimitGalaxyResponse = MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerFavoritesErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerFavoritesErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerFavoritesRequest = MessagesEnumCore.UMSGW_UMSGetPlayerFavoritesRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerFavoritesResponse = MessagesEnumCore.UMSGW_UMSGetPlayerFavoritesResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerInfoErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerInfoErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerInfoRequest = MessagesEnumCore.UMSGW_UMSGetPlayerInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerInfoResponse = MessagesEnumCore.UMSGW_UMSGetPlayerInfoResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerLoginInfoErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerLoginInfoErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerLoginInfoRequest = MessagesEnumCore.UMSGW_UMSGetPlayerLoginInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerProductLimitsErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerProductLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerRealityCheckSettingsRequest = MessagesEnumCore.UMSGW_UMSGetPlayerRealityCheckSettingsRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerSelfExclusionErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerSelfExclusionErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerSelfExclusionRequest = MessagesEnumCore.UMSGW_UMSGetPlayerSelfExclusionRequest;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerTagsErrorResponse = MessagesEnumCore.UMSGW_UMSGetPlayerTagsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetPlayerTimeoutRequest = MessagesEnumCore.UMSGW_UMSGetPlayerTimeoutRequest;
    public static final MessagesEnumCore UMSGW_UMSGetRemainingLimitsRequest = MessagesEnumCore.UMSGW_UMSGetRemainingLimitsRequest;
    public static final MessagesEnumCore UMSGW_UMSGetRgConfigurationErrorResponse = MessagesEnumCore.UMSGW_UMSGetRgConfigurationErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetTemporaryAuthenticationTokenError = MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenError;
    public static final MessagesEnumCore UMSGW_UMSGetTemporaryAuthenticationTokenRequest = MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenRequest;
    public static final MessagesEnumCore UMSGW_UMSGetURLSErrorResponse = MessagesEnumCore.UMSGW_UMSGetURLSErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetURLSRequest = MessagesEnumCore.UMSGW_UMSGetURLSRequest;
    public static final MessagesEnumCore UMSGW_UMSGetUmsPlayerDataErrorResponse = MessagesEnumCore.UMSGW_UMSGetUmsPlayerDataErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetUmsPlayerDataRequest = MessagesEnumCore.UMSGW_UMSGetUmsPlayerDataRequest;
    public static final MessagesEnumCore UMSGW_UMSGetWaitingMessagesErrorResponse = MessagesEnumCore.UMSGW_UMSGetWaitingMessagesErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSGetWaitingMessagesRequest = MessagesEnumCore.UMSGW_UMSGetWaitingMessagesRequest;
    public static final MessagesEnumCore UMSGW_UMSLoginByExternalTokenRequest = MessagesEnumCore.UMSGW_UMSLoginByExternalTokenRequest;
    public static final MessagesEnumCore UMSGW_UMSLoginByNetworkNicknameRequest = MessagesEnumCore.UMSGW_UMSLoginByNetworkNicknameRequest;
    public static final MessagesEnumCore UMSGW_UMSLoginByTokenRequest = MessagesEnumCore.UMSGW_UMSLoginByTokenRequest;
    public static final MessagesEnumCore UMSGW_UMSLoginErrorResponse = MessagesEnumCore.UMSGW_UMSLoginErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSLoginRequest = MessagesEnumCore.UMSGW_UMSLoginRequest;
    public static final MessagesEnumCore UMSGW_UMSLoginResponse = MessagesEnumCore.UMSGW_UMSLoginResponse;
    public static final MessagesEnumCore UMSGW_UMSLogoutErrorResponse = MessagesEnumCore.UMSGW_UMSLogoutErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSLogoutNotification = MessagesEnumCore.UMSGW_UMSLogoutNotification;
    public static final MessagesEnumCore UMSGW_UMSLogoutNotificationResponse = MessagesEnumCore.UMSGW_UMSLogoutNotificationResponse;
    public static final MessagesEnumCore UMSGW_UMSLogoutRequest = MessagesEnumCore.UMSGW_UMSLogoutRequest;
    public static final MessagesEnumCore UMSGW_UMSNotifyActionClosedNotificationResponse = MessagesEnumCore.UMSGW_UMSNotifyActionClosedNotificationResponse;
    public static final MessagesEnumCore UMSGW_UMSNotifyActionOpenNotificationResponse = MessagesEnumCore.UMSGW_UMSNotifyActionOpenNotificationResponse;
    public static final MessagesEnumCore UMSGW_UMSNotifyPlayerSelfExclusionNotification = MessagesEnumCore.UMSGW_UMSNotifyPlayerSelfExclusionNotification;
    public static final MessagesEnumCore UMSGW_UMSPanicButtonSubmitDialogRequest = MessagesEnumCore.UMSGW_UMSPanicButtonSubmitDialogRequest;
    public static final MessagesEnumCore UMSGW_UMSPasswordChangeRequiredNotification = MessagesEnumCore.UMSGW_UMSPasswordChangeRequiredNotification;
    public static final MessagesEnumCore UMSGW_UMSRemovePlayerTagsErrorResponse = MessagesEnumCore.UMSGW_UMSRemovePlayerTagsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSRemovePlayerTagsRequest = MessagesEnumCore.UMSGW_UMSRemovePlayerTagsRequest;
    public static final MessagesEnumCore UMSGW_UMSSearchPlayersErrorResponse = MessagesEnumCore.UMSGW_UMSSearchPlayersErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSearchPlayersRequest = MessagesEnumCore.UMSGW_UMSSearchPlayersRequest;
    public static final MessagesEnumCore UMSGW_UMSSearchTagsErrorResponse = MessagesEnumCore.UMSGW_UMSSearchTagsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSessionValidationByActivationCodeRequest = MessagesEnumCore.UMSGW_UMSSessionValidationByActivationCodeRequest;
    public static final MessagesEnumCore UMSGW_UMSSessionValidationByBirthdateRequest = MessagesEnumCore.UMSGW_UMSSessionValidationByBirthdateRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPaymentsUserInfoErrorResponse = MessagesEnumCore.UMSGW_UMSSetPaymentsUserInfoErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSetPaymentsUserInfoRequest = MessagesEnumCore.UMSGW_UMSSetPaymentsUserInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerContactPreferencesErrorResponse = MessagesEnumCore.UMSGW_UMSSetPlayerContactPreferencesErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerContactPreferencesRequest = MessagesEnumCore.UMSGW_UMSSetPlayerContactPreferencesRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyErrorResponse = MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyNewRequest = MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyNewRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerDepositLimitGalaxyRequest = MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerInfoError = MessagesEnumCore.UMSGW_UMSSetPlayerInfoError;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerInfoResponse = MessagesEnumCore.UMSGW_UMSSetPlayerInfoResponse;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerProductLimitsErrorResponse = MessagesEnumCore.UMSGW_UMSSetPlayerProductLimitsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerProductLimitsRequest = MessagesEnumCore.UMSGW_UMSSetPlayerProductLimitsRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerRealityCheckSettingsRequest = MessagesEnumCore.UMSGW_UMSSetPlayerRealityCheckSettingsRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerTagsErrorResponse = MessagesEnumCore.UMSGW_UMSSetPlayerTagsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerTagsRequest = MessagesEnumCore.UMSGW_UMSSetPlayerTagsRequest;
    public static final MessagesEnumCore UMSGW_UMSSetPlayerTimeoutRequest = MessagesEnumCore.UMSGW_UMSSetPlayerTimeoutRequest;
    public static final MessagesEnumCore UMSGW_UMSSetSessionParametersErrorResponse = MessagesEnumCore.UMSGW_UMSSetSessionParametersErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSetSessionParametersRequest = MessagesEnumCore.UMSGW_UMSSetSessionParametersRequest;
    public static final MessagesEnumCore UMSGW_UMSShowLoginMessage = MessagesEnumCore.UMSGW_UMSShowLoginMessage;
    public static final MessagesEnumCore UMSGW_UMSShowMessage = MessagesEnumCore.UMSGW_UMSShowMessage;
    public static final MessagesEnumCore UMSGW_UMSStartForgotEmailErrorResponse = MessagesEnumCore.UMSGW_UMSStartForgotEmailErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSStartForgotEmailRequest = MessagesEnumCore.UMSGW_UMSStartForgotEmailRequest;
    public static final MessagesEnumCore UMSGW_UMSStartMobilePhoneVerificationErrorResponse = MessagesEnumCore.UMSGW_UMSStartMobilePhoneVerificationErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSStartMobilePhoneVerificationRequest = MessagesEnumCore.UMSGW_UMSStartMobilePhoneVerificationRequest;
    public static final MessagesEnumCore UMSGW_UMSStartOnlineForgotPasswordSessionErrorResponse = MessagesEnumCore.UMSGW_UMSStartOnlineForgotPasswordSessionErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSStartOnlineForgotPasswordSessionRequest = MessagesEnumCore.UMSGW_UMSStartOnlineForgotPasswordSessionRequest;
    public static final MessagesEnumCore UMSGW_UMSStartWindowSessionErrorResponse = MessagesEnumCore.UMSGW_UMSStartWindowSessionErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSStartWindowSessionRequest = MessagesEnumCore.UMSGW_UMSStartWindowSessionRequest;
    public static final MessagesEnumCore UMSGW_UMSSubmitActionClosedErrorResponse = MessagesEnumCore.UMSGW_UMSSubmitActionClosedErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSSubmitActionClosedRequest = MessagesEnumCore.UMSGW_UMSSubmitActionClosedRequest;
    public static final MessagesEnumCore UMSGW_UMSTermsAndConditionsRequest = MessagesEnumCore.UMSGW_UMSTermsAndConditionsRequest;
    public static final MessagesEnumCore UMSGW_UMSUpdatePlayerInfoRequest = MessagesEnumCore.UMSGW_UMSUpdatePlayerInfoRequest;
    public static final MessagesEnumCore UMSGW_UMSValidateLoginSessionErrorResponse = MessagesEnumCore.UMSGW_UMSValidateLoginSessionErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse = MessagesEnumCore.UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSValidatePasswordErrorResponse = MessagesEnumCore.UMSGW_UMSValidatePasswordErrorResponse;
    public static final MessagesEnumCore UMSGW_UMSVerifyMobilePhoneErrorResponse = MessagesEnumCore.UMSGW_UMSVerifyMobilePhoneErrorResponse;
    public static final MessagesEnumCore UMSGW_UMS_BONUS_GetBonusDetailsErrorResponse = MessagesEnumCore.UMSGW_UMS_BONUS_GetBonusDetailsErrorResponse;
    public static final MessagesEnumCore UMSGW_UMS_BONUS_GetBonusDetailsResponse = MessagesEnumCore.UMSGW_UMS_BONUS_GetBonusDetailsResponse;
    public static final MessagesEnumCore UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse = MessagesEnumCore.UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse;
    public static final MessagesEnumCore UMSGW_UMS_WALLET_GetBalanceHistoryRequest = MessagesEnumCore.UMSGW_UMS_WALLET_GetBalanceHistoryRequest;
    public static final MessagesEnumCore UMSGW_UMS_WALLET_GetBalanceHistoryResponse = MessagesEnumCore.UMSGW_UMS_WALLET_GetBalanceHistoryResponse;
    public static final MessagesEnumCore UMSGW_UMS_WALLET_NotifyBalanceChangeNotification = MessagesEnumCore.UMSGW_UMS_WALLET_NotifyBalanceChangeNotification;
    public static final MessagesEnumCore UMSGW_ValidateChallengeAnswerErrorResponse = MessagesEnumCore.UMSGW_ValidateChallengeAnswerErrorResponse;
    public static final MessagesEnumCore UMSGetRemainingLimitsErrorResponse = MessagesEnumCore.UMSGetRemainingLimitsErrorResponse;
    /**
     * From here on the list is not in alphabetical order; look a name up by searching, not by its
     * position.
     */
    public static final MessagesEnumCore SystemLoginRequest = MessagesEnumCore.SystemLoginRequest;
    public static final MessagesEnumCore SystemLoginWithTokenRequest = MessagesEnumCore.SystemLoginWithTokenRequest;
    public static final MessagesEnumCore SystemLoginResponse = MessagesEnumCore.SystemLoginResponse;
    public static final MessagesEnumCore SystemLoginErrorResponse = MessagesEnumCore.SystemLoginErrorResponse;
    public static final MessagesEnumCore SystemLogoutNotification = MessagesEnumCore.SystemLogoutNotification;
    public static final MessagesEnumCore SystemTermsAndCondsNotification = MessagesEnumCore.SystemTermsAndCondsNotification;
    public static final MessagesEnumCore SystemUserBalanceNotification = MessagesEnumCore.SystemUserBalanceNotification;
    public static final MessagesEnumCore SystemGameServerDisconnectNotification = MessagesEnumCore.SystemGameServerDisconnectNotification;
    public static final MessagesEnumCore SystemSetSessionParametersResponse = MessagesEnumCore.SystemSetSessionParametersResponse;
    public static final MessagesEnumCore UMSGW_UMS_BONUS_GetBonusDetailsRequest = MessagesEnumCore.UMSGW_UMS_BONUS_GetBonusDetailsRequest;
    public static final MessagesEnumCore UMSGW_UMSGetTemporaryAuthenticationTokenResponse = MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenResponse;
    public static final MessagesEnumCore UMSGW_UMSNotifyActionOpenNotification = MessagesEnumCore.UMSGW_UMSNotifyActionOpenNotification;

    /**
     * Live server time; MessagesEnumCore has no constant for it, the id is the one that
     * LiveServerTimeRequestMessage sends.
     */
    public static final Id LiveServerTimeRequest = new Id(23512);

    /**
     * Ids that no file of the tree gives: taken from ranges that no MessagesEnumCore or
     * MessagesEnumCasino constant uses, so a real gateway may number them otherwise.
     */
    public static final Id CasinoDialogNotification = new Id(40900);
    /**
     * Follows 40900 in sequence; a new Id must not reuse the number of any other Id in this class.
     */
    public static final Id CasinoDynamicBalanceChangeNotification = new Id(40901);
    public static final Id CasinoGameDynamicBalanceChangeNotification = new Id(40902);
    /**
     * Not 23513: that answer is LiveServerTimeResponseMessage's, which the lobby waits for, and a
     * connection's resolver maps an id to the class registered last (IGameService lists this one).
     */
    public static final Id LiveServerTimeResponse = new Id(40903);
    /**
     * Request, response and error response take three consecutive numbers in that order; keep them
     * distinct from every other Id here.
     */
    public static final Id UMSGW_BonusConfirmationSubmitDialogRequest = new Id(31200);
    public static final Id UMSGW_BonusConfirmationSubmitDialogResponse = new Id(31201);
    public static final Id UMSGW_BonusConfirmationSubmitDialogErrorResponse = new Id(31202);

    /**
     * A message id that has no MessagesEnumCore constant.
     */
    public static final class Id {

        /**
         * Only the int literals in this class reach the constructor, so the value is never null.
         */
        private final Integer id;

        /**
         * Private, so every Id is declared in MessagesEnum and all ids without a MessagesEnumCore
         * constant stay in one list.
         */
        private Id(Integer id) {
            this.id = id;
        }

        /**
         * Id does not override equals or hashCode; when matching an incoming message number,
         * compare getId() values.
         */
        public Integer getId() {
            return id;
        }
    }
}
