/*
 * Holds a dialog id and its input for a submit request, with a fixed type tag.
 */
package com.bralevo.middle.features.toastermessage.json

class SubmitInfoJson {

    var _type = "com.pt.casino.platform.playermessage.PlayerDialogSubmitRequest"

    var dialogId: String? = null
    var input: String? = null

}
