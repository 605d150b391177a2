/*
 * Owns the single process-wide state and keeps it in step with events. It loads the state from the
 * backup file when constructed, updates it from server responses, gestures, dev-mode changes,
 * evaluator and consent events, and writes it back whenever an update reports a change.
 * setEventDispatcher must run before events arrive: it stores the dispatcher used for init-state
 * notifications and then registers the activity lifecycle callback and the network and battery
 * receivers. Receivers are dropped when all activities are removed and registered again on resume,
 * with a flag that prevents double registration, and other components read the state through the
 * static getState.
 */
package com.weldevex.state;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.os.info.DYBatteryChangeReceiver;
import com.weldevex.os.info.DYNetworkChangeReceiver;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYStateHandler extends DYAbstractEventsDispatcher
{

	/**
	 * While true, changes made from server responses stay in memory and are not written to the
	 * file.
	 */
	private boolean mDevMode = false;

	private DYEventsDispatcher mDispatcher;
	
	/**
	 * Static, so all handler instances share it, and each construction re-reads the file and
	 * replaces it.
	 */
	private static DYState sState;
	
	private DYNetworkChangeReceiver mNetChangeReceiver;
	private DYBatteryChangeReceiver mBatteryChangeReceiver;
	/**
	 * True when the receivers may be registered; it turns false after a registration and true
	 * again on unregistering, which pairs each register with one unregister.
	 */
	private boolean mRegisterReceivers = true;

	public DYStateHandler()
	{
        // A failed or empty read leaves sState null, and the check below then creates a fresh
        // state.
        readDataFromFile();

		if (sState == null)
		{
		    DYLogger.d("No state was retrieved from file, initializing a new state");
			sState = new DYState();
		}
	}
	
	/**
	 * Exposes only the interface view; the result is null only before any handler has been
	 * constructed.
	 */
	public static DYStateItf getState()
	{
		return sState;
	}

    @Override
    public String getName()
    {
        return "DYStateHandler";
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher)
    {
		mDispatcher = dispatcher;
		// Both registrations pass the dispatcher on to their listeners, so they must run after it
		// is stored.
		registerActivityCallback();
		registerOsReceivers();
	}

    @Override
    public void onEvent(DYEventMsgHolder eventMsg)
    {
		switch(eventMsg.getEventType())
		{
        case DY_ON_SERVER_RESPONSE:
        {
        	handleServerResponse(eventMsg.getDYServerResponseEventMsg().getHttpResponse());
        	break;
        }
        case DY_REPORT_MSGS_SENT:    
        {
        	// Only the first queued message is checked: a batch that begins with an init message
        	// marks init as called and announces it.
        	if (eventMsg.getDYSendMsgsEventMsg().getMsgsToSend().getFirst().getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT)
        	{
        		sState.setInitState(DYInitState.INIT_CALLED);
        		sendInitState();
        	}
            break;
        }
        case DY_GESTURE_RECOGNIZED:
        {
        	handleGesture(eventMsg.getDYGestureRecognized());
            break;
        }
        case DY_STATE_CHANGED:
        {
        	handleStateChanged(eventMsg);	
        	break;
        }
        case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
        {
        	handleActivityChanged(eventMsg.getDYActivityLifeCycleChangedMsg());
        	break;
        }
        case DY_SET_EVALUATOR:
        {
            handleSetEvaluator(eventMsg.getDYSetEvaluatorMsg());
            break;
        }
        case DY_OPT_CONSENT:
        {
            setOptConsent(eventMsg.getDYOptConsentMsg());
            break;
        }

        default:
            break;
        }
	}

    private void setOptConsent(DYOptConsentMsg msg)
    {
        // The file is rewritten only when the consent code actually changed.
        if (sState.setOptConsent(msg.getConsent()))
        {
            writeDataToFile();
        }
    }

    private void handleSetEvaluator(DYSetEvaluatorMsg msg)
    {
        boolean change = sState.setBetweenSessionsEvaluator(msg);

        if (change)
        {
            writeDataToFile();
        }
    }

    /**
     * Ties the OS receivers to the app having activities: ALL_ACTIVITIES_REMOVED unregisters them,
     * and each resume registers them again, which does nothing if they are already registered.
     */
    private void handleActivityChanged(DYActivityLifeCycleChangedMsg msg)
	{		
		switch(msg.getState())
		{		
	        case ALL_ACTIVITIES_REMOVED:
	        {
	        	unRegisterReceivers();
	        	break;
	        }	  
	        case ACTIVITY_RESUMED:
	        {
	        	registerOsReceivers();
	        	break;
	        }
            default:
                break;
		}
	}

    private void unRegisterReceivers()
    {
        try
		{ 
            if (!mRegisterReceivers)
            {
                // The flag is reset before unregistering, so even if an unregister call throws, a
                // later resume registers new receivers.
                mRegisterReceivers = true;
                DYEngine.getContext().unregisterReceiver(mNetChangeReceiver);
                DYEngine.getContext().unregisterReceiver(mBatteryChangeReceiver);
                DYLogger.d("Unregistering os receivers");
            }
        }
        catch (Throwable e)
        {
            DYLogger.sendErrorLogMsg(e, "faild to unregister os receivers");
        }
    }

    private void registerActivityCallback()
    {
		try
		{  
            // Posted to the front of the main looper's queue, so the lifecycle callback is
            // registered on the main thread ahead of other pending work.
            Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new DYRunnable("registerActivityCallback")
			{
				
				@Override
				public void onRun() throws Exception
				{
                    Application app = (Application)(DYEngine.getContext().getApplicationContext());
                    app.registerActivityLifecycleCallbacks(new DYActivityCallBackListener(mDispatcher));
				}
			});
		}
		catch (Throwable e)
		{
		    DYLogger.sendErrorLogMsg(e, "Faild to register activity callback");
		}
    }

    private void registerOsReceivers()
    {
		try
		{  
            if (mRegisterReceivers)
            {
                IntentFilter intentFilterConn = new IntentFilter();
                IntentFilter intentFilterBattery = new IntentFilter();

                intentFilterConn.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilterBattery.addAction(Intent.ACTION_BATTERY_CHANGED);

                // New receiver objects are created on every registration, and these are the
                // instances that unRegisterReceivers later removes.
                mNetChangeReceiver = new DYNetworkChangeReceiver(mDispatcher);
                mBatteryChangeReceiver = new DYBatteryChangeReceiver(mDispatcher);

                DYEngine.getContext().registerReceiver(mNetChangeReceiver, intentFilterConn);
                DYEngine.getContext().registerReceiver(mBatteryChangeReceiver, intentFilterBattery);

                // Set only after both registrations succeed; if either throws, the flag stays true
                // and the next resume tries again.
                mRegisterReceivers = false;
                DYLogger.d("Registering os receivers");

            }
            else
            {
                DYLogger.d("Registering os receivers is set false");
            }

		}
		catch (Throwable e)
		{
		    DYLogger.sendErrorLogMsg(e, "Faild to register os receivers");
		}
	}

	private void handleStateChanged(DYEventMsgHolder eventMsg)
	{		
		DYStateChangedMsg.DYStateEnum state = eventMsg.getDYStateChanged().getStateEnum();
		
		switch(state)
		{		
		    case DEV_MODE_CONNECTED:
		    {
		    	mDevMode = true;
		    	JSONObject json = eventMsg.getDYStateChanged().getChangeData();
		    	if(json != null)
		    	{
		    		// Dev-mode script URLs overwrite the stored entries for the same file names
		    		// and leave the other entries in place.
		    		setUrlsFromJson(json.optJSONObject("scriptsURL"), "scriptsURL");	    		
		    	}
		    	break;
		    }
		    case DEV_MODE_DISCONNECTED:
			{   
				// Leaving dev mode does not restore the earlier URLs; it only lets server-response
				// changes be written to the file again.
				mDevMode = false;
		    	break;
			}
            default:
                break;
		}
	}
	
	private void writeDataToFile()
	{	
		// Uses Java serialization of the whole state, so its transient members are not saved.
		DYFileWriter.serializeToFile(sState, DYFilePaths.getBackupStateFilePath());
	}
	
	private void readDataFromFile()
	{
		File file = null;
		try
		{
			file = DYFilePaths.getBackupStateFilePath();

			sState = (DYState)DYFileReader.deserializeObjectFromFile(file);
			
			if(sState != null)
			{
				// Deserialization skips field initializers, so the transient widget map must be
				// recreated before it is used.
				sState.initNonSerializableMembers();
			}
		}
		catch (Throwable t)
		{
		    DYLogger.e(t, "Failed to readSettingsFromFile");
		    DYLogger.sendErrorLogMsg(t, "Failed to readDataFromFile");
			// On any read failure the backup file is deleted and the constructor then starts from
			// a new state.
			sState = null;
			DYFileHelper.removeFile(file);
		}
	}

	
	/**
	 * Maps the init response to an init state and always announces it. Example: an error with
	 * sectionID "Section  is inactive." gives SECTION_INACTIVE; a success with sectionID "12" and
	 * an empty userID gives INIT_FAILED. A success with null JSON leaves the state unchanged but
	 * still announces it.
	 */
	private void setAndDispatchInitState(JSONObject jsonRes, boolean withError)
	{
		if(withError)
		{
			if( jsonRes != null &&
			    jsonRes.optString("sectionID").equals("Section  is inactive."))
			{
			    sState.setInitState(DYInitState.SECTION_INACTIVE);
			}
			else
			{
				sState.setInitState(DYInitState.INIT_FAILED);
			}
			
		}
		else 
		{			
			if( jsonRes != null)
			{
	            String sectionID = jsonRes.optString("sectionID");
	            String userID = jsonRes.optString("userID");
	
				// Both identifiers must be non-empty for init to count as finished.
				if(!TextUtils.isEmpty(sectionID) && !TextUtils.isEmpty(userID))
				{
					sState.setInitState(DYInitState.INIT_FINISHED);
				}
				else 
				{
					sState.setInitState(DYInitState.INIT_FAILED);
				}
			}
		}
		
		sendInitState();
	}

	private void sendInitState() 
	{
		DYLogger.d("sending init state: ", sState.getInitState());
		// Sends the whole state with the INIT_STATE kind and no change data, routed back through
		// the dispatcher.
		mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(sState, DYStateChangedMsg.DYStateEnum.INIT_STATE, null)));
	}
	
	private void setURLs(JSONObject jsonRes)
	{
	    if(jsonRes != null)
		{
			JSONObject scriptsUrls = jsonRes.optJSONObject("scriptsURL");
			if(scriptsUrls != null)
			{
				setUrlsFromJson(scriptsUrls, "scriptsURL");		    
			}

			JSONObject dataUrls = jsonRes.optJSONObject("dataURL");
			if(dataUrls != null)
			{
				setUrlsFromJson(dataUrls, "dataURL");			    
			}
		}
	}
	
	/**
	 * Example: the key "mainURL" with value u is stored as file "main.bin" mapped to u. Every
	 * occurrence of "URL" in a key is replaced, and a key without it keeps its name. A key whose
	 * value getString rejects is logged and skipped, and the loop goes on.
	 */
	private static void setUrlsFromJson(JSONObject urls, String urlsKey)
	{    
	    Iterator<String> iter = urls.keys();
	    while (iter.hasNext()) 
	    {
		   String key = iter.next();
		   
		   try 
		   {		    
			    String url = urls.getString(key);
	            String fileName = key.replace("URL", ".bin");
	            
	            DYLogger.d("setting url: ", url,", to: ", urlsKey,", FileName: ", fileName);
	            
	            // urlsKey selects the target map; any other value stores nothing.
	            if(urlsKey.equals("scriptsURL"))
	            {
	            	sState.setScriptUrl(fileName, url);	
	            }
	            else if(urlsKey.equals("dataURL"))
	            {
	            	sState.setDataUrl(fileName, url);	
	            }
		   }
		   catch (JSONException e) 
		   {
		       DYLogger.e(e, "Failed to extract url from json err="+e.getMessage());			    
		   }
		}	
	}

	private void handleGesture(DYGestureRecognizedMsg gesture)
	{
		// The preview gesture clears every last-modified marker and backs up the current script
		// URLs to preferences; nothing is written to the state file here.
		if(gesture.getGesture() == DYGestureRecognizedMsg.DYGesture.PREVIEW_EXP_GESTURE)
		{
			sState.resetLastFileModification();
		    sState.backupUrlsToPref();
		}	
	}

    /**
     * Init always counts as a change. Script and data responses count only when the expected
     * header arrived. Recommendations stay in transient memory and never trigger a write.
     */
    private void handleServerResponse(DYHttpResponse response)
    {
    	boolean changed = false;	
    	switch (response.getMsgType())
        {
		    case MSG_INIT:
				{
					handleInit(response);

					changed = true;
					break;
				}
		    case MSG_GET_SCRIPTS:
		    {
		    	// Scripts are versioned by the Last-Modified header and data by the hashedExps
		    	// header.
		    	changed = setFileModification(response, "Last-Modified");
		    	break;
		    }
		    case MSG_GET_DATA:
		    {
		    	changed = setFileModification(response, "hashedExps");
		    	break;
		    }
		    case MSG_GET_RECOMMENDATION:
			{
				setRecommendationWidget(response);
				break;
			}
			default:
				break;
        }
    	
    	if(changed && !mDevMode)
    	{
    		writeDataToFile();
    	}
    }

	private void handleInit(DYHttpResponse response)
	{
		JSONObject jsonRes = response.getResponseJson();
		boolean withError = response.isError();

		setAndDispatchInitState(jsonRes, withError);

		// Runs after the init state is announced, and a null response JSON leaves the URLs and
		// consent untouched but still sets the init data to null.
		setURLs(jsonRes);

        sState.setInitData(jsonRes);

        setOptConsentFromServer(jsonRes);
	}

    private void setOptConsentFromServer(JSONObject jsonRes)
    {
        if (jsonRes != null)
        {
            boolean isBlackListed = jsonRes.optBoolean("isBlacklisted");
            // The server's answer replaces the local consent on every init: isBlacklisted true
            // gives 0, and anything else, including a missing key, gives 1. No write is triggered
            // here because the caller always writes after init.
            sState.setOptConsent(isBlackListed ? DYOptConsent.OPT_OUT : DYOptConsent.OPT_IN);
        }
    }

    private void setRecommendationWidget(DYHttpResponse response)
	{
		JSONObject res = response.getResponseJson();
		if(res != null)
		{
			try 
			{
				// The cast relies on the response coming from a recommendation request; any
				// exception in this block, a failed cast included, is swallowed and nothing is
				// stored.
				DYGetRecommendationMsg msg = (DYGetRecommendationMsg) response.getMsg();
				JSONObject context = msg.getContext();
				
				String wId = res.optString("wId");
								
				if(wId != null)
				{
					sState.setRecommendationWidget(wId, res, context);
				}	
			}    
		    catch (Exception e) {} 		    
		}		
	}

    private boolean setFileModification(DYHttpResponse response, String key)
    {
    	boolean modified = false;
    	// Only a 200 response with the header present records a marker; e.g. a 304 or a missing
    	// header returns false and keeps the old marker.
    	if (response.getStatusCode() == 200)
        {
	    	Map<String, String> headers = response.getResponseHeaders();
	    	String lastModified = headers.get(key);
	    			    	
	        if(lastModified != null)
	        {
	        	DYHttpBaseMsg baseMsg = response.getMsg();
	        	// The cast relies on script and data requests being file-download messages, whose
	        	// name keys the marker map.
	        	String file = ((DYDownloadFileMsg)baseMsg).getName();
	            sState.setFileModification(file, lastModified);
	            modified = true;
	        }
        }
    	
    	return modified;
    }

}
