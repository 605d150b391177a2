package com.dalrito.sdk;

/**
 * Listener of a preference: refresh runs after the preference's value changed.
 */
public interface PreferenceListener
{
   void refresh() throws SdkException;
}
