package com.dalrito.sdk;

/**
 * Where SdkService keeps a dispatched event. The ordinal travels in intents: keep the order.
 */
public enum EventStore
{
   /**
    * Store files are named after the lowercased constant, so renaming a constant moves its file.
    */
   EVENTS,
   INSTALLS
}
