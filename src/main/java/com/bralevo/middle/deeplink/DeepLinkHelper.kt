/*
 * Sends an incoming deep link either to an installed external app or into this app's own activity.
 * goTo first swaps a "deeplink" link for the link in its "url" parameter. A launchapp link with an
 * appid whose package is installed opens that app and returns without recording anything. Every
 * other link is stored in the middle layer and the log callback runs. Then the activity chosen by
 * the subclass starts in a fresh task, where it can read the stored link.
 */
package com.bralevo.middle.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.utils.Logger

abstract class DeepLinkHelper(
    val applicationContext: Context,
    val middle: MiddleLayer
) : DeepLinkNavigator {

    abstract fun getActivityEndpoint(): Class<*>

    override fun goTo(link: Uri, logCallback: () -> Unit) {
        // A page's htcmd "deeplink" command carries the link to follow as its "url".
        val uri = if (link.host == DEEPLINK_KEY) link.getQueryParameter(LINK_KEY)?.let { Uri.parse(it) } ?: link else link
        //check if it is "launchapp" deeplink
        if (isLaunchAppLink(uri)) {
            // isLaunchAppLink has already checked that appid is present, so the non-null
            // assertions here hold.
            val appId = uri.getQueryParameter(DeepLinkNavigator.APP_ID)
            // When the package is not installed, control falls through and the launchapp link is
            // handled in-app like any other link.
            if (isPackageInstalled(appId!!)) {
                launchApp(uri.getQueryParameter(DeepLinkNavigator.APP_ID)!!)
                return
            }
        }
        // The link is stored before the activity starts, so the endpoint can read it from the
        // middle layer.
        middle.setDeepLink(uri)
        logCallback()
        val intent = Intent(applicationContext, getActivityEndpoint())
        // NEW_TASK is needed because an application context has no task of its own, and CLEAR_TASK
        // removes the activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
    }

    private fun isLaunchAppLink(uri: Uri): Boolean {
        return uri.host == DeepLinkNavigator.LAUNCH_APP && uri.getQueryParameter(DeepLinkNavigator.APP_ID) != null
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException, which is logged.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        var packageExists = true
        try {
            applicationContext.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (exc: PackageManager.NameNotFoundException) {
            Logger.e(TAG, exc.message)
            packageExists = false
        }
        return packageExists
    }

    private fun launchApp(packageName: String) {
        val packageManager = applicationContext.packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // A null launch intent shows a toast; a launch intent that resolves to no activity is
        // dropped without any message.
        if (intent != null) {
            val list: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val isIntentSafe: Boolean = list.isNotEmpty()
            if (isIntentSafe) {
                applicationContext.startActivity(intent)
            }
        } else {
            Toast.makeText(applicationContext, "Application not found", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val DEEPLINK_KEY = "deeplink"
        const val LINK_KEY = "url"
    }

    private val TAG = DeepLinkHelper::class.java.simpleName
}
