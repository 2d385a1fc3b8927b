/*
 * Shows a list of question rows for a screen, hides rows by blocked authors, and reacts to API
 * results arriving on the application event bus. Items pass through filterQuestionsByBlock into
 * either the visible list or a side list, and onBindViewHolder turns each visible item into the
 * author avatar, a clickable title, a date line, a profile summary and attached photos. Delete,
 * flag and error results act only while waitingForEventResult is set, and each handler clears it
 * so one request is handled once. Block and unblock events move items between the two lists, and
 * row taps open either the answer editor or the question detail screen.
 */
package com.ixlaza.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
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

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Host activity must be a BaseActivity, because the constructor casts it; screen-specific title
 * formatting and navigation depend on which activity subclass it is.
 */
public class RelatedQuestionResultsAdapter extends RecyclerView.Adapter<RelatedQuestionResultsAdapter.QuestionViewHolder> {

    private BaseActivity activity;
    /**
     * questions backs the rows shown; blockedQuestions holds the items held back from display so
     * an unblock event can put them back.
     */
    private List<QuestionListItem> questions, blockedQuestions;
    private boolean finishAfterSuccess;
    /**
     * Item whose flag request is pending; the flag-success handler marks it as flagged.
     */
    private QuestionListItem questionFlagged;
    private ItemRemoveListener itemRemoveListener;
    private boolean forWriteAnswer, waitingForEventResult;
    /**
     * Positions of the row awaiting a delete or like result; -1 means none, and the handlers skip
     * their list work in that case.
     */
    private int lastDeleted, lastLiked;

    public RelatedQuestionResultsAdapter(Activity activity, List<QuestionListItem> questions) {
        this.questions = new ArrayList<>();
        this.blockedQuestions = new ArrayList<>();
        this.lastDeleted = -1;
        this.lastLiked = -1;
        this.waitingForEventResult = false;
        this.activity = (BaseActivity) activity;
        filterQuestionsByBlock(questions);
        // Registering makes the onEvent methods below receive bus events, so the adapter must
        // exist before any request whose result it handles.
        Application.getEventBus().register(this);
    }

    // Questions of blocked authors are kept aside so they can be restored on unblock
    private void filterQuestionsByBlock(List<QuestionListItem> newQuestions) {
        // An item goes to the visible list when Application.shouldShowAuthor returns false for its
        // author, and to blockedQuestions otherwise.
        for (QuestionListItem answer : newQuestions){
            if (!Application.shouldShowAuthor(answer.author))
                this.questions.add(answer);
            else
                blockedQuestions.add(answer);
        }
    }

    public void addItems(List<QuestionListItem> questions) {
        // Only the items that pass the filter are inserted. For example, with 5 rows and 3 new
        // items of which 1 is held back, rows 5 and 6 are announced as inserted.
        int lastPosition = this.questions.size();
        filterQuestionsByBlock(questions);
        notifyItemRangeInserted(lastPosition, this.questions.size() - lastPosition);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public List<QuestionListItem> getItems() {
        return questions;
    }

    public void onEvent(ApiEvents.LikeResultEvent event) {
        // The toggle runs only for a known row, a non-null response and a pending request; it
        // flips the local like state and adjusts the count by one instead of reloading the item.
        if (lastLiked != -1 && event.response != null) {
            if(waitingForEventResult) {
                waitingForEventResult = false;

                if (questions.get(lastLiked).userLiked) {
                    questions.get(lastLiked).userLiked = false;
                    questions.get(lastLiked).like_count--;
                } else {
                    questions.get(lastLiked).userLiked = true;
                    questions.get(lastLiked).like_count++;
                }
                notifyItemChanged(lastLiked);
            }
        }
    }

    public void setFinishAfterSuccess(boolean finishAfterSuccess) {
        this.finishAfterSuccess = finishAfterSuccess;
    }

    public void setForWriteAnswer(boolean forWriteAnswer) {
        this.forWriteAnswer = forWriteAnswer;
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    public void setItems(List<QuestionListItem> questions) {
        // Builds a new visible list, so earlier rows are dropped, while items already in
        // blockedQuestions stay there.
        this.questions = new ArrayList<>();
        filterQuestionsByBlock(questions);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, int position) {

        final QuestionListItem question = questions.get(position);
        // A missing author is replaced by an empty Author so the avatar, name and summary code
        // below can read its fields.
        if( question.author==null){
            question.author=new Author();
        }
        long answerCount = question.answer_count;
        // A count of 1 gets the singular suffix after the number; a count of 0 shows only the
        // suffix with no number.
        String suffixAnswer = (answerCount > 1) ? " Answers" : " Answer";
        if(answerCount > 0) {
            holder.tvAnswers.setText(String.format("%d %s", answerCount, suffixAnswer));
        }else {
            holder.tvAnswers.setText(suffixAnswer);
        }

        ImageLoader.with(activity)
                .load(question.author.getPictureUrl())
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(DialogUtils.getAvatarPlaceholder(question.author.id))
                .error(DialogUtils.getAvatarPlaceholder(question.author.id))
                .skipMemoryCache(true)
                .into(holder.ivAuthorPhoto);
        holder.ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, question.author.id);
            }
        });
        if( question.author !=null){
            holder.tvAuthorName.setText(question.author.getNameToShowSmall());
            String date_time = question.getNiceTimestamp();
            String location = question.author.location;
            if (!TextUtils.isEmpty(question.status) && question.status.trim().equals("edited")) {
                date_time += " (edited)";
            }
            if (!TextUtils.isEmpty(location)) {
                date_time += " - " + location;
            }
            if (question.author.age != 0) {
                date_time += " - " + question.author.age + " Years Old";
            }
            holder.tvQuestionDate.setText(date_time);
        }
        DialogUtils.setTaggedText(activity, holder.tvQuestionText, question.getNiceText(), question.tagged_products, null);
        // A fresh MediaAttachedAdapter is made on each bind; rows without photos hide the strip so
        // a recycled row does not keep the previous item's images.
        if (question.photos != null && question.photos.size() > 0) {
            holder.rvPhotosAttached.setVisibility(View.VISIBLE);
            MediaAttachedAdapter mediaAttachedAdapter = new MediaAttachedAdapter(activity, false);
            holder.rvPhotosAttached.setAdapter(mediaAttachedAdapter);
            mediaAttachedAdapter.setItems(question.photos);
        } else {
            holder.rvPhotosAttached.setVisibility(View.GONE);
        }
        String answerIds = "";
        if (question.author!=null && question.author.user_profile != null && question.author.user_profile.size() > 0) {
            holder.tvAuthorSummary.setVisibility(View.VISIBLE);
            // Builds "Help: a, b, | Help2: c, | ". Replacing ", |" with " |" gives "Help: a, b |
            // Help2: c | ", and dropping the last two characters leaves "Help: a, b | Help2: c".
            for (ProfileQuestion profileQuestion : question.author.user_profile) {
                answerIds += profileQuestion.getHelpText() + ": ";
                for (String answer : profileQuestion.answers){
                    answerIds += answer + ", ";
                }
                answerIds += "| ";
            }
            String newAnswerId = answerIds.replace(", |"," |");
            newAnswerId = newAnswerId.substring(0, newAnswerId.length() - 2);
            SpannableString spannableString = SpannableString.valueOf(newAnswerId);
            // Bolds each "HelpText:" label, including its colon, at the first place that label
            // occurs in the summary text.
            for (ProfileQuestion profileQuestion : question.author.user_profile){
                if(!TextUtils.isEmpty(profileQuestion.getHelpText()) && newAnswerId.contains(profileQuestion.getHelpText() + ":"))
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        newAnswerId.indexOf(profileQuestion.getHelpText() + ":"),
                        newAnswerId.indexOf(profileQuestion.getHelpText() + ":") + profileQuestion.getHelpText().length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvAuthorSummary.setText(spannableString);
        } else {
            holder.tvAuthorSummary.setVisibility(View.GONE);
        }

        //check for change in color
        final int accentColor = activity.getResources().getColor(R.color.soft_orange);
        final int whiteColor = activity.getResources().getColor(R.color.white);
        // Rows are recycled, so an animator started for an earlier item is stopped here; otherwise
        // it would keep repainting this row's background.
        if (holder.colorAnimator != null) {
            holder.colorAnimator.cancel();
            holder.colorAnimator = null;
        }
        // The row is highlighted only when the signed-in user wrote the question and the screen is
        // neither of the two profile screens.
        if (question.author!=null && (AppUtils.getUserId(activity).equals(question.author.id)) && !(activity instanceof UserProfileActivity)
                && !(activity instanceof ProfileAllDiscussionsActivity)) {
            holder.rootContainer.setBackgroundColor(accentColor);

            // Holds the accent colour for 2000 ms, then fades from accent to white over 1000 ms;
            // the colour is blended by ArgbEvaluator and applied on each animation frame.
            ValueAnimator color = new ValueAnimator();
            holder.colorAnimator = color;
            color.setIntValues(accentColor, whiteColor);
            color.setEvaluator(new ArgbEvaluator());
            color.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    holder.rootContainer.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            });
            color.setDuration(1000);
            color.setStartDelay(2000);
            color.start();
        } else {
            holder.rootContainer.setBackgroundColor(whiteColor);
        }
        // On the all-discussions profile screen only the short author name is shown, as plain
        // text; every other screen builds the full title below.
        if (activity instanceof ProfileAllDiscussionsActivity) {
            holder.tvAuthorName.setText(question.author.get_short_name);
        } else {
            CalligraphyUtils.applyFontToTextView(activity, holder.tvAuthorName, "fonts/OpenSans-Regular.ttf");
            // The discussion_title resource holds the [User] and [Product] placeholders that are
            // replaced below.
            String questionTitle = activity.getString(R.string.discussion_title);
            if( question.author !=null){
                questionTitle = questionTitle.replace("[User]", question.author.get_short_name);
            }
            String productName = "";
            String others = "";
            // text that replaces the [Product] placeholder in the title
            String productText = "";
            // Only the first matching source is used: the product, then categories, then tagged
            // products. If none exists, " in" is removed from the title and [Product] becomes an
            // empty string.
            if (question.product != null && question.product.name != null) {
                productName = question.product.name;
                productText = productName;
            } else if (question.categories != null && question.categories.size() == 1) {
                if (!TextUtils.isEmpty(question.categories.get(0).name)) {
                    productName = question.categories.get(0).name;
                    productText = productName;
                }
            } else if (question.categories != null && question.categories.size() > 1) {
                if (activity instanceof QuestionDetailActivity) {
                    // On the question detail screen every category is listed, so ["A", "B", "C"]
                    // gives "A, B and C". Categories with an empty name are skipped.
                    for (CategoryListItem category : question.categories) {
                        if (!TextUtils.isEmpty(category.name)) {
                            if (question.categories.indexOf(category) == 0) {
                                productText += category.name + "";
                            } else if (question.categories.indexOf(category) == question.categories.size() - 1) {
                                productText += " and " + category.name + "";
                            } else {
                                productText += ", " + category.name + "";
                            }
                        }
                    }
                } else {
                    // Other screens show the first category plus a count, so three categories
                    // named "A", "B", "C" give "A and 2 others".
                    if (!TextUtils.isEmpty(question.categories.get(0).name)) {
                        productName = question.categories.get(0).name;
                        others = (question.categories.size() - 1) + " others";
                        productText = productName + " and " + others;
                    }
                }
            } else if (question.tagged_products != null && question.tagged_products.size() == 1) {
                if (!TextUtils.isEmpty(question.tagged_products.get(0).name)) {
                    productName = question.tagged_products.get(0).name;
                    productText = productName;
                }
            } else if (question.tagged_products != null && question.tagged_products.size() > 1) {
                // Only the first tagged product is named; with 4 tagged products the text becomes
                // "<first> and 3 others".
                ProductListItem product = question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    productName = product.name;
                    others = (question.tagged_products.size() - 1) + " others";
                    productText = productName + " and " + others;
                }
            } else {
                questionTitle = questionTitle.replace(" in", "");
            }
            questionTitle = questionTitle.replace("[Product]", productText);

            // Every span below is placed at the first occurrence of its text in the final title,
            // so a name that repeats earlier text in the title is styled at that earlier place.
            SpannableString spannableString = SpannableString.valueOf(questionTitle);
            if( question.author!=null){
                // The author name is bolded, made clickable to open the public profile, and
                // darkened, all over the same range.
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        questionTitle.indexOf(question.author.get_short_name),
                        questionTitle.indexOf(question.author.get_short_name) + question.author.get_short_name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomClickableSpan() {
                    public void onClick(View view) {
                        ShortCut.goToPublicProfile(activity, question.author.id);
                    }
                }, questionTitle.indexOf(question.author.get_short_name),
                        questionTitle.indexOf(question.author.get_short_name) + question.author.get_short_name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)), questionTitle.indexOf(question.author.get_short_name),
                        questionTitle.indexOf(question.author.get_short_name) + question.author.get_short_name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(!TextUtils.isEmpty(productName)) {
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        questionTitle.indexOf(productName),
                        questionTitle.indexOf(productName) + productName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.inf_black)), questionTitle.indexOf(productName),
                        questionTitle.indexOf(productName) + productName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(!TextUtils.isEmpty(others)) {
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        questionTitle.indexOf(others),
                        questionTitle.indexOf(others) + others.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.inf_black)), questionTitle.indexOf(others),
                        questionTitle.indexOf(others) + others.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Links follow the same order as the text built above: the product opens product
            // detail, and categories or tagged products open their own detail screens.
            if (question.product != null && question.product.name != null) {
                spannableString.setSpan(new CustomClickableSpan() {
                    public void onClick(View view) {
                        ShortCut.goToProductDetail(activity, question.product.id);
                    }
                }, questionTitle.indexOf(productName),
                        questionTitle.indexOf(productName) + productName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (question.categories != null && question.categories.size() > 0) {
                if (activity instanceof QuestionDetailActivity) {
                    // Each named category gets bold, colour and its own click target, so every
                    // name in "A, B and C" opens its own category.
                    for (CategoryListItem item : question.categories) {
                        if (!TextUtils.isEmpty(item.name)) {
                            CategoryListItem category = item;
                            spannableString.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    questionTitle.indexOf(category.name),
                                    questionTitle.indexOf(category.name) + category.name.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.inf_black)), questionTitle.indexOf(category.name),
                                    questionTitle.indexOf(category.name) + category.name.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new CustomClickableSpan() {
                                public void onClick(View view) {
                                    CategoryDetailActivity.startActivity(activity, item.id);
                                }
                            }, questionTitle.indexOf(category.name),
                                    questionTitle.indexOf(category.name) + category.name.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    // Only the first category is linked; its click does nothing if the category
                    // has no id.
                    final CategoryListItem category = question.categories.get(0);
                    if (!TextUtils.isEmpty(category.name)) {
                        spannableString.setSpan(new CustomClickableSpan() {
                            public void onClick(View view) {
                                if (category != null && category.id != null) {
                                    CategoryDetailActivity.startActivity(activity, category.id);
                                }
                            }
                        }, questionTitle.indexOf(productName),
                                questionTitle.indexOf(productName) + productName.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The "N others" text is linked to the question detail screen only on the user
                    // profile screen.
                    if (!TextUtils.isEmpty(others) && (activity instanceof UserProfileActivity)) {
                        spannableString.setSpan(new CustomClickableSpan() {
                            public void onClick(View view) {
                                ShortCut.goToQuestionDetail(activity, question.id);
                            }
                        }, questionTitle.indexOf(others),
                                questionTitle.indexOf(others) + others.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (question.tagged_products != null && question.tagged_products.size() > 0) {
                final ProductListItem product = question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    spannableString.setSpan(new CustomClickableSpan() {
                        public void onClick(View view) {
                            ShortCut.goToProductDetail(activity, product.id);
                        }
                    }, questionTitle.indexOf(productName),
                            questionTitle.indexOf(productName) + productName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(others) && (activity instanceof UserProfileActivity)) {
                    spannableString.setSpan(new CustomClickableSpan() {
                        public void onClick(View view) {
                            ShortCut.goToQuestionDetail(activity, question.id);
                        }
                    }, questionTitle.indexOf(others),
                            questionTitle.indexOf(others) + others.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Without LinkMovementMethod the TextView does not pass touches to the clickable
            // spans, so the name and product links would not respond.
            holder.tvAuthorName.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvAuthorName.setText(spannableString, TextView.BufferType.SPANNABLE);
        }


    }

    @Override
    public RelatedQuestionResultsAdapter.QuestionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_question, parent, false);
        return new QuestionViewHolder(itemView);
    }

    /**
     * The progress dialog is shown only while this adapter has a request pending.
     */
    public void onEvent(ApiEvents.RequestProgressEvent event){
        if(waitingForEventResult) {
            Application.showProgressDialog();
        }
    }

    public void onEvent(ApiEvents.DeleteResultEvent event) {
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            // When a listener is set it decides how to remove the item and this adapter's list is
            // left as is; otherwise the row is removed here and the whole list is refreshed.
            if(lastDeleted != -1) {
                if(itemRemoveListener != null) {
                    itemRemoveListener.onItemRemoved(questions.get(lastDeleted));
                } else {
                    questions.remove(lastDeleted);
                    notifyDataSetChanged();
                }
            }
            // On the question detail screen a finished delete also leaves the screen.
            if(activity instanceof QuestionDetailActivity){
                activity.onBackPressed();
            }
        }
    }

    public void onEvent(ApiEvents.ErrorEvent3 event) {
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            // The error dialog's button only dismisses the dialog; no retry is made.
            activity.showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, activity.getString(R.string.question_flagged_succeed));
            // Relies on questionFlagged having been set when the flag request was started.
            questionFlagged.userFlagged = true;
            notifyDataSetChanged();
        }
    }

    public void onEvent(ApiEvents.FlagFailedEvent event) {
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, activity.getString(R.string.there_was_a_problem_flag_question), Toast.LENGTH_LONG).show();
        }
    }

    public void onEvent(ApiEvents.BlockUserEvent event) {
        Long authorId = event.userId;
        int count = 0;
        // Reading at i - count makes up for removals: with [A, X, B] and X blocked, i=1 removes X
        // at index 1, then i=2 reads B at index 1, and the loop ends at i=3 because 2 is not below
        // the new size 2.
        for (int i = 0; i - count < questions.size(); i++) {
            Author author = questions.get(i - count).author;
            if (author != null && authorId.equals(author.id)) {
                blockedQuestions.add(questions.get(i - count));
                questions.remove(i - count);
                count++;
            }
        }
        if (count > 0)
            notifyDataSetChanged();
    }

    public void onEvent(ApiEvents.UnblockUserEvent event) {
        Long authorId = event.userId;
        List<QuestionListItem> blockeds = new ArrayList<>();
        int count = 0;
        // Matching items are put back at the top, each at index 0, so two restored items end up in
        // reverse of their stored order; the rest are copied into a new side list that replaces
        // the old one.
        for (int i = 0; i < blockedQuestions.size(); i++) {
            Author author = blockedQuestions.get(i).author;
            if (author != null && authorId.equals(author.id)) {
                questions.add(0, blockedQuestions.get(i));
                count++;
            } else {
                blockeds.add(blockedQuestions.get(i));
            }
        }
        blockedQuestions = blockeds;
        if (count > 0)
            notifyDataSetChanged();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rv_photos_attached) RecyclerView rvPhotosAttached;
        @BindView(R.id.iv_author_photo) ImageView ivAuthorPhoto;
        @BindView(R.id.tv_answers) TextView tvAnswers;
        @BindView(R.id.tv_author_summary) TextView tvAuthorSummary;
        @BindView(R.id.tv_author_name) TextView tvAuthorName;
        @BindView(R.id.ll_root_container) LinearLayout rootContainer;
        @BindView(R.id.tv_question_date) TextView tvQuestionDate;
        @BindView(R.id.tv_question_text) TextView tvQuestionText;
        /**
         * Animator currently fading this row's background, kept so the next bind can cancel it.
         */
        ValueAnimator colorAnimator;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            // Must run before the fields are used, because the view fields stay unset until
            // binding.
            ButterKnife.bind(this, itemView);
            this.tvQuestionText.setOnClickListener(this);

            // Photos scroll horizontally inside the row; setHasFixedSize tells RecyclerView that
            // content changes do not change the strip's own size.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rvPhotosAttached.setLayoutManager(linearLayoutManager);
            rvPhotosAttached.setHasFixedSize(true);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition looks up the item at the row's current position, so the tap opens
            // the question now shown in that row.
            Long questionId = questions.get(getAdapterPosition()).id;

            // setForWriteAnswer switches the tap target from the detail screen to the answer
            // editor.
            if (forWriteAnswer) {
                ShortCut.goToEditAnswer(activity, questionId, null);
            } else {
                ShortCut.goToQuestionDetail(activity, questionId, finishAfterSuccess, null);
            }
        }
    }

    /**
     * Lets the owner take over removal after a successful delete; the deleted item is passed, and
     * the owner must update the list itself.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(QuestionListItem question);
    }
}
