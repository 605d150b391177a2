/*
 * Hosts the shared broken-game dialog in a framework DialogFragment, forwarding its lifecycle
 * callbacks to a BrokenGameDialog delegate and supplying the activity, listener and dismissal it
 * needs. The delegate is created in onCreate, which comes before onCreateView, onViewCreated and
 * onStart, which all use it. The fragment cannot be cancelled, reports attach and detach to
 * DialogsBehaviorUtil, and is shown by adding itself in a transaction committed allowing state
 * loss.
 */
package com.bralevo.unified.dialogs.brokengame

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener

class BrokenGameDialogNative : DialogFragment(), BrokenGameDialogAbstract {

    private lateinit var delegate: BrokenGameDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // disable default dialog close
        isCancelable = false
        delegate = BrokenGameDialog(this)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Before API 23 the platform calls only this overload, not onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DialogsBehaviorUtil.getInstance().setDialogStatus(true, fragmentManager, tag);
        }
    }

    /**
     * From API 23 this overload is the one used, which is why the Activity overload reports only
     * on older versions, so the status is not set twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DialogsBehaviorUtil.getInstance().setDialogStatus(true, fragmentManager, tag);
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the status set on attach, using the same manager and tag.
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, fragmentManager, tag);
    }

    /**
     * A plain Dialog with the alert theme; its content comes from onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(activity, R.style.Theme_AlertDialog)

    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    override fun onStart() {
        super.onStart()
        delegate.onStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState, arguments)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            delegate.onSaveInstanceState(outState)
        }
    }

    override val dialogActivity: Activity
        get() = activity!!

    override val listener: AlertButtonListener?
        get() = parentFragment as? AlertButtonListener
            ?: activity as? AlertButtonListener

    override fun dismissDialog() {
        dismiss()
    }

    override fun showAllowingStateLoss(fragmentManager: FragmentManager?, tag: String) {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; a null manager adds nothing.
        fragmentManager?.beginTransaction()?.add(this, tag)?.commitAllowingStateLoss()
    }
}
