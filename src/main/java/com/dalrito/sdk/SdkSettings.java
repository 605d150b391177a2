package com.dalrito.sdk;

import com.dalrito.net.RemoteClient;
import com.dalrito.sdk.events.SdkEvent;

import org.json.JSONObject;

/**
 * Read access to the SDK's configuration and stores, plus lifecycle control through start,
 * setState and stop.
 */
public interface SdkSettings
{
   String getAppId();
   String getToken();
   RemoteClient getEventStore();
   RemoteClient getCallStore();
   RemoteClient getRequestStore();
   EventHandler getNetworkState();
   Schedule getSchedule();
   SdkEvent getSettings();
   String getLabel();
   String getDeviceId();
   String getHost();
   String getVersion();
   String getRegion();
   boolean isEnabled();
   void start() throws SdkException;
   /**
    * Meaning of the state values is defined by the implementation.
    */
   void setState(int state) throws SdkException;
   void stop() throws SdkException;
   JSONObject toJson();
}
