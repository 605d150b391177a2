/*
 * Shows and dismisses the fingerprint setup, login and enabled-state dialogs under one shared
 * fragment tag. Because they share the tag, the dismiss and hide methods can find and close a
 * dialog opened here without holding a reference to it. Each show method builds a new dialog with
 * its newInstance factory and hands it to the given FragmentManager.
 */
package com.bralevo.unified.dialogs.fingerprint

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.bralevo.unified.dialogs.fingerprint.login.common.CommonFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.login.web.WebFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.setup.FingerprintEnabledDialog
import com.bralevo.unified.dialogs.fingerprint.setup.SetupFingerprintDialog
import com.bralevo.unified.login.AfterLoginAction

object FingerprintDialogs {
    /**
     * Every show and dismiss call uses this tag. If it changes on only one side, shown dialogs can
     * no longer be found.
     */
    private val tagFingerprintDialog = "fingerprintDialog"

    fun showSetupDialog(fragmentManager: FragmentManager) {
        SetupFingerprintDialog.newInstance().show(fragmentManager, tagFingerprintDialog)
    }

    fun showCommonLoginDialog(
        loginAction: AfterLoginAction,
        closeLoginAfterFingerprintDialogCancel: Boolean,
        fragmentManager: FragmentManager
    ) {
        CommonFingerprintLoginDialog
            .newInstance(loginAction, closeLoginAfterFingerprintDialogCancel)
            .show(fragmentManager, tagFingerprintDialog)
    }

    fun showWebLoginDialog(fragmentManager: FragmentManager) {
        WebFingerprintLoginDialog.newInstance().show(fragmentManager, tagFingerprintDialog)
    }

    /**
     * Does nothing if no fragment has the tag or if it is not a FingerprintDialog.
     * dismissAllowingStateLoss does not throw after state has been saved.
     */
    fun dismissDialog(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(tagFingerprintDialog) as? FingerprintDialog)
            ?.dismissAllowingStateLoss()
    }

    fun showFingerprintEnabledDialog(isEnabled: Boolean, fragmentManager: FragmentManager) {
        val dialog = FingerprintEnabledDialog.newInstance(isEnabled)
        dialog.show(fragmentManager, tagFingerprintDialog)
    }

    /**
     * Unlike dismissDialog, this closes any support DialogFragment found under the tag.
     */
    fun hideFingerprintDialog(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(tagFingerprintDialog) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun hideFingerprintDialog(fragmentManager: android.app.FragmentManager) {
        (fragmentManager.findFragmentByTag(tagFingerprintDialog) as? DialogFragment)?.dismissAllowingStateLoss()
    }

}
