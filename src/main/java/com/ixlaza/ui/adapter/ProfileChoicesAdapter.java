/*
 * Shows the choices of one profile question as image cards and keeps question.answer in step with
 * the user's taps. onBindViewHolder loads each card, marks it selected when containsAnswer finds
 * its id among the answers, and attaches a click listener. In multiple-choice mode a tap toggles
 * one card and adds or removes its choice, capped by question.max when that is positive. In
 * single-choice mode lastHolder and lastChoice track the one selected card, so a tap on another
 * card deselects it and replaces the answer. The answers live in the shared question object, and
 * callers read them from there.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileChoicesAdapter extends RecyclerView.Adapter<ProfileChoicesAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Fixed at construction, it picks which branch of the click listener runs.
     */
    private boolean isMultipleChoice;
    /**
     * Its answer list is changed in place by taps, so the caller sees the selection through this
     * same object.
     */
    public ProfileQuestion question;
    /**
     * This is the same list object as question.choices, so an adapter position indexes both.
     */
    private List<ChoicesProfile> data;
    /**
     * -1 means no card is remembered as selected in single-choice mode. lastChoice and lastHolder
     * are set and cleared together with it.
     */
    private int lastPos = -1;
    private ChoicesProfile lastChoice;
    private MyViewHolder lastHolder;

    public List<ChoicesProfile> choicesSelected;

    /**
     * question must be non-null because question.choices is read at once. A null choices list
     * gives an empty adapter.
     */
    public ProfileChoicesAdapter(Context context, ProfileQuestion question,
            boolean isMultipleChoice) {
        this.context = context;
        this.data = question.choices;
        this.question = question;
        inflater = LayoutInflater.from(context);
        this.isMultipleChoice = isMultipleChoice;
        this.choicesSelected = new ArrayList<>();
    }

    /**
     * Scans the answers in order and stops at the first one whose id equals the choice's id.
     * Objects with equal ids therefore count as the same answer. question.answer and each answer's
     * id must be non-null.
     */
    public boolean containsAnswer(ChoicesProfile choice) {
        for (ChoicesProfile choice1 : question.answer) {
            if (choice1.id.equals(choice.id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_profile_question, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // With nine or fewer choices, each card gets a fixed width and margins set in code. For
        // example, 9 choices give 111dp-wide cards with 5dp side margins and 10dp top and bottom
        // margins, and a 15dp margin around the image. With ten or more, the sizes from the layout
        // file stay.
        if (data.size() <= 9) {
            final TableRow.LayoutParams containerParams = new TableRow.LayoutParams(AppUtils.dpToPx(111), LinearLayout.LayoutParams.WRAP_CONTENT);
            containerParams.setMargins(AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10));

            final FrameLayout.LayoutParams containerImageParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerImageParams.setMargins(AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15));

            holder.iv_choice.setLayoutParams(containerImageParams);

            holder.container.setLayoutParams(containerParams);
        }

        final ChoicesProfile choice = data.get(position);
        if (choice != null) {
            ImageLoader.with(context).load(choice.image).centerCrop().override(300)
                       .placeholder(R.drawable.ic_placeholder_image)
                       .error(R.drawable.ic_placeholder_image).skipMemoryCache(true)
                       .into(holder.iv_choice);

            // Each bind sets a new listener that replaces the earlier one, so it acts on the
            // choice and position of the current bind.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (isMultipleChoice) {
                        // The holder flag flips first, the look follows it, and the answer list is
                        // updated last.
                        holder.isSelected = !holder.isSelected;

                        holder.selectedChoice.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
                        holder.containerImage.setSelected(holder.isSelected);

                        // The name is rebuilt in semibold with the accent colour when selected,
                        // and in regular with dark text when not. Every branch below and the bind
                        // at the end repeat this styling.
                        SpannableString mystring = new SpannableString(choice.name);
                        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(
                                context.getAssets(), !holder.isSelected ? "fonts/OpenSans-Regular.ttf" : "fonts/OpenSans-Semibold.ttf"));
                        mystring.setSpan(span, 0, mystring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tv_choice.setTextColor(ContextCompat.getColor(context, !holder.isSelected ? R.color.dark_text : R.color.colorAccent));
                        holder.tv_choice.setText(mystring);

                        if (holder.isSelected) {
                            // A max of zero or less means no limit on the number of answers.
                            if (question.max > 0) {
                                // The check runs against the answers kept so far, before this
                                // choice is added. With max 3 and three answers, a fourth tap
                                // shows the message, adds nothing and binds the item again as
                                // unselected.
                                if (question.answer.size() >= question.max) {
                                    DialogUtils.showMessage(context,context.getString(R.string.you_cannot_choose_more_answer));
                                    notifyItemChanged(position);

                                    return;
                                }
                            }

                            // Stores the choice object itself. containsAnswer later matches it by
                            // id.
                            question.answer.add(choice);
                        } else {
                            // Matched by id, as answers loaded with the page are other objects
                            // than the choices.
                            for (ChoicesProfile answer : question.answer) {
                                if (answer.id.equals(choice.id)) {
                                    question.answer.remove(answer);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Single choice: the previously selected item is deselected before selecting a new one
                        if (lastPos == -1) {
                            // With nothing remembered, the tapped card becomes the remembered one.
                            // For example, a first tap on A gives the answer [A].
                            lastPos = position;
                            lastChoice = choice;
                            lastHolder = holder;

                            holder.isSelected = !holder.isSelected;

                            holder.selectedChoice.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
                            holder.containerImage.setSelected(holder.isSelected);

                            SpannableString mString = new SpannableString(choice.name);
                            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(
                                    context.getAssets(), !holder.isSelected ? "fonts/OpenSans-Regular.ttf" : "fonts/OpenSans-Semibold.ttf"));
                            mString.setSpan(span, 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            holder.tv_choice.setTextColor(ContextCompat.getColor(context, !holder.isSelected ? R.color.dark_text : R.color.colorAccent));
                            holder.tv_choice.setText(mString);

                            // Clearing first keeps the answer at exactly one entry in
                            // single-choice mode.
                            question.answer.clear();
                            question.answer.add(lastChoice);
                        } else {
                            // Flips the remembered card, which is currently selected, so it turns
                            // off before the tapped card is handled.
                            lastHolder.isSelected = !lastHolder.isSelected;

                            lastHolder.selectedChoice.setVisibility(lastHolder.isSelected ? View.VISIBLE : View.GONE);
                            lastHolder.containerImage.setSelected(lastHolder.isSelected);

                            SpannableString mString = new SpannableString(lastChoice.name);
                            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(
                                    context.getAssets(), lastHolder.isSelected ? "fonts/OpenSans-Semibold.ttf" : "fonts/OpenSans-Regular.ttf"));
                            mString.setSpan(span, 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            lastHolder.tv_choice.setTextColor(ContextCompat.getColor(context, lastHolder.isSelected ? R.color.colorAccent : R.color.dark_text));
                            lastHolder.tv_choice.setText(mString);

                            // A tap on a different card turns that card on and makes it the
                            // remembered one. For example, with A selected, a tap on B turns A off
                            // and B on, and the answer becomes [B].
                            if (holder != lastHolder) {
                                holder.isSelected = !holder.isSelected;

                                holder.selectedChoice.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
                                holder.containerImage.setSelected(holder.isSelected);

                                SpannableString mString1 = new SpannableString(choice.name);
                                CalligraphyTypefaceSpan span1 = new CalligraphyTypefaceSpan(TypefaceUtils.load(
                                        context.getAssets(), !holder.isSelected ? "fonts/OpenSans-Regular.ttf" : "fonts/OpenSans-Semibold.ttf"));
                                mString1.setSpan(span1, 0, mString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.tv_choice.setTextColor(ContextCompat.getColor(context, !holder.isSelected ? R.color.dark_text : R.color.colorAccent));
                                holder.tv_choice.setText(mString1);

                                lastPos = position;
                                lastChoice = choice;
                                lastHolder = holder;

                                question.answer.clear();
                                question.answer.add(lastChoice);
                            } else {
                                // A tap on the already selected card: the flip above has turned it
                                // off, so it ends unselected, nothing is remembered, and the
                                // answer becomes empty.
                                lastPos = -1;
                                lastChoice = null;
                                lastHolder = null;

                                question.answer.clear();
                            }
                        }
                    }
                }
            });

            // The assignment stores the containsAnswer result in the holder and tests it in one
            // step. A selected card becomes the remembered one, so answers loaded with the
            // question can be deselected by the next single-choice tap. An unselected bind leaves
            // the remembered state unchanged.
            if (holder.isSelected = containsAnswer(question.choices.get(position))) {
                lastChoice = question.choices.get(position);
                lastPos = position;
                lastHolder = holder;
            }

            // The look is set on every bind because a recycled holder still shows its previous
            // item's state.
            holder.selectedChoice.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
            holder.containerImage.setSelected(holder.isSelected);

            SpannableString mString = new SpannableString(choice.name);
            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(
                    context.getAssets(), holder.isSelected ? "fonts/OpenSans-Semibold.ttf" : "fonts/OpenSans-Regular.ttf"));
            mString.setSpan(span, 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_choice.setTextColor(ContextCompat.getColor(context, holder.isSelected ? R.color.colorAccent : R.color.dark_text));
            holder.tv_choice.setText(mString);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no bind runs.
        return data != null ? data.size() : 0;
    }

    /**
     * isSelected mirrors whether the bound choice is in question.answer. Each bind resets it and
     * taps flip it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_image_choice)
        FrameLayout containerImage;

        @BindView(R.id.iv_choice)
        ImageView iv_choice;

        @BindView(R.id.selected_choice)
        ImageView selectedChoice;

        @BindView(R.id.tv_choice)
        TextView tv_choice;

        @BindView(R.id.container_choice)
        LinearLayout container;

        boolean isSelected;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills the five annotated view fields from itemView and fails if any of them is
            // missing.
            ButterKnife.bind(this, itemView);
        }
    }

}
