package com.dalrito.sdk.events;

/**
 * The SDK's event settings, as SdkSettings hands them out.
 */
public interface SdkEvent
{
}
