package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model for a popup message button: its kind ("cancel", "actionable", "close"), text, the
 * input submitted when pressed and its action.
 */
class Button {
    @SerializedName("buttonType")
    @Expose
    var buttonType: String? = null

    @SerializedName("buttonText")
    @Expose
    var buttonText: String? = null

    @SerializedName("buttonInput")
    @Expose
    var buttonInput: String? = null

    @SerializedName("action")
    @Expose
    var action: Action? = null
}
