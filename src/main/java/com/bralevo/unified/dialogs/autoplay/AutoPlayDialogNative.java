/*
 * Hosts the autoplay dialog in a platform DialogFragment and passes view creation, configuration
 * changes and cancellation on to an Autoplay instance that takes this fragment as its host.
 * setData gives Autoplay its listener and parameters. Attach and detach report the dialog as shown
 * or gone to the DialogsBehaviorUtil singleton, keyed by fragment manager and tag.
 */
package com.bralevo.unified.dialogs.autoplay;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;

public class AutoPlayDialogNative extends DialogFragment implements AbstractAutoplayDialogFragment {

    /**
     * Created with the fragment itself, so Autoplay can dismiss it and reach its activity through
     * the shared interface.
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
            // Removes the title bar; a window feature has to be requested before content is added,
            // which is why this runs in onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return mAutoplay.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 the platform calls only this overload, not onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On API 23 and later, super.onAttach(Context) also calls this overload, so the
            // version check keeps the status from being reported twice.
            DialogsBehaviorUtil.getInstance().setDialogStatus(true, getFragmentManager(), getTag());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DialogsBehaviorUtil.getInstance().setDialogStatus(true, getFragmentManager(), getTag());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the status that was set on attach.
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, getFragmentManager(), getTag());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAutoplay.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as a back press or an outside touch, also ends autoplay; a plain dismiss
        // does not come through here.
        mAutoplay.exitAutoPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mAutoplay.onConfigurationChanged(newConfig);
    }

    @Override
    public void dismissFragmentAllowingStateLoss() {
        dismissAllowingStateLoss();
    }
}
