/*
 * Receives player dialog notifications from the network, checks each one, and then either shows it
 * as a popup on the current activity, queues it for later, or reports it back to the game service
 * as unsupported. A second handler listens for close notifications, dismisses the matching popup
 * and removes it from the queue. The queue, the current activity and the canShow and enabled flags
 * are shared between the network handlers, the activity lifecycle calls and an io-thread drain.
 * onResume only takes effect after setEnabled(true), and it is what supplies the activity that
 * popups are shown on.
 */
package com.bralevo.middle.features.popupmessages

import android.app.Activity
import com.google.gson.Gson
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.features.toastermessage.json.DialogInfo
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.UserService
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionClosedNotification
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import java.util.concurrent.ConcurrentLinkedQueue
import rx.Completable
import rx.Subscription
import rx.schedulers.Schedulers

class PopUpMessagesManagerImpl(
    private val network: Network,
    private val commonDialogs: CommonDialogs,
    userService: UserService,
    private val gamesRepository: GamesRepository
) : IMSEngagementMessagesManager {
    private var subscription: Subscription? = null
    private var closeDialogSubscription: Subscription? = null
    private var reSubscription: Subscription? = null

    /**
     * Concurrent because the network handlers add to it while processPendingMessages polls it on
     * an io thread.
     */
    private val pendingMessage = ConcurrentLinkedQueue<PlayerDialogNotification>()
    /**
     * Set only by onResume and never cleared here, so after onPause it still refers to the last
     * resumed activity.
     */
    private var activity: Activity? = null

    /**
     * Volatile because onResume and onPause write it while the io-thread drain reads it.
     */
    @Volatile
    private var canShow: Boolean = false
    private var enabled: Boolean = false

    init {
        // A logged-out state drops every queued message. This subscription is never released.
        userService.userStateObservable.subscribe {
            if (!it.isLoggedIn) {
                pendingMessage.clear()
            }
        }
    }

    override fun subscribe() {
        if (network.networkManager != null) {
            if (reSubscription?.isUnsubscribed == false) {
                reSubscription?.unsubscribe()
            }

            // Each re-subscribe event from the network registers fresh notification handlers while
            // enabled. The older re-subscribe listener is released above, so only one exists.
            reSubscription = network.reSubscribeEventObservable.subscribe {
                if (enabled) {
                    subscribeOnPopupMessage()
                }
            }

            // Handlers are registered right away, even while the manager is disabled.
            subscribeOnPopupMessage()
        }
    }

    private fun subscribeOnPopupMessage() {
        // Releasing the old handlers first keeps repeated calls from processing each notification
        // more than once.
        unsubscribe()
        subscription = network.networkManager.registerEventHandler(PlayerDialogNotification::class.java)
            .subscribe {
                Logger.d(TAG, "PlayerToasterDialogNotification received: $it")
                processMessage(it)
            }
        closeDialogSubscription = network.networkManager.registerEventHandler(UMSGW_NotifyActionClosedNotification::class.java)
            .subscribe {
                Logger.d(TAG, "UMSGW_NotifyActionClosedNotification received: $it")
                closePopupDialog(it)
                // Queued copies of the closed dialog are purged so that a later resume cannot show
                // them again.
                removeMessageFromPending(it)
            }
    }

    override fun onResume(activity: Activity) {
        if (enabled) {
            Logger.d(TAG, "onResume")
            this.activity = activity
            canShow = true

            // Only one queued message is handled per resume.
            processPendingMessages()
        }
    }

    private fun closePopupDialog(responseMessage: UMSGW_NotifyActionClosedNotification) {
        activity?.let {
            // The notification's actionId is used as the dialog id, the same id that
            // showPopupMessage received.
            commonDialogs.closePopupMessage(it, responseMessage.data.actionId)
        }
    }

    private fun removeMessageFromPending(responseMessage: UMSGW_NotifyActionClosedNotification) {
        var iter = pendingMessage.iterator()
        while (iter.hasNext()) {
            var elem = iter.next()
            // Every queued entry whose parsed dialogId equals the actionId is removed, so
            // duplicates all go.
            val dialogId = Gson().fromJson(elem.data.dialigInfoJson, DialogInfo::class.java).dialogId
            if (dialogId.equals(responseMessage.data.actionId)) {
                iter.remove()
            }
        }

    }

    private fun sendError(dialogId: String?, gameCode: String) {
        // Gson().toJson quotes and escapes the string and writes null for a null id. For example,
        // gameCode "abc" gives ["abc"] as a quoted array entry, and an empty code gives [].
        val json = "{" +
                "\"_type\": " +
                "\"com.pt.casino.platform.playermessage.PlayerDialogSubmitFailureRequest\"," +
                "\"dialogId\": " + Gson().toJson(dialogId) + "," +
                "\"unsupportedGameCodes\": [" + (if (gameCode.isEmpty()) "" else Gson().toJson(gameCode)) + "]," +
                "\"unsupportedCashierPages\": []" +
                "}"
        Logger.d(TAG, "sendError")
        val gameService = network.networkManager.getServiceImplementation<IGameService>(IGameService::class.java)
        gameService.dialogSubmitFailure(json)
    }

    override fun processPendingMessages() {
        if (enabled) {
            Logger.d(TAG, "processPendingMessage")
            Completable.defer {
                // The polled message goes back through processMessage, which queues it again if it
                // still can't be shown. The URL check therefore runs on this io thread.
                if (!pendingMessage.isEmpty() && canShowDialog()) {
                    val message = pendingMessage.poll()
                    processMessage(message)
                }
                Completable.complete()
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    private fun processMessage(responseMessage: PlayerDialogNotification) {
        Logger.d(TAG, "processMessage $responseMessage")
        var isError = false
        var dialogId: String? = null
        var gameCode = ""
        var dialogInfo: DialogInfo? = null
        try {
            dialogInfo = Gson().fromJson(responseMessage.data.dialigInfoJson, DialogInfo::class.java)
            dialogId = dialogInfo.dialogId
            val dialogData = dialogInfo.dialogData
            if (dialogData != null && dialogData.buttons != null) {
                for (buttonModel in dialogData.buttons!!) {
                    val actionType = buttonModel.action?.type

                    // For open-game actions the code is kept for the error report, and a game
                    // missing from the repository fails the message. Blank URLs fail open-url
                    // actions. All other action types pass unchecked.
                    if (actionType == COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME) {
                        gameCode = buttonModel.action!!.gameCode ?: ""
                        isError = (gamesRepository.getGame(buttonModel.action!!.gameCode) == null)
                    } else if (actionType == COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL) {
                        isError = buttonModel.action!!.url.isNullOrBlank()
                    }

                    // a button with an unusable action drops the whole message
                    if (isError) break
                }
            }
            if (!isError) {
                val imageUrl = dialogData?.imageUrl
                // When an image URL is given it must be reachable. When there is none, the message
                // fails only if its text is also blank. For example, no image with message "Hi"
                // passes.
                isError = if (!imageUrl.isNullOrBlank()) !Utils.isUrlAccessible(dialogData!!.imageUrl) else imageUrl.isNullOrBlank() && dialogInfo.message.isNullOrBlank()
            }
        } catch (e: Exception) {
            // Any parse failure counts as an error. dialogId is then still null in the report if
            // parsing failed before it was read.
            e.printStackTrace()
            isError = true
        }

        if (!isError) {
            // showImmediately skips the canShow and listener checks but still needs an activity.
            // With no activity set, the message is neither shown nor queued.
            if (dialogInfo?.dialogData?.showImmediately == true || canShowDialog()) {
                activity?.let {

                    it.runOnUiThread {
                        // Dispatched to the UI thread because this runs on a network or io thread.
                        commonDialogs.showPopupMessage(activity, responseMessage.data.dialigInfoJson, dialogInfo!!.dialogId)
                    }
                }
            } else {
                pendingMessage.add(responseMessage)
            }
        } else {
            sendError(dialogId, gameCode)
        }
    }

    override fun onPause() {
        if (enabled) {
            // Only stops new popups. Dialogs already shown stay open.
            canShow = false
            Logger.d(TAG, "onPause")
        }
    }

    private fun canShowDialog(): Boolean {
        // Elvis binds tighter than &&, so an activity that doesn't implement the listener counts
        // as allowing, but only while canShow is true.
        return canShow && (activity as? IMSEngagementMessagesListener)?.canShowMessage() ?: true
    }

    fun setEnabled(enabled: Boolean) {
        // Disabling leaves reSubscription in place, but its handler then does nothing. Enabling
        // does not re-register handlers; that waits for subscribe() or a re-subscribe event.
        this.enabled = enabled

        if (!enabled) {
            subscription?.unsubscribe()
            closeDialogSubscription?.unsubscribe()
        }
    }

    private fun unsubscribe() {
        if (subscription?.isUnsubscribed == false) {
            subscription?.unsubscribe()
        }
        if (closeDialogSubscription?.isUnsubscribed == false) {
            closeDialogSubscription?.unsubscribe()
        }
    }

    companion object {
        private val TAG = PopUpMessagesManagerImpl::class.java.simpleName
        /**
         * Compared against each button's action type in processMessage.
         */
        val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame"
        val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_CASHIER = "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier"
        val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL = "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl"
    }
}
