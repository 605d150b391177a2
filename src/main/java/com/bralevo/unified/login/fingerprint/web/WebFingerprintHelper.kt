/*
 * Joins the fingerprint helper and the web login dialog listener, and adds two web entry points:
 * page commands carried by Htcmd, and recording a login URL.
 */
package com.bralevo.unified.login.fingerprint.web

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.dialogs.fingerprint.login.web.WebFingerprintLoginDialog
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import rx.Completable

interface WebFingerprintHelper : FingerprintHelper, WebFingerprintLoginDialog.Listener {

    fun onAuthenticationCommand(htcmd: Htcmd)

    fun onWebLoginLoadUrl(loginUrl: String): Completable
}
