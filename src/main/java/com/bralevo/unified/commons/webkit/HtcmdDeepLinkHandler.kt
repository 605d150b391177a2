/*
 * Turns each htcmd command back into a Uri for the navigator, skipping a null command or
 * navigator, with an empty log callback.
 */
package com.bralevo.unified.commons.webkit

import android.net.Uri

class HtcmdDeepLinkHandler(
    val navigator: Navigator?
) : HtcmdCommandHandler {
    interface Navigator {
        fun goTo(uri: Uri, logCallback: () -> Unit)
    }

    override fun onCommand(command: Htcmd?) {
        command?.let {
            Htcmd.toUri(it).run {
                navigator?.goTo(this) {}
            }
        }
    }
}
