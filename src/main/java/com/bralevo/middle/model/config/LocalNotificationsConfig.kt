/*
 * Top-level notification config that Gson reads from JSON. Every field is nullable, so callers
 * must handle an absent list or format.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class LocalNotificationsConfig(
    @SerializedName("android_small_icon_color")
    val androidSmallIconColor: String?,
    @SerializedName("date_format")
    val dateFormat: String?,
    @SerializedName("time_range_format")
    val timeRangeFormat: String?,
    @SerializedName("notifications")
    val localNotifications: List<LocalNotification>?
)
