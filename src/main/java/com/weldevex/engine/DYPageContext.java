/*
 * Builds and holds a JSON page-context object with the keys lng, type and data, where type is the
 * text name of one of the int context constants. The object can also be built by wrapping an
 * existing JSONObject as it is. getContext hands back the held object itself, so a caller's
 * changes to it show up in this instance and in toString.
 */
package com.weldevex.engine;

import com.weldevex.dyutils.str.DYStrUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYPageContext {

    public static final int ALL_CONTEXTS = 0;
    public static final int HOMEPAGE = 1;
    public static final int CATEGORY = 2;
    public static final int PRODUCT = 3;
    public static final int POST = 4;
    public static final int CART = 5;
    public static final int EMAIL = 6;
    public static final int SEARCH = 7;
    public static final int OTHER = 8;

    private JSONObject mContext;

    public DYPageContext(String lng, int type, JSONArray data) {
        try {
            mContext = new JSONObject();
            mContext.put("lng", lng);
            mContext.put("type", getKeyName(type));
            // A null data array is replaced by an empty JSONArray, so the data key is always
            // present when construction succeeds.
            mContext.put("data", data != null ? data : new JSONArray());
        }
        catch (JSONException e) {
            // After a JSON error the context is null, and getContext returns null, so callers need
            // to check the result.
            mContext = null;
        }
    }

    /**
     * The object is stored without any check, so it may lack the lng, type or data keys or be
     * null.
     */
    public DYPageContext(JSONObject json) {
        mContext = json;
    }

    @Override
    public String toString() {
        return DYStrUtils.buildStr("DYPageContext: ",mContext );
    }

    public JSONObject getContext() {
        return mContext;
    }

    /**
     * Maps a context constant to its name: 3 gives PRODUCT, and any value outside 0 to 8 gives
     * UNKNOWN instead of failing.
     */
    public static String getKeyName(int type) {

        String name;

        switch (type) {

            case ALL_CONTEXTS:
                name="ALL_CONTEXTS";
                break;
            case HOMEPAGE:
                name="HOMEPAGE";
                break;
            case CATEGORY:
                name="CATEGORY";
                break;
            case PRODUCT:
                name="PRODUCT";
                break;
            case POST:
                name="POST";
                break;
            case CART:
                name="CART";
                break;
            case EMAIL:
                name="EMAIL";
                break;
            case SEARCH:
                name="SEARCH";
                break;
            case OTHER:
                name="OTHER";
                break;
            default:
                name="UNKNOWN";
                break;
        }
        return name;
    }
}
