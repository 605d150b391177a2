/*
 * Asks for URLs of the listed types for a casino, with client skin, platform, type, language and
 * referer as further inputs, sent as a correlated gateway request. Values arrive either through
 * the list-only constructor or through setters after the empty one, and are read by the
 * IGetUrlsRequest getters. Any field may stay null, and the getters hand back the stored values
 * unchanged.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.casino.common.types.game.requests.IGetUrlsRequest;

import java.util.List;

/**
 * 
 * @see UMSGW_GetURLsErrorResponse
 *
 */
public class UMSGW_GetURLsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetUrlsRequest {

    private static final long serialVersionUID = 1146973089129884813L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetURLSRequest.getId();

    /**
     * Casino name used to get URLs based on.
     *
     */
    private String casinoName;

    /**
     * URL types list.
     */
    private List<String> urlTypeList;

    /**
     * Client skin.
     */
    private String clientSkin;

    /**
     * Client platform.
     */
    private String clientPlatform;

    /**
     * Client type.
     */
    private String clientType;

    /**
     * Client language.
     */
    private String language;

    /**
     * Url referer.
     */
    private String creferer;

    public UMSGW_GetURLsRequest() {
        super(ID);
    }

    public UMSGW_GetURLsRequest(List<String> urlTypeList) {
        // Runs the empty constructor first so the message id reaches the parent before the list is
        // stored. The list is kept by reference, not copied, and every other field stays null.
        this();
        this.urlTypeList = urlTypeList;
    }

    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    @Override
    public List<String> getUrlTypeList() {
        return urlTypeList;
    }

    public void setUrlTypeList(List<String> urlTypeList) {
        this.urlTypeList = urlTypeList;
    }

    @Override
    public String getClientSkin() {
        return clientSkin;
    }

    public void setClientSkin(String clientSkin) {
        this.clientSkin = clientSkin;
    }

    @Override
    public String getClientPlatform() {
        return clientPlatform;
    }

    @Override
    public String getClientType() {
        return clientType;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getCreferer() {
        return creferer;
    }

    public void setCreferer(String creferer) {
        this.creferer = creferer;
    }

    @Override
    public String toString() {
        // Prints the type list first and the casino name second, which differs from the field
        // order, then appends the parent's string form. Null fields print as the text null, and
        // the list prints through its own toString.
        return "GetURLsRequest [urlTypeList=" + urlTypeList + ", casinoName=" + casinoName + ", clientSkin=" + clientSkin +
               ", clientPlatform=" + clientPlatform + ", clientType=" + clientType + ", language=" + language +
               ", creferer=" + creferer + ", " + super.toString() + "]";
    }
}
