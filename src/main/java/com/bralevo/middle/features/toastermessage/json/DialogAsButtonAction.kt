package com.bralevo.middle.features.toastermessage.json

/**
 * Gson model for the action of a dialog that acts as one button; no field of it is read.
 */
class DialogAsButtonAction
