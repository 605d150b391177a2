/*
 * Declares the client-side calls to the authentication gateway: each method carries @RequestPOJO
 * naming the request message class it produces, and each parameter carries @BindToMethod naming
 * the setter on that class that receives the argument. @ResolverTypes on the interface lists every
 * message class involved, including the requests named by the methods and the response,
 * error-response and notification classes tied to them. No method returns a value, so an outcome
 * cannot come back through the call itself. Several methods build the same request class with
 * different subsets of fields, for example the four credentials login overloads and the two logout
 * variants.
 */
package com.bralevo.ums.client.authentication.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.gateway.security.authentication.messages.UMSGW_PasswordChangeRequiredNotification;
import com.bralevo.ums.common.types.authentication.request.UMSStringKeyValuePair;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_AuthenticateErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_AuthenticateRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_AuthenticateResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePasswordErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePasswordRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePasswordResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePlayerLoginInfoErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePlayerLoginInfoRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePlayerLoginInfoResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_EndWindowSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_EndWindowSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_EndWindowSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotPasswordErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotPasswordRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotPasswordResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetBalanceErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetBalanceRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetBalanceResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetWaitingMessagesErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetWaitingMessagesRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByCredentialsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByExternalTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByNetworkNicknameRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionClosedNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionOpenNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByActivationCodeRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByActivationCodeResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByBirthdateRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByBirthdateResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ShowLoginMessageNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ShowMessageNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartOnlineForgotPasswordSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartOnlineForgotPasswordSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartOnlineForgotPasswordSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SubmitActionClosedErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SubmitActionClosedRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SubmitActionClosedResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_TermsAndCondsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSSetSessionParametersErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSSetSessionParametersRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSSetSessionParametersResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateLoginSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateOnlineForgotPasswordSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateOnlineForgotPasswordSessionResponse;
import com.bralevo.ums.gateway.connection.messages.UMSGW_ServerDisconnectedNotification;

import java.util.List;
import java.util.Map;

@ResolverTypes(
        messages = {
                UMSGW_LoginByCredentialsRequest.class,
                UMSGW_LoginByTokenRequest.class,
                UMSGW_LoginByExternalTokenRequest.class,
                UMSGW_LoginByNetworkNicknameRequest.class,
                UMSGW_UMSLoginResponse.class,
                UMSGW_UMSLoginErrorResponse.class,
                UMSGW_UMSLogoutRequest.class,
                UMSGW_LogoutResponse.class,
                UMSGW_LogoutErrorResponse.class,
                UMSGW_UMSLogoutNotification.class,

                UMSGW_TermsAndCondsRequest.class,
                UMSGW_UMSTermsAndCondsNotification.class,


                UMSGW_BonusConfirmationSubmitDialogRequest.class,
                UMSGW_BonusConfirmationSubmitDialogResponse.class,
                UMSGW_BonusConfirmationSubmitDialogErrorResponse.class,

                UMSGW_DynamicBalancesRequest.class,
                UMSGW_DynamicBalancesNotification.class,
                UMSGW_DynamicBalancesErrorResponse.class,
                UMSGW_GetBalanceRequest.class,
                UMSGW_GetBalanceResponse.class,
                UMSGW_GetBalanceErrorResponse.class,
                UMSGW_BonusNotification.class,

                UMSGW_ChangePasswordRequest.class,
                UMSGW_ChangePasswordErrorResponse.class,
                UMSGW_ChangePasswordResponse.class,
                UMSGW_PasswordChangeRequiredNotification.class,

                UMSGW_ShowMessageNotification.class,
                UMSGW_ShowLoginMessageNotification.class,
                UMSGW_ServerDisconnectedNotification.class,

                UMSGW_AuthenticateRequest.class,
                UMSGW_AuthenticateResponse.class,
                UMSGW_AuthenticateErrorResponse.class,

                UMSGW_ForgotPasswordRequest.class,
                UMSGW_ForgotPasswordResponse.class,
                UMSGW_ForgotPasswordErrorResponse.class,

                UMSGW_GetWaitingMessagesRequest.class,
                UMSGW_GetWaitingMessagesErrorResponse.class,

                UMSGW_StartWindowSessionRequest.class,
                UMSGW_StartWindowSessionResponse.class,
                UMSGW_StartWindowSessionErrorResponse.class,

                UMSGW_EndWindowSessionRequest.class,
                UMSGW_EndWindowSessionResponse.class,
                UMSGW_EndWindowSessionErrorResponse.class,

                UMSGW_NotifyActionOpenNotification.class,
                UMSGW_NotifyActionClosedNotification.class,
                UMSGW_SubmitActionClosedRequest.class,
                UMSGW_SubmitActionClosedResponse.class,
                UMSGW_SubmitActionClosedErrorResponse.class,

                UMSGW_UMSSetSessionParametersRequest.class,
                UMSGW_UMSSetSessionParametersResponse.class,
                UMSGW_UMSSetSessionParametersErrorResponse.class,

                UMSGW_SessionValidationByBirthdateRequest.class,
                UMSGW_SessionValidationByBirthdateResponse.class,

                UMSGW_SessionValidationByActivationCodeRequest.class,
                UMSGW_SessionValidationByActivationCodeResponse.class,

                UMSGW_ValidateLoginSessionErrorResponse.class,

                UMSGW_ForgotUsernameRequest.class,
                UMSGW_ForgotUsernameResponse.class,
                UMSGW_ForgotUsernameErrorResponse.class,

                UMSGW_GetPlayerLoginInfoRequest.class,
                UMSGW_GetPlayerLoginInfoResponse.class,
                UMSGW_GetPlayerLoginInfoErrorResponse.class,

                UMSGW_ChangePlayerLoginInfoRequest.class,
                UMSGW_ChangePlayerLoginInfoResponse.class,
                UMSGW_ChangePlayerLoginInfoErrorResponse.class,

                UMSGW_StartOnlineForgotPasswordSessionRequest.class,
                UMSGW_StartOnlineForgotPasswordSessionResponse.class,
                UMSGW_StartOnlineForgotPasswordSessionErrorResponse.class,

                UMSGW_ValidateOnlineForgotPasswordSessionRequest.class,
                UMSGW_ValidateOnlineForgotPasswordSessionResponse.class,
                UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse.class

        })
public interface IAuthenticationService extends IService {
    // accept is a boxed Boolean, so null can be passed through to setAccept. termVersionReference
    // ties the acceptance to a particular terms version. The terms-related reply class listed is a
    // notification, not a response.
    @RequestPOJO(UMSGW_TermsAndCondsRequest.class)
    public void acceptTermsAndConds(@BindToMethod("setAccept")Boolean accept_,@BindToMethod("setTermVersionReference") String termVersionReference_) ;
    // Both parameters are primitives, so neither can be null; realMode is the same int carried by
    // every login variant.
    @RequestPOJO(UMSGW_AuthenticateRequest.class)
    public void authenticate( @BindToMethod("setRealMode")int realMode_, @BindToMethod("setCheckTokenValidity") boolean checkTokenValidity_) ;
    // The new password comes before the old one; both are Strings, so swapped arguments compile
    // and send the wrong values.
    @RequestPOJO(UMSGW_ChangePasswordRequest.class)
    public void changePassword(@BindToMethod("setNewPassword") String newPassword_,@BindToMethod("setOldPassword") String oldPassword_) ;
    // dataVersion and changeId are boxed Longs and may be null; changeDate is sent as a plain
    // String with no format checked here.
    @RequestPOJO(UMSGW_ChangePlayerLoginInfoRequest.class)
    public void changePlayerLoginInfo(@BindToMethod("setPlayerDataMap") Map<String,String>  playerDataMap_,@BindToMethod("setDataVersion") Long dataVersion_,@BindToMethod("setChangeDate") String changeDate_,@BindToMethod("setChangeId") Long changeId_) ;
    // Takes the same kind of id that startWindowSession and submitActionClosed pass through
    // setWindowSessionId.
    @RequestPOJO(UMSGW_EndWindowSessionRequest.class)
    public void endWindowSession(@BindToMethod("setWindowSessionId") String windowSessionId_) ;
    // Five consecutive String parameters, so argument order is not checked by the compiler;
    // birthDate is a String whose format is not checked here.
    @RequestPOJO(UMSGW_ForgotPasswordRequest.class)
    public void forgotPassword(@BindToMethod("setUserName") String userName_,@BindToMethod("setBirthDate") String birthDate_,@BindToMethod("setEmail") String email_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setVerificationAnswer") String verificationAnswer_) ;
    // The birth date goes to setVerificationBirthDate on this request, not setBirthDate as in
    // forgotPassword.
    @RequestPOJO(UMSGW_ForgotUsernameRequest.class)
    public void forgotUsername(@BindToMethod("setVerificationBirthDate") String verificationBirthDate_,@BindToMethod("setEmail") String email_,@BindToMethod("setCasinoName") String casinoName_) ;
    // Takes no arguments, so the request is sent with no fields set by this call.
    @RequestPOJO(UMSGW_GetBalanceRequest.class)
    public void getBalance() ;
    // The listed replies for this request are DynamicBalancesNotification and
    // DynamicBalancesErrorResponse; no separate response class is registered.
    @RequestPOJO(UMSGW_DynamicBalancesRequest.class)
    public void getDynamicBalances(@BindToMethod("setBalanceTypes") List<String> balanceTypes_) ;
    // The Integer codes here are the same element type as startWindowSession's
    // subscriptionRequestedPlayerData list.
    @RequestPOJO(UMSGW_GetPlayerLoginInfoRequest.class)
    public void getPlayerLoginInfo(@BindToMethod("setRequestedPlayerData") List<Integer>  requestedPlayerData_) ;
    // Only an error response is listed for this request. Several login variants can ask for
    // waiting messages through their getWaitingMessages flag instead.
    @RequestPOJO(UMSGW_GetWaitingMessagesRequest.class)
    public void getWaitingMessages(@BindToMethod("setMessageTypes") List<String> messageTypes_) ;
    // Token overload of login without a userName. A nine-argument login call picks this overload
    // when the int comes fifth; with the int sixth it resolves to a credentials overload instead.
    @RequestPOJO(UMSGW_LoginByTokenRequest.class)
    public void login(@BindToMethod("setSessionToken") String sessionToken_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setDeviceId") String deviceId_,@BindToMethod("setDeviceFamily") String deviceFamily_) ;
    // Minimal credentials login with eight arguments; fields of the request not covered by these
    // setters are not set by this call.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    public void login(@BindToMethod("setUserName") String userName_,@BindToMethod("setPassword") String password_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_) ;
    // A bare null as the ninth argument matches both this Integer errorLevel overload and the
    // String deviceId one, so the call will not compile until the null is cast to one type.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    public void login(@BindToMethod("setUserName") String userName_,@BindToMethod("setPassword") String password_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setErrorLevel") Integer errorLevel_) ;
    // Same as the eight-argument credentials login plus deviceId.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    public void login(@BindToMethod("setUserName") String userName_,@BindToMethod("setPassword") String password_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setDeviceId") String deviceId_) ;
    // Fullest credentials login with twenty arguments, mostly consecutive Strings, so a misplaced
    // argument compiles silently. Its field order differs from the other login methods;
    // deviceFamily sits nineteenth here but tenth in loginByExternalToken.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    public void login(@BindToMethod("setUserName") String userName_,@BindToMethod("setPassword") String password_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setDeviceId") String deviceId_,@BindToMethod("setErrorLevel") Integer errorLevel_,@BindToMethod("setDeviceType") String deviceType_,@BindToMethod("setDeliveryPlatform") String deliveryPlatform_,@BindToMethod("setDeviceBrowser") String deviceBrowser_,@BindToMethod("setOsName") String osName_,@BindToMethod("setOsVersion") String osVersion_,@BindToMethod("setGameType") String gameType_,@BindToMethod("setGameTypePrefix") String gameTypePrefix_,@BindToMethod("setClientChannel") String clientChannel_,@BindToMethod("setDeviceFamily") String deviceFamily_,@BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages_) ;
    // Pairs a userName with an external token instead of a password. Sixteen parameters; deviceId
    // comes before deviceFamily, unlike loginByToken.
    @RequestPOJO(UMSGW_LoginByExternalTokenRequest.class)
    public void loginByExternalToken(@BindToMethod("setUserName") String userName_,@BindToMethod("setExternalToken") String externalToken_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setDeviceId") String deviceId_,@BindToMethod("setDeviceFamily") String deviceFamily_,@BindToMethod("setDeviceType") String deviceType_,@BindToMethod("setDeliveryPlatform") String deliveryPlatform_,@BindToMethod("setDeviceBrowser") String deviceBrowser_,@BindToMethod("setOsName") String osName_,@BindToMethod("setOsVersion") String osVersion_,@BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages_) ;
    // Identifies the player by nickname plus password and adds systemId, which no other login
    // variant sends; deviceId follows deviceBrowser in this signature.
    @RequestPOJO(UMSGW_LoginByNetworkNicknameRequest.class)
    public void loginByNetworkNicknameRequest(@BindToMethod("setNickname") String nickname_,@BindToMethod("setPassword") String password_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setSystemId") String systemId_,@BindToMethod("setDeviceFamily") String deviceFamily_,@BindToMethod("setDeviceType") String deviceType_,@BindToMethod("setDeliveryPlatform") String deliveryPlatform_,@BindToMethod("setDeviceBrowser") String deviceBrowser_,@BindToMethod("setDeviceId") String deviceId_,@BindToMethod("setOsName") String osName_,@BindToMethod("setOsVersion") String osVersion_,@BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages_) ;
    // Builds the same request class as the nine-argument login(sessionToken, ...) but also sets
    // userName and the device and OS fields.
    @RequestPOJO(UMSGW_LoginByTokenRequest.class)
    public void loginByToken(@BindToMethod("setUserName") String userName_,@BindToMethod("setSessionToken") String sessionToken_,@BindToMethod("setClientPlatform") String clientPlatform_,@BindToMethod("setClientType") String clientType_,@BindToMethod("setClientVersion") String clientVersion_,@BindToMethod("setRealMode") int realMode_,@BindToMethod("setLanguageCode") String languageCode_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setDeviceFamily") String deviceFamily_,@BindToMethod("setDeviceType") String deviceType_,@BindToMethod("setDeliveryPlatform") String deliveryPlatform_,@BindToMethod("setDeviceBrowser") String deviceBrowser_,@BindToMethod("setDeviceId") String deviceId_,@BindToMethod("setOsName") String osName_,@BindToMethod("setOsVersion") String osVersion_,@BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages_) ;
    // Same request class as the two-argument logout, with allSessions and logoutReason left unset
    // by this call.
    @RequestPOJO(UMSGW_UMSLogoutRequest.class)
    public void logout() ;
    // allSessions is a boxed Boolean, so null can be passed and reaches setAllSessions as null.
    @RequestPOJO(UMSGW_UMSLogoutRequest.class)
    public void logout(@BindToMethod("setAllSessions") Boolean allSessions_,@BindToMethod("setLogoutReason") String logoutReason_) ;
    // Mappings are sent as a list of key-value pair objects together with a token, both bound
    // through their own setters.
    @RequestPOJO(UMSGW_UMSSetSessionParametersRequest.class)
    public void setSessionParameters(@BindToMethod("setMappings") List<UMSStringKeyValuePair> mappings_,@BindToMethod("setToken") String token_) ;
    // Argument order differs from forgotPassword: birthDate and email come before userName here.
    // Shares userName and casinoName with validateOnlineForgotPasswordSession.
    @RequestPOJO(UMSGW_StartOnlineForgotPasswordSessionRequest.class)
    public void startOnlineForgotPasswordSession(@BindToMethod("setBirthDate") String birthDate_,@BindToMethod("setEmail") String email_,@BindToMethod("setUserName") String userName_,@BindToMethod("setCasinoName") String casinoName_) ;
    // The balance-type list has the same element type as getDynamicBalances and the
    // requested-player-data list the same as getPlayerLoginInfo. The window session id is the
    // value endWindowSession and submitActionClosed later pass.
    @RequestPOJO(UMSGW_StartWindowSessionRequest.class)
    public void startWindowSession(@BindToMethod("setWindowSessionId") String windowSessionId_,@BindToMethod("setName") String name_,@BindToMethod("setGameType") String gameType_,@BindToMethod("setSubscriptionBalanceTypes") List<String> subscriptionBalanceTypes_,@BindToMethod("setSubscriptionActionTypes") List<String> subscriptionActionTypes_,@BindToMethod("setSubscriptionRequestedPlayerData") List<Integer>  subscriptionRequestedPlayerData_,@BindToMethod("setSubscriptionBonusEvents") List<String> subscriptionBonusEvents_) ;
    // The registered action notifications for open and closed actions carry the other half of this
    // exchange; this call reports the closing of one action within a window session.
    @RequestPOJO(UMSGW_SubmitActionClosedRequest.class)
    public void submitActionClosed(@BindToMethod("setActionId") String actionId_,@BindToMethod("setWindowSessionId") String windowSessionId_) ;
    // Binding goes by the exact setter name on the request class, so setBonusIdenifier must be
    // kept spelled as it is there.
    @RequestPOJO(UMSGW_BonusConfirmationSubmitDialogRequest.class)
    public void submitDialog(@BindToMethod("setAccept") Boolean accept_,@BindToMethod("setBonusIdenifier") String bonusIdenifier_) ;
    // Single String argument; the registered reply is SessionValidationByActivationCodeResponse,
    // with no dedicated error response listed.
    @RequestPOJO(UMSGW_SessionValidationByActivationCodeRequest.class)
    public void validateActivationCode(@BindToMethod("setActivationCode") String activationCode_) ;
    // Bound to setBirthdate with a lowercase d, a different setter name from the setBirthDate used
    // by the forgot-password requests.
    @RequestPOJO(UMSGW_SessionValidationByBirthdateRequest.class)
    public void validateBirthdate(@BindToMethod("setBirthdate") String birthdate_) ;
    // Sends the verification answer and new password together with a session token, alongside the
    // userName and casinoName fields shared with startOnlineForgotPasswordSession.
    @RequestPOJO(UMSGW_ValidateOnlineForgotPasswordSessionRequest.class)
    public void validateOnlineForgotPasswordSession(@BindToMethod("setVerificationAnswer") String verificationAnswer_,@BindToMethod("setNewPassword") String newPassword_,@BindToMethod("setUserName") String userName_,@BindToMethod("setCasinoName") String casinoName_,@BindToMethod("setSessionToken") String sessionToken_) ;
}
