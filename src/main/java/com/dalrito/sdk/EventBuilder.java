package com.dalrito.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON text of one event. Unset (null) fields are left out; every event carries its type
 * and the time it was built (ms since the epoch).
 */
public class EventBuilder
{
   private final JSONObject json = new JSONObject();

   public EventBuilder setType(EventType type)
   {
      return put("t", type.value);
   }

   public EventBuilder setEventName(String name)
   {
      return put("n", name);
   }

   public EventBuilder setValue(long value)
   {
      return put("v", value);
   }

   public EventBuilder setCurrency(String currency)
   {
      return put("c", currency);
   }

   public EventBuilder setAmount(float amount)
   {
      return put("a", (double)amount);
   }

   public EventBuilder setAdSource(String source)
   {
      return put("as", source);
   }

   public EventBuilder setAdFormat(AdFormat format)
   {
      return put("af", format == null ? null : format.value);
   }

   public EventBuilder setAdAction(AdAction action)
   {
      return put("aa", action == null ? null : action.value);
   }

   public EventBuilder setAdPosition(Integer position)
   {
      return put("ap", position);
   }

   public EventBuilder setAdMarker(Character marker)
   {
      return put("am", marker == null ? null : marker.toString());
   }

   public EventBuilder setReferrer(String referrer)
   {
      return put("r", referrer);
   }

   public EventBuilder setDeviceInfo(Context context)
   {
      put("dm", Build.MANUFACTURER);
      put("dd", Build.MODEL);
      return put("ov", Build.VERSION.RELEASE);
   }

   public EventBuilder setAppInfo(Context context)
   {
      put("apn", context.getPackageName());
      try
      {
         PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         put("avn", info.versionName);
         put("avc", info.versionCode);
      }
      catch (PackageManager.NameNotFoundException e)
      {
         // The app's own package is always installed; the version is then left out.
      }
      return this;
   }

   public String build()
   {
      put("ts", System.currentTimeMillis());
      return json.toString();
   }

   private EventBuilder put(String key, Object value)
   {
      try
      {
         json.putOpt(key, value);
      }
      catch (JSONException e)
      {
         throw new IllegalArgumentException(key, e);
      }
      return this;
   }
}
