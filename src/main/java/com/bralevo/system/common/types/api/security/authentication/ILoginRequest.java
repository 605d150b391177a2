/*
 * Read-only contract for login request data: user, casino, language, game mode, and client and
 * device details.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.game.GameMode;

public interface ILoginRequest {

    public String getUserName();
    
    public String getCasinoName();
    
    public String getLang();

    public GameMode getMode();
    
    /**
     * Deprecated; getClienttype below differs from it only in letter case, so implementers must
     * supply both methods.
     */
    @Deprecated
    public String getClientType();

    public Boolean getWebchatsupport();

    public String getClienttype();

    public String getVersion();

    public Integer getNormalflash();
    
    public String getDeliveryPlatform();

    public String getClientPlatform();

    public String getMultiDialogSupport();

    public String getUserAgent();

    public String getOsName();

    public String getDeviceId();

    public String getDeviceFamily();

}
