/*
 * Callback that gets a list of JSON objects or an error message.
 */
package com.pribelix.android.sdk.internal.content.inbox;

import java.util.List;

import org.json.JSONObject;

public interface GetMessagesResponseHandler {

    void onSuccess(List<JSONObject> json);

    void onFailure(String errorMessage);
}
