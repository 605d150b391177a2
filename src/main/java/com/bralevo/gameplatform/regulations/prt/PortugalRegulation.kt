/*
 * Applies the Portugal rules to a game session. The class hands a LimitationsManager, which it
 * owns, a reference to itself and forwards each lifecycle callback to it. A SHOW_EXIT_DIALOG
 * request opens a dialog with the session's bets and wins and keeps the caller's callback. When a
 * button in that dialog is clicked, the callback receives onSuccess. All other actions go to the
 * base class.
 */
package com.bralevo.gameplatform.regulations.prt

import android.content.Context
import android.os.Bundle
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.regulations.AbstractRegulation
import com.bralevo.gameplatform.regulations.RegulationAction
import com.bralevo.gameplatform.regulations.RegulationCallback
import com.bralevo.gameplatform.regulations.model.RegulationRecord
import com.bralevo.gameplatform.regulations.model.RegulationType
import com.bralevo.gameplatform.regulations.spain.LimitationsManager
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.localization.I18N
import rx.Completable

class PortugalRegulation(
        context: Context?,
        record: RegulationRecord?,
        componentProvider: ComponentProvider
) : AbstractRegulation(context, record) {

    /**
     * These tokens are replaced in the localized end-of-session text. If the text does not contain
     * them, replace leaves it unchanged.
     */
    private val BETS_PLACEHOLDER = "[bets]"
    private val WINS_PLACEHOLDER = "[wins]"
    private val gameContext: GameContext
    private val manager: LimitationsManager

    init {
        gameContext = componentProvider.gameContext
        manager = LimitationsManager(componentProvider, this)
    }

    override fun onResume(gameLoadedCompletable: Completable) {
        // The gameLoadedCompletable argument is not used; only the manager is resumed.
        manager.onResume()
    }

    override fun onPause() {
        manager.onStop()
    }

    override fun onDestroy() {
        manager.onReset()
    }

    override fun getType(): RegulationType {
        return RegulationType.PRT
    }

    override fun sendAction(action: RegulationAction?, callback: RegulationCallback?): Boolean {
        when (action) {
            RegulationAction.SHOW_EXIT_DIALOG -> {
                showExitDialog(callback)
                // Updates from the manager are cancelled after the exit dialog has been requested.
                manager.cancelUpdate()
                return true
            }
            else -> {}
        }
        // This returns true whatever the base class does with the action.
        super.sendAction(action, callback)
        return true
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        super.onAlertButtonClicked(requestId, buttonType, extras)
        // Any button type in the Portugal exit dialog counts as success.
        if (requestId == AlertDialogConstants.ALERT_ID_PORTUGAL_EXIT_DIALOG) {
            lastRegulationCallback?.onSuccess()
        }
    }

    /**
     * Each exit dialog overwrites this, so only the most recent caller is notified.
     */
    private var lastRegulationCallback: RegulationCallback? = null

    private fun showExitDialog(callback: RegulationCallback?) {
        val summary = getSessionSummary()
        val gameResult = I18N.get("GAMEUI_SPAIN_REGULATION_GAME_SESSION_END")
                .replace(BETS_PLACEHOLDER, summary[0])
                .replace(WINS_PLACEHOLDER, summary[1])

        lastRegulationCallback = callback

        lobby.commonDialogs.showMessageDialog(gameContext.gameActivity, "portugalRegulationExitDialog",
                AlertDialogConstants.ALERT_ID_PORTUGAL_EXIT_DIALOG,
                gameResult, null)

    }

    /**
     * Index 0 holds bets and index 1 holds wins, in the same order as the replacements in
     * showExitDialog. The 100.0 literal makes the division floating point, so 1250 becomes 12.5
     * before formatMoney.
     */
    private fun getSessionSummary(): Array<String> {
        return arrayOf(
                lobby.formatMoney((manager.bets / 100.0)),
                lobby.formatMoney((manager.wins / 100.0)))
    }
}
