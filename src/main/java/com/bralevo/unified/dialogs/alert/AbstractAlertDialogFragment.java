/*
 * Fragment operations that Alert needs, letting the same Alert logic run inside both platform and
 * support dialog fragments.
 */
package com.bralevo.unified.dialogs.alert;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

interface AbstractAlertDialogFragment {
    @NonNull
    Activity getFragmentActivity();

    @Nullable
    Object getFragmentParent();

    @NonNull Bundle getFragmentArguments();

    void setFragmentCancelable(boolean isCancelable);

    void dismissFragmentAllowingStateLoss();
}
