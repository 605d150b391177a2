/*
 * Shows and hides a progress dialog on an activity, using the support fragment manager with
 * ProgressDialogFragmentV4 for AppCompatActivity and the framework manager with
 * ProgressDialogFragment otherwise. Both paths look the dialog up by one shared tag, so a repeated
 * show leaves a single dialog, and hide finds it when given the same kind of activity.
 */
package com.bralevo.nativeclient.fragments;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Progress dialog helper implementation.
 *
 */
public class ProgressDialogHelper {

    /**
     * Shared lookup tag; show and hide must use the same value to find the dialog.
     */
    private static String DIALOG_TAG = ProgressDialogHelper.class.getSimpleName();

    /**
     * @param activity Activity to show progress dialog over.
     */
    public static void show(Activity activity) {
        // AppCompatActivity is tested first because its dialog lives in the support manager, where
        // the framework manager cannot see it.
        if (activity instanceof AppCompatActivity) {
            show(((AppCompatActivity) activity).getSupportFragmentManager());
        } else {
            show(activity.getFragmentManager());
        }
    }

    public static void hide(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            hide(((AppCompatActivity) activity).getSupportFragmentManager());
        } else {
            hide(activity.getFragmentManager());
        }
    }

    private static void show(FragmentManager fragmentManager) {
        // Creates a dialog only if none with the tag is attached, so repeated show calls do not
        // stack dialogs.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            ProgressDialogFragmentV4 progressDialogFragment = new ProgressDialogFragmentV4();
            progressDialogFragment.show(fragmentManager, DIALOG_TAG);
        }
    }

    private static void hide(FragmentManager fragmentManager) {
        // dismissAllowingStateLoss lets hiding happen after the activity has saved its state,
        // where a plain dismiss would throw.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            ((DialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG)).dismissAllowingStateLoss();
        }
    }

    /**
     * Framework-manager variant, used for activities that are not AppCompatActivity.
     */
    private static void show(android.app.FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            progressDialogFragment.show(fragmentManager, DIALOG_TAG);
        }
    }

    private static void hide(android.app.FragmentManager fragmentManager) {
        // Same state-loss-tolerant dismissal as the support variant, applied to a framework
        // DialogFragment.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            ((android.app.DialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG)).dismissAllowingStateLoss();
        }
    }

}
