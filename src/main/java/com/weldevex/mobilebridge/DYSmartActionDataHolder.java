package com.weldevex.mobilebridge;

import android.graphics.Bitmap;

import com.weldevex.dyutils.net.DYDownloaderUtil;

import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The display settings of a smart action's selected variation. An HTML variation carries its
 * markup in "variation" and its settings in "params.html", each as {"value": ...}: "Height" and
 * "Width" (percent of the screen), "Position" (0 centre, 1 top, 2 bottom), "Background" (0 black,
 * 1 white, 2 transparent), "Opacity" (0-1, or percent), "Closing" (0 close button, 1 touch outside,
 * 2 both), "Duration" (ms, 0 for no limit), and for the image template "Image URL" and
 * "Image Link". A native variation has a "subType" and its overlay data as JSON in "variation",
 * its image at "image.url".
 */
public class DYSmartActionDataHolder {
    /**
     * This marker in the HTML selects the image template and its Image URL and Image Link
     * settings.
     */
    private static final String IMAGE_TEMPLATE = "!--DY_MOBILE_IMAGE_TEMPLATE--";

    private final JSONObject mSelectedVar;
    private boolean mNativeOverlay;
    private String mNativeSubType;
    private JSONObject mOverlayParams;
    private String mHtml;
    private String mImageLink;
    private Bitmap mImage;
    /**
     * These defaults apply where the settings omit a value: full size, centred, black background,
     * close button, no time limit, fully opaque.
     */
    private int mHeight = 100;
    private int mWidth = 100;
    private int mPosition;
    private int mBackground;
    private int mClosing;
    private int mDuration;
    private float mOpacity = 1f;

    public DYSmartActionDataHolder(JSONObject selectedVar) {
        mSelectedVar = selectedVar;
    }

    /**
     * Reads the variation and downloads its image, if any, so it must run off the main thread.
     * false when the variation cannot be read.
     */
    public boolean extractData() {
        try {
            // A subType marks a native overlay; anything without one is treated as HTML.
            mNativeOverlay = mSelectedVar.has("subType");
            if (mNativeOverlay) {
                mNativeSubType = mSelectedVar.getString("subType");
                // Here "variation" is itself a JSON string, so it is parsed a second time.
                mOverlayParams = new JSONObject(mSelectedVar.getString("variation"));
                JSONObject image = mOverlayParams.optJSONObject("image");
                // A hidden image is not downloaded.
                if (image != null && !image.optBoolean("hidden")) {
                    mImage = DYDownloaderUtil.downloadImage(image.optString("url", null), null);
                }
            } else {
                mHtml = mSelectedVar.getString("variation");
            }
            JSONObject params = mSelectedVar.optJSONObject("params");
            JSONObject settings = params == null ? null : params.optJSONObject("html");
            if (settings != null) {
                mHeight = value(settings, "Height", mHeight);
                mWidth = value(settings, "Width", mWidth);
                mPosition = value(settings, "Position", mPosition);
                mBackground = value(settings, "Background", mBackground);
                mClosing = value(settings, "Closing", mClosing);
                mDuration = value(settings, "Duration", mDuration);
                JSONObject opacity = settings.optJSONObject("Opacity");
                if (opacity != null) {
                    double o = opacity.optDouble("value", 1);
                    // Values above 1 are read as percent: 80 gives 0.8, while 0.8 stays 0.8.
                    mOpacity = (float) (o > 1 ? o / 100 : o);
                }
                if (mHtml != null && mHtml.contains(IMAGE_TEMPLATE)) {
                    // These settings may be URL-encoded; decode returns its input unchanged when
                    // decoding fails.
                    mImageLink = decode(stringValue(settings, "Image Link"));
                    String imageUrl = decode(stringValue(settings, "Image URL"));
                    if (imageUrl != null && !imageUrl.contains("http")) {
                        imageUrl = "http:" + imageUrl;
                    }
                    mImage = DYDownloaderUtil.downloadImage(imageUrl, null);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static int value(JSONObject settings, String name, int def) {
        JSONObject param = settings.optJSONObject(name);
        // A missing or non-numeric "value" falls back to def.
        return param == null ? def : param.optInt("value", def);
    }

    private static String stringValue(JSONObject settings, String name) {
        JSONObject param = settings.optJSONObject(name);
        return param == null ? null : param.optString("value", null);
    }

    private static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    public boolean isNativeOverlay() {
        return mNativeOverlay;
    }

    public String getNativeSubType() {
        return mNativeSubType;
    }

    /**
     * The layout resource of the native overlay, named after its subType: "DYMessageBarOverlay"
     * gives "dy_message_bar_overlay".
     */
    public String getNativeLayoutName() {
        // The first rule splits lower-then-upper and the second splits an acronym from the next
        // word: "DYMessageBarOverlay" becomes "DYMessage_Bar_Overlay", then
        // "DY_Message_Bar_Overlay", then lower case.
        return mNativeSubType == null ? null
                : mNativeSubType.replaceAll("([a-z])([A-Z])", "$1_$2").replaceAll("([A-Z]+)([A-Z][a-z])", "$1_$2").toLowerCase(Locale.US);
    }

    public JSONObject getOverlayParams() {
        return mOverlayParams;
    }

    public JSONObject getSelectedVar() {
        return mSelectedVar;
    }

    public String getHtml() {
        return mHtml;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public String getImageLink() {
        return mImageLink;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getBackground() {
        return mBackground;
    }

    public int getClosing() {
        return mClosing;
    }

    public int getDuration() {
        return mDuration;
    }

    public float getOpacity() {
        return mOpacity;
    }
}
