/*
 * Host contract giving the shared dialog logic an activity, listener and dismissal.
 */
package com.bralevo.unified.dialogs.brokengame

import android.app.Activity
import com.bralevo.unified.commons.dialogs.AlertButtonListener

interface BrokenGameDialogAbstract {
    val dialogActivity: Activity
    val listener: AlertButtonListener?

    fun dismissDialog()
}
