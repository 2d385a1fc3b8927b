/*
 * Builds a DatePickerDialog from the fragment's arguments, falling back to today's date, and
 * reports the picked date to the listener given through setOnDateSetListener. onCreateDialog reads
 * both fields once, so the setters take effect only when called before the dialog is created.
 */
package com.ixlaza.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog. It opens on the "Year", "Month" (0-based) and "Day" arguments, or today;
 * with setHideDay(true) only month and year are asked for.
 */
public class DatePickerFragment extends DialogFragment {

    /**
     * Handed straight to the dialog; if it is null, picking a date reports to no one.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener;
    private boolean hideDay;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public void setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        // With no arguments, every key falls back to today's date.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int year = args.getInt("Year", today.get(Calendar.YEAR));
        int month = args.getInt("Month", today.get(Calendar.MONTH));
        int day = args.getInt("Day", today.get(Calendar.DAY_OF_MONTH));
        // A year of 0 or less becomes today's year and a day of 0 or less becomes 1, so a
        // month-only value passed as Day 0 still opens on a valid date.
        if (year <= 0) year = today.get(Calendar.YEAR);
        if (day <= 0) day = 1;
        // The day column can only be hidden in the spinner style.
        DatePickerDialog dialog = hideDay
                ? new DatePickerDialog(requireActivity(), android.R.style.Theme_Holo_Light_Dialog, onDateSetListener, year, month, day)
                : new DatePickerDialog(requireActivity(), onDateSetListener, year, month, day);
        if (hideDay) {
            // The day column is looked up by the platform's resource name; if the id is 0 or no
            // such view exists, the column simply stays visible.
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            View dayView = dayId != 0 ? dialog.getDatePicker().findViewById(dayId) : null;
            if (dayView != null) dayView.setVisibility(View.GONE);
        }
        return dialog;
    }
}
