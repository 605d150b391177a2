package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model for how long a toaster message stays: an amount in a java.util.concurrent.TimeUnit
 * named by its constant (e.g. "SECONDS").
 */
class TimeToDisplay {
    /**
     * A Double, so fractional amounts such as 1.5 can be given.
     */
    @SerializedName("value")
    @Expose
    var value: Double? = null

    @SerializedName("timeUnit")
    @Expose
    var timeUnit: String? = null
}
