package com.bralevo.middle.features.toastermessage.json

/**
 * Gson model for when a popup message may be shown; no field of it is read.
 */
class TimeToDisplay
