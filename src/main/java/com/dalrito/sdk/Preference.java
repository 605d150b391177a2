/*
 * Keeps one typed setting both in memory and in shared preferences. The constructor registers it
 * in the SDK's id table and loads the saved value through the subclass's readStored. storeValue
 * commits a changed value and then notifies listeners, and subclasses supply the reading, parsing
 * and writing.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;

import com.dalrito.net.Provider;
import com.dalrito.sdk.util.DiagnosticLog;

public abstract class Preference implements Provider
{
   final SdkConfig sdk;
   protected final String key;
   protected Object value;
   private final List listeners;
   
   Preference(SdkConfig sdk, int id, Object defValue)
   {
      this.sdk = sdk;
      // A repeated id is logged but still replaces the earlier entry in preferencesById, and both
      // objects then share one key.
      if (sdk.preferencesById.get(id) != null)
         DiagnosticLog.log(sdk.logCategory, 207, new Object[] { id });
      sdk.preferencesById.put(id, this);
      key = Integer.toString(id);
      value = readStored(defValue);
      listeners = new ArrayList();
   }
   
   public void addListener(PreferenceListener listener)
   {
      listeners.add(listener);
   }
   
   @Override
   public Object get()
   {
      return value;
   }
   
   private void setFromString(String str) throws SdkException
   {
      storeValue(parseValue(str));
   }
   
   protected void storeValue(Object newValue) throws SdkException
   {
      if (!value.equals(newValue))
      {
         // Assigned before writeToEditor because subclasses write this field, not a parameter.
         value = newValue;
         Editor editor = sdk.preferences.edit();
         writeToEditor(editor);
         if (!editor.commit())
            throw new SdkException();
         DiagnosticLog.log(sdk.logCategory, 41, new Object[] { '[' + key + ']', value.toString() });
         // Listeners run only after a successful commit, and an exception from one of them stops
         // the rest.
         for (PreferenceListener listener : (List<PreferenceListener>)listeners)
            listener.refresh();
      }
   }
   
   protected abstract void writeToEditor(Editor editor);
   protected abstract Object parseValue(String str);
   protected abstract Object readStored(Object defValue);
}
