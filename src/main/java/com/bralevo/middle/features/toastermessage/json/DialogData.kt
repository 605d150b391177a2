/*
 * Gson model of a message dialog's settings: buttons, dialog-as-button action and input, close
 * input, image, display timing and when to show it, with displayBehavior deciding showImmediately.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DialogData {
    @SerializedName("displayBehavior")
    @Expose
    var displayBehavior: Behavior? = null

    enum class Behavior {
        @SerializedName("immediate")
        @Expose
        Immediate,

        /**
         * The JSON value afterGameRoundAndAutoplay maps to Default; only Immediate makes
         * showImmediately true, so Default and a missing displayBehavior behave alike.
         */
        @SerializedName("afterGameRoundAndAutoplay")
        @Expose
        Default
    }

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("buttons")
    @Expose
    var buttons: List<Button>? = null

    @SerializedName("dialogAsButtonAction")
    @Expose
    var dialogAsButtonAction: DialogAsButtonAction? = null

    @SerializedName("dialogAsButtonInput")
    @Expose
    var dialogAsButtonInput: String? = null

    @SerializedName("closeButtonInput")
    @Expose
    var closeButtonInput: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    // Always derived from displayBehavior; the stored value is ignored
    var showImmediately: Boolean = false
        get() = displayBehavior == Behavior.Immediate

    @SerializedName("timeToDisplay")
    @Expose
    var timeToDisplay: TimeToDisplay? = null

}
