/*
 * Keeps one process-wide DYSettings instance. The constructor first loads an optional automation
 * config from external storage, then restores settings from the serialized backup file, and
 * creates defaults only when nothing was restored. As an events-dispatcher listener, a successful
 * init server response rebuilds the settings from JSON, keeps locally set values, persists them
 * and reconfigures logging, while lifecycle events sync the page-view flag. Static accessors
 * expose the settings and automation URLs, which stay null or false until a constructor has run.
 */
package com.weldevex.settings;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.permission.DYPermissionHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.http.DYHttpResponse;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DYSettingsHandler extends DYAbstractEventsDispatcher{

	/**
	 * Shared static state; getSettings returns null until a constructor has run, and each init
	 * response replaces the instance wholesale.
	 */
	private static DYSettings sSettings;
	private static boolean mUseAutoUrls = false;
	private static JSONObject mAutomationJson;
	
	private static final String NAME = "DYSettingsHandler";
	
	public DYSettingsHandler(){
	    automationConfig();
	    
	    // Must follow automationConfig and precede the null check, so defaults are built only when
	    // no backup could be deserialized.
	    readSettingsFromFile();
		
		if(sSettings == null){
			DYLogger.d("No settings backup found, creating new DYSettings");
			sSettings = new DYSettings();
		}
	}
	
	public static DYSettingsGetterItf getSettings() {
		return sSettings;
	}
	
	private void readSettingsFromFile(){
		 File file = null ; 
		
		try {
			 file = DYFilePaths.getBackupSettingsFilePath();
			if (file != null){
				// A cast failure or unreadable file lands in the catch below, which deletes the
				// backup so the next start does not hit the same broken file.
				sSettings = (DYSettings) DYFileReader.deserializeObjectFromFile(file);
				DYLogger.d("readSettingsFromFile from path ",file.getAbsolutePath());
			}
		} catch (Throwable e) {
			DYLogger.e(e,"Failed to readSettingsFromFile");
			DYLogger.sendErrorLogMsg(e,"Failed to readSettingsFromFile");
			sSettings=null;
			DYFileHelper.removeFile(file);
		}
	}

	/**
	 * Serializes the whole current object; mutations made through setters stay in memory only
	 * until some path calls this.
	 */
	private static void writeSettingsToFile() {
		DYFileWriter.serializeToFile(sSettings,DYFilePaths.getBackupSettingsFilePath());
	}


	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void setEventDispatcher(DYEventsDispatcher eventsDispatcher) {
		//no implementation needed
	}
	
	
	
	public void handleServerResponse(DYHttpResponse DYHttpResponse){
		
		try{
			// Error responses and message types other than MSG_INIT are ignored; any exception
			// while parsing is logged and leaves the previous settings in place.
			if(!DYHttpResponse.isError()){
				switch(DYHttpResponse.getMsgType()){
				case MSG_INIT:
					this.handleInitMsg(DYHttpResponse);
				break;
				default:
					break;
				}
			}			
		}catch(Exception e){
			DYLogger.e(e,"Exception in parsing settings: ",e);
		}
			
	}

	private void handleInitMsg(DYHttpResponse httpResponse) throws JSONException {

		JSONObject jsonRes = httpResponse.getResponseJson();
		if(jsonRes != null){
            // Carries the force-write timestamp into the replacement so a forced log-to-file
            // request survives a settings refresh.
            Long timestamp = sSettings.getForceWriteToFileTimestamp();
			// "settings" is mandatory (getJSONObject throws, aborting before sSettings changes)
			// while "entryPoints" is optional and may be null.
			DYSettings newSettings = new DYSettings(jsonRes.getJSONObject("settings"),jsonRes.optJSONObject("entryPoints"),timestamp);

			// These three values are set on the client rather than by the server, so they are
			// copied from the old instance.
			newSettings.setAutoSendPageViews(sSettings.getAutoSendPageViews());
			newSettings.setMobileConnectorPort(sSettings.getMobileConnectorPort());
			newSettings.setMobileConnectorHost(sSettings.getMobileConnectorHost());
			
			sSettings = newSettings;
			//serialize settings to file
			writeSettingsToFile();

			// A value of 1 forces log level 1; otherwise logLevel must parse as an integer, and a
			// non-numeric value throws after the new settings were already saved.
			boolean writeToLogs = (sSettings.getWriteLogToFile() == 1);
			if(writeToLogs){
                DYLogger.setLogLevel(1);
            }else{
                DYLogger.setLogLevel(Integer.parseInt(sSettings.getLogLevel()));
            }
			
			DYLogger.setWriteLogsToFile(writeToLogs);
			
			DYLogger.d("settings from init JSON: ",sSettings);
		}else{
			DYLogger.w("Faild to set settings init JSON is null");
		}
	}


	@Override
	public void onEvent(DYEventMsgHolder eventMSG) {
		switch (eventMSG.getEventType()) {
		case DY_ON_SERVER_RESPONSE:
			handleServerResponse(eventMSG.getDYServerResponseEventMsg().getHttpResponse());
			break;
        // Falls through to the default branch, which only breaks.
        case DY_ACTIVITY_LIFE_CYCLE_STATUS_CHANGE:
            handleActivityChangedMSG(eventMSG.getDYActivityLifeCycleChangedMsg());
		default:
			break;
		}
	}
	
	private void handleActivityChangedMSG(DYActivityLifeCycleChangedMsg msg) {
        // Changes the in-memory flag only; it reaches the backup file at the next write.
        if ( sSettings.getAutoSendPageViews() != msg.getAutoSendPageViews() )
        {
            sSettings.setAutoSendPageViews(msg.getAutoSendPageViews());
        }
    }
    public static void setForceWriteLogTofile(){
        // Does nothing before a constructor has created the settings.
        if ( sSettings != null ){
            sSettings.setForceWriteLogTofile();
            DYLogger.setWriteLogsToFile(true);
            DYLogger.setLogLevel(1);
            writeSettingsToFile();
        }
    }
	public void updateRestHost(String url) {
		sSettings.setRestHost(url);
		
	}
	/**
	 * In-memory update; the next init response copies host and port into the new instance.
	 */
	public void updateMobileConnectorHost(String mobileConnectorHost, int mobileConnectorPort) {
	    sSettings.setMobileConnectorHost(mobileConnectorHost);
	    sSettings.setMobileConnectorPort(mobileConnectorPort);
	}
	

	private static void automationConfig(){
	    try{
	        // Only with external-storage write permission is the app's external files directory
	        // checked for DYAutomation/automationConfig.txt.
	        if ( DYPermissionHelper.permissionExist(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	            String basePath = DYEngine.getContext().getExternalFilesDir(null).toString();
	            
	            String path = DYStrUtils.buildPath(basePath, "DYAutomation");
	            if ( path == null){
	                DYLogger.d("No file path for automation");
	            }
	            else {
	                path = path + "/automationConfig.txt";
	                File configFile = new File(path);
	                
	                if (configFile.exists() && configFile.isFile()){
	                    String autoSt = DYFileReader.getStringFromFile(configFile);
	                    
	                    mAutomationJson = new JSONObject(autoSt);
	                    // Set only after the file parsed as JSON, so a malformed config leaves
	                    // automation off and is just logged.
	                    mUseAutoUrls = true;
	                    DYLogger.w(" Using Automation config ");
	                }
	                else {
	                    DYLogger.d("Not using automation config");
	                }
	                
	            }
	        }
	    }catch(Exception e){
	        DYLogger.e(e,"Error!");
	    }

	}

	public static boolean useAutomationUrls(){
	    return mUseAutoUrls;
	}
	
	/**
	 * Maps the three script file names to their automation URLs. If any of staticURL,
	 * mobileScriptURL or dynamicURL is missing, getString throws and a fresh empty map is
	 * returned, so partial maps never escape; with no config the map is also empty.
	 */
	public static HashMap<String,String> getAutomationUrls(){
	    JSONObject scriptUrlsJson = null;
	    HashMap<String,String> urlsMap = new HashMap<String,String>();
	    
	    if (mAutomationJson != null){
	        scriptUrlsJson = mAutomationJson.optJSONObject("scriptsURL");    
	    }
	    
	    if ( scriptUrlsJson != null ){
	        try {
	            
	            urlsMap.put("static.bin", scriptUrlsJson.getString("staticURL"));
	            urlsMap.put("mobileScript.bin", scriptUrlsJson.getString("mobileScriptURL"));
	            urlsMap.put("dynamic.bin", scriptUrlsJson.getString("dynamicURL"));
	        }
	        catch(Exception e){
	            DYLogger.d(DYStrUtils.buildStr("Cant build automation map automationJson=",mAutomationJson));
	            urlsMap = new HashMap<String,String>();
	        }    
	    }
	    
	    return urlsMap;
	}

	/**
	 * Returns null when no automation config was loaded or it lacks a scriptsURL object.
	 */
	public static JSONObject getAutomationUrlsJson(){
	    JSONObject scriptUrlsJson = null;
	    
	    if (mAutomationJson != null){
	        scriptUrlsJson = mAutomationJson.optJSONObject("scriptsURL");    
	   
    	        if (scriptUrlsJson == null){
        	        DYLogger.d(DYStrUtils.buildStr("Didn't find scriptsURL in automationJson=",mAutomationJson));
    	        }
	    }
	    
        return scriptUrlsJson;
	}
	
}
