/*
 * Hosts the game menu's bonus notifications and its menu alert badge inside a given view, filling
 * both from views supplied by the lobby. Construction looks up both holders and installs the
 * lobby's alert view hidden. After that, showNotification swaps the panel's single notification,
 * while showAlert and hideAlert toggle the badge.
 */
package com.bralevo.gameplatform.overlay

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.R

class MenuBonusNotificationController(
        val lobby: Lobby,
        val view: View
) : MenuBonusNotificationInterface {

    private val context: Context = view.context
    /**
     * Both holder ids must be present in the view, or construction fails here with a
     * NullPointerException.
     */
    private val menuAlertContainer: ViewGroup = view.findViewById<ViewGroup>(R.id.menu_button_alert_holder)!!
    private val notificationPanel: ViewGroup = view.findViewById<ViewGroup>(R.id.notification_panel_holder)!!
    var isHidden: Boolean = false

    override var goldenChipsCount: Int = 0
    override var freeSpinCount: Int = 0

    init {
        // The view's context must be an Activity, or this cast throws.
        menuAlertContainer.addView(lobby.getMenuAlertView(context as Activity, menuAlertContainer))
        menuAlertContainer.visibility = View.GONE
    }

    override fun showNotification(notificationType: BonusNotificationType, notificationMessage: String) {
        val notification = when (notificationType) {
            BonusNotificationType.GOLDEN_CHIPS -> lobby.getGoldenChipsNotificationView(context, notificationPanel)
            BonusNotificationType.FREE_SPINS -> lobby.getFreeSpinsNotificationView(context, notificationPanel)
            else -> lobby.getNotificationView(context, notificationPanel)
        }

        // The panel is cleared even when the lobby returns no notification, so a null result
        // leaves the panel empty.
        notificationPanel.removeAllViews()
        notification?.getView()?.let { notificationPanel.addView(it) }
        notification?.show(notificationMessage)
    }

    fun showAlert() {
        // Once hideAlert has run, the alert stays hidden until isHidden is set back to false.
        if (!isHidden) {
            menuAlertContainer.visibility = View.VISIBLE
        }
    }

    fun hideAlert() {
        // isHidden is set only when the alert was actually visible, so hiding an alert that was
        // never shown does not block a later showAlert.
        if (menuAlertContainer.visibility == View.VISIBLE) {
            isHidden = true
            menuAlertContainer.visibility = View.GONE
        }
    }

}
