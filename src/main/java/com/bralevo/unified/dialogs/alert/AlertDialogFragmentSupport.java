/*
 * Support-library DialogFragment that passes dialog creation, view creation and its lifecycle
 * callbacks to an Alert built around this fragment, matching the platform variant. It implements
 * AbstractAlertDialogFragment, which lets the Alert reach the activity, arguments, parent,
 * cancelability and dismissal. Attach and detach are reported to DialogsBehaviorUtil with the
 * fragment manager and tag. Unlike the platform version, it needs no API checks, and the Alert's
 * button-click and checkbox Observables are exposed unchanged.
 */
package com.bralevo.unified.dialogs.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil;

import rx.Observable;

public class AlertDialogFragmentSupport extends DialogFragment implements AbstractAlertDialogFragment {
    private Alert alert;

    public AlertDialogFragmentSupport() {
        // Created in the no-argument constructor, so instances the system recreates also get an
        // Alert before any lifecycle callback arrives.
        alert = new Alert(this);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        return alert.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Support fragments receive onAttach(Context) on every API level, so unlike the platform
        // version no Activity overload is needed.
        DialogsBehaviorUtil.getInstance().setDialogStatus(true, getFragmentManager(), getTag());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DialogsBehaviorUtil.getInstance().setDialogStatus(false, getFragmentManager(), getTag());
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return alert.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
        // Support fragments offer nested fragments on all API levels, so no version check is
        // needed.
        return getParentFragment();
    }

    @NonNull
    @Override
    public Bundle getFragmentArguments() {
        // Marked non-null, so arguments are expected to be set before the fragment is shown.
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
