/*
 * Collects the fallback values DYSettings starts from before server JSON overrides them: host
 * names, numeric limits written as strings, endpoint paths, and a few constants read elsewhere.
 */
package com.weldevex.settings;

/**
 * A list of DY default settings, used to initialize the app when there is no data on hand about the client.
 * The DY client can override this defaults as part of the integration.
 *
 */
public class DYSettingsDefaults {

	public final static int MAX_LOG_FILE_SIZE = 150;
	public final static String RESTHOST = "rest.weldevex.com";
	public final static String RESTHOST_EU = "rest-eu.weldevex.com";
	/**
	 * Numeric values are strings because DYSettings stores them in String fields and parses them
	 * in its getters, so "10" becomes 10 in getMaxMsgToFlush.
	 */
	public final static String MAX_MSG_TO_FLUSH = "10";
	public final static String MAX_QUEUE_SIZE = "3";
	public final static String REFRESH_SETTINGS_INTERVAL_IN_SECONDS = "120";
	/**
	 * The scheme already ends in "://", while the host constants carry no scheme.
	 */
	public final static String BACKEND_SCHEME = "https://";
	public final static String MESSAGE_DELAY_TOLERANCE = "3600";
	public final static String LOG_LEVEL = "3";
	public final static String USE_LOCATION = "1";
	public final static String SEND_MSGS_INTERVAL_SEC = "120";
	public final static String WRITE_LOG_TO_FILE = "0";
	public final static String RCOM_HOST = "rcom.weldevex.com";
	
	/**
	 * Paths start with a slash and hold no host; INIT_ADDR and VAR_ADDR are not assigned to any
	 * DYSettings field.
	 */
	public final static String INIT_ADDR = "/services/customer/init";
	public final static String ERROR_LOG_ADDR = "/services/customer/logError";
	public final static String EVENT_ADDR = "/services/customer/event";
	public final static String LOG_VAR = "/services/customer/logVar";
	public final static String VAR_ADDR = "/services/customer/var";
	public final static String IDENTIFY_USER_ADDR = "/services/customer/enrichUserData";
	public final static String SETTINGS_ADDR = "/services/customer/getSettings";
	public final static String DY_VAR_ADDR = "/services/customer/dynVar";
	public final static String RCOM_EVENT_ADDR = "/services/customer/rcomEvent";
	public final static String RCOM_RECOMMEND_ADRR = "/recommend";
    public final static String OPT_CONSENT_ADDR = "/services/customer/consent";
   	
	public final static String SDK_VERSION = "3.2.7";
	public static final boolean USE_EXTERNAL_STORAGE_DIRECTORY = false;
}
