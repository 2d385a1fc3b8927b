/*
 * Presents a trivia question as a list of choices in a RecyclerView and records which one the user
 * picks; the answer reports only whether that pick matches the question's valid choice. The
 * question and its single-choice data are written to JSON in onSaveInstanceState and parsed back
 * in onCreateView, so a recreated fragment rebuilds the same list. Picking an item enables submit
 * straight from the adapter callback.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.Choice;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerBoolean;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionSingleChoice;
import com.ixlaza.ui.adapter.SnapsChoiceTriviaAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionTriviaFragment extends QuestionFragment {

    /**
     * Set only by the adapter's selection callback and null until the user picks.
     */
    private Choice selectedChoice;
    /**
     * The question as single-choice data, either restored from saved state or cast from the
     * current question.
     */
    private SnapQuestionSingleChoice snapCurrentData;

    private List<EditText> customFields = new ArrayList<>();


    /**
     * Compares by choice id against valid_choice; with nothing selected, value keeps whatever
     * SnapAnswerBoolean starts with.
     */
    @Override
    public SnapAnswer getAnswer() {

        SnapAnswerBoolean answer = new SnapAnswerBoolean();
        if (selectedChoice != null)
            answer.value = selectedChoice.id.equals(snapCurrentData.valid_choice.id);

        return answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(getLayoutId(), container, false);
        init(rootView);

        // Restores both objects before the null check below so a recreated fragment can continue.
        // Help text and badge are re-applied from the restored data. The question is parsed as the
        // base SnapQuestion, while snapCurrentData keeps the concrete single-choice type.
        if (savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {

            SnapQuestion snapQuestion = Application.getGson().fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class);
            setSnapQuestion(snapQuestion);

            SnapQuestionSingleChoice choice = Application.getGson().fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionSingleChoice.class);
            snapCurrentData = choice;

            setHelpText(choice.help_text);

            if (choice.badge != null) {
                setQuestionBadgeImageUrl(choice.badge.image);
            }
        }

        // Without a question there is nothing to show, so the host navigates back and the bare
        // layout is returned.
        if (getSnapQuestion() == null) {
            getActivity().onBackPressed();
            return rootView;
        }

        if (snapCurrentData == null) {
            snapCurrentData = (SnapQuestionSingleChoice) getSnapQuestion();
        }

        LinearLayout contentView = (LinearLayout) rootView.findViewById(R.id.container_question);
        RecyclerView rVView = new RecyclerView(getActivity());
        rVView.setNestedScrollingEnabled(false);

        rVView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rVView.setLayoutManager(linearLayoutManager);

        // The listener stores the pick and enables submit directly, without going through
        // validate.
        SnapsChoiceTriviaAdapter adapter = new SnapsChoiceTriviaAdapter(getActivity(), snapCurrentData.choices, true,  snapCurrentData.valid_choice, new SnapsChoiceTriviaAdapter.SnapsTextSelectionListener() {
            @Override
            public void onSelectionChanged(Choice askedChoice) {
                selectedChoice = askedChoice;
                updateSubmit(getString(R.string.next_cap), true);
            }

        });

        rVView.setAdapter(adapter);
        // A previous answer is handed to the adapter as its only selected item.
        if (snapCurrentData.prev_value != null) {
            adapter.setSelectedItems(Collections.singletonList(snapCurrentData.prev_value));
        }
        contentView.addView(rVView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean validate() {
        if (getQuestionActivity() == null) {
            return false;
        }

        int sum = 0;
        int customFieldsLength = 0;
        // Fields with at least two characters count, so entries "a" and "ok" give 1. When any
        // count, that count decides; otherwise a selected choice counts as 1.
        for (EditText etCustom : customFields) {
            if (etCustom.getText().length() >= 2) {
                customFieldsLength++;
            }
        }

        if (customFieldsLength > 0) {
            sum = customFieldsLength;
        } else {
            sum = selectedChoice != null ? 1 : 0;
        }

        if (sum > 0) {
            updateSubmit(getString(R.string.next_cap), true);
            return true;
        } else {
            updateSubmit(getString(R.string.snaps_single_choice_select), false);
        }
        return false;
    }
}
