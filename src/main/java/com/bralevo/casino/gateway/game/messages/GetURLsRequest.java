/*
 * Asks for a set of URLs. The request is described by a list of URL types plus casino,
 * client-skin, platform, client-type, language and creferer strings, which the receiver reads
 * through IGetUrlsRequest. Unlike most requests here, it extends RequestMessage directly rather
 * than AbstractGameRequest, so it has none of that class's fields. Every field is a plain mutable
 * property. The list is kept by reference, so changes the caller makes to it later show through in
 * this request.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetUrlsRequest;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class GetURLsRequest extends RequestMessage implements IGetUrlsRequest {

    private static final long serialVersionUID = 1146973089129884813L;

    /**
     * Declared as a boxed Integer, unlike the int IDs of the other messages, and passed straight
     * to the RequestMessage constructor.
     */
    public static final Integer ID = MessagesEnumCasino.UMSGetURLSRequest.getId();

    private String casinoName;
    /**
     * The URL types wanted. It stays null if neither the list constructor nor the setter has been
     * used.
     */
    private List<String> urlTypeList;
    private String clientSkin;
    private String clientPlatform;
    private String clientType;
    private String language;
    private String creferer;

    public GetURLsRequest() {
        super(ID);
    }

    public GetURLsRequest(List<String> urlTypeList) {
        // Chains to the no-argument constructor so that the message ID is set before the list is
        // stored.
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

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    @Override
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @Override
    public String getLanguage() {
        return language;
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

    @GwtIncompatible
    @Override
    public String toString() {
        // Lists every field and then the inherited description. Unset fields, including a null
        // list, print as "null".
        return "GetURLsRequest [urlTypeList=" + urlTypeList + ", casinoName=" + casinoName + ", clientSkin=" + clientSkin + ", clientPlatform=" + clientPlatform + ", clientType="
        + clientType + ", language=" + language + ", creferer=" + creferer + ", " + super.toString() + "]";
    }
}
