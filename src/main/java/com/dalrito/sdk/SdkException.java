package com.dalrito.sdk;

/**
 * Failure inside the SDK, such as a settings commit that did not go through.
 */
public class SdkException extends Exception
{
   /**
    * Checked, so callers of Startable.refresh and of trigger runs must catch or declare it.
    */
   public SdkException()
   {
      super();
   }

   public SdkException(String message)
   {
      super(message);
   }
}
