/*
 * Keeps the state of one smart object bound to an Android view: a weak reference to the view and
 * its id, the object's properties, and the HTML, image URL and image link taken from them.
 * setSoProps reads the selectedVar HTML and, when it carries the image-template marker, the image
 * URL and link under params.html. The preview methods read the same values from preview data whose
 * params arrive URL-encoded. The view is held weakly, so getView returns null once the view is
 * collected.
 */
package com.weldevex.dyjshandler;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "NewApi" })
public class DYSmartObjDataHolder {

    private WeakReference<View> mViewRef;

    private JSONObject mSoProps;
    // With a null view passed to the constructor, mId stays 0 and the reference holds null, so the
    // next non-null setView always rebinds.
    private int mId;
    private String mHTMLCode;

    public String getSmartObjID() {
        return mSmartObjID;
    }

    public void setSmartObjID(String mSmartObjID) {
        this.mSmartObjID = mSmartObjID;
    }

    private String mSmartObjID;

    public String getFallbackURL() {
        return mFallbackURL;
    }

    public void setFallbackURL(String mFallbackURL) {
        this.mFallbackURL = decodeURL(mFallbackURL);
    }

    private String mFallbackURL;
    private String mImageLink;
    private String mImageURL;

    // Turns %XX escapes into UTF-8 characters and + into spaces; a malformed escape or a null url
    // throws inside decode, and the input is returned unchanged.
    private String decodeURL(String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            // keep the original value if it can't be decoded
        }

        return url;
    }

    public String getHTMLCode() {
        return mHTMLCode;
    }

    public String getImageLink() {
        return mImageLink;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public DYSmartObjDataHolder(View view) {
        mViewRef = new WeakReference<View>(view);
        if (view != null) {
            mId = view.getId();
        }

    }

    public View getView() {
        return mViewRef.get();
    }

    public JSONObject getSoProps() {
        return mSoProps;
    }

    public void setSoProps(JSONObject soProps) {
        try {
            // Null or empty props skip extraction but are still stored below; a missing
            // selectedVar throws, is logged, and leaves the HTML and image fields from earlier
            // props in place.
            if (soProps != null && soProps.length() > 0) {
                String smartObjHtml = soProps.getString("selectedVar");
                setHTML(soProps, smartObjHtml);
            }
        } catch (Exception e) {
            DYLogger.e(e, DYStrUtils.buildStr("Failed to extract data from smart object error=",
                    e.getMessage()));
        }

        mSoProps = soProps;
    }

    private void setHTML(JSONObject soProps, String smartObjHtml) {
        if (smartObjHtml != null) {
            mHTMLCode = smartObjHtml;
        }
        // The image fields change only when the marker is present; if the URL is read but the link
        // lookup throws, the new URL is kept alongside the old link.
        if (smartObjHtml.contains("!--DY_MOBILE_IMAGE_TEMPLATE--")) {
            try {
                mImageURL = getImageURL(soProps);
                mImageLink = getImageLink(soProps);
            } catch (Exception e) {

            }
        }
    }

    private String getImageLink(JSONObject soProps) throws JSONException {
        return decodeURL(soProps.getJSONObject("params").getJSONObject("html")
                .getJSONObject("Image Link").getString("value"));
    }

    @NonNull
    private String getImageURL(JSONObject soProps) throws JSONException {
        String imageURL = decodeURL(soProps.getJSONObject("params").getJSONObject("html")
                .getJSONObject("Image URL").getString("value"));

        // The check is a substring match: any value containing http is kept, and others are
        // prefixed, so a value starting with // becomes http: followed by that value.
        if (!imageURL.contains("http")) {
            imageURL = "http:" + imageURL;
        }
        return imageURL;
    }

    // The view reference is replaced when the view id differs or the old view has been collected.
    // A different view with the same id otherwise keeps the old reference.
    public void setView(View currentView) {
        if (currentView != null) {
            int newId = currentView.getId();

            if (mId != newId || mViewRef.get() == null) {
                mId = newId;
                mViewRef = new WeakReference<View>(currentView);
            }
        }

    }

    public boolean isWebView() {
        // A collected view reads as null, and null is never an instance of any type, so this then
        // returns false.
        return mViewRef.get() instanceof WebView;
    }

    public String getPreviewData(JSONObject data) {
        String previewData = null;
        try {
            // ImageView previews yield the image URL, WebView previews yield the decoded
            // selectedVar, and any other view or a collected one yields null.
            if (getView() instanceof ImageView) {
                JSONObject json = createDataFromPreview(data); // wraps the decoded params under a "params" key
                previewData = getImageURL(json);
            } else if (getView() instanceof WebView) {
                previewData = decodeURL(data.getString("selectedVar"));
            }

        } catch (Exception e) {
            DYLogger.e(e);
        }
        return previewData;
    }

    public String getPreviewImageLink(JSONObject data) {
        String previewLink = null;
        try {
            if (getView() instanceof ImageView) {
                JSONObject json = createDataFromPreview(data);
                previewLink = getImageLink(json);
            }
        } catch (Exception e) {
        }
        return previewLink;
    }

    @NonNull
    private JSONObject createDataFromPreview(JSONObject data) throws JSONException {
        String decodedData = decodeURL(data.getString("params"));
        // The decoded params must be JSON object text; for example a decoded {"html":{...}}
        // becomes {"params":{"html":{...}}}, the shape getImageURL and getImageLink walk.
        String jsonString = "{" + "\"params\":" + decodedData + "}";

        return new JSONObject(jsonString);
    }
}
