/*
 * Shows a living-type survey question as a column of checkboxes, one per choice, and turns the
 * checked ones into an answer. onCreateView restores the question from saved JSON if present,
 * builds each checkbox from an id and label pair, and wires click handlers so the option with id
 * MY excludes the others. Every checked-state change calls validate(), which enables the submit
 * button once at least one box is checked. getAnswer() then collects the ids of the checked boxes
 * from the checks list, which is filled in choice order.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerLivingType;
import com.ixlaza.model.survey.SnapQuestionLivingType;
import com.ixlaza.ui.view.FontCheckBox;
import com.ixlaza.ui.view.FontCheckBoxOption;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class QuestionLivingTypeFragment extends QuestionFragment {
    private FontCheckBoxOption liveByMyself;
    private final List<FontCheckBoxOption> checks = new ArrayList<>();

    private SnapQuestionLivingType getSnap () {
        return (SnapQuestionLivingType) getSnapQuestion();
    }



    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerLivingType sa = new SnapAnswerLivingType();

        // The answer holds option ids (element 0 of each choice), not labels, in the order the
        // boxes were added.
        for (FontCheckBoxOption check : checks) {
            if (check.isChecked())
                sa.addOption(check.getOptionIdStr());
        }

        return sa;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        // The question is restored before init(view) runs and before it is read below, so a
        // recreated fragment uses the JSON saved in onSaveInstanceState.
        if(savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {
            setSnapQuestion(Application.getGson().fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestionLivingType.class));
        }

        init(view);

        SnapQuestionLivingType sq = (SnapQuestionLivingType)getSnapQuestion();

        LinearLayout container_question = (LinearLayout) view.findViewById(R.id.container_question);

        ArrayList<ArrayList<String>> choices = sq.choices;
        if(choices != null) {
            for(ArrayList<String> choice : choices) {
                FontCheckBoxOption checkbox = new FontCheckBoxOption(getActivity());
                // Each choice is a list whose element 0 is the option id and element 1 the display
                // label; a choice with fewer than two elements throws here.
                checkbox.setText((new TextFormatter().format(choice.get(1))));
                checkbox.setOptionIdStr(choice.get(0));
                // The "MY" option excludes all others
                if(choice.get(0).compareToIgnoreCase("MY")==0){
                    liveByMyself = checkbox;
                    checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(((CheckBox)view).isChecked()){
                                // Unchecks every other box; setChecked fires their change
                                // listeners, so validate() runs again for each.
                                for(int i = 0; i < checks.size();i++){
                                    if(checks.get(i) != view){
                                        checks.get(i).setChecked(false);
                                    }
                                }
                            }
                        }
                    });
                }else{
                    checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // liveByMyself is null when no MY choice exists; because the field is
                            // read at click time, a MY choice that appears later in the list is
                            // still found.
                            if(((CheckBox)view).isChecked() && liveByMyself != null) {
                                liveByMyself.setChecked(false);
                            }
                        }
                    });
                }
                // The view id is the choice's position in the list, e.g. 0, 1, 2 for three
                // choices; if two choices are equal, indexOf returns the first one's position.
                checkbox.setId(choices.indexOf(choice));
                checkbox.setButtonDrawable(R.drawable.snap_checkbox);

                checkbox.setPadding(AppUtils.dpToPx(15), 0, 0, 0);
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(70));
                viewParams.setMargins(AppUtils.dpToPx(20), 0, 0, 0);
                viewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                container_question.addView(checkbox, viewParams);
                checks.add(checkbox);
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        validate();
                    }
                });
                ArrayList<String> prevVal = sq.prev_value;
                // A previous value may name a choice by its label or by its id. setChecked here
                // runs no click listeners, so restoring skips the MY exclusion, but the change
                // listener set just above still calls validate().
                if(prevVal != null && (prevVal.contains(choice.get(1)) || prevVal.contains(choice.get(0)))){
                    checkbox.setChecked(true);
                }
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean validate() {
        if(getQuestionActivity() == null) return false;
        int selected = 0;
        if (checks != null) {
            for (FontCheckBox check : checks) {
                if (check.isChecked())
                    selected++;
            }
        }
        if (selected == 0) {
            // With nothing checked the button shows the prefix, the number 1 and the singular
            // postfix, and stays disabled.
            String buttonLabel = getString(R.string.snaps_min_val_prefix) + " " + 1 + " " + getString(R.string.snaps_min_val_postfix_singular);
            updateSubmit(buttonLabel, false);
            return false;
        } else {
            updateSubmit(getString(R.string.next_cap), true);
            return true;
        }
    }
}
