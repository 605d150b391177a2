/*
 * Trigger condition: type selects the NotificationType, and value stays an unparsed string.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class Trigger(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String?
)
