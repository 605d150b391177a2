package com.pribelix.android.sdk.internal.content.interstitial;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an interstitial's decoded content; messagecontent is itself URL-encoded JSON whose "html"
 * field is URL-encoded again.
 */
public class InterstitialMessage {

    private String phash;
    private String messageContent;
    private String htmlContent;

    /**
     * Wrapper class for the pHash, messagecontent and html fields received in the json response from getInterstitial.
     *
     * @param jsonObject The json response from a getInterstitial request that was successful.
     * @throws JSONException throws exception if pHash, messagecontent or html is missing.
     */
    InterstitialMessage(JSONObject jsonObject) throws JSONException {
        // Decoding must precede parsing, as the raw field is not valid JSON until decoded.
        messageContent = Uri.decode(jsonObject.getString("messagecontent"));

        JSONObject contentJSON = new JSONObject(messageContent);
        htmlContent = Uri.decode(contentJSON.getString("html"));

        // Read last, so a missing phash fails only after both decodes have run.
        phash = jsonObject.getString("phash");
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPhash() {
        return phash;
    }

    public String getHtmlContent() {
        return htmlContent;
    }
}
