/*
 * Lets shared autoplay logic dismiss its host dialog fragment and reach the host's activity.
 */
package com.bralevo.unified.dialogs.autoplay;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface AbstractAutoplayDialogFragment {

    void dismissFragmentAllowingStateLoss();

    @NonNull
    Activity getFragmentActivity();
}
