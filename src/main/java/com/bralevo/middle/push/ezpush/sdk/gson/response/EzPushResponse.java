/*
 * Base for the push responses read from JSON. The qualifier names the response type, and Data
 * holds the code and message that subclasses expose.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.response;

public abstract class EzPushResponse {
    private String qualifier;

    public String getQualifier() {
        return qualifier;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    protected static class Data {
        int code;
        String message;
    }
}
