/*
 * Works as the same autoplay host as the platform version but is built on the support library
 * DialogFragment. That fragment delivers onAttach(Context) on every API level, so only that
 * overload reports the shown status to DialogsBehaviorUtil. View creation, configuration changes
 * and cancellation go to the Autoplay instance, which uses this fragment as its host.
 */
package com.bralevo.unified.dialogs.autoplay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;

public class AutoPlayDialogSupport extends DialogFragment implements AbstractAutoplayDialogFragment {

    /**
     * Bound to this fragment so that Autoplay can dismiss it with state loss allowed and can get
     * its activity.
     */
    Autoplay mAutoplay = new Autoplay(this);

    public void setData(AutoPlayDialogListener listener, AutoPlayDialogParams params) {
        mAutoplay.setListener(listener);
        mAutoplay.setParams(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar is removed before Autoplay creates the content view.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return mAutoplay.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DialogsBehaviorUtil.getInstance().setDialogStatus(true, getFragmentManager(), getTag());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reports the dialog as gone, undoing the status set in onAttach.
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, getFragmentManager(), getTag());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel ends autoplay here; a dismissal through dismissFragmentAllowingStateLoss
        // does not pass this path.
        mAutoplay.exitAutoPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mAutoplay.onConfigurationChanged(newConfig);
    }

    @Override
    public void dismissFragmentAllowingStateLoss() {
        // Allows the dialog to be dismissed after the host state has been saved, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }
}
