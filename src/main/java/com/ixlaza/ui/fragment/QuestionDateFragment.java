/*
 * Builds a date question at runtime. A read-only text field that opens a date picker, followed by
 * a label, is added to the layout's question container, and the chosen date is kept in a
 * DateValuesHolder that starts at today. After creation, onDateSet is where the holder changes:
 * both the picker and the restore of a previous answer call it, and it refreshes the field and
 * calls validate(). validate() turns the holder into a Date, checks it against the question's
 * optional min and max dates and sets the submit label and enabled state. getAnswer formats the
 * holder as the single-line answer.
 */
package com.ixlaza.ui.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerSingleLine;
import com.ixlaza.model.survey.SnapQuestionDate;
import com.ixlaza.ui.util.DateValuesHolder;
import com.ixlaza.util.DatePickerFragment;
import com.ixlaza.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class QuestionDateFragment extends QuestionFragment implements
        DatePickerDialog.OnDateSetListener {

    private DatePickerFragment datePickerFragment;

    private EditText displayDate;

    private DateValuesHolder holder;

    private TextView label;

    /**
     * Returns null when no question is held; a question of another subtype makes the cast throw.
     */
    private SnapQuestionDate getSnap() {
        return getSnapQuestion() != null ? (SnapQuestionDate) getSnapQuestion() : null;
    }

    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerSingleLine snapAnswer = new SnapAnswerSingleLine();
        // The holder starts at today, so if the user never picks a date the answer is today's
        // date.
        snapAnswer.value = holder.toStringMMDDYYYY();
        return snapAnswer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        init(rootView);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is 0. The holder and onDateSet use that same
        // scale, which is why the restore below subtracts 1 from the stored month.
        int month = c.get(Calendar.MONTH); 
        int day = c.get(Calendar.DAY_OF_MONTH);

        holder = new DateValuesHolder();
        holder.setDay(day);
        holder.setMonth(month);
        holder.setYear(year);

        displayDate = new EditText(getActivity());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10));
        displayDate.setLayoutParams(params1);
        displayDate.setTextSize(16);
        displayDate.setBackgroundColor(Color.WHITE);
        displayDate.setHint(getString(R.string.snaps_date_hint));
        // With no key listener and no focus the field cannot be typed into, so a tap goes to the
        // click listener and opens the picker.
        displayDate.setKeyListener(null);
        displayDate.setFocusable(false);


        // One picker instance is reused, and its arguments are replaced on every tap.
        datePickerFragment = new DatePickerFragment();
        displayDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();

                // The picker receives the holder's current year, month and day under the keys
                // Year, Month and Day.
                args.putInt("Year", holder.year);
                args.putInt("Month", holder.month);
                args.putInt("Day", holder.day);
                datePickerFragment.setArguments(args); 
                // This fragment is the listener, so the picked date arrives in onDateSet.
                datePickerFragment.setOnDateSetListener(QuestionDateFragment.this);
                datePickerFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

            }

        });

        // The layout must hold a LinearLayout with this id, or the cast throws.
        LinearLayout viewContainer = (LinearLayout)  rootView.findViewById(R.id.container_question);

        viewContainer.addView(displayDate);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10));

        label = new TextView(getActivity());
        label.setText(R.string.choose_a_date);
        label.setLayoutParams(params2);
        viewContainer.addView(label);


        // A previous answer is accepted with "-" or "/" separators. It needs three parts, a
        // four-digit last part and a first part of at most 12. For example "04/15/2021" gives
        // onDateSet(null, 2021, 3, 15). A non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        if (getSnap() != null && !TextUtils.isEmpty(getSnap().prev_value)) {
            String[] values = null;
            if (getSnap().prev_value.contains("-")) {
                values = getSnap().prev_value.split("-");
            } else if (getSnap().prev_value.contains("/")) {
                values = getSnap().prev_value.split("/");
            }

            if (values != null && values.length == 3 && values[2].length() == 4 && Integer.valueOf(values[0]) <= 12) {
                onDateSet(null, Integer.valueOf(values[2]),
                        Integer.valueOf(values[0]) - 1, Integer.valueOf(values[1]));
            }
        }
        // Runs once so submit already reflects the default or restored date before any pick.
        validate();
        return rootView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        holder.setDay(dayOfMonth);
        holder.setMonth(monthOfYear);
        holder.setYear(year);
        displayDate.setText(holder.toStringMMDDYYYY());
        validate();
    }

    @Override
    public boolean validate() {
        // A question and a hosting question activity are both required; without them submit is
        // blanked and disabled.
        if (getSnap() != null && getQuestionActivity() != null) {
            // The holder is null only if validate() runs before onCreateView has created it.
            if (holder == null) {
                updateSubmit(getString(R.string.choose_a_date), false);
                return false;
            }

            Calendar calendar = Calendar.getInstance();
            // set() changes only the year, month and day, so the Date keeps the current time of
            // day.
            calendar.set(holder.year, holder.month, holder.day);
            Date date = calendar.getTime();

            SnapQuestionDate snap = getSnap();

            // The chosen date fails when it is before the minimum; for example, a minimum of 1 Jan
            // 2020 rejects 31 Dec 2019.
            if (snap.min_date != null && date.compareTo(snap.getMinDate()) == -1) {
                updateSubmit(getString(R.string.snaps_date_min_error), false);
                return false;
            }

            // The chosen date fails when it is after the maximum.
            if (snap.max_date != null && date.compareTo(snap.getMaxDate()) == 1) {
                updateSubmit(getString(R.string.snaps_date_max_error), false);
                return false;
            }
            updateSubmit(getString(R.string.next_cap), true);
        } else {
            updateSubmit("", false);
            return false;
        }

        return true;
    }
}
