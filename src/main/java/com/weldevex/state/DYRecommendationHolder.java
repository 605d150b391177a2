/*
 * Pairs a recommendation response with the request context it came from, so a widget can be looked
 * up later by its id.
 */
package com.weldevex.state;

import org.json.JSONObject;

public class DYRecommendationHolder
{
    private JSONObject mContext;
    private JSONObject mRecommendations;

    public DYRecommendationHolder(JSONObject recommendations, JSONObject context)
    {
        mContext = context;
        mRecommendations = recommendations;
    }

    public String getFeedId()
    {
        // Returns an empty string when the response has no "fId" key, since optString supplies
        // that default.
        return mRecommendations.optString("fId");
    }

    public JSONObject getContext()
    {
        return mContext;
    }

    public JSONObject getRecommendations()
    {
        return mRecommendations;
    }
}
