/*
 * Platform DialogFragment host for NicknameMessageDialog. onCreate builds the delegate, and both
 * view callbacks forward to it, with the fragment arguments passed along to onViewCreated. While
 * attached, it reports its status to DialogsBehaviorUtil under its fragment manager and tag: true
 * on attach and false on detach.
 */
package com.bralevo.unified.dialogs.nickname

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.unified.R

class NicknameMessageDialogNative : DialogFragment(), NicknameMessageDialogAbstract {
    private lateinit var delegate: NicknameMessageDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog cannot be dismissed by the back key or by an outside touch, so only the OK
        // button closes it.
        setCancelable(false)

        // Must run in onCreate, before onCreateView and onViewCreated use the lateinit delegate.
        delegate = NicknameMessageDialog(this)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Before API 23 the platform calls only this overload, not onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DialogsBehaviorUtil.getInstance().setDialogStatus(true, fragmentManager, tag)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // On API 23 and above the status is reported here. The version check in the Activity
        // overload keeps this from being reported twice.
        DialogsBehaviorUtil.getInstance().setDialogStatus(true, fragmentManager, tag)
    }

    override fun onDetach() {
        super.onDetach()

        // Clears the status that was set on attach.
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, fragmentManager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Supplies a plain Dialog themed with Theme_AlertDialog; its content comes from
        // onCreateView.
        return Dialog(activity, R.style.Theme_AlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState, arguments)
    }

    override val dialogActivity: Activity
        get() = activity

    override fun dismissDialog() {
        dismiss()
    }
}
