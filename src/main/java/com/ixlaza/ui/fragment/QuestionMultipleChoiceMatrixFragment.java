/*
 * Builds a matrix question screen and reads it back as an answer. onCreateView adds, for every
 * line, a title, one checkbox per choice and max_custom text fields into the container_question
 * layout, keeping the checkboxes in options and the fields in customFields. validate runs again on
 * each checkbox change. It checks every line's checked count against min_values and max_values and
 * stops at the first line that fails. getAnswer walks the same lines and collects checked choice
 * ids and non-empty custom texts under the line id. Both methods look views up in the maps, so
 * they depend on onCreateView having filled them for the same lines.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerMultipleChoiceMatrix;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionMultipleMatrix;
import com.ixlaza.ui.view.FontCheckBoxOption;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders a matrix question: each line gets a title and one checkbox per choice, plus optional
 * free-text fields when max_custom is above zero. Checkbox lists are keyed by the line's
 * toString(), and custom fields by that plus "#" and the field index, so those keys must stay the
 * same between building the views and reading them back.
 */
public class QuestionMultipleChoiceMatrixFragment extends QuestionFragment {

    /**
     * Checkbox views of each line, in choice order, filled in onCreateView and read by validate
     * and getAnswer.
     */
    Map<String, List<FontCheckBoxOption>> options = new HashMap<>();
    Map<String,EditText> customFields = new HashMap<>();
    /**
     * Question data the views are built from: restored from the saved JSON on recreation,
     * otherwise the same object as getSnapQuestion().
     */
    SnapQuestionMultipleMatrix snapCurrentData;

    /**
     * Builds one entry per line from the ids of its checked choices, an empty list when none is
     * checked, plus any non-empty custom texts. Both are keyed by the line id, not by the
     * toString() key used for the view maps.
     */
    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerMultipleChoiceMatrix answer = new SnapAnswerMultipleChoiceMatrix();

        SnapQuestionMultipleMatrix questionMatrix = (SnapQuestionMultipleMatrix) getSnapQuestion();
        for (int i = 0; i < questionMatrix.lines.size(); i++) {
            ArrayList<Long> dataValues = new ArrayList<>();


            List<FontCheckBoxOption> fontCheckBoxOptionList = options.get(questionMatrix.lines.get(i).toString());
            for (FontCheckBoxOption item : fontCheckBoxOptionList) {
                if (item.isChecked()) {
                    dataValues.add(item.getOptionId());
                }
            }
            answer.addOption(questionMatrix.lines.get(i).id.toString(), dataValues);
            if (((SnapQuestionMultipleMatrix)getSnapQuestion()).max_custom > 0) {
                for (int c = 0; c < questionMatrix.max_custom; c++) {
                    // Each field is read by its index. E.g. with max_custom 2, the fields under
                    // "#0" and "#1" are read and only those holding text are added, so a line gets
                    // zero, one or two custom answers.
                    String textCustom = customFields.get(questionMatrix.lines.get(i).toString() + "#" + c).getText().toString();
                    if (!TextUtils.isEmpty(textCustom)) {
                        answer.addCustomAnswer(questionMatrix.lines.get(i).id.toString(),textCustom);
                    }
                }
            }
        }
        return answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);

        // On recreation the fragment's fields are lost, so both the question and the displayed
        // data are read back from the JSON written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {
            setSnapQuestion(Application.getGson().fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class));
            snapCurrentData = Application.getGson().fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionMultipleMatrix.class);
        }

        // With no question there is nothing to render, so the screen is left and the bare view is
        // returned without building options or calling validate.
        if (getSnapQuestion() == null) {
            getActivity().onBackPressed();
            return view;
        }

        // On a first creation nothing was restored, so the displayed data is simply the question
        // itself.
        if (snapCurrentData == null) {
            snapCurrentData = (SnapQuestionMultipleMatrix) getSnapQuestion();
        }

        LinearLayout rootContainer = (LinearLayout) view.findViewById(R.id.container_question);

        // Views are appended in order, each line's title first, then its checkboxes, then its
        // custom fields, so the matrix reads top to bottom one line at a time.
        for (int x=0; x<snapCurrentData.lines.size(); x++) {
            TextView questionText = new TextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    AppUtils.dpToPx(10),
                    AppUtils.dpToPx(10),
                    AppUtils.dpToPx(10),
                    AppUtils.dpToPx(10));
            questionText.setTextSize(18);
            questionText.setText(snapCurrentData.lines.get(x).title);
            questionText.setTextColor(getResources().getColor(R.color.dark_text));
            rootContainer.addView(questionText,layoutParams);

            final List<FontCheckBoxOption> fontCheckBoxOptionList = new ArrayList<>();
            for (int i=0; i<snapCurrentData.choices.size(); i++) {
                FontCheckBoxOption op1 = new FontCheckBoxOption(getActivity());
                TextFormatter textFormatter = new TextFormatter();
                op1.setText(textFormatter.format(snapCurrentData.choices.get(i).title));
                op1.setOptionId(snapCurrentData.choices.get(i).id);
                // View ids are offset by the line index, so they are unique across all lines.
                op1.setId(x * snapCurrentData.choices.size() + i);
                op1.setButtonDrawable(R.drawable.snap_checkbox);
                op1.setPadding(AppUtils.dpToPx(15), 0, 0, 0);
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(70));
                layoutParams.setMargins(AppUtils.dpToPx(20), 0, 0, 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;

                rootContainer.addView(op1,layoutParams);

                fontCheckBoxOptionList.add(op1);

                // Every toggle runs validate again, so the submit button follows the per-line
                // counts as boxes are checked or unchecked.
                op1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        validate();
                    }
                });
            }

            // The list is stored only after all choices of the line exist, under the same key that
            // validate and getAnswer use to look it up.
            options.put(snapCurrentData.lines.get(x).toString(),fontCheckBoxOptionList);


            // Custom fields get no text listener, and validate never reads them, so typing in them
            // does not change the submit state.
            if (snapCurrentData.max_custom > 0) {
                for (int i=0; i<snapCurrentData.max_custom; i++) {
                    EditText editText = createEditText();
                    layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
                    rootContainer.addView(editText, layoutParams);
                    customFields.put(snapCurrentData.lines.get(x).toString() + "#" + i,editText);
                }
            }


        }


        // Run once after all views exist, so the submit button has a state before any interaction.
        validate();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreateView; a question has to be set by now,
        // since it is serialized without a null check.
        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }


    /**
     * Returns true only when every line's checked count lies between min_values and max_values,
     * where a max_values of 0 or less sets no upper bound. On the first failing line it puts a
     * message on the submit button, disables it and returns.
     */
    @Override
    public boolean validate() {
        if (getSnapQuestion() == null || getQuestionActivity() == null) {
            updateSubmit("", false);
            return false;
        }
        SnapQuestionMultipleMatrix questionMatrix = (SnapQuestionMultipleMatrix) getSnapQuestion();
        for (int i = 0; i < questionMatrix.lines.size(); i++) {
            // checked options are counted per line
            int selected = 0;
            // Before onCreateView has filled options, the map size differs from the line count, so
            // selected stays 0 and any positive min_values fails.
            if (options != null && options.size() == questionMatrix.lines.size()) {
                List<FontCheckBoxOption> fontCheckBoxOptionList = options.get(questionMatrix.lines.get(i).toString());
                for (FontCheckBoxOption item : fontCheckBoxOptionList) {
                    if (item.isChecked()) {
                        selected++;
                    }
                }
            }
            // E.g. min_values 2 with one box checked on a line fails here, with a message built
            // from the prefix, the number 2, the plural postfix and the matrix postfix.
            if(questionMatrix.min_values>selected){
                updateSubmit(getString(R.string.snaps_min_val_prefix) + " " + questionMatrix.min_values +
                        " " + (questionMatrix.min_values == 1 ? getString(R.string.snaps_min_val_postfix_singular):
                        getString(R.string.snaps_min_val_postfix_plural)) +
                        getString(R.string.snaps_multiple_choice_matrix_postfix), false);
                return false;
            }

            // max_values 0 skips this check. With max_values 1, two checked boxes on a line fail
            // here.
            if (questionMatrix.max_values<selected && questionMatrix.max_values > 0){
                updateSubmit(getString(R.string.snaps_max_val_prefix) + " " + questionMatrix.max_values +
                        " " + (questionMatrix.max_values == 1 ? getString(R.string.snaps_max_val_postfix_singular):
                        getString(R.string.snaps_max_val_postfix_plural)) +
                        getString(R.string.snaps_multiple_choice_matrix_postfix), false);
                return false;
            }

        }
        // Reached only when no line broke either limit.
        updateSubmit(getString(R.string.next_cap), true);
        return true;



    }
}
