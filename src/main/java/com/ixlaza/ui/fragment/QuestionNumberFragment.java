/*
 * Shows one numeric text field and turns its content into a number answer. onCreateView builds the
 * field and fills it from default_value, then from prev_value, so a previous answer replaces the
 * default. It also runs validate on every text change. validate parses the text and checks it
 * against min_value and max_value, and enables submit only for a number in range. getAnswer parses
 * the same text into a long.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerNumber;
import com.ixlaza.model.survey.SnapQuestionNumber;
import com.ixlaza.util.AppUtils;

public class QuestionNumberFragment extends QuestionFragment {

    private EditText input;

    /**
     * Returns the question cast to the number type, or null while no question is set.
     */
    private SnapQuestionNumber getSnap() {
        if (getSnapQuestion() != null) {
            return (SnapQuestionNumber) getSnapQuestion();
        }
        return null;
    }

    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerNumber answer = new SnapAnswerNumber();

        // Parses the text as it stands. It relies on the field holding a valid long, which is what
        // validate checked when it returned true.
        answer.value = Long.parseLong(input.getText().toString());

        return answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);

        input = createEditText();
        // The number input class brings up a digit keyboard for the field.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (getQuestionActivity() != null) {
            AppUtils.showKeyboard(getQuestionActivity(), input);
        }

        LinearLayout rootContainer = (LinearLayout) view.findViewById(R.id.container_question);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));

        rootContainer.addView(input, layoutParams);

        // The watcher is attached before the default and previous values are set, so each setText
        // below also triggers validate.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                validate();
            }
        });

        if (getSnap() != null && getSnap().default_value != null) {
            input.setText(String.valueOf(getSnap().default_value));
        }
        // Applied after the default, so when both are present the previous value is what the field
        // shows.
        if (getSnap() != null && getSnap().prev_value != null) {
            input.setText(String.valueOf(getSnap().prev_value));
        }

        validate();
        return view;
    }

    @Override
    public boolean validate() {
        if (isDetached()) {
            return false;
        }
        if (getSnap() == null || getQuestionActivity() == null) {
            updateSubmit("", false);
            return false;
        }

        String result = "";
        if (input != null) {
            result = input.getText().toString();
        }

        // Despite the names, these hold numeric bounds and the parsed value, not text lengths; a
        // missing bound becomes 0.
        long maxLength;
        long minLength;
        long resLength = 0;

        if (getSnap().max_value != null) {
            maxLength = getSnap().max_value;
        } else {
            maxLength = 0;
        }

        if (getSnap().min_value != null) {
            minLength = getSnap().min_value;
        } else {
            minLength = 0;
        }

        // Text that is not a valid long, such as a number beyond the long range, disables submit
        // with an empty message.
        if (!TextUtils.isEmpty(result)) {
            try {
                resLength = Long.parseLong(result);
            } catch (NumberFormatException e) {
                updateSubmit("", false);
                return false;
            }
        }

        if (TextUtils.isEmpty(result)) {
            updateSubmit(getString(R.string.snaps_single_line_empty), false);
            return false;
        }

        // E.g. min_value 5 and input 3 fail here with the min error text followed by 5.
        if (minLength > resLength) {
            String fieldMinLength = getString(R.string.snaps_number_min_error) + minLength;
            updateSubmit(fieldMinLength, false);
            return false;
        }

        // a maximum of 0 means no upper limit
        if (resLength > maxLength && maxLength != 0) {
            String fieldMaxLength = getString(R.string.snaps_number_max_error) + maxLength;
            updateSubmit(fieldMaxLength, false);
            return false;
        }

        updateSubmit(getString(R.string.next_cap), true);
        return true;
    }
}
