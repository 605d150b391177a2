/*
 * Shows a server-sent popup message as a dialog. The JSON is parsed into DialogInfo, and the
 * dialog is built with a fixed width and no title. One of two content stubs is inflated, then the
 * message, image and buttons are filled in and every button is wired to one shared click listener.
 * The hosting fragment must call onCreate before onCreateView and onViewCreated, because both read
 * fields that onCreate sets. A click runs the button's action through the activity when the
 * activity implements the matching interface, posts the dialog id and the button input through
 * IGameService, then dismisses the fragment.
 */
package com.bralevo.unified.dialogs.popupmessages

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.R
import com.bralevo.middle.features.toastermessage.json.DialogInfo
import com.bralevo.middle.features.toastermessage.json.SubmitInfoJson
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.webkit.DepositNavigator
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.dialogs.CustomMovementMethod
import com.bralevo.unified.dialogs.UrlClickListener
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

import java.util.LinkedList

class EngagementDialogDelegate(
    private val iEngagementDialogFragment: IEngagementDialogFragment,
    private val json: String
) {

    /**
     * Read from the fragment on every access and never cached, so each use sees the fragment's
     * current activity and dialog.
     */
    private val activity: Activity
        get() = iEngagementDialogFragment.fragmentActivity

    private val dialog: Dialog
        get() = iEngagementDialogFragment.dialog

    /**
     * Set in onCreate; reading either one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var middleLayer: MiddleLayer
    private lateinit var dialogInfo: DialogInfo
    private var cancelButton: Button? = null

    /**
     * The tag holds the model button set in onViewCreated. If the close button has no "close"
     * entry, its tag stays null, so no action runs and the submitted input is null.
     */
    private val onClickListener = View.OnClickListener {
        // if button is pressed: process action, close the dialog and submit result
        // if close button is pressed: close the dialog and submit result
        val button = it.tag as com.bralevo.middle.features.toastermessage.json.Button?
        if (it.id != R.id.close) {
            // A null action or an unknown type matches no branch, but the result is still
            // submitted below.
            val type = button?.action?.type
            when (type) {
                COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_CASHIER -> openDeposit()
                // A missing action or gameCode throws here through the !! operators, before
                // anything is submitted.
                COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME -> openGame(button!!.action!!.gameCode!!)
                COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL -> openUrl(
                    button!!.action!!.url,
                    button.action!!.iniframe
                )
            }
        }
        // got click event => post result to middle
        val network = middleLayer.network
        val service = network.getNetworkManager().getServiceImplementation(IGameService::class.java)
        // The request carries only the dialog id and the pressed button's buttonInput, so a close
        // without a tagged model sends a null input.
        val jsonObject = SubmitInfoJson().apply {
            dialogId = dialogInfo.dialogId
            input = button?.buttonInput
        }
        val json = Gson().run { toJson(jsonObject) }
        // Every click is submitted, the close button included; the action helpers above dismiss as
        // well before this dismiss runs.
        service.dialogSubmit(json)
        dismiss()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        val gson = Gson()
        dialogInfo = gson.fromJson(json, DialogInfo::class.java)
        // Throws ClassCastException if the application is not a LobbyApplication.
        middleLayer = ((activity.application) as LobbyApplication).middleLayer
    }

    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go to the activity instead of cancelling the dialog.
        return object : Dialog(activity, com.bralevo.unified.R.style.Theme_AlertDialog) {
            override fun onBackPressed() {
                activity.onBackPressed()
            }
        }
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!

        // requestFeature must run before the window gets content, which is why it happens here
        // before the layout is returned.
        window.requestFeature(Window.FEATURE_NO_TITLE)

        val p = dialog.window!!.attributes
        // Converts 320 dp to pixels; at density 2.0 the window is 640 px wide.
        p.width = AndroidUtils.dpToPixels(activity, 320)
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        dialog.window!!.attributes = p

        return inflater.inflate(com.bralevo.unified.R.layout.popup_message_layout, container, false)
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only one of the two stubs is inflated. The ids looked up below must exist in whichever
        // layout that stub brings in.
        if (dialogInfo.hasImageAndMessage) {
            (view.findViewById<View>(com.bralevo.unified.R.id.image_and_text_content) as ViewStub).inflate()
        } else {
            (view.findViewById<View>(com.bralevo.unified.R.id.image_or_text_content) as ViewStub).inflate()
        }
        // Runs after the stub is inflated so that the styled views exist.
        applyViewStyle(view)
        val textMessage = view.findViewById<TextView>(com.bralevo.unified.R.id.textView2)
        view.findViewById<Button>(R.id.close).setOnClickListener(onClickListener)
        //load message
        if (!dialogInfo.message.isNullOrBlank()) {
            val messageView = view.findViewById<View>(com.bralevo.unified.R.id.message_holder)
            messageView.visibility = View.VISIBLE
            textMessage.text = Html.fromHtml(dialogInfo.message)
        }
        //load image
        var sequence = dialogInfo.dialogData?.imageUrl
        if (!sequence.isNullOrBlank()) {
            val image = view.findViewById<ImageView>(com.bralevo.unified.R.id.imageView2)
            image.visibility = View.VISIBLE
            GlideImageProvider().setImageURI(image, Uri.parse(dialogInfo.dialogData?.imageUrl))
        }
        //init buttons
        val movementMethod = CustomMovementMethod.Builder()
            .withUrlClickListener(object : UrlClickListener {
                override fun onUrlClicked(url: String?) {
                    openUrl(url, false)
                }
            })
            .withHtcmdCommandParamsData(middleLayer.repository?.commandParamsMapping?.htcmdCommandParamsData)
            .build()
        textMessage.setMovementMethod(movementMethod)
        val buttonsArray =
            arrayOf(
                view.findViewById<View>(com.bralevo.unified.R.id.button2) as Button,
                view.findViewById<View>(com.bralevo.unified.R.id.button3) as Button,
                view.findViewById<View>(com.bralevo.unified.R.id.button4) as Button
            )
        // Used as a queue of free actionable slots. Each poll hands out button2, then button3,
        // then button4, and after that returns null, so a fourth actionable entry is skipped.
        val buttons = LinkedList(listOf(*buttonsArray))
        val buttonsNumber = dialogInfo.dialogData?.buttons?.size ?: 0
        // Example: buttons [actionable, cancel, actionable] go to button2, button1 and button3 in
        // that order.
        for (i in 0 until buttonsNumber) {
            val button = dialogInfo.dialogData?.buttons?.get(i)
            button?.let {
                var buttonView: Button? = null
                // Any other buttonType leaves buttonView null, so that entry is not shown.
                when (it.buttonType) {
                    "cancel" -> {
                        // Every cancel entry goes to the same button1, so a later cancel entry
                        // overwrites the text and tag of an earlier one.
                        cancelButton = view.findViewById<Button>(com.bralevo.unified.R.id.button1)
                        buttonView = cancelButton
                        buttonView?.text = Html.fromHtml(button.buttonText)
                        StyleHelper.applyButtonStyle(
                            buttonView,
                            middleLayer.lobbyRepository.commonStyles.getConfigStyle(POPUP_MESSAGE_STYLE).getContentStyle("button:cancel_button")
                        )
                    }
                    "actionable" -> {
                        buttonView = buttons.poll()
                        buttonView?.text = Html.fromHtml(button.buttonText)
                        StyleHelper.applyButtonStyle(
                            buttonView,
                            middleLayer.lobbyRepository.commonStyles.getConfigStyle(POPUP_MESSAGE_STYLE).getContentStyle("button:actionable_button")
                        )
                    }
                    "close" -> buttonView = view.findViewById<Button>(R.id.close)
                }
                buttonView?.let {
                    // The listener reads this tag to choose the action and the submitted input.
                    it.tag = button
                    it.visibility = View.VISIBLE
                    it.setOnClickListener(onClickListener)
                }
            }
        }
    }

    private fun applyViewStyle(view: View) {
        val popUpStyle =
            middleLayer.lobbyRepository.commonStyles.getConfigStyle(POPUP_MESSAGE_STYLE)
        StyleHelper.applyButtonStyle(view.findViewById(R.id.close), popUpStyle.getContentStyle("button:close_button"))
        StyleHelper.applyViewStyle(view.findViewById(com.bralevo.unified.R.id.message_holder), popUpStyle.getContentStyle("view:text_area_background"))
        StyleHelper.applyViewStyle(view.findViewById(com.bralevo.unified.R.id.buttonsHolder), popUpStyle.getContentStyle("view:buttons_bar_background"))
        StyleHelper.applyLabelStyle(view.findViewById(com.bralevo.unified.R.id.textView2), popUpStyle.getContentStyle("label:popup_message"))

        // The message label style is applied a second time as a view style, so view attributes
        // such as the background also apply to textView2.
        val messageLabelStyle = popUpStyle.getContentStyle("label:popup_message")
        if (messageLabelStyle != null) {
            StyleHelper.applyViewStyle(view.findViewById(com.bralevo.unified.R.id.textView2), messageLabelStyle)
        }
    }

    private fun openDeposit() {
        val activity = activity
        // If the activity is not a DepositNavigator, nothing opens, but the dialog is still
        // dismissed.
        if (activity is DepositNavigator) {
            (activity).showDeposit()
        }
        dismiss()
    }

    private fun openUrl(
        url: String?,
        isBonusWheelGame: Boolean
    ) {
        val activity = activity
        // Opens nothing when the URL is null or the activity is not an ExternalPageNavigator; the
        // dismiss still happens.
        if (activity is ExternalPageNavigator && url != null) {
            (activity).openUrlInNativeWebView(
                ExternalPageParams(
                    url = url,
                    isBonusGame = isBonusWheelGame
                )
            )
        }
        dismiss()
    }

    private fun openGame(gameCode: String) {
        val activity = activity
        // The game is started through runGameForReal with a null second argument.
        if (activity is GameLauncher) {
            (activity).runGameForReal(gameCode, null)
        }
        dismiss()
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onSaveInstanceState(outState: Bundle) {
    }

    fun onConfigurationChanged(newConfig: Configuration) {
    }

    private fun adjustAppearance() {
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        //resize to 320 and make the window non-focusable
        val p = dialog.window!!.attributes
        p.width = AndroidUtils.dpToPixels(activity, 320)
        dialog.window!!.attributes = p
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    /**
     * Every path that closes this dialog goes through here, so closing is always left to the
     * fragment.
     */
    private fun dismiss() {
        iEngagementDialogFragment.dismissFragmentAllowingStateLoss()
    }

    companion object {
        /**
         * Compared with the button action's type in the click listener to choose the cashier, game
         * or URL action.
         */
        val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_CASHIER =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier"
        val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame"
        val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl"
        /**
         * The config-style key from which every popup content style in this file is read.
         */
        val POPUP_MESSAGE_STYLE = "enhanced_message:popup_message"
    }
}
