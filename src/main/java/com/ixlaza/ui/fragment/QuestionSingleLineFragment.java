/*
 * Shows one text input for a single-line question, prefilled from a previous or default value. It
 * keeps the submit button enabled only while the text is non-empty and within the question's
 * length limits, and getAnswer returns the current text.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerSingleLine;
import com.ixlaza.model.survey.SnapQuestionSingleLine;
import com.ixlaza.util.AppUtils;

public class QuestionSingleLineFragment extends QuestionFragment {

    private EditText input;

    /**
     * Returns null when no question is set, so every caller checks it before reading fields.
     */
    private SnapQuestionSingleLine getSnap() {
        if (getSnapQuestion() != null) {
            return ((SnapQuestionSingleLine) getSnapQuestion());
        }

        return null;
    }

    /**
     * Needs onCreateView to have created input; the raw text, possibly empty, is sent as the
     * answer.
     */
    @Override
    public SnapAnswer getAnswer() {

        SnapAnswerSingleLine answer = new SnapAnswerSingleLine();
        answer.custom = input.getText().toString();

        return answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutId(), container, false);
        init(rootView);

        input = createEditText();


        LinearLayout contentView = (LinearLayout) rootView.findViewById(R.id.container_question);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
        contentView.addView(input, lp);

        // Every edit, including the setText calls below, re-runs validate.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                validate();
            }
        });

        // A previous answer wins over the default value; if both are empty the field starts blank.
        if (getSnap() != null && !TextUtils.isEmpty(getSnap().prev_value)) {
            input.setText(getSnap().prev_value);
        } else if (getSnap() != null && !TextUtils.isEmpty(getSnap().default_value)) {
            input.setText(getSnap().default_value);
        }

        // Needed when neither value was set, since then no text change has fired validate.
        validate();

        return rootView;
    }

    @Override
    public boolean validate() {
        if (getSnap() == null || getQuestionActivity() == null) {
            updateSubmit("", false);
            return false;
        }

        String value = "";

        if (input != null) {
            value = input.getText().toString();
        }


        // Null limits stay 0, which the checks below treat as no limit.
        long max = 0;
        long min = 0;

        if (getSnap().max_length != null) {
            max = getSnap().max_length;
        }

        if (getSnap().min_length != null) {
            min = getSnap().min_length;
        }

        // Empty text is rejected before the length checks, even when min is 0.
        if (TextUtils.isEmpty(value)) {
            updateSubmit(getString(R.string.snaps_single_line_empty), false);
            return false;
        }

        // For example, min_length 3 and text "ab" give length 2, which is below 3, so submit is
        // disabled with a message made of a prefix string, the number 3 and a suffix string.
        if (min > 0 && value.length() < min) {
            updateSubmit(getString(R.string.snaps_single_line_min_error_pre) + min + getString(R.string.snaps_single_line_max_error_pos), false);
            return false;
        }

        // Same shape for the upper bound: with max 10, eleven characters fail and exactly ten
        // pass.
        if (max > 0 && value.length() > max) {
            updateSubmit(getString(R.string.snaps_single_line_max_error_pre) + max + getString(R.string.snaps_single_line_max_error_pos), false);
            return false;
        }

        updateSubmit(getString(R.string.next_cap), true);
        return true;
    }
}
