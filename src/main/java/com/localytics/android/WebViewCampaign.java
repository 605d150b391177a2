package com.localytics.android;

import android.net.Uri;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Campaign containing WebView content.
 */
public abstract class WebViewCampaign extends Campaign
{
    @Nullable
    protected Uri localCreativeUri;
    protected Map<String, String> webViewAttributes;

    protected WebViewCampaign(Builder<?> campaignBuilder)
    {
        super(campaignBuilder);
    }

    /**
     * Local URI of the creative file that will be
     * loaded in a WebView to be displayed on the device.
     *
     * @return the URI for the WebView creative file or null if not known yet
     */
    @Nullable
    public Uri getCreativeFilePath()
    {
        return localCreativeUri;
    }

    protected Map<String, String> getWebViewAttributes()
    {
        return webViewAttributes;
    }

    /**
     * Any exception from building attributes, logging, tagging or uploading is caught and logged
     * as an error, so a failed tag never propagates to the caller.
     */
    void tagCampaignEvent(@NonNull LocalyticsDelegate delegate, @NonNull String action, final MarketingLogger marketingLogger, final String impressionType)
    {
        try
        {
            final Map<String, String> attributes = new HashMap<>();
            // The client schema version is always sent; the server version is added only when
            // non-zero, so zero means not known.
            attributes.put("Schema Version - Client", String.valueOf(5));
            if (getSchemaVersion() != 0)
            {
                attributes.put("Schema Version - Server", Long.toString(getSchemaVersion()));
            }
            // Extra attributes are added after the schema keys and overwrite them if they share a
            // key name.
            attributes.putAll(getExtraCampaignEventAttributes(action));
            final String campaignAction = getConversionEventName();
            marketingLogger.logWebViewImpression(this, attributes, impressionType);
            // The impression is logged before the event is tagged, so it is recorded even if
            // tagging or upload then throws.
            delegate.tagEvent(campaignAction, attributes);
            delegate.upload();

            // Log a success message if logging is enabled.
            if (delegate.isLoggingEnabled())
            {
                // The attribute dump is built only when logging is enabled, avoiding the string
                // work otherwise.
                final StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : attributes.entrySet())
                {
                    builder.append(" Key = ").append(entry.getKey()).append(", Value = ").append(entry.getValue());
                }
                marketingLogger.log(Logger.LogLevel.VERBOSE, String.format("Marketing event tagged successfully.\n   Attributes Dictionary = \n%s", builder.toString()));
            }
        }
        catch (Exception e)
        {
            marketingLogger.log(Logger.LogLevel.ERROR, String.format("Failed to tag marketing action: %s", action), e);
        }
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);
    }

    protected WebViewCampaign(@NonNull final Parcel in)
    {
        super(in);
    }

    /**
     * @return The action name to use when tagging this campaign and giving it conversion credit.
     */
    @NonNull
    protected abstract String getConversionEventName();

    /**
     * @param action The event name which triggered the tagging of this event.
     * @return A Map of the attributes to attach to this event.
     */
    @NonNull
    protected abstract Map<String, String> getExtraCampaignEventAttributes(@NonNull String action);
}
