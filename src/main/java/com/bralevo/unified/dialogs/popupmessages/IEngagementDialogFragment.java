/*
 * Contract for a dialog fragment that exposes its host activity and its dialog, and can dismiss
 * itself while tolerating state loss.
 */
package com.bralevo.unified.dialogs.popupmessages;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

public interface IEngagementDialogFragment {
    @NonNull
    Activity getFragmentActivity();
    void dismissFragmentAllowingStateLoss();
    Dialog getDialog();
}
