package com.bralevo.middle.model.sdk

import com.google.gson.annotations.SerializedName

/**
 * A tag an SDK sets for an analytics action: name and value may hold event placeholders.
 */
class TagInfo(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String,
    @SerializedName("type") val type: Type
) {
    /**
     * Gson matches constants by name, so they stay lowercase like the JSON values.
     */
    enum class Type {
        timestamp,
        numeric,
        string
    }
}
