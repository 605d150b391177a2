package com.dalrito.sdk;

import android.content.SharedPreferences.Editor;

/**
 * Int-valued preference stored under the decimal string of its id.
 */
public class IntPreference extends Preference
{
   public IntPreference(SdkConfig sdk, int id, int value)
   {
      super(sdk, id, value);
   }

   @Override
   protected void writeToEditor(Editor editor)
   {
      editor.putInt(key, (Integer)value);
   }

   @Override
   protected Object parseValue(String str)
   {
      // Throws NumberFormatException for text that is not a decimal int, such as "1.5".
      return Integer.valueOf(str);
   }

   @Override
   protected Object readStored(Object defValue)
   {
      // The default must be an Integer, or the cast fails.
      return sdk.preferences.getInt(key, (Integer)defValue);
   }
}
