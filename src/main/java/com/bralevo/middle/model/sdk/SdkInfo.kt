/*
 * Holds one SDK's settings, filled in by Gson under the JSON names given in the SerializedName
 * annotations. The same shape nests under development and production, so one record can carry a
 * separate block for each build type. getSdkInfoForBuildType chooses between those blocks from the
 * app's debuggable flag and falls back to the outer record when the chosen block is absent. key
 * prefers the Android-only key over the shared one.
 */
package com.bralevo.middle.model.sdk

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.sdk.dysdk.PtOptimizerConfig

class SdkInfo(
    @SerializedName("name") val name: String?,
    @SerializedName("apiKey") val apiKey: String?,
    @SerializedName("base_url") var baseUrl: String?,
    @SerializedName("playstore_key") val playstoreKey: String?,
    @SerializedName("key") private val commonKey: String?,
    @SerializedName("key_android") private val keyAndroid: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("secret") val secret: String?,
    @SerializedName("tagsEnabled") val tagsEnabled: Boolean = false,
    @SerializedName("host") val host: String? = null,
    @SerializedName("brandName") val brandName: String?,
    @SerializedName("port") val port: Int = 0,
    @SerializedName("ssl") val ssl: Boolean = false,
    @SerializedName("decodeBase64") val decodeBase64: Boolean = false,
    @SerializedName("gcm_sender_id") val gcmSenderId: String?,
    @SerializedName("push_data_keys") val pushDataKeys: Map<String, String>?,
    @SerializedName("development") val development: SdkInfo?,
    @SerializedName("production") val production: SdkInfo?,
    @SerializedName("events") val eventsMap: Map<String, String>?,
    @SerializedName("tags") val tags: Map<String, List<TagInfo>>?,
    @SerializedName("params") val params: Map<String, Map<String, EventParam>>?,
    @SerializedName("game_types") val gameTypes: Map<String, String>?,
    @SerializedName("screen_tags") val screenTags: Map<String, String>?,
    @SerializedName("pt_optimizer_config") val ptOptimizerConfig: PtOptimizerConfig?,
    @SerializedName("one_link") val oneLink: String?,
    @SerializedName("events_count_to_be_sent") val eventsThreshold: Int
) {

    // keyAndroid wins whenever it is non-null, even when blank; commonKey is used only if
    // key_android is missing.
    val key: String?
        get() = if (keyAndroid == null) commonKey else keyAndroid

    fun getSdkInfoForBuildType(context: Context): SdkInfo {
        // The infix and binds tighter than !=, so the FLAG_DEBUGGABLE bit is masked out first, and
        // any nonzero result counts as debuggable.
        val debuggable = 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        return if (debuggable) {
            // The nested record is returned as it is, so its own development and production
            // entries are never read; a null block returns this.
            development ?: this
        } else {
            production ?: this
        }
    }

}
