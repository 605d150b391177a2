/*
 * Forms a base dialog fragment for fingerprint prompts. Builder writes the content into a Bundle
 * used as the fragment's arguments: title, message, logo flag, up to three buttons and a request
 * id. onViewCreated first applies the optional configured "popup_touch_id:touch_id_dialog" style
 * and then reads that bundle back. A button tap dismisses the dialog and reports the request id
 * and a button code to the subclass's onButtonClick. setFingerprintDetected disables the buttons
 * and, after a delay posted on the handler, swaps the logo for a progress bar; onStop clears that
 * pending work. Subclasses reach a listener on the parent fragment or activity through
 * callListener.
 */
package com.bralevo.unified.dialogs.fingerprint

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult
import com.bralevo.unified.utils.StyleHelper

abstract class FingerprintDialog : DialogFragment(), View.OnClickListener {

    /**
     * Read from arguments in onViewCreated, so it stays 0 when no id was given. It is handed back
     * unchanged with every button callback.
     */
    private var requestId: Int = 0

    /**
     * Keys of the form "kind:name" used to look up content styles within the configured dialog
     * style.
     */
    private val styleFingerprintPositiveButton = "button:button_positive"

    private val styleFingerprintPositiveButtonIcon = "imageview:button_positive_icon"

    private val styleFingerprintPositiveButtonBackground = "view:button_positive_bg"

    private val styleFingerprintNegativeButton = "button:button_negative"

    private val styleFingerprintNeutralButton = "button:button_neutral"

    private val styleFingerprintDescription = "label:description"

    private val styleLogo = "imageview:logo"

    /**
     * Runs the delayed progress-bar switch. All of its pending messages are removed in onStop.
     */
    protected val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this set, a back press or outside touch does not close the dialog; only the buttons
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is created.
        return Dialog(activity!!, R.style.Theme_AlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_fingerprint, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host's application to be a LobbyApplication.
        val middle = (activity?.application as LobbyApplication).middleLayer
        val fingerprintDialog = middle.lobbyRepository.getCommonStyles().getConfigStyle("popup_touch_id:touch_id_dialog")
        // Without a configured style the layout keeps its XML look. The argument handling below
        // runs either way.
        fingerprintDialog?.let {
            StyleHelper.applyViewStyle(this.view!!.findViewById<LinearLayout>(R.id.root_layout), fingerprintDialog)
            StyleHelper.applyLabelStyle(this.view!!.findViewById<AppCompatTextView>(R.id.tv_title), fingerprintDialog.getContentStyle("label:title"))
            StyleHelper.applyLabelStyle(this.view!!.findViewById<AppCompatTextView>(R.id.tv_message), fingerprintDialog.getContentStyle(styleFingerprintDescription))
            StyleHelper.applyLabelStyle(this.view!!.findViewById<TextView>(R.id.tv_title_positive_button), fingerprintDialog.getContentStyle(styleFingerprintPositiveButton))
            StyleHelper.applyImageStyle(this.view!!.findViewById<ImageView>(R.id.iv_image_positive_button), fingerprintDialog.getContentStyle(styleFingerprintPositiveButtonIcon))
            StyleHelper.applyButtonStyle(this.view!!.findViewById<TextView>(R.id.negative_button), fingerprintDialog.getContentStyle(styleFingerprintNegativeButton))
            StyleHelper.applyButtonStyle(this.view!!.findViewById<TextView>(R.id.neutral_button), fingerprintDialog.getContentStyle(styleFingerprintNeutralButton))
            // Looked up first because applyBackground needs a non-null style.
            if (fingerprintDialog.getContentStyle(styleFingerprintPositiveButtonBackground) != null)
                StyleHelper.applyBackground(this.view!!.findViewById<RelativeLayout>(R.id.positive_button), fingerprintDialog.getContentStyle(styleFingerprintPositiveButtonBackground)!!, false)
            StyleHelper.applyImageStyle(this.view!!.findViewById<ImageView>(R.id.iv_logo), fingerprintDialog.getContentStyle(styleLogo))
            StyleHelper.applyProgressBarStyle(this.view!!.findViewById<ProgressBar>(R.id.progress_bar), fingerprintDialog.getContentStyle("progress:progress_"))
        }

        // When arguments are absent, the layout defaults stay and requestId remains 0.
        arguments?.also { bundle ->
            requestId = bundle.getInt(BUNDLE_KEY_REQUEST_ID)
            // A false or missing flag does not hide the logo; it only leaves the layout's
            // visibility unchanged.
            if (bundle.getBoolean(logoKey, false)) {
                this.view!!.findViewById<ImageView>(R.id.iv_logo).visibility = View.VISIBLE
            }
            if (bundle.containsKey(titleKey)) {
                // The !! relies on the stored value being a non-null String, which the Builder
                // setters always write.
                setTitle(bundle.getString(titleKey)!!)
            }
            if (bundle.containsKey(messageKey)) {
                setMessage(bundle.getString(messageKey)!!)
            }
            if (bundle.containsKey(buttonPositiveKey)) {
                setPositiveButton(bundle.getString(buttonPositiveKey)!!)
                // The icon shows only when the text was set through setPositiveButtonWithImage;
                // otherwise it is removed from layout.
                if (bundle.getBoolean(buttonPositiveWithImageKey)) {
                    this.view!!.findViewById<ImageView>(R.id.iv_image_positive_button).visibility = View.VISIBLE
                } else {
                    this.view!!.findViewById<ImageView>(R.id.iv_image_positive_button).visibility = View.GONE
                }

            }
            if (bundle.containsKey(buttonNegativeKey)) {
                this.view!!.findViewById<TextView>(R.id.negative_button).visibility = View.VISIBLE
                this.view!!.findViewById<TextView>(R.id.negative_button).text = bundle.getString(buttonNegativeKey)
                this.view!!.findViewById<TextView>(R.id.negative_button).setOnClickListener(this)
            }
            if (bundle.containsKey(buttonNeutralKey)) {
                // The neutral button is shown through its container, while the negative button is
                // shown on the button itself.
                this.view!!.findViewById<LinearLayout>(R.id.btn_neutral_container).visibility = View.VISIBLE
                this.view!!.findViewById<TextView>(R.id.neutral_button).text = bundle.getString(buttonNeutralKey)
                this.view!!.findViewById<TextView>(R.id.neutral_button).setOnClickListener(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Dismisses before reporting. Codes are 0 for positive, 1 for neutral and 2 for negative; any
     * other id dismisses without a callback.
     */
    override fun onClick(v: View) {
        dismissAllowingStateLoss()
        when (v.id) {
            R.id.positive_button -> onButtonClick(requestId, 0)
            R.id.neutral_button -> onButtonClick(requestId, 1)
            R.id.negative_button -> onButtonClick(requestId, 2)
        }
    }

    abstract fun onButtonClick(requestId: Int, buttonType: Int)

    /**
     * Marks the logo as activated, disables and fades all three buttons, then shows the progress
     * bar 300 ms later. If onStop runs first, the progress bar is never shown. The view must exist
     * when this is called.
     */
    fun setFingerprintDetected() {
        view!!.findViewById<ImageView>(R.id.iv_logo).isActivated = true
        setDisabled(view!!.findViewById<TextView>(R.id.negative_button))
        setDisabled(view!!.findViewById<TextView>(R.id.neutral_button))
        setDisabled(view!!.findViewById<RelativeLayout>(R.id.positive_button))
        handler.postDelayed(object : Runnable {
            override fun run() {
                showProgressBar()
            }
        }, 300)
    }

    fun setTitle(title: String) {
        view!!.findViewById<AppCompatTextView>(R.id.tv_title).apply {
            visibility = View.VISIBLE
            text = title
        }
    }

    fun setMessage(message: String) {
        view!!.findViewById<AppCompatTextView>(R.id.tv_message).text = message
    }

    fun setPositiveButton(buttonText: String) {
        view!!.findViewById<TextView>(R.id.tv_title_positive_button).text = buttonText
        view!!.findViewById<RelativeLayout>(R.id.positive_button).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.positive_button).setOnClickListener(this)
    }

    /**
     * Disabled buttons are drawn at 70 % opacity.
     */
    private fun setDisabled(view: View?) {
        view!!.isEnabled = false
        view.alpha = 0.7f
    }

    private fun showProgressBar() {
        // The nullable lookups skip a missing progress bar or logo, but view!! still requires the
        // view to exist.
        view!!.findViewById<ProgressBar?>(R.id.progress_bar)?.apply {
            isIndeterminate = true
            visibility = View.VISIBLE
        }
        view!!.findViewById<ImageView?>(R.id.iv_logo)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * The parent fragment is checked before the activity. The result is null when neither one
     * implements the interface.
     */
    private fun findListener() = parentFragment as? FingerprintDialogListener ?: activity as? FingerprintDialogListener

    /**
     * Does nothing when no listener is found.
     */
    protected fun callListener(call: FingerprintDialogListener.() -> Unit) {
        findListener()?.apply(call)
    }

    interface FingerprintDialogListener {
        fun onSetupDialogContinueClick()
        fun onOfferFingerprintResult(result: OfferFingerprintResult)
    }

    /**
     * Each setter writes into the same bundle and returns this for chaining. bundle() returns that
     * instance to be set as the fragment's arguments. A later call with the same key overwrites
     * the earlier value.
     */
    class Builder {
        val bundle = Bundle()

        fun bundle() = bundle

        fun requestId(requestId: Int): Builder {
            bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId)
            return this
        }

        /**
         * This does not clear the image flag, so calling it after setPositiveButtonWithImage keeps
         * the icon.
         */
        fun setPositiveButton(name: String): Builder {
            bundle.putString(buttonPositiveKey, name)
            return this
        }

        fun setNegativeButton(name: String): Builder {
            bundle.putString(buttonNegativeKey, name)
            return this
        }

        fun setNeutralButton(name: String): Builder {
            bundle.putString(buttonNeutralKey, name)
            return this
        }

        fun setPositiveButtonWithImage(name: String): Builder {
            bundle.putString(buttonPositiveKey, name)
            bundle.putBoolean(buttonPositiveWithImageKey, true)
            return this
        }

        fun setTitle(title: String): Builder {
            bundle.putString(titleKey, title)
            return this
        }

        fun setMessage(message: String): Builder {
            bundle.putString(messageKey, message)
            return this
        }
        /**
         * Storing false shows no logo only if the layout already hides it.
         */
        fun setLogo(showLogo: Boolean): Builder {
            bundle.putBoolean(logoKey, showLogo)
            return this
        }
    }

    /**
     * These keys are shared by Builder when writing and by onViewCreated when reading, so both
     * sides always agree.
     */
    companion object {

        private const val BUNDLE_KEY_REQUEST_ID = "requestId"

        private const val buttonPositiveKey = "positive_button"
        private const val buttonNegativeKey = "negative_button"
        private const val buttonNeutralKey = "neutral_button"
        private const val buttonPositiveWithImageKey = "positive_button_with_image"

        private const val titleKey = "title"
        private const val messageKey = "message"
        private const val logoKey = "logo"
    }
}
