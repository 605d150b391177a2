/*
 * Groups the pt_optimizer_config block of SdkInfo: banner names as a Set, so duplicates collapse,
 * one promotions string, and smart variables.
 */
package com.bralevo.middle.model.sdk.dysdk

import com.google.gson.annotations.SerializedName

data class PtOptimizerConfig(@SerializedName("banners") val banners: Set<String>,
                             @SerializedName("promotions") val promotions: String,
                             @SerializedName("smart_variables") val smartVariables: List<SmartVariable>)
