/*
 * Start and end time of a notification's range, kept as unparsed strings.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class TimeRange(
    @SerializedName("time_start")
    val timeStart: String?,
    @SerializedName("time_end")
    val timeEnd: String?
)
