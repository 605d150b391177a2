/*
 * Keeps a numeric setting as a long in the SDK's shared preferences, under the decimal id key the
 * base class builds. The base constructor loads the saved value through readStored, and storeValue
 * saves later changes through writeToEditor.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences.Editor;

public class LongPreference extends Preference
{
   final SdkConfig owner;

   /**
    * Widens an int default to long so that value holds a Long, which the casts in writeToEditor
    * and readStored expect.
    */
   public LongPreference(SdkConfig sdk, int id, int value)
   {
      this(sdk, id, (long)value);
   }
   
   public LongPreference(SdkConfig sdk, int id, long value)
   {
      super(sdk, id, value);
      owner = sdk;
   }
   
   @Override
   protected void writeToEditor(Editor editor)
   {
      editor.putLong(key, (Long)value);
   }
   
   @Override
   protected Object parseValue(String str)
   {
      return loadFromString(str);
   }
   
   @Override
   protected Object readStored(Object defValue)
   {
      return readLong((Long)defValue);
   }
   
   protected Long loadFromString(String str)
   {
      return Long.valueOf(str);
   }

   protected Long readLong(Long defValue)
   {
      // Called from the base constructor, before owner is assigned.
      return Long.valueOf(sdk.preferences.getLong(key, defValue));
   }
}
