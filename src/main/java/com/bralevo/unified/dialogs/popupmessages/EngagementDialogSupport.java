package com.bralevo.unified.dialogs.popupmessages;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support dialog fragment that shows a server popup message: each lifecycle callback goes to an
 * EngagementDialogDelegate built from the DIALOG_INFO_JSON argument.
 */
public class EngagementDialogSupport extends DialogFragment implements IEngagementDialogFragment {

    /**
     * Mirrors EngagementDialog on the support fragment; a change to one forwarded call belongs in
     * both.
     */
    private EngagementDialogDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the dialog's own buttons close it, and each click is reported to the server.
        setCancelable(false);
        // The arguments must hold DIALOG_INFO_JSON before creation. Every later callback relies on
        // the delegate created here.
        delegate = new EngagementDialogDelegate(this, getArguments().getString("DIALOG_INFO_JSON"));
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreate has already run at this point, so the delegate is never null here.
        return delegate.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return delegate.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment updates itself first; only then is the delegate told.
        super.onViewCreated(view, savedInstanceState);
        delegate.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    /**
     * Valid only while the fragment is attached to its activity.
     */
    @Override
    @NonNull
    public Activity getFragmentActivity() {
        return getActivity();
    }

    /**
     * Unlike dismiss, this does not throw when called after onSaveInstanceState.
     */
    @Override
    public void dismissFragmentAllowingStateLoss() {
        dismissAllowingStateLoss();
    }
}
