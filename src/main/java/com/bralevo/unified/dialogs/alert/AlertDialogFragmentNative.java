/*
 * Platform DialogFragment that hands dialog creation, view creation and its lifecycle callbacks to
 * an Alert built around this fragment. Through AbstractAlertDialogFragment the Alert reaches back
 * for the activity, arguments, parent, cancelability and dismissal. Attach and detach are also
 * reported to DialogsBehaviorUtil under the fragment's manager and tag. Button clicks and checkbox
 * state are exposed as Observables taken from the Alert.
 */
package com.bralevo.unified.dialogs.alert;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil;

import rx.Observable;

public class AlertDialogFragmentNative extends DialogFragment implements AbstractAlertDialogFragment {
    private Alert alert;

    public AlertDialogFragmentNative(){
        // The Alert is created per instance in the no-argument constructor, so a fragment the
        // system recreates gets one too; arguments are not yet set at this point.
        alert = new Alert(this);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        return alert.onCreateDialog(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return alert.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base class runs first so the Alert sees a fully created fragment.
        super.onActivityCreated(savedInstanceState);
        alert.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        alert.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        alert.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 the platform calls only this overload, not onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On API 23 and later the report comes from onAttach(Context) instead, so this check
            // keeps it from being made from both overloads.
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
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, getFragmentManager(), getTag());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        alert.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The Alert receives the current content view so it can adjust it to the new
        // configuration.
        alert.onConfigurationChanged(getView(), newConfig);
    }

    @NonNull
    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Nullable
    @Override
    public Object getFragmentParent() {
        // getParentFragment exists on platform fragments only from API 17, so older versions
        // report no parent.
        return Build.VERSION.SDK_INT > 16 ? getParentFragment() : null;
    }

    @NonNull
    @Override
    public Bundle getFragmentArguments() {
        // Marked non-null, so arguments are expected to be set, as the builder does, before the
        // fragment is shown.
        return getArguments();
    }

    @Override
    public void setFragmentCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
    }

    @Override
    public void dismissFragmentAllowingStateLoss() {
        dismissAllowingStateLoss();
    }

    /**
     * Observer button clicks. Emitted values are button ids
     */
    public Observable<Integer> observeButtonClicks() {
        return alert.observeButtonClicks();
    }

    /**
     * Observe check box state. Emitted values indicate current checked state
     */
    public Observable<Boolean> observeCheckBoxState() {
        return alert.observeCheckBoxState();
    }

}
