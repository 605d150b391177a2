/*
 * Describes one promotion as Gson reads it from JSON, each field mapped from its snake_case key.
 * The id, name and image are declared non-null, while the description, the action with its data
 * and both button texts may be absent.
 */
package com.bralevo.middle.lobby.model.promotions

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.unified.commons.menu.Action

data class PromotionItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String,
    @SerializedName("action") val action: Action?,
    @SerializedName("action_data") val actionData: LobbyActionData?,
    @SerializedName("action_button_text") val actionButtonText: String?,
    @SerializedName("more_info_text") val moreInfoText: String?
)
