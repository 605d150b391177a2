package com.dalrito.sdk;

/**
 * Kind of a tracked event, sent as its numeric value.
 */
public enum EventType
{
   /**
    * The numeric value is sent, not the ordinal. Keep existing values unchanged.
    */
   BINARY(1),
   ACCUMULATED(2),
   TRANSACTION(3),
   SOCIAL(4),
   AD(5),
   REFERRAL(6),
   FIRST_INSTALLATION(7);

   public final int value;

   private EventType(int value)
   {
      this.value = value;
   }
}
