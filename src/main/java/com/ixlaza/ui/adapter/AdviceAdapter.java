/*
 * Shows a list of QuestionListItem entries as question cards in a RecyclerView and reacts to API
 * results posted on the application event bus. onBindViewHolder fills each card: the author avatar
 * and name, the date with an edited marker, the tagged question text, an optional example answer,
 * an author profile summary with bold labels, and a clickable header line built from the
 * discussion_title string. The constructor registers the adapter on the event bus. The onEvent
 * handlers share the waitingForEventResult flag, together with lastDeleted, lastLiked and
 * questionFlagged, to apply deletes, like toggles and flags once their result arrives.
 */
package com.ixlaza.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CategoryDetailActivity;
import com.ixlaza.ui.activity.ProfileAllDiscussionsActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.util.CustomClickableSpan;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.SearchHistory;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.AdviceViewHolder> {

    /**
     * The constructor and setItems assign the caller's list by reference, so addItems and delete
     * removals change that same list.
     */
    private List<QuestionListItem> questions = new ArrayList<>();
    /**
     * The constructor casts its argument, so passing an Activity that is not a BaseActivity throws
     * ClassCastException there.
     */
    private BaseActivity activity;
    /**
     * Forwarded to ShortCut.goToQuestionDetail when a card is tapped.
     */
    private boolean finishAfterSuccess;
    /**
     * Forwarded with every question-detail navigation, from card taps and from the "others" spans.
     */
    private String algoliaQueryId;
    /**
     * Read once in the constructor. It fills the first placeholder of the example-answer header.
     */
    private String lastSearchText;
    /**
     * Item marked userFlagged when an AnswerFlaggedEvent arrives while a result is awaited.
     */
    private QuestionListItem questionFlagged;

    public AdviceAdapter(Activity activity, List<QuestionListItem> questions) {
        this.activity = (BaseActivity) activity;
        this.questions = questions;
        lastSearchText = SearchHistory.getLastSearch(activity);
        // Registration is what routes the bus events to the onEvent methods at the end of this
        // class.
        Application.getEventBus().register(this);
    }

    /**
     * Appends to the current list, which may be the caller's list, then redraws every row rather
     * than only the inserted range.
     */
    public void addItems(List<QuestionListItem> items) {
        questions.addAll(items);
        notifyDataSetChanged();
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public void setFinishAfterSuccess(boolean finishAfterSuccess) {
        this.finishAfterSuccess = finishAfterSuccess;
    }

    /**
     * Swaps in the given list by reference; later addItems calls append to this list.
     */
    public void setItems(List<QuestionListItem> items) {
        this.questions = items;
        notifyDataSetChanged();
    }

    @Override
    public AdviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the view unattached, because RecyclerView adds the item view to
        // parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice, parent, false);
        return new AdviceViewHolder(itemView);
    }

    /**
     * Fills a recycled holder from the item at position. Visibility, background and avatar are set
     * on both branches of each check, so the holder does not keep the previous item's look.
     */
    @Override
    public void onBindViewHolder(final AdviceViewHolder viewHolder, final int position) {
        final QuestionListItem question = questions.get(position);
        // A missing author is replaced on the list entry itself, so every later read of
        // question.author in this method sees a non-null object.
        if (question.author == null) {
            question.author = new Author();
        }

        int resId;
        if (question.answer_count < 1) {
            resId = -1;
        } else if (question.answer_count == 1) {
            resId = 0;
        } else {
            resId = 1;
        }

        String status;
        // With a picture URL, the avatar loads from it and skips the memory cache. The value
        // DialogUtils.getAvatarPlaceholder gives for the author id is shown while loading and on
        // error. Without a URL, that value is loaded directly. Both paths centre-crop and then
        // circle-crop.
        if (!TextUtils.isEmpty(question.author.getPictureUrl())) {
            ImageLoader.with(activity)
                    .load(question.author.getPictureUrl())
                    .placeholder(DialogUtils.getAvatarPlaceholder(question.author.id))
                    .error(DialogUtils.getAvatarPlaceholder(question.author.id))
                    .skipMemoryCache(true)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(viewHolder.ivAuthorPhoto);
        } else {
            ImageLoader.with(activity)
                    .load(DialogUtils.getAvatarPlaceholder(question.author.id))
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(viewHolder.ivAuthorPhoto);
        }



        // The listener captures this item's question, so each bind replaces the listener left by
        // the previous item.
        viewHolder.ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, question.author.id);
            }
        });


        // The substitution above means author is never null here, so this block runs on every bind
        // and always sets the date text.
        Author author = question.author;
        if (author != null) {
            viewHolder.tvAuthorName.setText(author.get_short_name);
            viewHolder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, question.author.id);
                }
            });

            String niceDate = question.getNiceTimestamp();
            String niceLocation = question.author.location;
            // The item counts as edited only when status, after trimming, equals "edited" exactly.
            // For example, " edited " matches but "Edited" does not.
            boolean questionEdited = (!TextUtils.isEmpty(question.status) && question.status.trim()
                    .equals("edited"));

            if (questionEdited) {
                status = " (edited)";
            } else {
                status = "";
            }

            // For a timestamp text T on an edited question, the date line reads "T (edited)".
            String dateTxt = niceDate + status;
            viewHolder.tvQuestionDate.setText(dateTxt);

        }

        // The answer block appears only for a non-empty exampleAnswerText. The header's format
        // placeholders are filled in this order: lastSearchText, mentionedInAnswerCount,
        // answer_count.
        if (!TextUtils.isEmpty(question.exampleAnswerText)) {
            viewHolder.flAnswerContainer.setVisibility(View.VISIBLE);
            viewHolder.tvAnswerText.setText(String.format("“%s“", question.exampleAnswerText));
            viewHolder.tvAnswerHeader.setText(String.format(activity.getString(R.string.product_in_10_of_100_answers),
                    lastSearchText, question.mentionedInAnswerCount, question.answer_count));
        } else {
            viewHolder.flAnswerContainer.setVisibility(View.GONE);
        }

        DialogUtils.setTaggedText(activity, viewHolder.tvQuestionText, question.getNiceText(), question
                .tagged_products, null);

        // Author summary: "Question: answer, answer | Question: answer", with each question in bold
        if (question.author != null && question.author.user_profile != null && question.author
                .user_profile.size() > 0) {

            // Worked trace with labels Age [30s] and Skin [dry, oily]: the loop builds "Age: 30s,
            // | Skin: dry, oily, | ". The replace drops each comma before a bar, and the substring
            // cuts the final "| ", giving "Age: 30s | Skin: dry, oily " with one trailing space.
            String authorSummary = "";
            for (int i = 0; i < question.author.user_profile.size(); i++) {
                ProfileQuestion profileQuestion = question.author.user_profile.get(i);
                authorSummary = authorSummary + profileQuestion.getHelpText() + ": ";
                for (String answer : profileQuestion.answers) {
                    authorSummary = authorSummary + answer + ", ";
                }
                authorSummary = authorSummary + "| ";
            }
            authorSummary = authorSummary.replace(", |", " |");
            // The enclosing check guarantees at least one profile question, so the string always
            // ends in "| " and is long enough to trim by two.
            authorSummary = authorSummary.substring(0, authorSummary.length() - 2);
            SpannableString spannableString = SpannableString.valueOf(authorSummary);

            // Each label plus its colon is found by its first occurrence, so two questions with
            // the same label both bold that first spot.
            for (int i = 0; i < question.author.user_profile.size(); i++) {
                ProfileQuestion profileQuestion = question.author.user_profile.get(i);
                if (!TextUtils.isEmpty(profileQuestion.getHelpText()) && authorSummary.contains(profileQuestion.getHelpText() + ":")) {
                    // The span end adds one for the colon. For example, "Age:" at index 0 gets
                    // bold over [0, 4).
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), authorSummary.indexOf(profileQuestion.getHelpText() + ":"), authorSummary.indexOf(profileQuestion.getHelpText() + ":") + profileQuestion.getHelpText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            viewHolder.tvAuthorSummary.setText(spannableString);
            viewHolder.tvAuthorSummary.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tvAuthorSummary.setVisibility(View.GONE);
        }

        // The current user's own questions start highlighted and fade back to white
        int color = activity.getResources().getColor(R.color.white);
        // A recycled holder may still be running the fade started for its previous item.
        // Cancelling it stops that animator from repainting this item's background.
        if (viewHolder.highlightAnimator != null) {
            viewHolder.highlightAnimator.cancel();
            viewHolder.highlightAnimator = null;
        }
        // Highlight only when the author id equals AppUtils.getUserId and the screen is neither
        // UserProfileActivity nor ProfileAllDiscussionsActivity. Every other card is set to plain
        // white.
        if (question.author != null && AppUtils.getUserId(activity).equals(question.author.id)
                && !(activity instanceof UserProfileActivity)
                && !(activity instanceof ProfileAllDiscussionsActivity)) {
            color = activity.getResources().getColor(R.color.soft_orange);
            viewHolder.rootContainer.setBackgroundColor(color);
            // ArgbEvaluator interpolates each colour channel instead of the raw int. The card
            // stays soft_orange for 2000 ms, then fades to white over 1000 ms.
            ValueAnimator animator = new ValueAnimator();
            animator.setIntValues(color, activity.getResources().getColor(R.color.white));
            animator.setEvaluator(new ArgbEvaluator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    viewHolder.rootContainer.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                }
            });
            animator.setDuration(1000);
            animator.setStartDelay(2000);
            animator.start();
            // Kept on the holder so the next bind of this holder can cancel it.
            viewHolder.highlightAnimator = animator;
        } else {
            viewHolder.rootContainer.setBackgroundColor(color);
        }

        // The name line's colour and regular font are reset on each bind before the span text
        // replaces its content.
        viewHolder.tvAuthorName.setTextColor(ContextCompat.getColor(activity, R.color.dark_text));
        CalligraphyUtils.applyFontToTextView(activity, viewHolder.tvAuthorName, "fonts/OpenSans-Regular.ttf");
        // Any exception while building the header line is caught, and the name view falls back to
        // plain get_short_name, or first_name when that is null. For example, String.indexOf
        // throws on a null get_short_name.
        try {

            // The [User] token becomes the short name. Without a name, only the square brackets
            // are stripped, so a title such as "[User] asked in [Product]" becomes "User asked in
            // Product" and the later [Product] replacement finds nothing.
            String authorText = activity.getString(R.string.discussion_title);
            if (question.author != null && !TextUtils.isEmpty(question.author.get_short_name)) {
                authorText = authorText.replace("[User]", question.author.get_short_name);
            } else {
                authorText = authorText.replace("[", "").replace("]", "");
            }

            String productText = "";
            String moreCategoriesText = "";
            String singleCategoryText = "";

            // Subject priority is product, then categories, then tagged products.
            // singleCategoryText holds the first name to bold and link, moreCategoriesText holds
            // the "N others" suffix, and productText holds the full replacement for [Product].
            if (question.product != null && question.product.name != null) {
                singleCategoryText = question.product.name;

            } else if (question.categories != null && question.categories.size() == 1) {
                if (!TextUtils.isEmpty(question.categories.get(0).name)) {
                    singleCategoryText = question.categories.get(0).name;
                }
            } else if (question.categories != null && question.categories.size() > 1) {
                // On the question detail screen every named category is listed. Names A, B and C
                // give "A, B and C", and two names give "A and B". Entries with empty names are
                // skipped.
                if (activity instanceof QuestionDetailActivity) {
                    for (CategoryListItem item : question.categories) {
                        if (!TextUtils.isEmpty(item.name)) {
                            int index = question.categories.indexOf(item);
                            if (index == 0) {
                                productText += item.name;
                            } else if (index == question.categories.size() - 1) {
                                productText += " and " + item.name;
                            } else {
                                productText += ", " + item.name;
                            }
                        }
                    }
                } else {
                    // Other screens name only the first category: four categories starting with A
                    // give "A and 3 others". An empty first name leaves all three texts empty.
                    if (!TextUtils.isEmpty(question.categories.get(0).name)) {
                        singleCategoryText = question.categories.get(0).name;
                        moreCategoriesText = (question.categories.size() - 1 + " others");
                        productText = singleCategoryText + " and " + moreCategoriesText;
                    }
                }
            } else if (question.tagged_products != null && question.tagged_products.size() == 1) {
                if (!TextUtils.isEmpty(question.tagged_products.get(0).name)) {
                    singleCategoryText = question.tagged_products.get(0).name;
                }

            } else if (question.tagged_products != null && question.tagged_products.size() > 1) {
                ProductListItem product = question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    singleCategoryText = product.name;
                    moreCategoriesText = (question.tagged_products.size() - 1 + " others");
                    productText = singleCategoryText + " and " + moreCategoriesText;
                }
            } else {
                // With no subject, " in" is removed from the title and [Product] is later replaced
                // by an empty string.
                authorText = authorText.replace(" in", "");
            }

            // For a single name, productText is still empty here and takes singleCategoryText.
            if (TextUtils.isEmpty(productText)) {
                productText = singleCategoryText;
            }
            authorText = authorText.replace("[Product]", productText);

            SpannableString spannableString = SpannableString.valueOf(authorText);

            // The bold, profile-link and dark_text spans all cover the first occurrence of the
            // short name. A name of length 4 at index 0 covers [0, 4).
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), authorText.indexOf
                    (question.author.get_short_name), authorText.indexOf(question.author
                    .get_short_name) + question
                    .author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new CustomClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShortCut.goToPublicProfile(activity, question.author.id);
                }
            }, authorText.indexOf(question.author.get_short_name), authorText.indexOf(question.author
                    .get_short_name) + question.author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)),
                    authorText.indexOf(question.author.get_short_name),
                    authorText.indexOf(question.author.get_short_name) + question.author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The subject name and the "N others" suffix are bolded and coloured inf_black at
            // their first occurrence in the built title.
            if (!TextUtils.isEmpty(singleCategoryText)) {
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), authorText.indexOf
                        (singleCategoryText), authorText.indexOf(singleCategoryText) + singleCategoryText
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.inf_black)), authorText.indexOf(singleCategoryText), authorText.indexOf(singleCategoryText) + singleCategoryText
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(moreCategoriesText)) {
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), authorText.indexOf
                        (moreCategoriesText), authorText.indexOf(moreCategoriesText) + moreCategoriesText
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.inf_black)), authorText.indexOf(moreCategoriesText), authorText.indexOf(moreCategoriesText) + moreCategoriesText
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Link spans mirror the subject chosen above. A product name opens product detail with
            // question.product.id.
            if (question.product != null && question.product.name != null) {
                spannableString.setSpan(new CustomClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ShortCut.goToProductDetail(activity, question.product.id);
                    }
                }, authorText.indexOf(singleCategoryText), authorText.indexOf(singleCategoryText) + singleCategoryText
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (question.categories != null && question.categories.size() > 0) {
                // On the question detail screen, each named category gets bold, inf_black and a
                // link to its own CategoryDetailActivity at its first occurrence.
                if (activity instanceof QuestionDetailActivity) {
                    for (final CategoryListItem categoryListItem : question.categories) {
                        if (!TextUtils.isEmpty(categoryListItem.name)) {
                            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), authorText.indexOf
                                    (categoryListItem.name), authorText.indexOf(categoryListItem.name) + categoryListItem.name
                                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.inf_black)), authorText.indexOf(categoryListItem.name), authorText.indexOf(categoryListItem.name) + categoryListItem.name
                                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new CustomClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    CategoryDetailActivity.startActivity(activity, categoryListItem.id);
                                }
                            }, authorText.indexOf(categoryListItem.name), authorText.indexOf(categoryListItem.name) + categoryListItem.name
                                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    // Other screens link only the first category, over the singleCategoryText
                    // range.
                    final CategoryListItem category = question.categories.get(0);

                    if (!TextUtils.isEmpty(category.name)) {
                        spannableString.setSpan(new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The id is checked at tap time; a null id makes the tap do
                                // nothing.
                                if (category != null && category.id != null) {
                                    CategoryDetailActivity.startActivity(activity, category.id);
                                }
                            }
                        }, authorText.indexOf(singleCategoryText), authorText.indexOf(singleCategoryText) + singleCategoryText
                                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The "N others" span opens question detail, with this bind's position, only
                    // on UserProfileActivity. Elsewhere it stays plain bold text.
                    if (!TextUtils.isEmpty(moreCategoriesText) && activity instanceof UserProfileActivity) {
                        spannableString.setSpan(new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ShortCut.goToQuestionDetail(activity, question.id, algoliaQueryId, position);
                            }
                        }, authorText.indexOf(moreCategoriesText), authorText.indexOf(moreCategoriesText) + moreCategoriesText
                                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (question.tagged_products != null && question.tagged_products.size() > 0) {
                // Tagged products link the first product, and they handle "N others" the same way
                // as categories.
                final ProductListItem product = question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    spannableString.setSpan(new CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToProductDetail(activity, product.id);
                        }
                    }, authorText.indexOf(singleCategoryText), authorText.indexOf(singleCategoryText) + singleCategoryText
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(moreCategoriesText) && activity instanceof UserProfileActivity) {
                    spannableString.setSpan(new CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToQuestionDetail(activity, question.id, algoliaQueryId, position);
                        }
                    }, authorText.indexOf(moreCategoriesText), authorText.indexOf(moreCategoriesText) + moreCategoriesText
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // LinkMovementMethod is what lets the CustomClickableSpan ranges receive taps in this
            // TextView.
            viewHolder.tvAuthorName.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tvAuthorName.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            // Fallback text without spans, shown when building the header line throws.
            viewHolder.tvAuthorName.setText(question.author.get_short_name != null ? question.author
                    .get_short_name : question.author.first_name);
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever list is current, including one swapped in by setItems.
        return questions.size();
    }

    /**
     * Returns the live backing list, so changes the caller makes show up on the next notify.
     */
    public List<QuestionListItem> getItems() {
        return questions;
    }

    /**
     * An inner, non-static class, so its tap handler can read the adapter's activity, questions,
     * finishAfterSuccess and algoliaQueryId.
     */
    public class AdviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_root_container)
        LinearLayout rootContainer;

        @BindView(R.id.iv_author_photo)
        ImageView ivAuthorPhoto;

        @BindView(R.id.tv_author_summary)
        TextView tvAuthorSummary;

        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;

        @BindView(R.id.tv_question_date)
        TextView tvQuestionDate;

        @BindView(R.id.tv_question_text)
        TextView tvQuestionText;

        @BindView(R.id.fl_answer)
        FrameLayout flAnswerContainer;

        @BindView(R.id.tv_answer_header)
        TextView tvAnswerHeader;

        @BindView(R.id.tv_answer)
        TextView tvAnswerText;

        /**
         * Fade animator started by onBindViewHolder for the user's own questions; null when no
         * fade was started.
         */
        ValueAnimator highlightAnimator;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding before any bind reads
            // them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing on the question detail screen. Elsewhere the position is read at tap
            // time rather than at bind time, and NO_POSITION is skipped because such a row has no
            // current item to open.
            if (!(activity instanceof QuestionDetailActivity)) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                QuestionListItem question = questions.get(position);
                ShortCut.goToQuestionDetail(activity, question.id, finishAfterSuccess, algoliaQueryId);
            }
        }
    }

    /**
     * Gate shared by the onEvent handlers: a result is acted on only while this is true. Every
     * handler except the progress one clears it, so one result is handled once.
     */
    private boolean waitingForEventResult = false;
    /**
     * Index in questions of the item whose delete is pending; -1 means none.
     */
    private int lastDeleted = -1;
    /**
     * When set, a delete result is handed to this listener instead of being removed from the list
     * here.
     */
    private ItemRemoveListener itemRemoveListener;
    /**
     * Index of the item whose like toggle is pending; -1 means none.
     */
    private int lastLiked = -1;

    public interface ItemRemoveListener {
        void onItemRemoved(QuestionListItem questionListItem);
    }

    /**
     * Shows the progress dialog only while a result is awaited. It leaves the flag set so the
     * final result event still gets through.
     */
    public void onEvent(ApiEvents.RequestProgressEvent event) {
        if (waitingForEventResult) {
            Application.showProgressDialog();
        }
    }

    /**
     * Clears the wait, hides the progress dialog and shows the error message with a button that
     * only dismisses the dialog.
     */
    public void onEvent(ApiEvents.ErrorEvent3 event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            activity.showError(event.error.getMessage(), false, new DialogInterface.OnClickListener
                    () {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });

        }
    }

    /**
     * With a listener, the item is passed on and the list is left untouched. Without one, the item
     * is removed here and the whole list refreshed. On the question detail screen the activity
     * then goes back, even when lastDeleted is -1.
     */
    public void onEvent(ApiEvents.DeleteResultEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            if (lastDeleted != -1) {
                if (itemRemoveListener != null) {
                    itemRemoveListener.onItemRemoved(questions.get(lastDeleted));
                } else {
                    questions.remove(lastDeleted);
                    notifyDataSetChanged();
                }
            }
            if (activity instanceof QuestionDetailActivity) {
                activity.onBackPressed();
            }
        }
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    /**
     * Acts only when lastLiked is set and the response is non-null. userLiked then flips and
     * like_count moves one step the same way; a liked item with 5 likes becomes unliked with 4.
     * Only that row is redrawn.
     */
    public void onEvent(ApiEvents.LikeResultEvent event) {
        if (lastLiked != -1) {
            if (event.response != null) {
                if (waitingForEventResult) {
                    waitingForEventResult = false;
                    if (questions.get(lastLiked).userLiked) {
                        questions.get(lastLiked).userLiked = false;
                        questions.get(lastLiked).like_count = questions.get(lastLiked).like_count - 1;
                    } else {
                        questions.get(lastLiked).userLiked = true;
                        questions.get(lastLiked).like_count = questions.get(lastLiked).like_count + 1;
                    }
                    notifyItemChanged(lastLiked);
                }
            }
        }
    }

    /**
     * questionFlagged is dereferenced here, so it must be set before this result arrives. Every
     * row is then redrawn.
     */
    public void onEvent(final ApiEvents.AnswerFlaggedEvent event) {

        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, activity.getString(R.string.question_flagged_succeed));

            questionFlagged.userFlagged = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Hides the progress dialog and shows a long toast. questionFlagged is left unchanged, so no
     * row changes.
     */
    public void onEvent(ApiEvents.FlagFailedEvent event) {

        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();

            Toast.makeText(activity, activity.getString(R.string.there_was_a_problem_flag_question),
                    Toast.LENGTH_LONG).show();

        }
    }
}
