/*
 * Declares the authentication calls as Java methods. Each method is tagged with a request message
 * class, and each parameter is tagged with the setter on that class that receives its value. The
 * type-level annotation lists the message classes the interface works with. Every request class
 * named by a method appears in that list, alongside response and notification classes that no
 * method here sends. Every method returns void, so no reply reaches the caller through these
 * signatures. The calls cover password and token login, logout, dialog and terms acceptance, URL
 * lookup, session parameters and statistics reporting.
 */
package com.bralevo.casino.client.authentication.proxy.api;

import com.bralevo.casino.gateway.authentication.messages.AcceptDialogNotification;
import com.bralevo.casino.gateway.authentication.messages.AcceptDialogRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.gateway.security.authentication.messages.AcceptTermsAndCondsRequest;
import com.bralevo.system.gateway.security.authentication.messages.DynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.GameServerDisconnectNotification;
import com.bralevo.system.gateway.security.authentication.messages.GetUrlsRequest;
import com.bralevo.system.gateway.security.authentication.messages.GetUrlsResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginRequest;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginWithTokenRequest;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.system.gateway.security.authentication.messages.LogoutRequest;
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification;
import com.bralevo.system.gateway.security.authentication.messages.SetSessionParametersErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.SetSessionParametersRequest;
import com.bralevo.system.gateway.security.authentication.messages.SetSessionParametersResponse;
import com.bralevo.system.gateway.security.authentication.messages.StatCollectRequest;
import com.bralevo.system.gateway.security.authentication.messages.TermsAndCondsNotification;
import com.bralevo.system.gateway.security.authentication.messages.UserBalanceNotification;

import java.util.List;

/**
 * The 21 classes listed here are the eight request classes used by the methods below plus thirteen
 * response and notification classes. A new method with a new request class would follow the
 * existing pattern only if that class is added here as well.
 */
@ResolverTypes(messages = {
        LoginRequest.class,
        LoginResponse.class,
        LoginErrorResponse.class,
        NicknameNotification.class,
        UserBalanceNotification.class,
        LogoutRequest.class,
        LogoutNotification.class,
        AcceptTermsAndCondsRequest.class,
        TermsAndCondsNotification.class,
        GameServerDisconnectNotification.class,
        LoginWithTokenRequest.class,
        AcceptDialogNotification.class,
        AcceptDialogRequest.class,
        GetUrlsRequest.class,
        GetUrlsResponse.class,
        SetSessionParametersRequest.class,
        SetSessionParametersResponse.class,
        SetSessionParametersErrorResponse.class,
        DynamicBalanceChangeNotification.class,
        GameDynamicBalanceChangeNotification.class,
        StatCollectRequest.class
})
public interface IAuthenticationService extends IService {

    // Pairs the dialog identifier and the user's input with setDialogID and setUserInput on
    // AcceptDialogRequest. The related AcceptDialogNotification appears only in the type-level
    // list, not in any method.
    @RequestPOJO(AcceptDialogRequest.class)
    void acceptDialog(
            @BindToMethod("setDialogID")
            String dialogID,
            @BindToMethod("setUserInput")
            String userInput
    );

    // Takes a single version string, bound to setCurrentTacVersion on AcceptTermsAndCondsRequest.
    @RequestPOJO(AcceptTermsAndCondsRequest.class)
    void acceptTermsAndConds(
            @BindToMethod("setCurrentTacVersion")
            String currentTacVersion
    );

    // Takes a list of URL type names, bound as one value to setUrlTypes. GetUrlsResponse is listed
    // at the type level but is not returned here.
    @RequestPOJO(GetUrlsRequest.class)
    void getUrls(
            @BindToMethod("setUrlTypes")
            List<String> urlTypes
    );

    // Takes fourteen values. The setter each value goes to is given by its own annotation, not by
    // its position, so reordering parameters changes call sites but not which field a value is
    // paired with. The mode is a GameMode, webchatsupport is a boxed Boolean, and the other twelve
    // are strings.
    @RequestPOJO(LoginRequest.class)
    void login(
            @BindToMethod("setUserName")
            String UserName,
            @BindToMethod("setPassword")
            String password,
            @BindToMethod("setMode")
            GameMode mode,
            @BindToMethod("setVersion")
            String version,
            @BindToMethod("setLang")
            String lang,
            @BindToMethod("setCasinoName")
            String casinoName,
            @BindToMethod("setDeviceId")
            String deviceId,
            @BindToMethod("setClientPlatform")
            String clientPlatform,
            @BindToMethod("setRealClientType")
            String realClientType,
            @BindToMethod("setMultiDialogSupport")
            String multiDialogSupport,
            @BindToMethod("setDeliveryPlatform")
            String deliveryPlatform,
            @BindToMethod("setDeviceFamily")
            String deviceFamily,
            @BindToMethod("setOsName")
            String osName,
            @BindToMethod("setWebchatsupport")
            Boolean webchatsupport
    );

    // Has the same fourteen-value shape as login. The differences are that sessionToken replaces
    // password and casinoName comes third instead of sixth; the setter names are otherwise
    // identical. The value is built as LoginWithTokenRequest.
    @RequestPOJO(LoginWithTokenRequest.class)
    void loginWithToken(
            @BindToMethod("setUserName")
            String UserName,
            @BindToMethod("setSessionToken")
            String sessionToken,
            @BindToMethod("setCasinoName")
            String casinoName,
            @BindToMethod("setMode")
            GameMode mode,
            @BindToMethod("setVersion")
            String version,
            @BindToMethod("setLang")
            String lang,
            @BindToMethod("setDeviceId")
            String deviceId,
            @BindToMethod("setClientPlatform")
            String clientPlatform,
            @BindToMethod("setRealClientType")
            String realClientType,
            @BindToMethod("setMultiDialogSupport")
            String multiDialogSupport,
            @BindToMethod("setDeliveryPlatform")
            String deliveryPlatform,
            @BindToMethod("setDeviceFamily")
            String deviceFamily,
            @BindToMethod("setOsName")
            String osName,
            @BindToMethod("setWebchatsupport")
            Boolean webchatsupport
    );


    // Overloads the token login with a fifteenth parameter, fingerprint, bound to setFingerprint,
    // and names the same LoginWithTokenRequest class. Java picks between the two overloads by
    // argument count, so callers that pass a fingerprint get this one.
    @RequestPOJO(LoginWithTokenRequest.class)
    void loginWithToken(
            @BindToMethod("setUserName")
            String UserName,
            @BindToMethod("setSessionToken")
            String sessionToken,
            @BindToMethod("setCasinoName")
            String casinoName,
            @BindToMethod("setMode")
            GameMode mode,
            @BindToMethod("setVersion")
            String version,
            @BindToMethod("setLang")
            String lang,
            @BindToMethod("setDeviceId")
            String deviceId,
            @BindToMethod("setClientPlatform")
            String clientPlatform,
            @BindToMethod("setRealClientType")
            String realClientType,
            @BindToMethod("setMultiDialogSupport")
            String multiDialogSupport,
            @BindToMethod("setDeliveryPlatform")
            String deliveryPlatform,
            @BindToMethod("setDeviceFamily")
            String deviceFamily,
            @BindToMethod("setOsName")
            String osName,
            @BindToMethod("setWebchatsupport")
            Boolean webchatsupport,
            @BindToMethod("setFingerprint")
            String fingerprint
    );

    // Passes a single boxed Integer to setType; the meaning of particular type values is not
    // defined in this interface.
    @RequestPOJO(LogoutRequest.class)
    void logout(
            @BindToMethod("setType")
            Integer type
    );

    // Takes a list of StringKeyValuePair entries, bound as one value to setMappings.
    @RequestPOJO(SetSessionParametersRequest.class)
    void setSessionParameters(
            @BindToMethod("setMappings")
            List<StringKeyValuePair> mappings
    );

    // Takes twenty values for StatCollectRequest. Six are Integers: cpuCount, cpuSpeed, diskTotal,
    // diskFree, memorySize and screenMode. The other fourteen are strings, including loginDate, so
    // any date formatting is left to the caller. The first parameter, none, is bound to setNone
    // like any other.
    @RequestPOJO(StatCollectRequest.class)
    void statCollect(
            @BindToMethod("setNone")
            String none,
            @BindToMethod("setCpuCount")
            Integer cpuCount,
            @BindToMethod("setCpuId")
            String cpuId,
            @BindToMethod("setCpuInfo")
            String cpuInfo,
            @BindToMethod("setCpuName")
            String cpuName,
            @BindToMethod("setCpuSpeed")
            Integer cpuSpeed,
            @BindToMethod("setDiskTotal")
            Integer diskTotal,
            @BindToMethod("setDiskFree")
            Integer diskFree,
            @BindToMethod("setFlashVersion")
            String flashVersion,
            @BindToMethod("setBrowserId")
            String browserId,
            @BindToMethod("setBrowserName")
            String browserName,
            @BindToMethod("setBrowserVersion")
            String browserVersion,
            @BindToMethod("setMemorySize")
            Integer memorySize,
            @BindToMethod("setOsVersion")
            String osVersion,
            @BindToMethod("setScreenResolution")
            String screenResolution,
            @BindToMethod("setCasinoClientVersion")
            String casinoClientVersion,
            @BindToMethod("setLoginDate")
            String loginDate,
            @BindToMethod("setDotNetVersion")
            String dotNetVersion,
            @BindToMethod("setScreenMode")
            Integer screenMode,
            @BindToMethod("setIEVersion")
            String IEVersion
    );

}
