/*
 * Sends tag requests over HTTP, building each URL from the app key and tracking id held in the
 * injected settings. getTagValue issues a GET and reports a parsed "value" to the caller's
 * handler. deleteTagAll issues a DELETE, while setTagValue and batchSetTag post a payload built
 * with the settings' phash to the same update URL. Failures inside each network call are caught
 * and logged rather than thrown.
 */
package com.pribelix.android.sdk.internal.tracking.tag;

import android.net.Uri;

import com.pribelix.android.sdk.callbacks.GetTagResponseHandler;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.tracking.tag.TagType;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service handling the Tag API calls.
 */
public class TagService {
  /**
   * The four collaborators are set once by the constructor and shared by every request method.
   */
  private Settings settings;
  private HttpClient httpClient;
  private UrlBuilder urlBuilder;
  private PayloadBuilder payloadBuilder;

  /**
   * Marked for injection, so the dependency framework supplies these four collaborators;
   * TagService_Factory shows how.
   */
  @Inject
  public TagService(Settings settings, HttpClient httpClient, UrlBuilder urlBuilder, PayloadBuilder payloadBuilder) {
    this.settings = settings;
    this.httpClient = httpClient;
    this.urlBuilder = urlBuilder;
    this.payloadBuilder = payloadBuilder;
  }

  /**
   * Retrieves the current value of the named tag.
   */
  public void getTagValue(String tag, final GetTagResponseHandler getTagResponseHandler) {
    Logger.d("PribeLix: Get TagValue");
    try {
      // Percent-encodes the tag so reserved characters cannot alter the URL path or query; for
      // example "a b/c" becomes "a%20b%2Fc".
      String encodedTag = Uri.encode(tag);
      String getTagUrl = urlBuilder.getTagUrl(settings.getAppKey(), settings.getTrackingId(), encodedTag);
      // The result comes back through these callbacks rather than a return value. Only onResponse
      // with a parsable "value" reaches the caller's handler; failures, error codes and bad JSON
      // are only logged.
      httpClient.httpGet(getTagUrl, new HttpResponseHandler() {

        @Override
        public void onFailure(IOException e) {
          Logger.e("PribeLix: Get TagValue failure: " + e.getMessage());
        }

        @Override
        public void onError(String responseBody, int responseCode) {
          Logger.e("PribeLix: Get TagValue error code: " + responseCode + ", response: " + responseBody);
        }

        @Override
        public void onResponse(String responseBody) {
          try {
            JSONObject obj = new JSONObject(responseBody);
            // A body without a "value" key makes getString throw JSONException, which is logged
            // below, so onSuccess is not called.
            getTagResponseHandler.onSuccess(obj.getString("value"));
          } catch (JSONException e) {
            Logger.e("PribeLix: Get TagValue json error: " + e.getMessage());
          }
        }
      });
    } catch (Exception e) {
      Logger.e("PribeLix: Exception generated while making Get TagValue call to Pribelix.");
    }
  }

  /**
   * Deletes all tags for a given profile
   */
  public void deleteTagAll() {
    Logger.d("PribeLix: Get deleteAllTags");
    try {
      final String URL = urlBuilder.deleteTagUrl(settings.getAppKey(), settings.getTrackingId());
      Logger.v("PribeLix: deleteAllTags URL " + URL);
      // The DELETE takes no response handler, so this method does not inspect the outcome.
      httpClient.httpDelete(URL);
    } catch (Exception e) {
      Logger.e("PribeLix: Exception generated while making deleteAllTags call to Pribelix.");
    }
  }

  /**
   * Sets the value to the specified tag for the given tagType.
   */
  public void setTagValue(String tag, String value, TagType tagType) {
    // The payload is built outside the try block, so a null tagType throws NullPointerException
    // from toString straight to the caller.
    JSONObject payload = payloadBuilder.constructSetTagPayloadObject(tag, value, tagType.toString(), settings.getPhash());
    try {
      httpClient.httpPostWithPayload(urlBuilder.updateTagUrl(settings.getAppKey(), settings.getTrackingId()), payload, null);
    } catch (Exception e) {
      Logger.e("PribeLix: ###ERROR### - Exception generated while making HTTP call to Pribelix.");
    }
  }

  /**
   * Sends several tag objects in one payload, built with the same phash and posted to the same
   * update URL as setTagValue. Payload construction happens outside the try block, so exceptions
   * from it reach the caller.
   */
  public void batchSetTag(List<JSONObject> tagList) {
    JSONObject payload = payloadBuilder.constructBatchSetTagPayloadObject(tagList, settings.getPhash());
    try {
      final String URL = urlBuilder.updateTagUrl(settings.getAppKey(), settings.getTrackingId());
      httpClient.httpPostWithPayload(URL, payload, null);
    } catch (Exception e) {
      Logger.e("PribeLix: ###ERROR### - Exception generated while making HTTP call to Pribelix.");
    }
  }
}
