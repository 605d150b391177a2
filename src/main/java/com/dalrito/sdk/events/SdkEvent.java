package com.dalrito.sdk.events;

/**
 * The SDK's event settings, as SdkSettings2 hands them out.
 */
public interface SdkEvent
{
}
