/*
 * Queues popups shown after login, last-login details and an empty-nickname prompt, and shows them
 * one at a time on the current activity. onResume binds the activity and, depending on repository
 * config, subscribes to the UMS last-login stream and the nickname notification stream. Each
 * qualifying event appends a message to pendingMessages and calls processLoginMessage, which shows
 * the next message only while no dialog is open. Dialog callbacks clear isMessageShowing and pull
 * the next message. Once the queue is empty and nothing is showing, an activity that implements
 * LoginPopupsManager.Listener is notified.
 */
package com.bralevo.middle.userservice

import android.app.Activity
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.user.LastLoginInfo
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.nickname.NicknameManager
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification
import com.bralevo.unified.commons.LoginPopupsManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import java.text.SimpleDateFormat
import java.util.Deque
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedDeque
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class LoginPopupsManagerImpl(
        private val umsService: UmsService,
        private val commonDialogs: CommonDialogs,
        private val repository: Repository,
        private val nicknameManager: NicknameManager
) : LoginPopupsManager {

    private var activity: Activity? = null
    private var isMessageShowing = false
    private var subscription = CompositeSubscription()
    /**
     * A concurrent deque lets stream callbacks add messages while the UI-thread runnable polls
     * them.
     */
    internal var pendingMessages: Deque<LoginMessage> = ConcurrentLinkedDeque()

    override fun onResume(activity: Activity) {
        this.activity = activity

        if (isLastLoginEnabled()) {
            subscription.add(umsService.lastLoginObservable.subscribe { handleLastLoginInfo(it) })
        }

        if (isNicknameSupportEnabled()) {
            subscription.add(nicknameManager.observeUserNicknameNotification().subscribe { handleNicknameNotification(it) })
        }
    }

    override fun onPause() {
        activity = null
        // clear() rather than unsubscribe() keeps the composite usable, so the next onResume can
        // add subscriptions again.
        subscription.clear()
    }

    override fun onLastLoginClosed() {
        isMessageShowing = false
        processLoginMessage()
    }

    override fun onNicknameOkClicked(nickname: String?) {
        // A null nickname is sent as an empty string.
        nicknameManager.updateNickname(nickname ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isMessageShowing = false
                    processLoginMessage()
                }, {
                    isMessageShowing = false
                    // On failure the nickname prompt goes to the front of the queue with its error
                    // flag set, so it reappears before any other queued message.
                    pendingMessages.offerFirst(LoginMessage.NicknameMessage(true))
                    processLoginMessage()
                })
    }

    override fun isAllDialogsWereShowed(): Boolean {
        // True only when nothing is queued and no dialog is open.
        return pendingMessages.isEmpty() && canShowMessage()
    }

    private fun handleLastLoginInfo(lastLoginInfo: LastLoginInfo?) {
        // Info without a login date queues nothing.
        if (lastLoginInfo != null && lastLoginInfo.lastLoginDate != null) {
            pendingMessages.offerLast(LoginMessage.LastLoginMessage(lastLoginInfo))
            processLoginMessage()
        }
    }

    private fun handleNicknameNotification(notification: NicknameNotification?) {
        val nickname = notification?.nicknameInfo?.nickname

        // Only an explicitly empty nickname queues the prompt; a null nickname, or missing info,
        // is ignored.
        if (nickname != null && nickname.isEmpty()) {
            pendingMessages.offerLast(LoginMessage.NicknameMessage(false))
            processLoginMessage()
        }
    }

    private fun processLoginMessage() {
        // With no bound activity, as after onPause, nothing runs and queued messages stay in the
        // deque.
        activity?.run {
            runOnUiThread {
                if (!pendingMessages.isEmpty() && canShowMessage()) {
                    showMessage(pendingMessages.poll(), this)
                } else if (canShowMessage()) {
                    (this as? LoginPopupsManager.Listener)?.onLoginPopupsWereShowed()
                }
            }
        }
    }

    internal fun showMessage(loginMessage: LoginMessage, activity: Activity) {
        when (loginMessage) {
            is LoginMessage.LastLoginMessage -> {
                // Any last-login dialog already shown under this tag is removed first, so two
                // copies don't stack.
                commonDialogs.hideDialog(activity, "lastLoginDialogTag")
                commonDialogs.showLastLoginDialog(activity, loginMessage.lastLoginInfo.userName, getFormattedLoginDate(loginMessage.lastLoginInfo.lastLoginDate))
            }
            is LoginMessage.NicknameMessage -> commonDialogs.showNickNameMessage(activity, loginMessage.withError)
        }

        // Cleared only by onLastLoginClosed or by the nickname update finishing; until then
        // processLoginMessage shows nothing new.
        isMessageShowing = true
    }

    private fun isLastLoginEnabled(): Boolean {
        // Either config can enable the feature; a missing config counts as disabled.
        return repository.getFeatureConfig()?.isLastLoginEnabled == true || repository.regulationConfig?.isLastLoginEnabled == true
    }

    private fun isNicknameSupportEnabled(): Boolean {
        return repository.regulationConfig?.isNicknameSupport ?: false
    }

    internal fun canShowMessage(): Boolean {
        return !isMessageShowing
    }

    private fun getFormattedLoginDate(loginDate: String): String {
        // Parses the raw date with the environment's format and zone and reformats it. If the
        // pattern or the parse throws, the unchanged input string is returned.
        return try {
            val umsDateFormat = repository.licenseeEnvironmentConfig.lastLoginResponseTimeFormat
            val timeZone = repository.licenseeEnvironmentConfig.lastLoginResponseTimeZone
            val utcFormat = SimpleDateFormat(umsDateFormat)
            utcFormat.timeZone = TimeZone.getTimeZone(timeZone)
            val utcDate = utcFormat.parse(loginDate)

            // No zone is set on this formatter, so the result is in the device's default zone,
            // with its abbreviation appended by "z".
            val convertedFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss z")
            convertedFormat.format(utcDate).toString()
        } catch (e: Exception) {
            loginDate
        }

    }

    /**
     * Being sealed lets the when in showMessage cover both kinds without an else branch.
     */
    internal sealed class LoginMessage {
        data class LastLoginMessage(val lastLoginInfo: LastLoginInfo) : LoginMessage()
        data class NicknameMessage(val withError: Boolean) : LoginMessage()
    }
}
