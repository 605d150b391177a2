/*
 * A non-cancelable support DialogFragment that hands view creation, view setup, state saving and
 * start/stop handling to a BrokenGameDialog built in onCreate. In return it gives that delegate,
 * through BrokenGameDialogAbstract, the host Activity, the button listener and a way to dismiss.
 * The delegate must exist before onCreateView, which holds because the framework calls onCreate
 * first.
 */
package com.bralevo.unified.dialogs.brokengame

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener

class BrokenGameDialogSupport : DialogFragment(), BrokenGameDialogAbstract {


    /**
     * Assigned in onCreate; any delegate call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: BrokenGameDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so it closes only through
        // dismissDialog.
        setCancelable(false)
        delegate = BrokenGameDialog(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with the alert theme; its content comes from onCreateView, not from a
        // builder.
        return Dialog(activity, R.style.Theme_AlertDialog)
    }

    override val dialogActivity: Activity
        get() = activity!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment arguments are passed along so the delegate reads its input from them.
        delegate.onViewCreated(view, savedInstanceState, arguments)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let { delegate.onSaveInstanceState(it) }
    }

    /**
     * A parent fragment that implements AlertButtonListener wins over the host activity; if
     * neither implements it, the result is null.
     */
    override val listener: AlertButtonListener? get() {
        val parentFragment = parentFragment
        var listener: AlertButtonListener? = if (parentFragment is AlertButtonListener) {
            parentFragment
        } else null
        if (listener == null) {
            val activity = activity
            listener = if (activity is AlertButtonListener) {
                activity
            } else null
        }
        return listener
    }

    override fun dismissDialog() {
        dismiss()
    }

    fun showAllowingStateLoss(fragmentManager: FragmentManager?, tag: String) {
        // Nothing happens when fragmentManager is null; commitAllowingStateLoss lets the add go
        // through even after the host has saved its state.
        fragmentManager?.beginTransaction()?.add(this, tag)?.commitAllowingStateLoss()
    }

    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    override fun onStart() {
        super.onStart()
        delegate.onStart()
    }
}
