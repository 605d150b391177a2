/*
 * Hosts the toaster delegate in a frameless, non-cancelable dialog fragment kept across
 * configuration changes, forwarding each lifecycle callback to it and giving it access to the
 * fragment's dialog, activity and dismissal. The initial messages are read from the
 * DIALOG_INFO_JSON string-list argument, and later ones arrive through showToaster.
 */
package com.bralevo.unified.dialogs.toaster;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ToasterMessageDialog extends DialogFragment implements AbstractToasterDialogFragment {

    private ToasterDelegate toaster;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
        // Retaining the instance keeps the delegate, with its listed toasters and remaining
        // seconds, when the activity is recreated.
        setRetainInstance(true);
        setCancelable(false);
        // Arguments carrying DIALOG_INFO_JSON must be set before the fragment is added, because
        // getArguments is dereferenced here.
        toaster = new ToasterDelegate(this, getArguments().getStringArrayList("DIALOG_INFO_JSON"));
        toaster.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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

    @NonNull
    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void dismissFragmentAllowingStateLoss() {
        // Allows the dismissal to be committed even after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void showToaster(String dialogJson) {
        toaster.showToaster(dialogJson);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        toaster.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toaster.onConfigurationChanged(newConfig);
    }

}
