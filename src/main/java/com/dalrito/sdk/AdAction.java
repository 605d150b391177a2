package com.dalrito.sdk;

/**
 * What happened to an ad.
 */
public enum AdAction
{
   IMPRESSION(1),
   CLICK(2);

   /**
    * Numeric code: IMPRESSION is 1, not its ordinal 0, so ordinal() cannot replace it.
    */
   public final int value;

   private AdAction(int value)
   {
      this.value = value;
   }
}
