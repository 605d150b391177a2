package com.dalrito.sdk;

/**
 * Handler of the SDK's network state, as SdkSettings2 hands it out.
 */
public interface EventHandler
{
}
