package com.bralevo.system.common.types.api.security.authentication.requests;

/**
 * Client machine statistics sent after login.
 */
public interface IStatCollectRequest {
    /**
     * Numeric statistics use boxed Integer, so any of them can be null when it was not collected.
     */
    String getNone();
    Integer getCpuCount();
    String getCpuId();
    String getCpuInfo();
    String getCpuName();
    Integer getCpuSpeed();
    Integer getDiskTotal();
    Integer getDiskFree();
    String getFlashVersion();
    String getBrowserId();
    String getBrowserName();
    String getBrowserVersion();
    Integer getMemorySize();
    String getOsVersion();
    String getScreenResolution();
    String getCasinoClientVersion();
    /**
     * Plain text rather than a date type; callers get whatever format the implementation chose.
     */
    String getLoginDate();
    String getDotNetVersion();
    Integer getScreenMode();
    String getIEVersion();
}
