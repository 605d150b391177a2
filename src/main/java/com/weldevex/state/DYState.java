/*
 * Serializable store of the state that survives restarts: per-file last-modified markers, script
 * and data URLs keyed by file name, evaluator parameters saved between sessions, the
 * notification-channel flag and the consent code. Recommendation widgets, the parsed evaluator
 * JSON and the init data are transient, so after deserialization the owner must call
 * initNonSerializableMembers before widgets are stored, while the evaluator JSON is rebuilt lazily
 * from its string form. Setters that can report a change return a boolean so the caller can decide
 * whether to rewrite the backup file. The map accessors lock on the instance, and the URL getters
 * hand out shallow copies.
 */
package com.weldevex.state;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.settings.DYSettingsHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DYState implements Serializable, DYStateItf
{
	private static final long serialVersionUID = 1L;
    /**
     * Serialized with the rest of the state, so a restored state still carries the last init stage
     * it reached until the handler sets a new one.
     */
    private DYInitState mInitState = DYInitState.NOT_INITIALIZED;

	/**
	 * File name to marker; the value is whichever response header the handler stored,
	 * Last-Modified for scripts or hashedExps for data.
	 */
	private HashMap<String, String> mFilesLastModified = new HashMap<String, String>();
	/**
	 * File name to download URL; the file names come from server keys with "URL" replaced by
	 * ".bin".
	 */
	private HashMap<String, String> mScriptsURLs = new HashMap<String, String>();
	private HashMap<String, String> mDataURLs = new HashMap<String, String>();
    private boolean mDYNotifChannelRegistered;
    /**
     * Transient, so it is null after Java deserialization (field initializers do not run then)
     * until initNonSerializableMembers reassigns it.
     */
    private transient HashMap<String, DYRecommendationHolder> mRecommendationWidgets = new HashMap<String, DYRecommendationHolder>();
    /**
     * String form of the evaluator map; this, not the JSON object, is what gets serialized, and it
     * is the source that mEvaluatorsJson is parsed from.
     */
    private String mEvaluators = "{}";
    /**
     * Lazily parsed cache of mEvaluators; null after deserialization, and it stays null if the
     * string fails to parse.
     */
    private transient JSONObject mEvaluatorsJson;
    private int mOptConsent = DYOptConsent.OPT_IN;
    /**
     * Transient, so the last init response lives only in memory and is gone after a restart.
     */
    private transient JSONObject mInitData;

    public DYState()
	{
    }

    /**
     * Returns true only when the code differs, e.g. setting 0 while holding 1 returns true, and
     * setting 1 again returns false, which lets the caller skip a file write.
     */
    public boolean setOptConsent(int optConsent)
    {
        boolean changed = false;
        if (mOptConsent != optConsent)
        {
            changed = true;
            mOptConsent = optConsent;
        }

        return changed;
    }

    @Override
    public void setDYNotifChannelRegistered(boolean state)
    {
        mDYNotifChannelRegistered = state;
    }

    @Override
    public boolean isDYNotifChannelRegistered()
    {
        return mDYNotifChannelRegistered;
    }

    /**
     * Saves or replaces the evaluator's params when the message asks to keep them between
     * sessions, and otherwise drops any saved entry for that id.
     */
    public boolean setBetweenSessionsEvaluator(DYSetEvaluatorMsg msg)
    {
        boolean changed = false;
        try
        {
            // First use after construction or deserialization parses the string form; if parsing
            // fails the cache stays null and the method returns false.
            if (mEvaluatorsJson == null)
            {
                mEvaluatorsJson = new JSONObject(mEvaluators);
            }
        }
        catch (JSONException e)
        {
        }

        if (mEvaluatorsJson != null)
        {
            String id = msg.getEvaluatorID();
            if (msg.getSaveBetweenSessions())
            {
                try
                {
                    // put replaces any earlier params under the same id and always counts as a
                    // change, even when the params are identical.
                    mEvaluatorsJson.put(id, msg.getParams());
                    changed = true;
                }
                catch (Throwable t)
                {
                    DYLogger.sendErrorLogMsg(t, "Error in setBetweenSessionsEvaluator");
                }
            }
            else
            {
                // Removing an id that is not stored reports no change, so no write is triggered.
                if (mEvaluatorsJson.has(id))
                {
                    mEvaluatorsJson.remove(id);
                    changed = true;
                }
            }

            if (changed)
            {
                // Refreshes the serialized string only on change, keeping it in step with the
                // cache.
                mEvaluators = mEvaluatorsJson.toString();
            }
        }

        return changed;
    }

    /**
     * Must be called after deserialization; it also discards any widgets already held.
     */
    public void initNonSerializableMembers()
    {
        mRecommendationWidgets = new HashMap<String, DYRecommendationHolder>();
    }
    
    /**
     * Replaces any holder already stored under the same widget id.
     */
    public void setRecommendationWidget(String wId, JSONObject recommendations, JSONObject context)
    {
    	synchronized (this) 
		{
    		DYRecommendationHolder recommendationHolder = new DYRecommendationHolder(recommendations, context);
    		mRecommendationWidgets.put(wId, recommendationHolder);
		}
    }
    
    public DYRecommendationHolder getRecommendationWidget(String wId)
    {
    	synchronized (this) 
		{
    		// Returns null for a widget id that was never stored.
    		return mRecommendationWidgets.get(wId);
		}
    }

	public void setFileModification(String filename, String lastModified)
	{
		synchronized (this) 
		{
			mFilesLastModified.put(filename, lastModified);
		}
	}

	public void setDataUrl(String filename, String url)
	{
		synchronized (this) 
		{
			mDataURLs.put(filename, url);
		}
	}

	public void setScriptUrl(String filename, String url)
	{
		synchronized (this) 
		{
			mScriptsURLs.put(filename, url);
		}
	}
	
	public String getFileModification(String filename) 
	{
		synchronized (this) 
		{
			return mFilesLastModified.get(filename);
		}
	}

	public HashMap<String, String> getDataUrls()
	{
		synchronized (this) 
		{
			// Shallow copy, so callers can iterate without holding the lock while other threads
			// update the map.
			return (HashMap<String, String>)mDataURLs.clone();
		}
	}

	public HashMap<String, String> getScriptUrls()
	{
		synchronized (this) 
		{
			HashMap<String, String> urlsMap;
		
			// Automation URLs from settings take precedence over the stored ones and are returned
			// as obtained, without a copy made here.
			if(DYSettingsHandler.useAutomationUrls())
			{
				urlsMap = DYSettingsHandler.getAutomationUrls();
			}
			else
			{
				urlsMap = (HashMap<String, String>)mScriptsURLs.clone();
			}
			
			return urlsMap;
		}
	}
	
	public int getOptConsent()
	{
	    return mOptConsent;
	}
	
	public JSONObject getEvaluators()
	{
	    synchronized (this)
	    {
	        // Same lazy parse as in setBetweenSessionsEvaluator; the live cache is returned, or
	        // null if the stored string cannot be parsed.
	        if (mEvaluatorsJson == null)
	        {
	            try
	            {
                    mEvaluatorsJson = new JSONObject(mEvaluators);
	            }
	            catch (Exception e)
	            {
	            }
	        }

	        return mEvaluatorsJson;
	    }
	}
	
	public void resetLastFileModification()
	{
		synchronized (this) 
		{
			// Swaps in a new map, so getFileModification then returns null for every file.
			mFilesLastModified = new HashMap<String, String>();
		}
	}
	
	public void backupUrlsToPref()
	{
		synchronized (this) 
		{
			DYPreferencesHelper pref = new DYPreferencesHelper();
			
			// Only the script URLs are backed up; data URLs are left out.
			JSONObject json = new JSONObject(mScriptsURLs);
			
			pref.saveJsonObject("DYUrlsBackup", json);
		}
	}
	
	public void restoreUrlsFromPref()
	{
		synchronized (this) 
		{
			DYPreferencesHelper pref = new DYPreferencesHelper();
			
			JSONObject json = pref.getJsonObject("DYUrlsBackup");	
			HashMap<String, String> map = new HashMap<String, String>();
		
			// When the helper returns null, the current script URLs are left as they are.
			if(json != null)
			{
				Iterator<?> keys = json.keys();
				while(keys.hasNext())
				{
				    String key = (String)keys.next();
				    // Keys with null values are skipped; every other value is turned into a string
				    // by optString.
				    if (json.isNull(key))
				    {
				    	continue;
				    }
				   
				    String value = json.optString(key);				   
				    map.put(key, value);				    
				}				
							   
				// Replaces the whole map, so script URLs absent from the backup are dropped.
				mScriptsURLs = map;					
			}
		}
	}
	

	/**
	 * Combines the three URL and marker maps, the evaluator string, the notification flag and the
	 * consent code; the transient members and the init state are not part of it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mDataURLs == null) ? 0 : mDataURLs.hashCode());
		result = prime
				* result
				+ ((mFilesLastModified == null) ? 0 : mFilesLastModified
						.hashCode());
		result = prime * result
				+ ((mScriptsURLs == null) ? 0 : mScriptsURLs.hashCode());
		result = prime * result
				+ ((mEvaluators == null) ? 0 : mEvaluators.hashCode());
		result = prime * result + (mDYNotifChannelRegistered ? 1 : 0);
		result = prime * result + mOptConsent;
		return result;
	}

	/**
	 * Compares exactly the fields that hashCode uses, so equal states also hash equally.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		DYState other = (DYState) obj;
		if (mDataURLs == null)
		{
			if (other.mDataURLs != null)
			{
				return false;
			}
		}
		else
		{
			if (!mDataURLs.equals(other.mDataURLs))
			{
				return false;
			}
		}
		if (mFilesLastModified == null)
		{
			if (other.mFilesLastModified != null)
			{
				return false;
			}
		}
		else
		{
			if (!mFilesLastModified.equals(other.mFilesLastModified))
			{
				return false;
			}
		}
		if (mScriptsURLs == null)
		{
			if (other.mScriptsURLs != null)
			{
				return false;
			}
		}
		else
		{
			if (!mScriptsURLs.equals(other.mScriptsURLs))
			{
				return false;
			}
		}
		if (mEvaluators == null)
		{
			if (other.mEvaluators != null)
			{
				return false;
			}
		}
		else
		{
			if (!mEvaluators.equals(other.mEvaluators))
			{
				return false;
			}
		}
		if (mDYNotifChannelRegistered != other.mDYNotifChannelRegistered)
        {
            return false;
        }
        else if (mOptConsent != other.mOptConsent)
        {
            return false;
        }

		return true;
	}

    @Override
    public DYInitState getInitState() {
        return mInitState;
    }

    @Override
    public JSONObject getInitData() {
        return mInitData;
    }

    public void setInitState(DYInitState initState) {
        mInitState = initState;
    }

    public void setInitData(JSONObject mInitData) {
        this.mInitData = mInitData;
    }

}
