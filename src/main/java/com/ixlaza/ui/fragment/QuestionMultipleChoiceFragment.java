/*
 * Shows a multiple-choice survey question as a grid of selectable choices plus optional free-text
 * fields, and checks the count against the question's minimum and maximum. onCreateView takes the
 * question from saved JSON or from the base class. It picks an image grid or a text grid with
 * optional search, then adds up to max_custom text fields. Adapter callbacks toggle choices in
 * selectedChoices, and text edits call validate(), which sets the submit label and enabled state.
 * getAnswer() reads the same selectedChoices and custom fields.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.Choice;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerMultipleChoice;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionMultipleChoice;
import com.ixlaza.ui.adapter.ImageBasedSnapAdapter;
import com.ixlaza.ui.adapter.SnapsChoiceSelectionAdapter;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionMultipleChoiceFragment extends QuestionFragment{

    /**
     * The question being answered, kept apart from the base class question and saved under its own
     * key so it survives recreation.
     */
    private SnapQuestionMultipleChoice snapCurrentData;
    private List<EditText> customFields = new ArrayList<>();
    private List<Choice> selectedChoices = new ArrayList<>();

    private SnapQuestionMultipleChoice getSnap() {
        return snapCurrentData;
    }
    /**
     * Selected choice ids come first, in selection order, followed by any non-empty custom texts,
     * but only when the question allows custom answers.
     */
    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerMultipleChoice sa = new SnapAnswerMultipleChoice();

        for (Choice choice : selectedChoices) {
            sa.addOption(choice.id);
        }

        if(snapCurrentData.max_custom > 0) {
            for(EditText field : customFields) {
                String txt = field.getText().toString();
                if(!TextUtils.isEmpty(txt)) {
                    sa.addCustomAnswer(txt);
                }
            }
        }

        return sa;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);

        // On recreation, both the base question and snapCurrentData are read back from the JSON
        // written in onSaveInstanceState, and the help text and badge image are reapplied from the
        // restored data.
        if(savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {
            setSnapQuestion(Application.getGson().fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class));
            snapCurrentData = Application.getGson().fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionMultipleChoice.class);
            setHelpText(snapCurrentData.help_text);
            if(snapCurrentData.badge != null) {
                setQuestionBadgeImageUrl(snapCurrentData.badge.image);
            }
        }

        try{
            // Without saved state the question comes from the base class; if it is not a
            // multiple-choice question, the cast throws and the catch below leaves the screen.
            if(snapCurrentData == null) snapCurrentData = (SnapQuestionMultipleChoice) getSnapQuestion();

            LinearLayout container_question = (LinearLayout)view.findViewById(R.id.container_question);

            RecyclerView container_choices = new RecyclerView(getActivity());
            container_choices.setBackgroundColor(getResources().getColor(R.color.almost_white));
            container_choices.setNestedScrollingEnabled(false);
            container_choices.setHasFixedSize(true);

            // The first choice decides the layout: if it has an image, all choices go to a
            // three-column image grid, otherwise to a two-column text grid. An empty choice list
            // takes the text branch.
            if(snapCurrentData.choices.size() > 0 && !TextUtils.isEmpty(snapCurrentData.choices.get(0).image)) {
                container_choices.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                ImageBasedSnapAdapter adapter = new ImageBasedSnapAdapter(getActivity(), snapCurrentData.choices, false, new ImageBasedSnapAdapter.SnapImageSelectionListener() {
                    @Override
                    public void onSelectionChanged(Choice choice) {
                        // Toggling relies on Choice equality: a choice already in the list is
                        // removed, and anything else is appended.
                        if(selectedChoices.contains(choice)) {
                            selectedChoices.remove(choice);
                        } else {
                            selectedChoices.add(choice);
                        }

                        // Any selection re-runs validate() here. With none, the label shows min_values,
                        // singular only when it is 1, as "min 1 …" versus "min 3 …".
                        if(selectedChoices.size()>0){
                            validate();
                        } else {
                            Long min_values = getSnap().min_values;
                            updateSubmit(getString(R.string.snaps_min_val_prefix) + " " + min_values
                                    + ((min_values == 1) ? (" " + getString(R.string.snaps_min_val_postfix_singular)) :
                                    (" " + getString(R.string.snaps_min_val_postfix_plural))), false);
                        }
                    }
                });
                container_choices.setAdapter(adapter);
                // prev_value holds the ids of choices to show as already selected.
                ArrayList<Long> prevVal = snapCurrentData.prev_value;
                if(prevVal!=null){
                    adapter.setSelectedItems(prevVal);
                }

            } else {
                container_choices.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                final SnapsChoiceSelectionAdapter adapter = new SnapsChoiceSelectionAdapter(getActivity(), snapCurrentData.choices, false, new SnapsChoiceSelectionAdapter.SnapsTextSelectionListener() {
                    @Override
                    public void onSelectionChanged(Choice choice) {
                        if (selectedChoices.contains(choice)) {
                            selectedChoices.remove(choice);
                        } else {
                            selectedChoices.add(choice);
                        }

                        if (selectedChoices.size() > 0) {
                            validate();
                        } else {
                            Long min_values = getSnap().min_values;
                            updateSubmit(getString(R.string.snaps_min_val_prefix) + " " + min_values
                                    + ((min_values == 1) ? (" " + getString(R.string.snaps_min_val_postfix_singular)) :
                                    (" " + getString(R.string.snaps_min_val_postfix_plural))), false);
                        }
                    }
                });
                container_choices.setAdapter(adapter);
                ArrayList<Long> prevVal = snapCurrentData.prev_value;
                if (prevVal != null) {
                    adapter.setSelectedItems(prevVal);
                }

                // Search in answers is offered only for text choices and only when the question
                // allows it.
                if (snapCurrentData.allow_search) {
                    final FrameLayout flSearchInAnswers = (FrameLayout) view.findViewById(R.id.fl_search_in_answers);
                    final ImageView ivDeleteSearchText = (ImageView) view.findViewById(R.id.iv_delete_search_text);
                    final EditText etSearchInput = (EditText) view.findViewById(R.id.et_search_input);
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
                            // A non-empty query shows unselected choices whose title contains it,
                            // ignoring case, then all selected choices at the end so they stay
                            // visible. For example, choices Apple, Banana and Grape with Banana
                            // selected and query "ap" give Apple, Grape, Banana. An empty query
                            // restores the full list.
                            if (!TextUtils.isEmpty(s.toString())) {
                                List<Choice> filteredChoices = new ArrayList<>();
                                for (Choice choice : snapCurrentData.choices) {
                                    if (!selectedChoices.contains(choice) && !TextUtils.isEmpty(choice.title) && choice.title.toLowerCase().contains(s.toString().toLowerCase())) {
                                        filteredChoices.add(choice);
                                    }
                                }
                                filteredChoices.addAll(selectedChoices);
                                adapter.setItems(filteredChoices);
                                ivDeleteSearchText.setVisibility(View.VISIBLE);
                            } else {
                                ivDeleteSearchText.setVisibility(View.GONE);
                                adapter.setItems(snapCurrentData.choices);
                            }
                        }
                    });

                    ivDeleteSearchText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setText("") also runs the watcher above with an empty query, which
                            // likewise restores the full list and hides this icon.
                            etSearchInput.setText("");
                            adapter.setItems(snapCurrentData.choices);
                            ivDeleteSearchText.setVisibility(View.GONE);
                        }
                    });
                }
            }
            int padding = AppUtils.dpToPx(3);
            container_choices.setPadding(padding, padding, padding,padding);
            container_question.addView(container_choices);

            LinearLayout.LayoutParams lpDelimiter;
            // A fixed 50dp spacer in the same background colour separates the grid from the custom
            // answer fields.
            View delimiter = new View(inflater.getContext());
            delimiter.setBackgroundColor(getResources().getColor(R.color.almost_white));
            lpDelimiter = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
            container_question.addView(delimiter, lpDelimiter);

            if(snapCurrentData.max_custom > 0) {
                // One EditText per allowed custom answer, e.g. max_custom 2 adds two fields; each
                // edit re-runs validate().
                for(int i=0;i<snapCurrentData.max_custom;i++) {
                    EditText customAnswer = createEditText();
                    container_question.addView(customAnswer);
                    customFields.add(customAnswer);
                    customAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {}

                        @Override
                        public void afterTextChanged(Editable s) {
                            validate();
                        }
                    });
                }
            }
        }catch(ClassCastException e){
            // Any ClassCastException during setup, including the cast above, closes the screen
            // through back navigation.
            e.printStackTrace();
            getBaseActivity().onBackPressed();
        }
        // Runs once after building so the submit button starts with the right label and state.
        validate();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        // The adapter-independent question data goes under a second key, which onCreateView reads
        // back alongside snapQuestion.
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean validate() {
        // While the question or host activity is unavailable, the button is cleared and disabled.
        if (getSnap() == null || getQuestionActivity() == null) {
            updateSubmit("", false);
            return false;
        }

        int selected = 0;

        if (customFields != null) {
            for (EditText edittext : customFields) {
                if(!TextUtils.isEmpty(edittext.getText().toString())) {
                    selected++;
                }
            }
        }

        // Filled custom fields take precedence: if any is non-empty, only they are counted and
        // selected choices are ignored; otherwise the count is the number of selected choices. For
        // example, two choices picked plus one custom text counts as 1.
        if(selected == 0) {
            selected = selectedChoices.size();
        }

        // With min_values 2 and 1 counted, the minimum label shows in plural and submit stays
        // disabled. A max_values of 0 or less means no upper limit; with max 3, a count of 4 shows
        // the maximum label, while 2 or 3 enables Next.
        if (getSnap().min_values > selected) {
            updateSubmit(getString(R.string.snaps_min_val_prefix) + " " + getSnap().min_values
                    + ((getSnap().min_values == 1) ? (" " + getString(R.string.snaps_min_val_postfix_singular)) :
                    (" " + getString(R.string.snaps_min_val_postfix_plural))), false);
            return false;
        } else if (getSnap().max_values < selected && getSnap().max_values > 0) {
            updateSubmit(getString(R.string.snaps_max_val_prefix) + " " + getSnap().max_values
                    + ((getSnap().max_values == 1) ? (" " + getString(R.string.snaps_max_val_postfix_singular)) :
                    (" " + getString(R.string.snaps_max_val_postfix_plural))), false);
            return false;
        } else {
            updateSubmit(getString(R.string.next_cap), true);
            return true;
        }
    }
}
