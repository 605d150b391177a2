package com.bralevo.unified.login.forgotpassword;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog for a date field: it starts on the field's current date (today when none)
 * and reports the picked date with the field id to the parent fragment, or else the activity,
 * when that is an OnDateSelectedListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String ARG_FIELD_ID = "fieldId";
    private static final String ARG_DATE = "date";

    public static DatePickerFragment newInstance(@IdRes int fieldId, @Nullable Date date) {
        Bundle args = new Bundle();
        args.putInt(ARG_FIELD_ID, fieldId);
        // A null date is stored as is; the dialog then opens on today.
        args.putSerializable(ARG_DATE, date);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        Date date = (Date) getArguments().getSerializable(ARG_DATE);
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar months are zero-based, as DatePickerDialog expects, so no shift is needed.
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Cleared so hours, minutes, seconds and milliseconds are zero rather than the current
        // time.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        OnDateSelectedListener listener = null;
        // The parent fragment is preferred over the activity; if neither listens, the picked date
        // is dropped.
        if (getParentFragment() instanceof OnDateSelectedListener) {
            listener = (OnDateSelectedListener) getParentFragment();
        } else if (getActivity() instanceof OnDateSelectedListener) {
            listener = (OnDateSelectedListener) getActivity();
        }
        if (listener != null) {
            listener.onDateSelected(getArguments().getInt(ARG_FIELD_ID), calendar.getTime());
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(@IdRes int id, Date date);
    }
}
