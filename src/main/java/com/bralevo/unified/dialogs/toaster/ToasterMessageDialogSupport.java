/*
 * A support-library DialogFragment that passes its lifecycle, saved-state and configuration
 * callbacks on to a ToasterDelegate. It builds the delegate in onCreate from the string list
 * stored under the "DIALOG_INFO_JSON" argument, and passes itself in so the delegate can reach the
 * activity, dismiss the fragment and show a toaster through the AbstractToasterDialogFragment
 * methods. Every forwarding method reads the toaster field, so onCreate must run before any of
 * them.
 */
package com.bralevo.unified.dialogs.toaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ToasterMessageDialogSupport extends DialogFragment implements AbstractToasterDialogFragment{

    private ToasterDelegate toaster;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with theme 0, so the default theme for that style is used.
        setStyle(STYLE_NO_FRAME, 0);
        // Back presses and outside touches do not close the dialog.
        this.setCancelable(false);
        // A new delegate is built on every onCreate, including after recreation, and receives the
        // saved bundle next so it can restore itself.
        toaster = new ToasterDelegate(this, getArguments().getStringArrayList("DIALOG_INFO_JSON"));
        toaster.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The delegate creates the Dialog instead of the framework's default.
        return toaster.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return toaster.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toaster.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        toaster.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        toaster.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toaster.onDestroy();
    }

    @Override
    @NonNull
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void dismissFragmentAllowingStateLoss(){
        // Allowing state loss lets the dismissal go through even after onSaveInstanceState, where
        // a normal dismiss would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public void showToaster(String message){
        toaster.showToaster(message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The framework writes its state first, then the delegate adds its own entries to the same
        // bundle.
        toaster.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toaster.onConfigurationChanged(newConfig);
    }
}
