package com.bralevo.ums.client.clientconfig.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.gateway.clientconfig.messages.OAPIGW_CheckDomainInWhiteListErrorResponse;
import com.bralevo.ums.gateway.clientconfig.messages.OAPIGW_CheckDomainInWhiteListRequest;
import com.bralevo.ums.gateway.clientconfig.messages.OAPIGW_CheckDomainInWhiteListResponse;
import com.bralevo.ums.gateway.clientconfig.messages.UMSGW_GetURLsErrorResponse;
import com.bralevo.ums.gateway.clientconfig.messages.UMSGW_GetURLsRequest;
import com.bralevo.ums.gateway.clientconfig.messages.UMSGW_GetURLsResponse;

import java.util.List;

@ResolverTypes(messages = {UMSGW_GetURLsRequest.class, UMSGW_GetURLsResponse.class, UMSGW_GetURLsErrorResponse.class, OAPIGW_CheckDomainInWhiteListRequest.class, OAPIGW_CheckDomainInWhiteListResponse.class, OAPIGW_CheckDomainInWhiteListErrorResponse.class})
public interface IClientConfigService extends IService {

    /**
     * Gets urls.
     *
     * @param urlTypeList the url type list
     *
     * @param casinoName the casino name
     */
    @RequestPOJO(UMSGW_GetURLsRequest.class)
    public void getURLs(
            @BindToMethod("setUrlTypeList") List<String> urlTypeList,
            @BindToMethod("setCasinoName") String casinoName);

    /**
     * Gets urls.
     *
     * @param urlTypeList the url type list
     *
     * @param casinoName the casino name
     *
     * @param clientSkin the client skin
     */
    @RequestPOJO(UMSGW_GetURLsRequest.class)
    public void getURLs(
            @BindToMethod("setUrlTypeList") List<String> urlTypeList,
            @BindToMethod("setCasinoName") String casinoName,
            @BindToMethod("setClientSkin") String clientSkin);

    /**
     * Gets urls.
     *
     * @param urlTypeList the url type list
     *
     * @param casinoName the casino name
     *
     * @param clientSkin the client skin
     *
     * @param clientPlatform the client platform
     *
     * @param clientType the client type
     *
     * @param language the language
     *
     * @param creferer the creferer
     */
    @RequestPOJO(UMSGW_GetURLsRequest.class)
    public void getURLs(
            @BindToMethod("setUrlTypeList") List<String> urlTypeList,
            @BindToMethod("setCasinoName") String casinoName,
            @BindToMethod("setClientSkin") String clientSkin,
            @BindToMethod("setClientPlatform") String clientPlatform,
            @BindToMethod("setClientType") String clientType,
            @BindToMethod("setLanguage") String language,
            @BindToMethod("setCreferer") String creferer);

    /**
     * Check domain name in white list.
     *
     * @param casinoName the casino name
     *
     * @param domainName the domain name
     */
    @RequestPOJO(OAPIGW_CheckDomainInWhiteListRequest.class)
    public void checkDomainInWhiteList(
            @BindToMethod("setCasinoName") String casinoName,
            @BindToMethod("setDomainName") String domainName);

}
