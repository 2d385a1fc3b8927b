/*
 * Builds a matrix question in which each line of the question gets its own column of radio
 * buttons, one per choice, plus a free-text field per line when the question allows custom
 * answers. onCreateView creates these views and records them in two maps keyed by each line's
 * string form. getAnswer and validate then walk the question's lines in order and look their views
 * up in those maps. Every check change re-runs validate, which enables the submit button only once
 * each line has a checked option.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerSingleChoiceMatrix;
import com.ixlaza.model.survey.SnapQuestionSingleMatrix;
import com.ixlaza.ui.view.FontRadioButtonOption;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSingleChoiceMatrixFragment extends QuestionFragment {

    /**
     * Radio buttons of each line, keyed by the line object's toString(). Filled in onCreateView
     * and read by getAnswer and validate, so both need the views to exist first.
     */
    Map<String, List<FontRadioButtonOption>> options = new HashMap<>();
    /**
     * Custom-answer inputs keyed the same way as options. Entries exist only when the question's
     * custom flag is set.
     */
    Map<String, EditText> customFields = new HashMap<>();

    /**
     * Emits one entry per checked button, keyed by the line's id string rather than the map key,
     * and holding the choice's option id; the line's RadioGroup allows at most one such entry per
     * line. Custom text is added for a line only when non-empty, so blank fields contribute
     * nothing.
     */
    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerSingleChoiceMatrix answer = new SnapAnswerSingleChoiceMatrix();
        SnapQuestionSingleMatrix question = (SnapQuestionSingleMatrix) getSnapQuestion();
        for (int i = 0; i< question.lines.size(); i++) {
            for (FontRadioButtonOption option : options.get(question.lines.get(i).toString())) {
                if (option.isChecked()) {
                    answer.addOption(question.lines.get(i).id.toString(), option.getOptionId());
                }
            }
            if (((SnapQuestionSingleMatrix) getSnapQuestion()).custom) {
                String customAnswerString = customFields.get(question.lines.get(i).toString()).getText().toString();

                if (!TextUtils.isEmpty(customAnswerString)) {
                    answer.addCustomAnswer(question.lines.get(i).id.toString(), customAnswerString);
                }
            }
        }

        return answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutId(), container, false);
        init(rootView);

        SnapQuestionSingleMatrix question = (SnapQuestionSingleMatrix) getSnapQuestion();
        FontRadioButtonOption option;

        LinearLayout contentView = (LinearLayout) rootView.findViewById(R.id.container_question);

        for (int i = 0; i< question.lines.size(); i++) {


            TextView line = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(10, 10, 10, 10);
            line.setTextSize(18);
            line.setText(question.lines.get(i).title);
            line.setLayoutParams(params);
            contentView.addView(line);
            // One RadioGroup per line makes choices exclusive within that line while leaving the
            // other lines independent.
            RadioGroup radioGroup = new RadioGroup(getActivity());
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            radioGroup.setDividerDrawable(getResources().getDrawable(R.drawable.linear_layout_divider));
            radioGroup.setShowDividers(RadioGroup.SHOW_DIVIDER_MIDDLE);
            List<FontRadioButtonOption> optionList = new ArrayList<>();
            for (int j = 0; j< question.choices.size(); j++) {
                option = new FontRadioButtonOption(getActivity());
                option.setText(new TextFormatter().format(question.choices.get(j).title));
                option.setOptionId(question.choices.get(j).id);
                // View ids run from 0 to choices minus one and repeat in every line's group; the
                // group tracks its checked child by this view id, while the choice's own id
                // travels through setOptionId for getAnswer.
                option.setId(j);
                option.setButtonDrawable(R.drawable.snap_radiobutton);
                option.setPadding(AppUtils.dpToPx(15), 0, 0, 0);

                RadioGroup.LayoutParams questionParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(70)
                );
                questionParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                questionParams.setMargins(AppUtils.dpToPx(20), 0, 0, 0);
                radioGroup.addView(option, questionParams);

                optionList.add(option);

                // Re-validating on every change keeps the submit button in step; checking one
                // button also unchecks the previously checked sibling, so this can fire twice per
                // tap.
                option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        validate();
                    }
                });
            }
            this.options.put(question.lines.get(i).toString(), optionList);
            contentView.addView(radioGroup);

            if (question.custom) {
                EditText input = createEditText();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
                contentView.addView(input, lp);
                this.customFields.put(question.lines.get(i).toString(), input);
            }


        }

        // Nothing is checked yet, so submit starts disabled with the matrix prompt; with zero
        // lines, sum 0 is not below size 0 and submit is enabled.
        validate();

        return rootView;
    }

    @Override
    public boolean validate() {

        // Runs before a question or host activity is available, in which case submit is disabled
        // with an empty label.
        if (getSnapQuestion() == null || getQuestionActivity() == null) {
            updateSubmit("", false);
            return false;
        }

        SnapQuestionSingleMatrix question = (SnapQuestionSingleMatrix) getSnapQuestion();

        int sum = 0;
        for (int i = 0 ; i < question.lines.size(); i++) {

            int selectedOptions = 0;

            // Lines are only counted when the map holds one list per line; if two lines share a
            // string form their lists collapse into one entry, the sizes differ and no line counts
            // as answered.
            if (options != null && options.size() == question.lines.size()) {

                for (FontRadioButtonOption option : options.get(question.lines.get(i).toString())) {
                    if (option.isChecked()) {
                        selectedOptions++;
                    }
                }
            }

            if (selectedOptions > 0) {
                sum++;
            }
        }

        // For example, 3 lines with only the first and third answered give sum 2, which is below
        // 3, so submit stays disabled.
        if (sum < question.lines.size()) {
            updateSubmit(getString(R.string.snaps_single_choice_matrix_select), false);
            return false;
        }
        updateSubmit(getString(R.string.next_cap), true);
        return true;
    }
}
