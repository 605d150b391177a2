package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model for the action of a dialog that acts as one button: its kind and the game it opens.
 */
class DialogAsButtonAction {

    /**
     * The JSON key is "_type".
     */
    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("gameCode")
    @Expose
    var gameCode: String? = null
}
