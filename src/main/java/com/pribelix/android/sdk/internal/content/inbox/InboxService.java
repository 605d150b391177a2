/*
 * Talks to the inbox endpoints of the backend. It marks single messages read or deleted with PUTs
 * that have no response handler, pages through the inbox state with chained GETs, and fetches one
 * message as an InboxMessage. Every URL comes from UrlBuilder with the app key read from Settings,
 * and results reach callers only through the handler they pass. getInboxState calls itself again
 * from its own response callback, growing one caller-supplied list until the server reports the
 * sync done or the page limit is hit.
 */
package com.pribelix.android.sdk.internal.content.inbox;

import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpJSONResponseHandler;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only its four injected collaborators; each request carries its data in locals and in the
 * anonymous callbacks handed to HttpClient.
 */
public class InboxService {

    /**
     * Prefix passed as the tag to most Logger calls in this class.
     */
    public static final String INBOX_LOG_TAG = "PribeLix-InboxUtility: ";

    private PayloadBuilder payloadBuilder;
    private Settings settings;
    private UrlBuilder urlBuilder;
    private HttpClient httpClient;

    @Inject
    public InboxService(HttpClient httpClient, PayloadBuilder payloadBuilder, Settings settings, UrlBuilder urlBuilder) {
        this.httpClient = httpClient;
        this.payloadBuilder = payloadBuilder;
        this.settings = settings;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Sends {"deleted": true} as a PUT to the message's URL. No response handler is passed, so the
     * caller learns nothing of the server result; only a JSON or URL-encoding failure while
     * building the request is caught, and it is only logged.
     */
    public void deleteInboxMessage(long messageId, String trackingId) {
        try {
            String url = urlBuilder.getInboxGetMessageUrl(messageId, settings.getAppKey(), trackingId);
            JSONObject data = new JSONObject();
            data.put("deleted", true);

            httpClient.httpPut(url, data);

        } catch (JSONException e) {
            Logger.e(INBOX_LOG_TAG, "JSON Error in DeleteMessage", e);
        } catch (UnsupportedEncodingException e) {
            Logger.e(INBOX_LOG_TAG, "Encoding Error in DeleteMessage", e);
        }
    }

    /**
     * Same request shape as deleteInboxMessage but with {"read": true}, so the two differ only in
     * the field they set on the same message URL.
     */
    public void updateMessageReadStatus(long messageId, String trackingId) {
        try {
            String url = urlBuilder.getInboxGetMessageUrl(messageId, settings.getAppKey(), trackingId);
            JSONObject data = new JSONObject();
            data.put("read", true);
            httpClient.httpPut(url, data);

        } catch (JSONException e) {
            Logger.e(INBOX_LOG_TAG, "JSON Error in UpdateMessageRead", e);
        } catch (UnsupportedEncodingException e) {
            Logger.e(INBOX_LOG_TAG, "Encoding Error in UpdateMessageRead", e);
        }
    }

    /**
     * Fetches inbox state page by page. tableHash is sent as stateHash, count is the depth of this
     * call, and messages is the caller's list that every page is merged into and that is finally
     * returned through onSuccess. Example: starting with count 0, while the server keeps answering
     * synchronisation_complete false, the calls run with counts 0 through 21, at most 22 requests,
     * because the call with count 21 fails the count <= 20 test and reports success.
     */
    public void getInboxState(final String tableHash, final int count, final ArrayList<JSONObject> messages, String trackingId, final GetMessagesResponseHandler responseHandler) {
        try {
            String url = urlBuilder.getInboxGetMessageUrl(settings.getAppKey(), trackingId);

            Map<Object, Object> parameters = new HashMap<>();
            parameters.put("stateHash", tableHash);
            // The hash, app key, tracking id and timezone all go into this one parameter map, so
            // each page request carries the same identity plus the current hash.
            payloadBuilder.insertAppKeyAndTrackingId(parameters);

            payloadBuilder.insertTimezone(parameters);

            httpClient.httpGet(url, parameters, new HttpResponseHandler() {
                @Override
                public void onFailure(IOException e) {
                    Logger.e(INBOX_LOG_TAG, "GetState Failure", e);
                    // The handler may be null in this method, so every callback checks it before
                    // use.
                    if (responseHandler != null) {
                        responseHandler.onFailure("Failure occurred when fetching inbox messages. Error: " + e.getMessage());
                    }
                }

                @Override
                public void onError(String responseData, int code) {
                    //In case of No new content from server, the http code will be 304 and we shouldn't treat this as an error.
                    if (code == 304) {
                        Logger.d("No new inbox content from server");
                        if (responseHandler != null) {
                            responseHandler.onSuccess(null);
                        }
                    } else {
                        Logger.e(INBOX_LOG_TAG, "GetState Error, code: " + code + ", data: " + responseData);
                        if (responseHandler != null) {
                            responseHandler.onFailure("Error occurred while fetching inbox messages. HTTP error code: " + code + ", response: " + responseData);
                        }
                    }
                }

                @Override
                public void onResponse(String responseData) {
                    Logger.d(INBOX_LOG_TAG, "GetState Success: " + responseData);

                    try {
                        JSONObject response = new JSONObject(responseData);

                        Logger.d(INBOX_LOG_TAG, "Response String: " + response.getJSONArray("notification"));
                        JSONArray array = response.getJSONArray("notification");
                        Logger.d(INBOX_LOG_TAG, "Array Length: " + array.length());

                        // A missing state_hash falls back to the hash just sent, and a missing
                        // synchronisation_complete counts as true, so a response without either
                        // field ends the paging.
                        String newStateHash = response.optString("state_hash", tableHash);
                        boolean syncComplete = response.optBoolean("synchronisation_complete", true);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject row = array.getJSONObject(i);
                            boolean messageAlreadyInList = false;
                            // Skip messages whose id is already in the list, so duplicates are not added.
                            for (JSONObject object : messages) {
                                // optLong returns 0 when id is absent, so rows without an id all
                                // match each other and only the first one is kept. The scan is
                                // linear per row, so merging costs rows on the page times list
                                // size.
                                if (object.optLong("id") == row.optLong("id")) {
                                    messageAlreadyInList = true;
                                    break;
                                }
                            }
                            if (!messageAlreadyInList) {
                                messages.add(row);
                            }
                        }

                        // The next request is made only after this page has been merged, and it
                        // sends the hash this page returned.
                        if (!syncComplete && count <= 20) { //Recursion for more messages..
                            getInboxState(newStateHash, count + 1, messages, trackingId, responseHandler);
                        } else {
                            if (responseHandler != null) {
                                responseHandler.onSuccess(messages);
                            }
                        }

                    } catch (JSONException ex) {
                        // A body that is not JSON or lacks the notification array ends the whole
                        // chain with onFailure; rows already merged stay in the caller's list but
                        // are not reported.
                        Logger.e(INBOX_LOG_TAG, "GetState Success JSON Error", ex);
                        if (responseHandler != null) {
                            responseHandler.onFailure("Malformed inbox state response: " + ex.getMessage());
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException ex) {
            // An encoding failure while building the URL is only logged; the handler gets neither
            // callback in this case.
            Logger.e(INBOX_LOG_TAG, "GetState UnsupportedEncodingException", ex);
        }
    }

    /**
     * Loads one message and hands it back as an InboxMessage. responseHandler is used without null
     * checks, so it must be non-null. A positive messageDate replaces the server's created field:
     * 1500 overwrites it, while 0 keeps the server value.
     */
    public void getInboxMessage(final long messageId,
                                final long messageDate,
                                String trackingId,
                                final GetInboxMessageResponseHandler responseHandler) {
        String inboxMessageGetUrl;
        try {
            inboxMessageGetUrl = urlBuilder.getInboxGetMessageUrl(messageId, settings.getAppKey(), trackingId);
        } catch (UnsupportedEncodingException exception) {
            // Failing to build the URL reports onFail at once and sends no request.
            Logger.e("Could not encode tracking id:" + exception);
            responseHandler.onFail();
            return;
        }

        // This handler type receives the body as a JSONObject in onResponse.
        httpClient.httpGet(inboxMessageGetUrl, new HttpJSONResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                Logger.e(INBOX_LOG_TAG, "getInboxMessage Error", e);
                responseHandler.onFail();
            }

            @Override
            public void onError(String responseData, int code) {
                Logger.e(INBOX_LOG_TAG, "getInboxMessage Error, code:" + code + ": data: " + responseData);
                responseHandler.onFail();
            }

            @Override
            public void onResponse(JSONObject response) {
                Logger.d(INBOX_LOG_TAG, "getInboxMessage  Success: " + response);
                try {
                    // A date of 0 or less leaves the server value.
                    if (messageDate > 0) {
                        response.put("created", messageDate);
                    }
                    // The created override has to be written before this constructor reads the
                    // JSON, or the server date would be used.
                    InboxMessage temp = new InboxMessage(response);

                    responseHandler.onSuccess(temp);
                } catch (JSONException ex) {
                    Logger.e("Json error in parsing inbox message content response", ex);
                }
            }

            @Override
            public void onJsonException(JSONException jsonException) {
                Logger.e(INBOX_LOG_TAG, "getInboxMessage JSONException", jsonException);
            }
        });
    }
}
