/*
 * Keeps a text setting with putString and getString under the base class's decimal id key. Parsing
 * returns the string unchanged, and the constructor's default is used when nothing is saved yet.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences.Editor;

public class StringPreference extends Preference
{
   final SdkConfig owner;

   public StringPreference(SdkConfig sdk, int id, String value)
   {
      super(sdk, id, value);
      owner = sdk;
   }
   
   @Override
   protected void writeToEditor(Editor editor)
   {
      editor.putString(key, (String)value);
   }
   
   @Override
   protected Object parseValue(String str)
   {
      return loadFromString(str);
   }
   
   @Override
   protected Object readStored(Object defValue)
   {
      return readString((String)defValue);
   }
   
   protected String loadFromString(String str)
   {
      return str;
   }

   protected String readString(String defValue)
   {
      // Called from the base constructor, before owner is assigned.
      return sdk.preferences.getString(key, defValue);
   }
}
