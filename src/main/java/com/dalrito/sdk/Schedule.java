package com.dalrito.sdk;

/**
 * The SDK's upload schedule, as SdkSettings2 hands it out.
 */
public interface Schedule
{
}
