/*
 * Shows a single-choice question as a grid of choices plus an optional custom text field.
 * onCreateView uses a three-column image grid when the first choice has an image, otherwise a
 * two-column text grid that can be filtered by a search box. Both adapters report a pick through a
 * listener that stores selectedChoice and enables submit. validate accepts either custom text of
 * at least two characters or a selected choice, and getAnswer returns the selected id with the
 * custom text. The question and the displayed data are saved as JSON and read back on recreation.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.Choice;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerSingleChoice;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionSingleChoice;
import com.ixlaza.ui.adapter.ImageBasedSnapAdapter;
import com.ixlaza.ui.adapter.SnapsChoiceSelectionAdapter;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionSingleChoiceFragment extends QuestionFragment {

    /**
     * Holds the single custom field added when the question allows custom text, otherwise empty.
     */
    private List<EditText> customFields = new ArrayList<>();
    private SnapQuestionSingleChoice snapCurrentData;
    /**
     * Set by the adapters' selection listeners and read by validate, getAnswer and the search
     * filter.
     */
    private Choice selectedChoice;

    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerSingleChoice answer = new SnapAnswerSingleChoice();

        if (selectedChoice != null) {
            answer.value = selectedChoice.id;
        }

        // Each non-empty field overwrites custom, so the last one with text wins; with the one
        // field created here that is simply its text.
        if (snapCurrentData.custom) {
            for (EditText value : customFields) {
                String textCustom = value.getText().toString();
                if (!TextUtils.isEmpty(textCustom)) {
                    answer.custom = textCustom;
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

        // Besides the question and data, the help text and badge image are reapplied from the
        // saved data.
        if (savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {
            setSnapQuestion(Application.getGson().fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class));
            snapCurrentData = Application.getGson().fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionSingleChoice.class);
            setHelpText(snapCurrentData.help_text);
            if (snapCurrentData.badge != null) {
                setQuestionBadgeImageUrl(snapCurrentData.badge.image);
            }
        }

        if (getSnapQuestion() == null) {
            getActivity().onBackPressed();
            return view;
        }

        if (snapCurrentData == null) {
            snapCurrentData = (SnapQuestionSingleChoice) getSnapQuestion();
        }

        LinearLayout rootContainer = (LinearLayout) view.findViewById(R.id.container_question);

        RecyclerView rvContainer = new RecyclerView(getActivity());
        rvContainer.setNestedScrollingEnabled(false);
        rvContainer.setHasFixedSize(true);

        // The first choice decides the layout for all. An image there gives the three-column image
        // grid, while an empty list or a first choice without an image takes the text grid.
        if (snapCurrentData.choices.size() > 0 &&
                !TextUtils.isEmpty(snapCurrentData.choices.get(0).image)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            rvContainer.setLayoutManager(gridLayoutManager);

            final ImageBasedSnapAdapter imageBasedSnapAdapter = new ImageBasedSnapAdapter(
                    getActivity(), snapCurrentData.choices,
                    true, new ImageBasedSnapAdapter.SnapImageSelectionListener() {
                @Override
                public void onSelectionChanged(Choice choice) {
                    selectedChoice = choice;
                    // A pick enables submit directly, without going through validate.
                    updateSubmit(getString(R.string.next_cap), true);
                }
            });

            rvContainer.setAdapter(imageBasedSnapAdapter);

            if (snapCurrentData.prev_value != null) {
                // The previous answer is wrapped in a one-item list for the adapter's selection
                // setter.
                imageBasedSnapAdapter.setSelectedItems(Collections.singletonList(snapCurrentData.prev_value));
            }
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvContainer.setLayoutManager(layoutManager);

            final SnapsChoiceSelectionAdapter snapsChoiceSelectionAdapter = new SnapsChoiceSelectionAdapter(
                    getActivity(), snapCurrentData.choices, true,
                    new SnapsChoiceSelectionAdapter.SnapsTextSelectionListener() {
                        @Override
                        public void onSelectionChanged(Choice choice) {
                            selectedChoice = choice;
                            updateSubmit(getString(R.string.next_cap), true);
                        }
                    });

            rvContainer.setAdapter(snapsChoiceSelectionAdapter);

            if (snapCurrentData.prev_value != null) {
                snapsChoiceSelectionAdapter.setSelectedItems(Collections.singletonList(snapCurrentData.prev_value));
            }


            // The search box exists only for the text grid and only when allow_search is set.
            if (snapCurrentData.allow_search) {
                FrameLayout flSearchInAnswers = (FrameLayout)view.findViewById(R.id.fl_search_in_answers);
                ImageView ivDeleteSearchText = (ImageView)view.findViewById(R.id.iv_delete_search_text);
                EditText etSearchInput = (EditText)view.findViewById(R.id.et_search_input);

                flSearchInAnswers.setVisibility(View.VISIBLE);

                etSearchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Matching is a case-insensitive substring test on the title, e.g. typing
                        // "ap" keeps a choice titled "Apple". Choices without a title never match.
                        if (!TextUtils.isEmpty(s.toString())) {
                            List<Choice> tempChoicesList = new ArrayList<>();
                            for (Choice choice : snapCurrentData.choices) {
                                if (!TextUtils.isEmpty(choice.title) &&
                                        choice.title.toLowerCase().contains(s.toString().toLowerCase())) {
                                    tempChoicesList.add(choice);
                                }
                            }
                            // the current selection, once made, stays in the filtered list
                            if (selectedChoice != null && !tempChoicesList.contains(selectedChoice)) {
                                tempChoicesList.add(selectedChoice);
                            }
                            snapsChoiceSelectionAdapter.setItems(tempChoicesList);
                            ivDeleteSearchText.setVisibility(View.VISIBLE);
                        } else {
                            ivDeleteSearchText.setVisibility(View.GONE);
                            // An empty query brings back the full list.
                            snapsChoiceSelectionAdapter.setItems(snapCurrentData.choices);
                        }
                    }
                });

                ivDeleteSearchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text also fires the watcher's empty branch; the calls below
                        // set the same full list and hidden icon again.
                        etSearchInput.setText("");
                        snapsChoiceSelectionAdapter.setItems(snapCurrentData.choices);
                        ivDeleteSearchText.setVisibility(View.GONE);
                    }
                });
            }
        }

        rootContainer.addView(rvContainer);

        // The custom field is placed below the grid.
        if (snapCurrentData.custom) {
            EditText editText = createEditText();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
            rootContainer.addView(editText, layoutParams);
            customFields.add(editText);
            // Typing in the custom field reruns validate, so text alone can enable submit.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void afterTextChanged(Editable editable) {
                    validate();
                }
            });
        }

        // validate is not run here, so the submit state changes only once a choice is picked or
        // the custom text changes.
        return view;
        }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreateView; a question must be set, since it is
        // serialized without a null check.
        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }

    /**
     * Custom text counts only with at least two characters, e.g. "ab" enables submit even with no
     * choice, while "a" does not. Without counted custom text, a selected choice is enough.
     */
    @Override
    public boolean validate() {
        // Without a host activity it returns false and leaves the submit button untouched.
        if (getQuestionActivity() == null) {
            return false;
        }

        int customValues = 0;
        for (EditText editText : customFields) {
            if (editText.getText().length() >= 2) {
                customValues += 1;
            }
        }

        if (customValues == 0) {
            customValues = selectedChoice != null ? 1 : 0;
        }

        if (customValues > 0) {
            updateSubmit(getString(R.string.next_cap), true);
            return true;
        }

        updateSubmit(getString(R.string.snaps_single_choice_select), false);
        return false;
    }
}
