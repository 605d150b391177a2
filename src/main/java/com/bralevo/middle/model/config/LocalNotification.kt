/*
 * Holds one notification entry that Gson reads from config JSON, and maps its trigger's type
 * string onto a NotificationType.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class LocalNotification(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("action_data")
    val actionData: String?,
    @SerializedName("trigger")
    val trigger: Trigger?,
    @SerializedName("time_range")
    val timeRange: TimeRange?
) {
    fun getType(): NotificationType {
        // Only three exact trigger strings choose a specific type. A null trigger or any other
        // string falls back to EXACT_TIME; for example, "not_played_for" gives PLAY.
        return when (trigger?.type) {
            "not_loggedin_for" -> {
                NotificationType.LOGIN
            }
            "not_played_for" -> {
                NotificationType.PLAY
            }
            "app_was_not_launched_for" -> {
                NotificationType.LAUNCH_APP
            }
            else -> {
                NotificationType.EXACT_TIME
            }
        }
    }
}
