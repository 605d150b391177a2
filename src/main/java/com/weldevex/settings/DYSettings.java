/*
 * Holds the SDK's runtime configuration: the no-argument constructor fills every field from
 * DYSettingsDefaults or literals, and the JSON constructor then overwrites fields by reflection,
 * matching each JSON key to a declared field name. Numeric settings are stored as strings so that
 * string JSON values can replace them, and getters such as getMaxQueueSize parse them on each
 * call. A force-write-logs timestamp, set by setForceWriteLogTofile and read by getWriteLogToFile,
 * turns file logging on for one day. toString, hashCode and equals all walk the declared fields by
 * reflection.
 */
package com.weldevex.settings;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Will hold the settings sent to the SDK in each Init response by
 * the DY server.
 * Objects of this class are plain old Java objects used for holding
 * key-values fetched from the init response at run time.
 *
 */
public class DYSettings implements DYSettingsGetterItf, Serializable {
	

    /**
     * Milliseconds in a day: 1000*60*60*24 = 86,400,000, which fits in an int; getWriteLogToFile
     * compares elapsed time against it.
     */
    private static final transient int ONE_DAY = 1000*60*60*24;
    private static final long serialVersionUID = 1L;

	private String restHost;
	private String mobileConnectorHost;
	private int mobileConnectorPort;
	/**
	 * Kept as a String so setFields can assign a JSON string to it; getMaxMsgToFlush parses it
	 * with Integer.parseInt.
	 */
	private String maxMsgToFlush;
	private String maxQueueSize;
	private String refreshSettingsIntervalInSeconds;
	private String backendScheme;
	private String messageDelayTolerance;
	private String logLevel;
	private String useLocation;
	private String sendMsgsIntervalSec;
	private String writeLogToFile;
	private String rcomHost;
    
	/**
	 * Endpoint paths, defaulting to DYSettingsDefaults path constants; a JSON key with exactly one
	 * of these field names replaces the path.
	 */
	private String logError;
	private String sendEvents;
	private String logVariation;
	private String enrichUserData;
	private String settings;
	private String dynamicVariable;
	private String rcomEvent;
	private String getRcomData;
    private String optConsent;
    /**
     * Not a String, so setStringField cannot assign it from JSON; it changes only through
     * setAutoSendPageViews.
     */
    private boolean autoSendPageViews;
    
	//init values
    private Long mForceWriteLogsStartTime = (long) -1;
	
	/**
	 * Sets every field to its default; the connector host and port are literals here rather than
	 * DYSettingsDefaults constants.
	 */
	public DYSettings(){
		
		this.restHost = DYSettingsDefaults.RESTHOST;
		this.mobileConnectorHost = "mobile-connector.weldevex.com";
		this.mobileConnectorPort = 54040;
		this.maxMsgToFlush = DYSettingsDefaults.MAX_MSG_TO_FLUSH;
		this.maxQueueSize  = DYSettingsDefaults.MAX_QUEUE_SIZE;
		this.refreshSettingsIntervalInSeconds = DYSettingsDefaults.REFRESH_SETTINGS_INTERVAL_IN_SECONDS;
		this.backendScheme = DYSettingsDefaults.BACKEND_SCHEME;
		this.messageDelayTolerance = DYSettingsDefaults.MESSAGE_DELAY_TOLERANCE;
		this.logLevel = DYSettingsDefaults.LOG_LEVEL;
		this.useLocation = DYSettingsDefaults.USE_LOCATION;
		this.sendMsgsIntervalSec = DYSettingsDefaults.SEND_MSGS_INTERVAL_SEC;
		this.writeLogToFile = DYSettingsDefaults.WRITE_LOG_TO_FILE;
		this.rcomHost = DYSettingsDefaults.RCOM_HOST;
		
		this.logError = DYSettingsDefaults.ERROR_LOG_ADDR;
		this.sendEvents = DYSettingsDefaults.EVENT_ADDR;
		this.logVariation = DYSettingsDefaults.LOG_VAR;
		this.enrichUserData = DYSettingsDefaults.IDENTIFY_USER_ADDR;
		this.settings = DYSettingsDefaults.SETTINGS_ADDR;
		this.dynamicVariable = DYSettingsDefaults.DY_VAR_ADDR;
		this.rcomEvent = DYSettingsDefaults.RCOM_EVENT_ADDR;
		this.getRcomData = DYSettingsDefaults.RCOM_RECOMMEND_ADRR;
		this.optConsent = DYSettingsDefaults.OPT_CONSENT_ADDR;
		this.autoSendPageViews = false;
	}

    public DYSettings(JSONObject initSettings, JSONObject entryPoints, Long timeFromInitJsonInMillis ){
        this();
        // Entry points are applied after init settings, so a key present in both ends with the
        // entryPoints value; a timestamp of -1 means no forced file logging.
        mForceWriteLogsStartTime = timeFromInitJsonInMillis;
        setFields(initSettings);
        setFields(entryPoints);
	}
    
	public String getMobileConnectorHost() {return mobileConnectorHost;}
	public void setMobileConnectorHost(String mobileConnectorHost) {this.mobileConnectorHost = mobileConnectorHost;}
    
    @Override
    public int getMobileConnectorPort() {return mobileConnectorPort;}
    public void setMobileConnectorPort(int mobileConnectorPort) {this.mobileConnectorPort = mobileConnectorPort;}

	public String getErrorLogAddress() {return logError;}
	public String getEventsAddress() {return sendEvents;}
	public String getLogVariationAddress() {return logVariation;}
	public String getIdentifyUserAddress() {return enrichUserData;}
	public String getSettingsAddress() {return settings;}
	public String getDynamicVarAddress() {return dynamicVariable;}
	public String getRcomEventAddress() {return rcomEvent;}	
	public String getRecommendationAddress() {return getRcomData;}	
    public String getOptConsentAddress() {return optConsent;}
    /**
     * Opens a one-day window, starting now, during which getWriteLogToFile returns 1.
     */
    public void setForceWriteLogTofile() {
        mForceWriteLogsStartTime = System.currentTimeMillis();
    }
    /**
     * Returns -1 when no window was started or after getWriteLogToFile has found it expired.
     */
    public Long getForceWriteToFileTimestamp() {
        return mForceWriteLogsStartTime;
    }
    
    /**
     * assuming the names of the JSONObject values correspond to the names of the fields,
	 * <br>i use them to set the DYSettings object fields.
     */
    private void setFields(JSONObject jo){
    	
		//set fields
    	if(jo != null){
			Iterator<String> iter;
			iter = jo.keys();
			while(iter.hasNext()){
				String key = iter.next();
				
				try {
					// A key whose value getString rejects throws JSONException and is skipped,
					// leaving the earlier value of that field in place.
					String val = jo.getString(key);
					setStringField(key,val);
					
				} catch (JSONException e) {
				}
			}
    	}
	}
    
    
    
    /**
     * Assigns val to the declared field named filedName; a key with no matching field, or one
     * naming a non-String field such as mobileConnectorPort or ONE_DAY, throws and is silently
     * ignored. Private fields can be set without setAccessible because the reflective caller is
     * the declaring class itself.
     */
    private void setStringField(String filedName ,String val){
    	try {    		
    		//use reflection to get the field by name
    		Field  f = this.getClass().getDeclaredField(filedName);
    		
    		if(f != null){
    			f.set(this, val);
    		}
    	} catch (Exception e) {
    	}
	}
    
    public String getRcomHost() {
		return rcomHost;
	}

    public String getRestHost() {return restHost;}

    /**
     * Parsed on every call; a non-numeric value received from JSON makes this throw
     * NumberFormatException.
     */
    public int getMaxMsgToFlush() {return Integer.parseInt(maxMsgToFlush);}

    public int getMaxQueueSize() {return Integer.parseInt(maxQueueSize);}
    
	public String getRefreshSettingsIntervalInSeconds() {return refreshSettingsIntervalInSeconds;}


	public String getBackendScheme() {return backendScheme;}
	/**
	 * Parsed with Long.parseLong; the default "3600" yields 3600.
	 */
	public long getMessageDelayTolerance() {return Long.parseLong(messageDelayTolerance);}
	public String getLogLevel() { return logLevel;}
	public String getUseLocation() {return useLocation;}

	public String getSendMsgsIntervalSec() {return sendMsgsIntervalSec;}

	/**
	 * Returns the stored flag unless a forced window is open: with the timestamp set at T, a call
	 * at T+1h gives 1 even if writeLogToFile is "0", while a call at T+25h resets the timestamp to
	 * -1 and returns the parsed flag. The flag is parsed first, so a non-numeric value throws even
	 * inside the window.
	 */
	public int getWriteLogToFile() {
        int writeTofile = Integer.parseInt(writeLogToFile);

	    if ( mForceWriteLogsStartTime != -1) {
            long now = System.currentTimeMillis();
            if ( (now - mForceWriteLogsStartTime) < ONE_DAY ) {
                writeTofile = 1;
            }
            else{
                mForceWriteLogsStartTime = (long) -1;
            }
        }
        return writeTofile;
	}

    public void setOptConsent(String optConsent){ this.optConsent = optConsent;}

	public void setRestHost(String mRestHost) {
		this.restHost = mRestHost;
	}


	/**
	 * Numeric setters convert back to strings so the fields stay parseable by their getters.
	 */
	public void setMaxMsgToFlush(int mMaxMsgToFlush) {
		this.maxMsgToFlush = Integer.toString(mMaxMsgToFlush);
	}


	public void setMaxQueueSize(int mMaxQueueSize) {
		this.maxQueueSize = Integer.toString(mMaxQueueSize);
	}


	public void setRefreshSettingsIntervalInSeconds(
			String mRefreshSettingsIntervalInSeconds) {
		this.refreshSettingsIntervalInSeconds = mRefreshSettingsIntervalInSeconds;
	}


	public void setBackendScheme(String mBackendScheme) {
		this.backendScheme = mBackendScheme;
	}


	public void setMessageDelayTolerance(long mMessageDelayTolerance) {
		this.messageDelayTolerance = Long.toString(mMessageDelayTolerance);
	}


	public void setLogLevel(String mLogLevel) {
		this.logLevel = mLogLevel;
	}


	public void setUseLocation(String mUseLocation) {
		this.useLocation = mUseLocation;
	}


	public void setSendMsgsIntervalSec(String mSendMsgsIntervalSec) {
		this.sendMsgsIntervalSec = mSendMsgsIntervalSec;
	}


	public void setWriteLogToFile(int mWriteLogToFile) {
		this.writeLogToFile = Integer.toString(mWriteLogToFile);
	}
	
	@Override
	public String toString(){
		// Lists every declared field except serialVersionUID and ONE_DAY, skipping null values;
		// HashMap gives no fixed key order.
		Field [] fieldArr = this.getClass().getDeclaredFields();
		
		HashMap<String, Object>  map = new HashMap<String, Object>();
		for (Field field : fieldArr) {
			try {
			    if (!field.getName().equals("serialVersionUID") && !field.getName().equals("ONE_DAY") && field.get(this) != null) {
                    map.put(field.getName(), field.get(this));
                }
			} catch (Exception e) {
				DYLogger.e(e,DYStrUtils.buildStr("DYSettings toString err=",e,", field=",field.getName()));
			}
		}
		
		return map.toString();
	}

	@Override
	public int hashCode(){
		// Combines every declared field, statics included, with the hash*31 pattern; a null value
		// counts as 0, and an exception ends the loop keeping the hash built so far.
		Field [] fieldArr = this.getClass().getDeclaredFields();
		int hash = 1;
		
		try {
			for (Field f : fieldArr) {
					hash = hash*31 +  (f.get(this) == null ? 0:f.get(this).hashCode());
			}

		} catch (Exception e) {
		}
	
		return hash;
	}

	@Override
	public boolean equals(Object objToCmp){
		// Two objects count as equal whenever their reflective hash codes match.
		return this.hashCode() == objToCmp.hashCode();
	}

    public boolean getAutoSendPageViews() {
        return autoSendPageViews;
    }

    public void setAutoSendPageViews(boolean auto) {
        autoSendPageViews = auto;
    }
}
