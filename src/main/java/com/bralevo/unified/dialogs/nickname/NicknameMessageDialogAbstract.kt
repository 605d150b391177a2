/*
 * Lets the shared delegate reach the host fragment's activity and dismissal.
 */
package com.bralevo.unified.dialogs.nickname

import android.app.Activity

interface NicknameMessageDialogAbstract {
    val dialogActivity: Activity

    fun dismissDialog()
}
