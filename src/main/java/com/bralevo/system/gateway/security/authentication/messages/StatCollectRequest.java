/*
 * Collects client machine statistics for the stat-collect request id: CPU, disk, memory, screen,
 * browser, OS, runtime versions and the login date string. Each field backs a getter declared by
 * IStatCollectRequest and a plain setter, with no validation, parsing or unit conversion. The only
 * constructor sets just the id, so every statistic stays null until its setter is called. Because
 * toString is not overridden, printing the request uses RequestMessage's form.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.IStatCollectRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class StatCollectRequest extends RequestMessage implements IStatCollectRequest {

    private static final long serialVersionUID = -4259172789714701481L;
    public static final Integer ID = MessagesEnum.SystemStatCollectRequest.getId();

    /**
     * Exposed through getNone like every other statistic and is not treated specially in this
     * class.
     */
    private String none;
    /**
     * The numeric statistics are boxed Integers, so a value the client never reported reads back
     * as null rather than 0.
     */
    private Integer cpuCount;
    private String cpuId;
    private String cpuInfo;
    private String cpuName;
    /**
     * No unit is defined or converted here; the value is passed through exactly as the client sent
     * it.
     */
    private Integer cpuSpeed;
    private Integer diskTotal;
    private Integer diskFree;
    private String flashVersion;
    private String browserId;
    private String browserName;
    private String browserVersion;
    private Integer memorySize;
    private String osVersion;
    private String screenResolution;
    private String casinoClientVersion;
    /**
     * Kept as a String; it is not parsed into a date or checked for format.
     */
    private String loginDate;
    private String dotNetVersion;
    private Integer screenMode;
    private String iEVersion;

    public StatCollectRequest() {
        super(ID);
    }

    @Override
    public String getNone() {
        return none;
    }

    public void setNone(String none) {
        this.none = none;
    }

    @Override
    public Integer getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    @Override
    public String getCpuId() {
        return cpuId;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
    }

    @Override
    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    @Override
    public String getCpuName() {
        return cpuName;
    }

    public void setCpuName(String cpuName) {
        this.cpuName = cpuName;
    }

    @Override
    public Integer getCpuSpeed() {
        return cpuSpeed;
    }

    public void setCpuSpeed(Integer cpuSpeed) {
        this.cpuSpeed = cpuSpeed;
    }

    @Override
    public Integer getDiskTotal() {
        return diskTotal;
    }

    public void setDiskTotal(Integer diskTotal) {
        this.diskTotal = diskTotal;
    }

    @Override
    public Integer getDiskFree() {
        return diskFree;
    }

    public void setDiskFree(Integer diskFree) {
        this.diskFree = diskFree;
    }
    @Override
    public String getFlashVersion() {
        return flashVersion;
    }

    public void setFlashVersion(String flashVersion) {
        this.flashVersion = flashVersion;
    }

    @Override
    public String getBrowserId() {
        return browserId;
    }

    public void setBrowserId(String browserId) {
        this.browserId = browserId;
    }

    @Override
    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    @Override
    public String getBrowserVersion() {
        return browserVersion;
    }

    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
    }

    @Override
    public Integer getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(Integer memorySize) {
        this.memorySize = memorySize;
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    @Override
    public String getCasinoClientVersion() {
        return casinoClientVersion;
    }

    public void setCasinoClientVersion(String casinoClientVersion) {
        this.casinoClientVersion = casinoClientVersion;
    }

    @Override
    public String getLoginDate() {
        return loginDate;
    }

    /**
     * The parameter is spelled logindate but is stored in loginDate, the field that getLoginDate
     * returns.
     */
    public void setLoginDate(String logindate) {
        this.loginDate = logindate;
    }

    @Override
    public String getDotNetVersion() {
        return dotNetVersion;
    }

    public void setDotNetVersion(String dotNetVersion) {
        this.dotNetVersion = dotNetVersion;
    }

    @Override
    public Integer getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(Integer screenMode) {
        this.screenMode = screenMode;
    }

    @Override
    public String getIEVersion() {
        return iEVersion;
    }

    public void setIEVersion(String iEVersion) {
        this.iEVersion = iEVersion;
    }

    /**
     * Static accessor for the serialization constant; it returns the same value as
     * serialVersionUID and does not depend on any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Static, so it can be called without an instance. It returns the same ID that the constructor
     * passes to RequestMessage.
     */
    public static Integer getId() {
        return ID;
    }

}
