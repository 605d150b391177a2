/*
 * Builds and runs a dialog that lists games to resume, shared by a framework dialog fragment and a
 * support-library one through the BrokenGameDialogAbstract host. The static show() calls remove
 * duplicate ids, put them with a force flag into the fragment arguments, and add the fragment
 * under a fixed tag unless one with that tag already exists. The host forwards its lifecycle:
 * onCreateView inflates the layout, onViewCreated looks up the games, styles the title and buttons
 * and sets up the adapter, onStart and onStop open and close the connection subscription, and
 * onSaveInstanceState stores the adapter's state. Because the subscription and adapter are
 * lateinit, onStart must run before onStop and onViewCreated before onSaveInstanceState. A lost
 * connection dismisses the dialog, and each button click dismisses it and then reports to the
 * host's listener.
 */
package com.bralevo.unified.dialogs.brokengame

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper
import rx.Subscription

class BrokenGameDialog(val dialog: BrokenGameDialogAbstract) {

    companion object {
        private const val isForceKey = "isForceKey"
        private const val gamesKey = "gamesKey"
        /**
         * The tag also guards against duplicates: show() looks it up first, so a second call while
         * a dialog is still attached does nothing.
         */
        private const val brokenGameDialogTag = "wbrokenGameDialogTag"

        fun show(fragmentManager: FragmentManager, games: List<String>, isForce: Boolean) {
            if (!isBrokenGameDialogShown(fragmentManager)) {
                // The bundle carries the force flag and the id array; distinct keeps the first
                // occurrence and its order, so [a, b, a] becomes [a, b].
                createDialogSupport(Bundle().apply {
                    putBoolean(isForceKey, isForce)
                    // remove duplicate game ids
                    putStringArray(gamesKey, games.distinct().toTypedArray())
                })
                    .showAllowingStateLoss(fragmentManager, brokenGameDialogTag)
            }
        }

        /**
         * Same flow as the support overload, but for the framework FragmentManager, creating the
         * native fragment instead.
         */
        fun show(fragmentManager: android.app.FragmentManager, games: List<String>, isForce: Boolean) {
            if (!isBrokenGameDialogShown(fragmentManager)) {
                createDialogNative(Bundle().apply {
                    putBoolean(isForceKey, isForce)
                    // remove duplicate game ids
                    putStringArray(gamesKey, games.distinct().toTypedArray())
                })
                    .showAllowingStateLoss(fragmentManager, brokenGameDialogTag)
            }
        }

        private fun createDialogNative(args: Bundle): BrokenGameDialogNative {
            return BrokenGameDialogNative().apply {
                arguments = args
            }
        }

        private fun createDialogSupport(args: Bundle): BrokenGameDialogSupport {
            return BrokenGameDialogSupport().apply {
                arguments = args
            }
        }

        private fun isBrokenGameDialogShown(fragmentManager: android.app.FragmentManager): Boolean {
            return fragmentManager.findFragmentByTag(brokenGameDialogTag) != null
        }

        private fun isBrokenGameDialogShown(fragmentManager: FragmentManager): Boolean {
            return fragmentManager.findFragmentByTag(brokenGameDialogTag) != null
        }
    }

    /**
     * Resolved once in init; the host Activity's application must be a LobbyApplication, or the
     * cast throws ClassCastException.
     */
    private val reconnectionManager: BaseReconnectionManager

    /**
     * Assigned in onStart; calling onStop before any onStart throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscription: Subscription

    /**
     * Assigned in onViewCreated and read by onSaveInstanceState and the positive click, so neither
     * may run before the view exists.
     */
    private lateinit var adapter: BrokenGamesAdapter

    init {
        val middleLayer = (dialog.dialogActivity.application as LobbyApplication).middleLayer
        reconnectionManager = middleLayer.reconnectionManager
    }

    fun onStart() {
        // The stream emits Booleans; only false dismisses the dialog, and true is ignored.
        subscription = reconnectionManager.observeConnection().subscribe {
            if (!it) {
                dialog.dismissDialog()
            }
        }
    }

    fun onStop() {
        subscription.unsubscribe()
    }

    /**
     * attachToRoot is false because the fragment attaches the returned view itself.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_broken_game, container, false)

    fun onViewCreated(view: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        val middleLayer = (dialog.dialogActivity.application as LobbyApplication).middleLayer

        val lobbyRepository = middleLayer.lobbyRepository
        val style = lobbyRepository.commonStyles.getConfigStyle("alert:alert_")
        // With no arguments the dialog is shown in its non-forced form.
        val isForce = arguments?.getBoolean(isForceKey) ?: false
        // The id array must be present, or !! throws NullPointerException; ids for which
        // getLobbyGame returns null are dropped, so the list can be shorter than the ids, or
        // empty.
        val games = arguments?.getStringArray(gamesKey)!!.mapNotNull {
                    middleLayer.gamesRepository.getLobbyGame(it)
                }

        val rootLayout = view.findViewById<ViewGroup>(R.id.rootLayout)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val gamesListView = view.findViewById<RecyclerView>(R.id.gamesListView)
        val negativeButton = view.findViewById<Button>(R.id.negativeButton)
        val positiveButton = view.findViewById<Button>(R.id.positiveButton)

        val typedValue = TypedValue()
        // resolveRefs is true, so a dimen that points to another resource is followed to its float
        // value; that coefficient later scales the title text.
        dialog.dialogActivity.resources.getValue(R.dimen.alert_text_size_coefficient, typedValue, true)
        val sizeCoefficient = typedValue.float
        val gameNameStyle = style.getContentStyle("label:alert_message")

        with(gamesListView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Two widths, one for normal items and one for the selected item, both passed to the
            // adapter.
            val itemWidth = context.resources.getDimensionPixelOffset(R.dimen.broken_game_item_size)
            val selectedItemWidth = context.resources.getDimensionPixelOffset(R.dimen.broken_game_selected_item_size)
            val loggedIn = middleLayer.repository.userInfo.isLoggedIn
            val placeholderImage = middleLayer.layouts.placeHolderImage()
            val placeholderColor = middleLayer.layouts.placeholderBackgroundColor()
            // The qualified this is needed because inside with(gamesListView) a bare adapter means
            // RecyclerView.adapter; the field keeps the same instance so later code can read its
            // selection.
            this@BrokenGameDialog.adapter =
                    BrokenGamesAdapter(
                        itemWidth,
                        selectedItemWidth,
                        games,
                        loggedIn,
                        gameNameStyle,
                        placeholderImage,
                        placeholderColor)
            this.adapter = this@BrokenGameDialog.adapter

            // Only when the fragment is recreated, this restores the state written by
            // onSaveInstanceState into the same bundle.
            if (savedInstanceState != null) {
                this@BrokenGameDialog.adapter.onRestoreInstanceState(savedInstanceState)
            }
        }

        StyleHelper.applyViewStyle(rootLayout, style.getContentStyle("view:alert_content"))
        StyleHelper.applyLabelStyle(titleTextView, style.getContentStyle("label:alert_title"), sizeCoefficient)

        // The forced variant uses its own title key and hides the negative button below, leaving
        // resume as the only choice.
        titleTextView?.text = if (isForce) {
            I18N.get("LOBBY_BROKEN_GAME_DIALOG_TITLE_FORCE")
        } else {
            I18N.get("LOBBY_BROKEN_GAME_DIALOG_TITLE")
        }

        negativeButton?.apply {
            visibility = if (isForce) View.GONE else View.VISIBLE
        }
        positiveButton?.apply {
            text = I18N.get("LOBBY_BUTTON_RESUME")
        }

        val positiveButtonStyle = style.getContentStyle("button:alert_positive_button")
        // The positive button is styled only when the config defines that style; otherwise it
        // keeps its layout defaults.
        if (positiveButtonStyle != null) {
            StyleHelper.applyButtonStyle(positiveButton, positiveButtonStyle)
            positiveButton?.background = StyleHelper.createButtonBackgroundDrawable(
                    dialog.dialogActivity,
                positiveButtonStyle,
                    false,
                    false,
                    true,
                    isForce)
        }
        negativeButton?.apply {
            text = I18N.get("LOBBY_BUTTON_LATER")
        }

        val negativeButtonStyle = style.getContentStyle("button:alert_negative_button")
        if (negativeButtonStyle != null) {
            StyleHelper.applyButtonStyle(negativeButton, negativeButtonStyle)
            negativeButton?.background = StyleHelper.createButtonBackgroundDrawable(
                    dialog.dialogActivity,
                    negativeButtonStyle,
                    false,
                    false,
                    false,
                    true
            )
        }

        negativeButton.setOnClickListener {
            dialog.dismissDialog()
            // The dialog is dismissed before the listener is notified; the negative click sends no
            // result bundle, and a null listener means the click only dismisses.
            dialog.listener?.onAlertButtonClicked(AlertDialogConstants.ALERT_ID_BROKEN_GAME, AlertDialogConstants.BUTTON_NEGATIVE_ID, null)
        }

        positiveButton.setOnClickListener {
            dialog.dismissDialog()
            // games is the same filtered list given to the adapter, so selectedItem indexes it
            // directly: with [g0, g1] and selection 1, g1's id is sent.
            val result = Bundle().apply {
                // Sends the id of the selected game, or null if the list is empty or the
                // selection is out of range.
                putString("brokenGameKey", games.getOrNull(adapter.selectedItem)?.id)
            }
            dialog.listener?.onAlertButtonClicked(AlertDialogConstants.ALERT_ID_BROKEN_GAME, AlertDialogConstants.BUTTON_POSITIVE_ID, result)
        }
    }

    /**
     * Saves only the adapter's state; everything else is rebuilt from the arguments in
     * onViewCreated.
     */
    fun onSaveInstanceState(outState: Bundle) {
        adapter.onSaveInstanceState(outState)
    }
}
