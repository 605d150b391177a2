package com.dalrito.sdk;

/**
 * Handler of the SDK's network state, as SdkSettings hands it out.
 */
public interface EventHandler
{
}
