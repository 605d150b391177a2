package com.dalrito.sdk;

/**
 * Listener of a preference: refresh runs after the preference's value changed.
 */
public interface Startable
{
   /**
    * The new value is already set when this runs. It may throw the checked SdkException.
    */
   void refresh() throws SdkException;
}
