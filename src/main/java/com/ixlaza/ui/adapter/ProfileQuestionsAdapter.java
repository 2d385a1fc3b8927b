/*
 * Shows a list of profile questions in a RecyclerView and writes the user's answers straight back
 * into each ProfileQuestion's answer list. onBindViewHolder picks the row's widgets from the
 * question kind: "D" gets a month/year field filled through a date picker, and "T" gets a dropdown
 * dialog when the question has choices, or a free-text field when it has none. Every other kind
 * gets either a grid of image choices handed to ProfileChoicesAdapter or a set of tappable tags.
 * The question coded children_year_of_birth is taken out of data while number_of_children has no
 * answer, or its answer is named "0". It is parked in hiddenDataWithPosition with its old index
 * and put back at that index when a nonzero count is tapped. Single-choice tag selection is
 * tracked per holder in lastTag, lastTagPos and lastChoice.
 */
package com.ixlaza.ui.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.util.DateValuesHolder;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;
import com.ixlaza.ui.view.androidtagview.TagView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DatePickerFragment;
import com.ixlaza.util.DialogUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileQuestionsAdapter extends RecyclerView.Adapter<ProfileQuestionsAdapter.MyViewHolder> {

    /**
     * Kind codes are compared with equalsIgnoreCase, so a lowercase "d", "m" or "t" selects the
     * same branch.
     */
    private static final String DATE_CHOICE = "D";
    private static final String MULTIPLE_CHOICE = "M";
    private static final String SINGLE_CHOICE = "C";
    private static final String COMPLETE_CHOICE = "T";
    private BaseActivity context;

    /**
     * The caller's list itself is kept and changed in place, so removing or reinserting the
     * children question also changes the list the caller holds, and getData returns it.
     */
    private List<ProfileQuestion> data;

    /**
     * Maps a question taken out of data to the index it had, so it can be reinserted at the same
     * place later.
     */
    private Map<ProfileQuestion, Integer> hiddenDataWithPosition = new HashMap<>();

    /**
     * One pool shared by the image-choice RecyclerView of every row, so nested item views can be
     * reused across rows.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();


    public ProfileQuestionsAdapter(BaseActivity context, List<ProfileQuestion> data) {
        this.context = context;
        this.data = data;

        // These locals record whether number_of_children has an answer and which choice name it
        // is, and where children_year_of_birth sits.
        boolean isSelectedNumberOfChilderen = false;
        String selectedNumberOfChildren = "";
        ProfileQuestion childrenYearOfBirth = null;
        int index = 0;
        // If several questions carry the same code, the last one found wins for both the answer
        // and the index.
        for (ProfileQuestion profileQuestion : data) {
            if ("number_of_children".equals(profileQuestion.code)) {

                for (ChoicesProfile choicesProfile : profileQuestion.choices) {
                    // Only the first answered choice in choice order is used; its name is compared
                    // with "0" below.
                    if (containsAnswer(choicesProfile, profileQuestion)) {
                        isSelectedNumberOfChilderen = true;
                        selectedNumberOfChildren = choicesProfile.name;
                        break;
                    }
                }

            } else if ("children_year_of_birth".equals(profileQuestion.code)) {
                // The index is taken before any removal, so reinserting at it restores the
                // original order.
                index = data.indexOf(profileQuestion);
                childrenYearOfBirth = profileQuestion;
            }
        }

        // The children's year of birth question stays hidden until a non-zero number of children is chosen
        if ((!isSelectedNumberOfChilderen || selectedNumberOfChildren.equals("0")) && childrenYearOfBirth != null) {
            // Example: if the children question was at index 5 and no count is answered, it is
            // stored with 5 and removed, and the list shrinks by one.
            hiddenDataWithPosition.put(childrenYearOfBirth, index);
            data.remove(childrenYearOfBirth);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true as soon as one choice's image fails the StringUtils.isEmpty check, and false when there are
     * no choices.
     */
    private boolean choicesHasImages(int position) {
        // data.get(position) must be a question with a non-null choices list.
        for (ChoicesProfile choicesProfile : data.get(position).choices) {
            if (!StringUtils.isEmpty(choicesProfile.image)) {
                return true;
            }
        }
        return false;
    }

    public List<ProfileQuestion> getData() {
        return data;
    }

    /**
     * A null list yields zero rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // position is the index in data as it stands after any hiding, not the original question
        // order.
        final ProfileQuestion question = data.get(position);

        if (question != null) {

            // Rows are recycled, so every optional widget is hidden first and only the ones for
            // this question kind are shown again below.
            holder.llContainerAnswer.setVisibility(View.GONE);
            holder.txtNotPublicly.setVisibility(View.GONE);
            holder.flTextChoiceDropdown.setVisibility(View.GONE);
            holder.tvDropdownChoice.setVisibility(View.GONE);

            holder.tagContainer.setVisibility(View.GONE);
            holder.rvImageChoices.setVisibility(View.GONE);
            holder.llContainerDateAnswer.setVisibility(View.GONE);
            // Detaches the watcher of the question last bound to this holder, so typing here no
            // longer rewrites that other question's answer.
            holder.etCompleteAnswer.removeTextChangedListener(holder.completeWatcher);
            holder.completeWatcher = null;

            // The title goes through AppUtils.formatHtml and is shown as HTML-styled text.
            holder.questionName.setText(Html.fromHtml(AppUtils.formatHtml(question.title)));

            if (!TextUtils.isEmpty(question.help_text)) {
                holder.questionHelpText.setVisibility(View.VISIBLE);
                holder.questionHelpText.setText(question.help_text);
            } else {
                holder.questionHelpText.setVisibility(View.GONE);
            }

            // Only the first answer's value is displayed for date, dropdown and free-text
            // questions.
            if (question.kind.equalsIgnoreCase(DATE_CHOICE)) {
                holder.llContainerDateAnswer.setVisibility(View.VISIBLE);
                // The field is cleared first so a recycled row never shows the previous question's
                // date.
                holder.etDateAnswer.setText("");
                if (question.answer != null && question.answer.size() > 0) {
                    if (!TextUtils.isEmpty(question.answer.get(0).value)) {
                        holder.etDateAnswer.setText(question.answer.get(0).value);
                    }
                }
            } else if (question.kind.equalsIgnoreCase(COMPLETE_CHOICE)) {
                // A "T" question with choices is answered through a dialog list; without choices,
                // it is answered by typing.
                if (question.choices != null && question.choices.size() > 0) {
                    holder.flTextChoiceDropdown.setVisibility(View.VISIBLE);
                    holder.tvDropdownChoice.setVisibility(View.VISIBLE);
                    holder.tvDropdownChoice.setText("");
                    if (question.answer != null && question.answer.size() > 0) {
                        if (!TextUtils.isEmpty(question.answer.get(0).value)) {
                            // choiceLabel turns the stored choice id back into its display name.
                            holder.tvDropdownChoice.setText(choiceLabel(question, question.answer.get(0).value));
                        }
                    }
                } else {
                    holder.llContainerAnswer.setVisibility(View.VISIBLE);
                    holder.txtNotPublicly.setVisibility(View.VISIBLE);
                    // The field is filled before the new watcher is attached, so pre-filling does
                    // not trigger onTextChanged and overwrite the stored answer.
                    holder.etCompleteAnswer.setText("");
                    if (question.answer != null && question.answer.size() > 0) {
                        if (!TextUtils.isEmpty(question.answer.get(0).value)) {
                            holder.etCompleteAnswer.setText(question.answer.get(0).value);
                        }
                    }
                }

                // The dropdown frame is only made visible when the question has choices, so this
                // dialog can only be opened then.
                holder.flTextChoiceDropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setTitle(question.title);
                        final ArrayAdapter<String> incomeArrayAdapter = new ArrayAdapter<>(context, R.layout.view_dialog);

                        // Names are added in choice order, so the dialog's item index equals the
                        // index in question.choices.
                        for (ChoicesProfile choicesProfile : question.choices) {
                            incomeArrayAdapter.add(choicesProfile.name);
                        }
                        builder.setAdapter(incomeArrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                holder.tvDropdownChoice.setText(incomeArrayAdapter.getItem(which));
                                // The answer is replaced rather than appended, so a dropdown
                                // question holds at most one answer: a new ChoicesProfile whose
                                // value is the chosen choice's id.
                                question.answer.clear();
                                ChoicesProfile choicesProfile = new ChoicesProfile();
                                choicesProfile.value = question.choices.get(which).id;
                                question.answer.add(choicesProfile);
                            }
                        });

                        builder.show();

                    }
                });
                // The watcher is kept on the holder so the next bind can detach it.
                holder.completeWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke replaces the answer with one entry whose name is the
                        // whole current text.
                        question.answer.clear();
                        ChoicesProfile choicesProfile = new ChoicesProfile();
                        choicesProfile.name = holder.etCompleteAnswer.getText().toString();
                        question.answer.add(choicesProfile);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                holder.etCompleteAnswer.addTextChangedListener(holder.completeWatcher);
            } else {

                // choicesHasImages is true if any choice has an image, so one image is enough to
                // switch the row to the image grid.
                if (choicesHasImages(position)) {
                    holder.tagContainer.setVisibility(View.GONE);
                    holder.rvImageChoices.setVisibility(View.VISIBLE);

                    // The third argument is true only for kind "M", giving ProfileChoicesAdapter
                    // multi-select behaviour.
                    ProfileChoicesAdapter choicesAdapter = new ProfileChoicesAdapter(context, question, question.kind.equalsIgnoreCase(MULTIPLE_CHOICE));

                    // Layout by choice count: 1 to 3 choices give one horizontal row, 4 to 6 give
                    // two rows, 7 to 9 give three rows, and 10 or more give a vertical grid of 4
                    // columns; for example, 5 choices take the first branch with 2 spans.
                    if (question.choices.size() <= 9) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager;

                        if (question.choices.size() < 7 && question.choices.size() > 3) {
                            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                        } else if (question.choices.size() <= 3) {
                            staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                        } else {
                            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                        }

                        holder.rvImageChoices.setLayoutManager(staggeredGridLayoutManager);
                    } else {

                        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
                        holder.rvImageChoices.setLayoutManager(layoutManager);
                    }
                    holder.rvImageChoices.setHasFixedSize(true);
                    // Nested scrolling is off so the inner grid does not scroll separately from
                    // the outer question list.
                    holder.rvImageChoices.setNestedScrollingEnabled(false);
                    holder.rvImageChoices.setAdapter(choicesAdapter);

                } else {

                    holder.tagContainer.setVisibility(View.VISIBLE);
                    holder.rvImageChoices.setVisibility(View.GONE);

                    // Tags from the previous question bound to this recycled holder are removed
                    // before this question's choices are added.
                    holder.tagContainer.removeAllTags();

                    for (ChoicesProfile choicesProfile : question.choices) {
                        // Tags are added in choice order, so a tag's index matches its index in
                        // question.choices, which onTagClick relies on.
                        holder.tagContainer.addTag(choicesProfile.name);

                        if (containsAnswer(choicesProfile, question)) {
                            // The tag just added is the last one in getTags, so it is the one to
                            // highlight.
                            TagView tagView = holder.tagContainer.getTags().get(holder.tagContainer.getTags().size() - 1);
                            tagView.setTagBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                            tagView.setTagTextColor(ContextCompat.getColor(context, R.color.white));
                            tagView.invalidate();
                            // With several answered choices, the last one in choice order ends up
                            // in the single-choice tracking fields.
                            holder.lastTagPos = question.choices.indexOf(choicesProfile);
                            holder.lastTag = tagView;
                            holder.lastChoice = choicesProfile;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the name of the choice whose id equals value, or value itself when no choice
     * matches; for example, an unknown id "x" is shown as "x".
     */
    private String choiceLabel(ProfileQuestion question, String value) {
        for (ChoicesProfile choice : question.choices) {
            if (value.equals(choice.id)) {
                return choice.name;
            }
        }
        return value;
    }

    /**
     * Matches by id, so an answer object counts as selected if its id equals the choice's id, even
     * when it is a different instance; each answer entry needs a non-null id.
     */
    private boolean containsAnswer(ChoicesProfile choicesProfile, ProfileQuestion question) {
        for (ChoicesProfile answer : question.answer) {
            if (answer.id.equals(choicesProfile.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first answer with the same id.
     */
    private void removeAnswer(ChoicesProfile choicesProfile, ProfileQuestion question) {
        for (ChoicesProfile answer : question.answer) {
            if (answer.id.equals(choicesProfile.id)) {
                question.answer.remove(answer);
                // Leaving the loop right after the removal is required, since continuing a
                // for-each over a list just modified would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the widgets for the question kind are switched on in
        // onBindViewHolder.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question_profile_page, parent, false));
    }


    /**
     * The holder is an inner class so its listeners can reach data, context and
     * hiddenDataWithPosition of the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.question_name)
        TextView questionName;

        @BindView(R.id.question_help)
        TextView questionHelpText;

        @BindView(R.id.rv_choices)
        RecyclerView rvImageChoices;

        @BindView(R.id.tag_container)
        TagContainerLayout tagContainer;

        @BindView(R.id.txtNotPublicly)
        TextView txtNotPublicly;

        @BindView(R.id.containerAnswer)
        LinearLayout llContainerAnswer;

        @BindView(R.id.etCompleteAnswer)
        EditText etCompleteAnswer;

        @BindView(R.id.fl_text_choice_dropdown)
        FrameLayout flTextChoiceDropdown;

        @BindView(R.id.tv_dropdown_choice)
        TextView tvDropdownChoice;

        @BindView(R.id.containerDateAnswer)
        LinearLayout llContainerDateAnswer;

        @BindView(R.id.etDateAnswer)
        EditText etDateAnswer;

        /**
         * The tag currently highlighted for a single-choice question, or null when none is.
         */
        TagView lastTag;

        /**
         * The choice behind lastTag.
         */
        ChoicesProfile lastChoice;

        /**
         * Index of lastTag among the tags; -1 means no single choice is selected, and the click
         * handler branches on it.
         */
        int lastTagPos = -1;

        /**
         * The free-text watcher currently attached to etCompleteAnswer, or null.
         */
        TextWatcher completeWatcher;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields; they must be set before the listener setup below
            // uses them.
            ButterKnife.bind(this, itemView);

            // Every row's nested list draws from the adapter's one shared pool.
            rvImageChoices.setRecycledViewPool(recycledViewPool);

            etDateAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Show the date picker dialog fragment
                    final Calendar c = Calendar.getInstance();
                    // The picker starts at today's date; Calendar.MONTH is zero-based, so January
                    // is 0.
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    Bundle bundle = new Bundle();
                    bundle.putInt("Year", year);
                    bundle.putInt("Month", month);
                    bundle.putInt("Day", day);

                    //create an instance of the DatePickerFragment class
                    DatePickerFragment datePickerFragment = new DatePickerFragment();

                    //set object arguments
                    datePickerFragment.setArguments(bundle);

                    //hide the day view
                    datePickerFragment.setHideDay(true);

                    //set the callback method to store the picked date and show it in the textbox
                    datePickerFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {

                            // The row is looked up when the date is set, not when it was bound,
                            // because hiding or showing the children question can shift positions.
                            ProfileQuestion question = data.get(getAdapterPosition());

                            DateValuesHolder dateValuesHolder = new DateValuesHolder();
                            // The day is fixed at 1, so only the month and year of the picked date
                            // are kept.
                            dateValuesHolder.setDay(1);
                            dateValuesHolder.setMonth(month);
                            dateValuesHolder.setYear(year);

                            ChoicesProfile choicesProfile = new ChoicesProfile();
                            choicesProfile.name = dateValuesHolder.toStringMMDDYYYY();
                            // The answer becomes a fresh list holding one entry whose name is the
                            // date text from toStringMMDDYYYY.
                            question.answer = new ArrayList<>();
                            question.answer.add(choicesProfile);

                            // The field shows the shorter toStringMMYYYY form, while the answer
                            // keeps the full text.
                            etDateAnswer.setText(dateValuesHolder.toStringMMYYYY());
                        }
                    });

                    // Needs a BaseActivity for its support fragment manager, which is why the
                    // adapter takes that type.
                    datePickerFragment.show(context.getSupportFragmentManager(),
                            "profileQuestionDatePicker");
                }
            });

            // One listener per holder serves whichever question is bound to it at the time of the
            // click.
            tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String s) {
                    TagView tagView = tagContainer.getTagView(position);

                    // getAdapterPosition gives the row's current index, so the question is current
                    // even after data has shifted.
                    ProfileQuestion question = data.get(getAdapterPosition());

                    // Multiple-choice tags toggle on and off independently; other kinds allow one
                    // selected tag at a time.
                    if (question.kind.equalsIgnoreCase(MULTIPLE_CHOICE)) {
                        if (containsAnswer(question.choices.get(position), question)) {
                            tagView.setTagBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            tagView.setTagTextColor(ContextCompat.getColor(context, R.color.light_text));
                            tagView.invalidate();
                            removeAnswer(question.choices.get(position), question);
                        } else {

                            // max of 0 or less means no limit; for example, with max 3 and three
                            // answers, a fourth tap only shows a message and changes nothing.
                            if (question.max > 0 && (question.answer.size() >= question.max)) {
                                DialogUtils.showMessage(context, context.getString(R.string.you_cannot_choose_more_answer));
                            } else {
                                tagView.setTagBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                                tagView.setTagTextColor(ContextCompat.getColor(context, R.color.white));
                                tagView.invalidate();
                                question.answer.add(question.choices.get(position));
                            }
                        }
                    } else {
                        // No tag is selected yet, so the tapped one is selected and appended to
                        // the answer without clearing.
                        if (lastTagPos == -1) {
                            tagView.setTagBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                            tagView.setTagTextColor(ContextCompat.getColor(context, R.color.white));
                            tagView.invalidate();
                            lastTag = tagView;
                            lastTagPos = position;
                            question.answer.add(question.choices.get(position));

                            if ("number_of_children".equals(question.code)) {
                                ProfileQuestion childrenYearOfBirth = null;
                                // Only a question that is currently hidden can be found here.
                                for (ProfileQuestion profileQuestion : hiddenDataWithPosition.keySet()) {
                                    if ("children_year_of_birth".equals(profileQuestion.code)) {
                                        childrenYearOfBirth = profileQuestion;
                                        break;
                                    }
                                }

                                // Example: if the children question was hidden with index 5,
                                // tapping "2" reinserts it at 5; tapping "0" leaves it hidden.
                                if (childrenYearOfBirth != null && !question.choices.get(position).name.equals("0")) {

                                    data.add(hiddenDataWithPosition.get(childrenYearOfBirth), childrenYearOfBirth);
                                    hiddenDataWithPosition.remove(childrenYearOfBirth);
                                    // A full refresh rebinds every row, since positions after the
                                    // inserted one have shifted.
                                    notifyDataSetChanged();
                                }
                            }

                        } else {
                            // The old highlight is always cleared first, whether the same tag or
                            // another one was tapped.
                            lastTag.setTagBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            lastTag.setTagTextColor(ContextCompat.getColor(context, R.color.light_text));
                            lastTag.invalidate();

                            // Tapping another tag moves the selection and replaces the answer;
                            // tapping the selected tag again deselects it and leaves the answer
                            // empty.
                            if (lastTag != tagView) {
                                tagView.setTagBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                                tagView.setTagTextColor(ContextCompat.getColor(context, R.color.white));
                                tagView.invalidate();
                                lastTag = tagView;
                                lastTagPos = position;

                                lastChoice = question.choices.get(position);
                                question.answer.clear();
                                question.answer.add(question.choices.get(position));

                            } else {
                                lastTag = null;
                                lastTagPos = -1;
                                lastChoice = null;
                                question.answer.clear();
                            }

                            // The check below uses the name of the tapped tag's choice, even when
                            // the tap just deselected it.
                            if ("number_of_children".equals(question.code)) {

                                ProfileQuestion childrenYearOfBirth = null;

                                // Hidden questions are searched before the visible list, so the
                                // children question is found in either state.
                                List<ProfileQuestion> list = new ArrayList<>(hiddenDataWithPosition.keySet());
                                list.addAll(data);

                                int index = 0;
                                for (ProfileQuestion profileQuestion : list) {
                                    if ("children_year_of_birth".equals(profileQuestion.code)) {
                                        childrenYearOfBirth = profileQuestion;
                                        // For a visible question, the index is its current place
                                        // in data; for a hidden one, it is the index stored when
                                        // it was hidden.
                                        if (data.contains(childrenYearOfBirth)) {
                                            index = data.indexOf(childrenYearOfBirth);
                                        } else if (hiddenDataWithPosition.containsKey(childrenYearOfBirth)) {
                                            index = hiddenDataWithPosition.get(childrenYearOfBirth);
                                        }
                                        break;
                                    }
                                }
                                // Visible and "0" chosen: the question is hidden and its index
                                // remembered; for example, at index 4 it is stored with 4 and
                                // removed.
                                if (childrenYearOfBirth != null && !hiddenDataWithPosition.containsKey(childrenYearOfBirth)) {
                                    if (question.choices.get(position).name.equals("0")) {
                                        hiddenDataWithPosition.put(childrenYearOfBirth, index);
                                        data.remove(childrenYearOfBirth);
                                        notifyDataSetChanged();
                                    }
                                } else if (childrenYearOfBirth != null && hiddenDataWithPosition.containsKey(childrenYearOfBirth) && !data.contains(childrenYearOfBirth)) {
                                    // Hidden and a nonzero count chosen: the question goes back at
                                    // its stored index and leaves the map.
                                    if (!question.choices.get(position).name.equals("0")) {
                                        data.add(hiddenDataWithPosition.get(childrenYearOfBirth), childrenYearOfBirth);
                                        hiddenDataWithPosition.remove(childrenYearOfBirth);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }

                // Long clicks and cross clicks leave the answer unchanged.
                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });
        }

    }
}
