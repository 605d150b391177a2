/*
 * Builds the content of a nickname alert that can be hosted by either a platform or a
 * support-library dialog fragment. Both fragments hold this class as a delegate and expose their
 * activity and dismissal through NicknameMessageDialogAbstract. show stores the error flag in the
 * fragment arguments. The fragment then forwards onCreateView and onViewCreated here, where the
 * layout is inflated and the localized texts and the lobby's alert styles are applied. The OK
 * button hands the typed nickname to the activity and then dismisses the dialog.
 */
package com.bralevo.unified.dialogs.nickname

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

class NicknameMessageDialog(
        val dialog: NicknameMessageDialogAbstract
) {
    companion object {
        /**
         * Arguments key for the error flag. show writes it and onViewCreated reads it back, so
         * both must use this one constant.
         */
        private val witErrorKey = "withErrorKey"
        private val tag = "nicknameMessageDialogTag"

        /**
         * Picks the fragment kind by activity type: a FragmentActivity gets the support variant on
         * its supportFragmentManager, and any other activity gets the platform variant on its
         * fragmentManager. Both use the same tag.
         */
        fun show(activity: Activity, withError: Boolean) {
            val args = Bundle()
            args.putBoolean(witErrorKey, withError)

            when (activity) {
                is FragmentActivity -> createDialogSupport(args).show(activity.supportFragmentManager, tag)
                else -> createDialogNative(args).show(activity.fragmentManager, tag)
            }
        }

        private fun createDialogNative(args: Bundle): NicknameMessageDialogNative {
            val dialog = NicknameMessageDialogNative()
            dialog.arguments = args
            return dialog
        }

        private fun createDialogSupport(args: Bundle): NicknameMessageDialogSupport {
            val dialog = NicknameMessageDialogSupport()
            dialog.arguments = args
            return dialog
        }
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false so the view is not attached here; the fragment framework adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.dialog_nickname_message, container, false)
    }
    fun onViewCreated(view: View?, savedInstanceState: Bundle?, arguments: Bundle?) {
        // The cast throws unless the activity's application is a LobbyApplication, which is the
        // only route to the style configuration.
        val application = dialog.dialogActivity.application as LobbyApplication
        val middleLayer = application.middleLayer
        val lobbyRepository = middleLayer.lobbyRepository
        val commonStyles = lobbyRepository.getCommonStyles()
        // All the content styles below are looked up inside this one alert style by
        // element-prefixed keys such as "label:alert_message".
        val style = commonStyles.getConfigStyle("alert:alert_")

        // Every lookup tolerates a null view; in that case each widget is null and the ?. calls
        // below do nothing.
        val nicknameMessage = view?.findViewById<TextView>(R.id.nicknameMessage)
        val nicknameNoteMessage = view?.findViewById<TextView>(R.id.nicknameNoteMessage)
        val okButton = view?.findViewById<Button>(R.id.okButton)
        val rootLayout = view?.findViewById<ViewGroup>(R.id.rootLayout)
        val errorMessage = view?.findViewById<TextView>(R.id.errorMessage)
        val nicknameField = view?.findViewById<EditText>(R.id.nicknameField)

        nicknameMessage?.text = I18N.get("IT_REGULATION_CHANGE_NICKNAME_TEXT")
        nicknameNoteMessage?.text = I18N.get("IT_REGULATION_CHANGE_NICKNAME_NOTE")
        okButton?.text = I18N.get("LOBBY_BUTTON_OK")

        val res = dialog.dialogActivity.resources
        val outValue = TypedValue()
        // Resolves the float dimension; the coefficient scales the text size in every label and
        // button font style applied below.
        res.getValue(R.dimen.alert_text_size_coefficient, outValue, true)
        val alertTextSizeCoefficient = outValue.float

        StyleHelper.applyViewStyle(rootLayout, style.getContentStyle("view:alert_content"))
        StyleHelper.applyLabelStyle(nicknameMessage, style.getContentStyle("label:alert_message"), alertTextSizeCoefficient)
        StyleHelper.applyLabelStyle(nicknameNoteMessage, style.getContentStyle("label:alert_message"), alertTextSizeCoefficient)

        // Absent arguments count as no error, for example a fragment that was not created through
        // show.
        val error = arguments?.getBoolean(witErrorKey) ?: false
        val errorStyle = style.getContentStyle("label:alert_error")

        // Only this branch fills the error label and makes it visible; otherwise the label keeps
        // the visibility set by the layout.
        if (error)
        {
            errorMessage?.text = I18N.get("IT_REGULATION_CHANGE_NICKNAME_ERROR")
            errorMessage?.visibility = View.VISIBLE
            StyleHelper.applyLabelStyle(errorMessage, errorStyle, alertTextSizeCoefficient)
        }

        val textFieldStyle = style.getContentStyle("textfield:text_field")
        StyleHelper.applyTextFieldStyle(nicknameField, textFieldStyle)

        textFieldStyle?.borderColor?.let {
            StyleHelper.setViewBorderColor(nicknameField, R.dimen.field_border_size, it)
        }

        // Runs after the field border is set, so with an error the border takes the error text
        // color and replaces borderColor.
        errorStyle?.textColor?.let {
            if (error)
            {
                StyleHelper.setViewBorderColor(nicknameField, R.dimen.field_border_size, it)
            }
        }

        val buttonStyle = style.getContentStyle("button:alert_positive_button")
        StyleHelper.applyButtonFontStyle(okButton, buttonStyle, alertTextSizeCoefficient)

        // The generated background is set only when both the style and the button exist; otherwise
        // the button keeps its layout background.
        if (buttonStyle != null && okButton != null)
        {
            val buttonBackground = StyleHelper.createButtonBackgroundDrawable(
                    dialog.dialogActivity,
                    buttonStyle, false, false, true, true
            )
            okButton.background = buttonBackground
        }

        okButton?.setOnClickListener {
            // The activity gets the click only if it implements AlertButtonListener, but the
            // dialog is dismissed either way.
            val alertButtonListener = dialog.dialogActivity as? AlertButtonListener

            if (alertButtonListener != null)
            {
                val bundle = Bundle()
                // The listener must read the typed nickname from the nicknameKey entry.
                bundle.putString("nicknameKey", "${nicknameField?.text}")

                // alert type and button ids of the nickname alert
                alertButtonListener.onAlertButtonClicked(AlertDialogConstants.ALERT_ID_NICKNAME_MESSAGE, AlertDialogConstants.BUTTON_OK_ID, bundle)
            }

            // Runs before dismissDialog, while the field still belongs to the shown dialog.
            hideKeyboard(nicknameField)
            dialog.dismissDialog()
        }
    }

    /**
     * Chooses a view to pass to AndroidUtils.hideKeyboard: the nickname field, otherwise the
     * activity's focused view, otherwise a new unattached View.
     */
    private fun hideKeyboard(nicknameFiled: EditText?) {
        var currentFocus : View? = null

        nicknameFiled?.let {
            currentFocus = it
        }

        if (currentFocus == null)
            currentFocus = this.dialog.dialogActivity.currentFocus

        if (currentFocus == null)
            currentFocus = View(this.dialog.dialogActivity)

        // The !! holds because every path above leaves currentFocus non-null.
        AndroidUtils.hideKeyboard(currentFocus!!)
    }
}
