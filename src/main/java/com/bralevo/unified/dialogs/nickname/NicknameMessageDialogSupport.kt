/*
 * Support-library DialogFragment host for NicknameMessageDialog. Like the platform variant, it is
 * non-cancelable, builds its delegate in onCreate and forwards view creation with its arguments.
 * Unlike that variant, it reports no attach or detach status.
 */
package com.bralevo.unified.dialogs.nickname

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.unified.R

class NicknameMessageDialogSupport : DialogFragment(), NicknameMessageDialogAbstract {
    private lateinit var delegate: NicknameMessageDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)

        delegate = NicknameMessageDialog(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity, R.style.Theme_AlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState, arguments)
    }

    override val dialogActivity: Activity
        get() = activity!!

    override fun dismissDialog() {
        dismiss()
    }
}
