/*
 * Holds the options for showing an external web page and decides whether the page needs its own
 * activity.
 */
package com.bralevo.unified.commons.webkit

import android.os.Bundle

data class ExternalPageParams @JvmOverloads constructor(
    val url: String,
    val title: String? = null,
    val isFullScreen: Boolean = false,
    val openNewWindowUrlsInExternalBrowser: Boolean = false,
    val showBonusMessages: Boolean = true,
    val isBonusGame: Boolean = false,
    val urlParams: Bundle? = null
) {
    /**
     * True as soon as any option other than title differs from its default; for example, setting
     * only urlParams still gives true.
     */
    fun openInActivity() = isFullScreen ||
        openNewWindowUrlsInExternalBrowser ||
        !showBonusMessages ||
        isBonusGame ||
        urlParams != null
}
