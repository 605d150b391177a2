/*
 * Gson model of a message action, with a URL whose query may ask for in-frame display.
 */
package com.bralevo.middle.features.toastermessage.json

import android.net.Uri

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Action {

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null
        private set

    @SerializedName("gameCode")
    @Expose
    var gameCode: String? = null

    val iniframe: Boolean
        get() {
            // Pipes are turned into ampersands before parsing, so "x?a=1|iniframe=true" yields
            // true; a null url or a missing parameter gives false.
            return url?.let { Uri.parse(it.replace("|", "&")) }?.getBooleanQueryParameter("iniframe", false) ?: false
        }
}
