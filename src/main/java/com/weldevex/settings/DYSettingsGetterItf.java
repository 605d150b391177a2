/*
 * Read-only view of the settings that DYSettings implements, so callers can read hosts, endpoint
 * paths and limits without reaching its setters or reflective field updates.
 */
package com.weldevex.settings;

public interface DYSettingsGetterItf {


	public String getRestHost();
	public int getMaxMsgToFlush();
	public int getMaxQueueSize();
	public String getRefreshSettingsIntervalInSeconds();
	public String getBackendScheme();
	public long getMessageDelayTolerance();
	public String getLogLevel();
	public String getUseLocation();
	public String getSendMsgsIntervalSec();
	/**
	 * In DYSettings this returns 1 during a forced one-day logging window, otherwise the stored
	 * flag parsed as an int.
	 */
	public int getWriteLogToFile();
		
	public String getErrorLogAddress();
	public String getEventsAddress();
	public String getLogVariationAddress();
	public String getIdentifyUserAddress();
	public String getSettingsAddress();
	public String getDynamicVarAddress();
	public String getRcomEventAddress();
	public String getRecommendationAddress();
    public String getOptConsentAddress();
    public boolean getAutoSendPageViews();

    public String getRcomHost();
    public String getMobileConnectorHost();
    public int getMobileConnectorPort();
}
