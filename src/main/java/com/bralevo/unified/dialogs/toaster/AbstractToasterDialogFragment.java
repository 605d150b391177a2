/*
 * Lets the toaster delegate reach its host fragment's dialog, activity and dismissal, and accept
 * new messages.
 */
package com.bralevo.unified.dialogs.toaster;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

public interface AbstractToasterDialogFragment {

    Dialog getDialog();

    @NonNull
    Activity getFragmentActivity();

    void dismissFragmentAllowingStateLoss();

    void showToaster(String dialogJson);
}
