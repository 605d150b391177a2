package com.bralevo.unified.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.bralevo.unified.commons.AndroidUtils;

/**
 * Base of the lobby's own dialogs: a dialog without title whose back key goes to
 * {@link #onBackClicked()}, with a view lookup in the dialog's content.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, so it is done
        // here, before the dialog is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back is consumed on both press and release, so the default cancel never runs and
        // onBackClicked runs once, on release.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                onBackClicked();
                return true;
            }
            // Every other key returns false and keeps its default handling.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    /**
     * Back key pressed: closes the dialog unless a subclass does otherwise.
     */
    protected void onBackClicked() {
        dismissAllowingStateLoss();
    }

    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Hides the soft keyboard of the view focused in this dialog, or else in the activity.
     */
    protected void hideSoftKeyboard(Activity activity) {
        // The dialog window's focus is tried first; the activity may be null.
        View focused = getDialog() != null ? getDialog().getCurrentFocus() : null;
        if (focused == null && activity != null) {
            focused = activity.getCurrentFocus();
        }
        if (focused != null) {
            AndroidUtils.hideSoftKeyboard(focused.getContext(), focused);
        }
    }
}
