package com.dalrito.sdk;

/**
 * A SharedPreferences commit returned false.
 */
public class PreferencesCommitException extends SdkException
{
}
