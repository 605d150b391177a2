package com.dalrito.sdk;

/**
 * The SDK's upload schedule, as SdkSettings hands it out.
 */
public interface Schedule
{
}
