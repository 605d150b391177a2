/*
 * Plain holder that Gson fills from JSON for the forced-restore flag, threshold and replacement
 * code map.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class BrokenGameConfig(
    @SerializedName("force_restore_enabled")
    val forceRestoreEnabled: Boolean?,
    @SerializedName("threshold")
    val threshold: Int?,
    @SerializedName("replacement_codes_for_restore")
    val replacementCodesForRestore: Map<String, String>?
)
