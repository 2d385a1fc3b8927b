/*
 * Shows a scrolling list of question cards and wires their like, follow, subscribe, reply and
 * overflow-menu actions. The constructor splits the incoming items between a visible list and a
 * hidden list, then registers the adapter on the application event bus. The layout flags
 * (setAsHeaderQuestion, setDiscussionItem, setBottomPadding, activateDiscussionModuleStyle) are
 * read only when holders are created, so they must be set before the list first lays out. Click
 * handlers call the API clients and change item fields locally. Delete and report outcomes come
 * back later through the onEvent methods, gated by waitingForEventResult together with lastDeleted
 * or questionFlagged. Block and unblock events move items between the two lists.
 */
package com.ixlaza.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CampaignDetailActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.ProfileAllDiscussionsActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.util.LinkMovementMethodOverride;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.ProductSummaryRecycler;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InfQuestionAdapter extends RecyclerView.Adapter<InfQuestionAdapter.QuestionViewHolder> {

    /**
     * Items withheld from display. They are kept here so that unblockUserContent can put them
     * back, and so setItems can avoid holding the same item twice.
     */
    private List<QuestionListItem> blockedQuestions;
    /**
     * The displayed items. Positions and stable ids both come from this list. blockUserContent and
     * setItems replace it with a new list, so a reference obtained earlier from getItems stops
     * reflecting the adapter after those calls.
     */
    List<QuestionListItem> questions = new ArrayList<>();
    private boolean finishAfterSuccess;
    private boolean hideFooter;
    private String algoliaQueryId;
    /**
     * Position recorded when the user confirms a delete, with -1 meaning none. The
     * DeleteResultEvent handler reads it to find the item to remove.
     */
    int lastDeleted = -1;
    /**
     * Shared gate for the delete and report flows. The result handlers act only while it is true,
     * and each one resets it to false.
     */
    boolean waitingForEventResult = false;
    BaseActivity activity;
    private Long loggedInUserId;
    /**
     * Bottom padding in dp, applied by the holder constructor. A value of 0 also hides both
     * dividers.
     */
    private int bottomPadding = 10;
    /**
     * When true, onBindViewHolder blanks timestamps older than three weeks and shows the mute
     * action in the overflow menu.
     */
    boolean homepageFeedAdapter = false;
    private boolean headerQuestion = false;
    private boolean discussionItem = false;
    private boolean showCampaignQuestions = false;
    private boolean discussionModule;

    private ItemRemoveListener itemRemoveListener;
    /**
     * Item whose report is pending. The AnswerFlaggedEvent handler marks it as flagged.
     */
    QuestionListItem questionFlagged;

    /**
     * The activity must be a BaseActivity, because the cast here would otherwise throw.
     * blockedQuestions is created before filtering because filterQuestionsByBlockAndMute adds to
     * it. Stable ids come from getItemId, which returns each question's id.
     */
    public InfQuestionAdapter(final Activity activity, List<QuestionListItem> questions) {
        blockedQuestions = new ArrayList<>();
        setHasStableIds(true);
        this.activity = (BaseActivity) activity;
        filterQuestionsByBlockAndMute(questions);
        // From this point the onEvent methods below receive bus events. This includes events
        // caused by other screens, which is why the result handlers check waitingForEventResult.
        Application.getEventBus().register(this);
        // onBindViewHolder compares this id with each author's id to decide whether the follow
        // button is shown.
        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * The flag is read only inside the QuestionViewHolder constructor. Holders created before this
     * call keep the plain style.
     */
    public void activateDiscussionModuleStyle() {
        discussionModule = true;
    }

    /**
     * Each holder is the click listener for the whole row, the question text, the answer button
     * and, in discussion layouts, the reply views. The configuration applied below is fixed at
     * creation time.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_author_photo)
        ImageView ivAuthorPhoto;
        @BindView(R.id.ll_staff_badge)
        LinearLayout llStaffBadge;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.tv_user_location)
        TextView tvUserLocation;
        @BindView(R.id.tv_posted_for)
        TextView tvPostedFor;
        @BindView(R.id.tv_question_text)
        TextView tvQuestionText;
        @BindView(R.id.rv_photos_attached)
        RecyclerView rvPhotosAttached;
        @BindView(R.id.tv_question_date)
        TextView tvQuestionDate;
        @BindView(R.id.tv_author_summary)
        TextView tvAuthorSummary;
        @BindView(R.id.iv_like)
        LottieAnimationView ivLike;
        @BindView(R.id.tv_likes)
        TextView tvLikes;
        @BindView(R.id.ll_like_container)
        LinearLayout llLikeContainer;
        @BindView(R.id.tv_answers)
        TextView tvAnswers;
        @BindView(R.id.ll_answers_container)
        LinearLayout llAnswersContainer;
        @BindView(R.id.iv_answer_or_feed_button)
        ImageView ivAnswerOrFeed;
        @BindView(R.id.tv_dots)
        TextView tvDots;
        @BindView(R.id.tv_answer_button)
        TextView tvAnswerButton;
        @BindView(R.id.ll_root_container)
        LinearLayout llRootContainer;
        @BindView(R.id.fl_root_container)
        FrameLayout flRootContainer;
        @BindView(R.id.v_bottom_divider)
        View vBottomDivider;
        @BindView(R.id.v_top_divider)
        View vTopDivider;
        @BindView(R.id.fl_classic_bottom_actions)
        FrameLayout classicBottomActions;
        @BindView(R.id.ll_reply_button)
        LinearLayout llReplyButton;
        @BindView(R.id.tv_reply_count)
        TextView tvReplyCount;
        @BindView(R.id.tv_subscribe)
        TextView tvSubscribe;
        @BindView(R.id.ll_subscribe_button)
        LinearLayout llSubscribeButton;
        @BindView(R.id.fl_discussion_bottom_actions)
        FrameLayout flDiscussionBottomActions;
        @BindView(R.id.iv_reply_icon)
        ImageView ivReplyIcon;
        @BindView(R.id.psv_product_summary)
        ProductSummaryRecycler productSummaryRecycler;
        @BindView(R.id.iv_start_dm)
        AppCompatImageView ivStartDm;
        @BindView(R.id.tv_category_title)
        TextView tvCategoryTitle;

        QuestionViewHolder(View view) {
            super(view);
            // Binding has to come first, because every field used below is null until ButterKnife
            // fills it.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            this.tvAnswerButton.setOnClickListener(this);

            // With zero padding the card also loses both dividers. Any other value keeps the
            // dividers and is used as the bottom padding in the non-module branch further down.
            if (bottomPadding == 0) {
                this.vBottomDivider.setVisibility(View.GONE);
                this.vTopDivider.setVisibility(View.GONE);
            }

            if (discussionItem) {
                this.classicBottomActions.setVisibility(View.GONE);
                this.llReplyButton.setVisibility(View.VISIBLE);
                this.llReplyButton.setOnClickListener(this);
                // Subscribe click: the API call goes out for the item at the holder's current
                // position, then the label is chosen from the state before the flip, and the
                // stored flag is inverted. For example, if following is true the label becomes
                // "subscribe" and following becomes false.
                this.llSubscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiClient2.getInstance().subscribeToQuestion(questions.get(getAdapterPosition()).id);
                        tvSubscribe.setText(getOuter().activity.getString(R.string.subscribed));
                        if (questions.get(getAdapterPosition()).following) {
                            tvSubscribe.setText(getOuter().activity.getString(R.string.subscribe));
                        } else {
                            tvSubscribe.setText(getOuter().activity.getString(R.string.subscribed));
                        }
                        questions.get(getAdapterPosition()).following = !questions.get(getAdapterPosition()).following;
                    }
                });
                // In the header variant the reply count is hidden. In list items the reply icon is
                // routed through onClick, which opens the detail screen with the reply box
                // requested.
                if (headerQuestion) {
                    this.llReplyButton.setOnClickListener(this);
                    this.tvReplyCount.setVisibility(View.GONE);
                } else {
                    this.tvReplyCount.setVisibility(View.VISIBLE);
                    this.ivReplyIcon.setOnClickListener(this);
                }
            }

            // The discussion module style draws a 1dp bordered card whose width is the screen
            // width less dpToPx(90). For example, a 1080-pixel screen where dpToPx(90) returns 270
            // gives an 810-pixel card.
            if (discussionModule) {
                this.flRootContainer.setBackground(activity.getResources().getDrawable(R.drawable.gray_thin_border));
                //Minor border
                this.flRootContainer.setPadding(AppUtils.dpToPx(1), AppUtils.dpToPx(1),
                    AppUtils.dpToPx(1), AppUtils.dpToPx(1));
                //Card width

                this.flRootContainer.getLayoutParams().width = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(90);
                //Avatar size
                this.ivAuthorPhoto.getLayoutParams().width = AppUtils.dpToPx(35);
                this.ivAuthorPhoto.getLayoutParams().height = AppUtils.dpToPx(35);
                //AnswerButton
                this.tvAnswerButton.setVisibility(View.VISIBLE);
                //Author data width
                this.tvAuthorName.setMaxWidth(AppUtils.dpToPx(60));
                this.tvUsername.setMaxWidth(AppUtils.dpToPx(41));
                this.tvFollow.setVisibility(View.GONE);
                //Clamp text
                this.tvQuestionText.setEllipsize(TextUtils.TruncateAt.END);
                // Setting both the maximum and the minimum to 2 gives every card exactly two text
                // lines, with longer text ellipsized at the end. The touch listener set next keeps
                // the links in the text tappable.
                this.tvQuestionText.setMaxLines(2);
                this.tvQuestionText.setMinLines(2);
                this.tvQuestionText.setOnTouchListener(new LinkMovementMethodOverride());
                //Answers space
                this.llAnswersContainer.setPadding(AppUtils.dpToPx(55), 0, 0, 0);
            } else {
                // Outside the module style, bottomPadding, converted from dp, becomes the card's
                // only padding, and the answer button stays hidden.
                this.flRootContainer.setPadding(0, 0, 0, AppUtils.dpToPx(bottomPadding));
                this.tvAnswerButton.setVisibility(View.GONE);
            }
            // Attached photos scroll horizontally in a row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            this.rvPhotosAttached.setLayoutManager(layoutManager);
            this.tvQuestionText.setOnClickListener(this);
        }

        /**
         * Inside QuestionDetailActivity every tap opens the answer keyboard instead of navigating.
         * Elsewhere, the reply icon starts the detail screen with openReply, finishAfterSuccess
         * and the Algolia query id, while all other views go through ShortCut.goToQuestionDetail,
         * which is given no query id.
         */
        @Override
        public void onClick(View v) {
            if (!(activity instanceof QuestionDetailActivity)) {
                if (v == this.ivReplyIcon) {
                    Intent question_detail = new Intent(activity, QuestionDetailActivity.class);
                    question_detail.putExtra("questionId", questions.get(getAdapterPosition()).id);
                    question_detail.putExtra("openReply", true);
                    question_detail.putExtra("finishAfterSuccess", finishAfterSuccess);
                    question_detail.putExtra("algoliaQueryId", algoliaQueryId);
                    activity.startActivity(question_detail);
                } else {
                    ShortCut.goToQuestionDetail(activity, questions.get(getAdapterPosition()).id, finishAfterSuccess, null);
                }
            } else {
                ((QuestionDetailActivity) activity).openKeyboardForWriteAnswer();
            }
        }

        /**
         * Lets the anonymous subscribe listener reach the adapter's activity for string lookups.
         */
        final InfQuestionAdapter getOuter() {
            return InfQuestionAdapter.this;
        }
    }

    /**
     * start is the size before filtering, so the range covers only items that were actually shown.
     * For example, 10 shown items plus 5 new ones of which 2 are withheld gives
     * notifyItemRangeInserted(10, 3).
     */
    public void addItems(List<QuestionListItem> newItems) {
        int start = questions.size();
        filterQuestionsByBlockAndMute(newItems);
        notifyItemRangeInserted(start, questions.size() - start);
    }

    /**
     * The parameter shadows the field. Kept items are appended to this.questions, and an item goes
     * to blockedQuestions whenever either Application check returns true for its author.
     */
    private void filterQuestionsByBlockAndMute(List<QuestionListItem> questions) {
        for (QuestionListItem question : questions) {
            if (Application.isAuthorBlocked(question.author) ||
                Application.shouldShowAuthor(question.author)) {
                blockedQuestions.add(question);
            } else {
                this.questions.add(question);
            }
        }
    }

    /**
     * Builds a fresh visible list without the given user's items and appends those items to
     * blockedQuestions. Items with a null author are always kept. Views refresh only if something
     * was removed.
     */
    private void blockUserContent(Long userId) {
        List<QuestionListItem> unblockedItems = new ArrayList<>();
        int itemsRemoved = 0;
        for (QuestionListItem item : questions) {
            if (item.author != null && userId.equals(item.author.id)) {
                blockedQuestions.add(item);
                itemsRemoved++;
            } else {
                unblockedItems.add(item);
            }
        }
        questions = unblockedItems;
        if (itemsRemoved > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Matching items are inserted at position 0 one at a time, so their order is reversed. For
     * example, blocked items [a, b] make the list start with b, a. Non-matching items stay
     * blocked.
     */
    private void unblockUserContent(Long userId) {
        List<QuestionListItem> newBlocked = new ArrayList<>();
        int itemsUnblocked = 0;
        for (int i = 0; i < blockedQuestions.size(); i++) {
            if (blockedQuestions.get(i).author != null && userId.equals(blockedQuestions.get(i).author.id)) {
                questions.add(0, blockedQuestions.get(i));
                itemsUnblocked++;
            } else {
                newBlocked.add(blockedQuestions.get(i));
            }
        }

        blockedQuestions = newBlocked;

        if (itemsUnblocked > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends without any block or mute filtering and refreshes the whole list.
     */
    public void addToTop(QuestionListItem newItem) {
        questions.add(0, newItem);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * The question id doubles as the stable id, so two displayed items with the same id would
     * share one.
     */
    public long getItemId(int position) {
        return questions.get(position).id;
    }

    /**
     * Returns the live list, not a copy. Changes made through it bypass change notification.
     */
    public List<QuestionListItem> getItems() {
        return questions;
    }

    /**
     * Runs on every rebind, so each listener below is replaced each time. The mute and delete
     * handlers keep the position passed in here, while the answer container reads
     * holder.getAdapterPosition() when it is clicked.
     */
    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, int position) {
        final QuestionListItem question = this.questions.get(position);
        // Substituting an empty Author lets the code below dereference the author without checks.
        // As a result, the later author null checks in this method always pass.
        if (question.author == null) {
            question.author = new Author();
        }

        // tvCategoryTitle is optional. When present, it reads "<question label> - <category name>"
        // or is hidden if there is no category name.
        if (holder.tvCategoryTitle != null) {
            if (question.main_category == null || TextUtils.isEmpty(question.main_category.name)) {
                holder.tvCategoryTitle.setVisibility(View.GONE);
            } else {
                holder.tvCategoryTitle.setText(String.format("%s - %s", activity.getString(R.string.question), question.main_category.name));
                holder.tvCategoryTitle.setVisibility(View.VISIBLE);
            }
        }

        // Local attachment URIs stored for this question id replace the server photos whenever any
        // exist. Each becomes a Photo with id 0.
        List<Uri> attachedPics = Application.getAttachmentUris(question.id);
        if (attachedPics != null && attachedPics.size() > 0) {
            question.photos = new ArrayList<>();
            for (Uri uri : attachedPics) {
                question.photos.add(new Photo(0L, uri.toString()));
            }
        }
        // A zero like count shows an empty label rather than "0". Any other count, including 1,
        // shows the number.
        if (question.like_count == 1) {
            holder.tvLikes.setText("1");
        } else if (question.like_count == 0) {
            holder.tvLikes.setText("");
        } else {
            holder.tvLikes.setText(String.valueOf(question.like_count));
        }

        // Tapping the count when there are no likes acts as a tap on the like button. Otherwise it
        // opens the list of users who liked the question.
        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.like_count == 0) {
                    holder.llLikeContainer.performClick();
                } else {
                    Intent usersLikedIntent = new Intent(activity, UsersLikedActivity.class);
                    usersLikedIntent.putExtra("OBJECT_ID", question.id);
                    usersLikedIntent.putExtra("type", UsersLikedActivity.type.Question);
                    activity.startActivity(usersLikedIntent);
                }
            }
        });

        if (headerQuestion && question.discover_module != null && !TextUtils.isEmpty(question.discover_module.tintColor)) {
            holder.flRootContainer.setBackgroundColor(Color.parseColor(question.discover_module.tintColor));
        }
        if (question.answer_count > 0) {
            holder.tvAnswers.setText(String.valueOf(question.answer_count));
        } else {
            holder.tvAnswers.setText("");
        }
        // The scale is reset because a recycled holder may still carry the 1.6 scale left by the
        // like animation.
        holder.ivLike.setScaleX(1f);
        holder.ivLike.setScaleY(1f);
        if (question.userLiked) {
            holder.ivLike.setImageResource(R.drawable.ic_like_orange);
            holder.tvLikes.setSelected(true);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_like_border);
            holder.tvLikes.setSelected(false);
        }

        if (headerQuestion && discussionItem) {
            holder.tvLikes.setTextColor(Color.WHITE);
        }

        // Like toggle: the API call is made only for signed-in users, and guests are sent to the
        // welcome screen. The local flag and count flip in both cases. For example, a liked item
        // with 3 likes becomes unliked with 2 shown, and one going from 1 to 0 shows an empty
        // label.
        holder.llLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity.isAuthenticated()) {
                    if (question.userLiked) {
                        ApiClient2.getInstance().unlikeQuestion(question.id);
                    } else {
                        AnalyticsTracker.trackLike(AppUtils.getUserId(activity), "question", question.id);
                        ApiClient2.getInstance().likeQuestion(question.id);
                    }
                } else {
                    WelcomeGuestActivity.startActivity(activity);
                }

                if (question.userLiked) {
                    question.userLiked = false;
                    question.like_count--;
                } else {
                    question.userLiked = true;
                    question.like_count++;
                }
                if (headerQuestion && discussionItem) {
                    holder.tvLikes.setTextColor(Color.WHITE);
                }
                // A new like gives a 50 ms vibration, enlarges the icon to 1.6 times and plays the
                // heart animation in place of the static drawable.
                if (question.userLiked) {
                    ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(50);
                    holder.ivLike.setScaleX(1.6f);
                    holder.ivLike.setScaleY(1.6f);
                    holder.ivLike.setAnimation("heart_anim.json");
                    holder.ivLike.playAnimation();
                    holder.tvLikes.setSelected(true);
                } else {
                    holder.ivLike.setScaleX(1f);
                    holder.ivLike.setScaleY(1f);
                    holder.ivLike.setImageResource(R.drawable.ic_like_border);
                    holder.tvLikes.setSelected(false);
                }
                if (question.like_count == 1) {
                    holder.tvLikes.setText("1");
                } else if (question.like_count == 0) {
                    holder.tvLikes.setText("");
                } else {
                    holder.tvLikes.setText(String.valueOf(question.like_count));
                }

            }
        });
        // The answers container behaves like the row click: it opens the keyboard inside
        // QuestionDetailActivity and the detail screen elsewhere.
        holder.llAnswersContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof QuestionDetailActivity) {
                    ((QuestionDetailActivity) activity).openKeyboardForWriteAnswer();
                } else {
                    if (v == holder.ivReplyIcon) {
                        Intent question_detail = new Intent(activity, QuestionDetailActivity.class);
                        question_detail.putExtra("questionId", questions.get(holder.getAdapterPosition()).id);
                        question_detail.putExtra("openReply", true);
                        question_detail.putExtra("finishAfterSuccess", finishAfterSuccess);
                        question_detail.putExtra("algoliaQueryId", algoliaQueryId);
                        activity.startActivity(question_detail);
                    } else {
                        ShortCut.goToQuestionDetail(activity, questions.get(holder.getAdapterPosition()).id, finishAfterSuccess, null);
                    }
                }
            }
        });

        // tvSubscribe exists only in discussion layouts, so the label is set only when the view is
        // present and discussionItem is on.
        if (discussionItem && holder.tvSubscribe != null) {
            if (question.following) {
                holder.tvSubscribe.setText(activity.getString(R.string.subscribed));
            } else {
                holder.tvSubscribe.setText(activity.getString(R.string.subscribe));
            }
        }

        // The author id is used as the cache signature, so the avatar is reloaded when the key
        // that DialogUtils returns for that id changes.
        ImageLoader.with(activity).load(question.author.getPictureUrl())
            .transforms(new CenterCrop(), new CircleCrop())
            .placeholder(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
            .signature(DialogUtils.getCacheKey(question.author.id))

            .into(holder.ivAuthorPhoto);
        holder.ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, question.author.id);
            }
        });

        // On the homepage feed, posts older than three weeks get an empty date, except when the
        // host is UserProfileActivity.
        String timeStamp = question.getNiceTimestamp();
        Calendar threeWeeksAgo = Calendar.getInstance();
        threeWeeksAgo.add(Calendar.WEEK_OF_YEAR, -3);
        Date threeWeeksAgoDate = threeWeeksAgo.getTime();
        if (!(activity instanceof UserProfileActivity)) {
            if (homepageFeedAdapter) {
                if (AppUtils.parseDate(question.timestamp).before(threeWeeksAgoDate)) {
                    timeStamp = "";
                }
            }
        }
        if (question.author != null) {
            if (question.author.is_staff) {
                holder.llStaffBadge.setVisibility(View.VISIBLE);
            } else {
                holder.llStaffBadge.setVisibility(View.GONE);
            }
            holder.tvAuthorName.setText(question.author.getNameToShowSmall());
            holder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, question.author.id);
                }
            });
            if (question.author.username != null) {
                holder.tvUsername.setVisibility(View.VISIBLE);
                holder.tvUsername.setText(String.format("@%s", question.author.username));
                holder.tvUsername.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortCut.goToPublicProfile(activity, question.author.id);
                    }
                });
            } else {
                holder.tvUsername.setVisibility(View.GONE);
            }
            holder.tvQuestionDate.setText(timeStamp);
            if (!TextUtils.isEmpty(question.author.location) && !"null".equals(question.author.location)) {
                final String bullet = " - ";
                String prettyLocation = question.author.location + bullet;
                holder.tvUserLocation.setText(prettyLocation);
                holder.tvUserLocation.setVisibility(View.VISIBLE);
            } else {
                holder.tvUserLocation.setVisibility(View.GONE);
            }

            // A FollowInfo is guaranteed here because the follow click handler below reads
            // follow_info without a null check.
            if (question.author.follow_info == null) {
                question.author.follow_info = new FollowInfo();
            }

            // The button is hidden on the user's own posts. Otherwise it shows "following" if
            // either author.following or follow_info.following is true, "requested" if a request
            // is pending, and "follow" otherwise, in white on discussion headers.
            if (!loggedInUserId.equals(question.author.id)) {
                holder.tvFollow.setVisibility(View.VISIBLE);
                if (!question.author.following
                    && (question.author.follow_info == null || !question.author.follow_info.following)) {
                    if (question.author.pending || (question.author.follow_info != null && question.author.follow_info.pending)) {
                        holder.tvFollow.setText(activity.getString(R.string.requested_cap));
                        holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                    } else {
                        holder.tvFollow.setText(activity.getString(R.string.follow_cap));
                        holder.tvFollow.setTextColor(activity.getResources().getColor(headerQuestion && discussionItem ? R.color.white : R.color.blue));
                    }
                } else {
                    holder.tvFollow.setText(activity.getString(R.string.following_cap));
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                }
            } else {
                holder.tvFollow.setVisibility(View.GONE);
            }
        }
        // The click reads only follow_info, not author.following. Following a private author marks
        // the request pending, and following a public author marks it followed. Unfollowing clears
        // both flags and restores the "follow" label.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!question.author.follow_info.following && !question.author.follow_info.pending) {
                    AnalyticsTracker.trackFollowAction(question.author.id, "review_item", question.author.is_private ? activity.getString(R.string.request_follow_lcase)
                        : activity.getString(R.string.follow_lcase));
                    ApiClient.getInstance().followUser(question.author.id);
                    if (question.author.is_private) {
                        question.author.follow_info.pending = true;
                    } else {
                        question.author.follow_info.following = true;
                    }
                    if (question.author.follow_info.following) {
                        holder.tvFollow.setText(activity.getString(R.string.following_cap));
                    } else if (question.author.follow_info.pending) {
                        holder.tvFollow.setText(activity.getString(R.string.requested_cap));
                    }
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else {
                    AnalyticsTracker.trackFollowAction(question.author.id, "review_item", question.author.follow_info.pending ? activity.getString(R.string.remove_follow)
                        : activity.getString(R.string.unfollow));
                    ApiClient.getInstance().unfollowUser(question.author.id);
                    question.author.follow_info.following = false;
                    question.author.follow_info.pending = false;
                    holder.tvFollow.setText(activity.getString(R.string.follow_cap));
                    holder.tvFollow.setTextColor(activity.getResources().getColor(headerQuestion && discussionItem ? R.color.white : R.color.blue));
                }
            }
        });

        if (holder.llAnswersContainer != null && headerQuestion) {
            holder.llAnswersContainer.setVisibility(View.VISIBLE);
        }

        // The question text is set with its tagged products and brands by
        // DialogUtils.setTaggedText.
        DialogUtils.setTaggedText(activity, holder.tvQuestionText, question.getNiceText(), question.tagged_products, question.tagged_brands);

        // A new MediaAttachedAdapter is created on every bind that has photos.
        if (question.photos != null && question.photos.size() > 0) {
            MediaAttachedAdapter adapter = new MediaAttachedAdapter(activity, false);
            holder.rvPhotosAttached.setVisibility(View.VISIBLE);
            holder.rvPhotosAttached.setAdapter(adapter);
            adapter.setItems(question.photos);
        } else {
            holder.rvPhotosAttached.setVisibility(View.GONE);
        }

        // Builds "Heading: a, b | Heading: c" from the profile answers. For example, Skin [dry,
        // oily] and Hair [curly] give "Skin: dry, oily, | Hair: curly, | ". The replace step turns
        // that into "Skin: dry, oily | Hair: curly | ", and dropping the last two characters
        // leaves "Skin: dry, oily | Hair: curly ".
        if (question.author != null && question.author.user_profile != null && question.author.user_profile.size() > 0) {
            String userProfile = "";
            for (ProfileQuestion profileQuestion : question.author.user_profile) {
                userProfile += profileQuestion.getHelpText() + ": ";
                for (String answer : profileQuestion.answers) {
                    userProfile += answer + ", ";
                }
                userProfile += "| ";
            }
            userProfile = userProfile.replace(", |", " |");
            userProfile = userProfile.substring(0, userProfile.length() - 2);
            //bold the profile headings
            SpannableString spannableString = SpannableString.valueOf(userProfile);
            // Each heading is bolded together with its colon, at the first place "heading:"
            // occurs. For example, "Skin:" at the start bolds characters 0 to 5.
            for (ProfileQuestion profileQuestion : question.author.user_profile) {
                if (!TextUtils.isEmpty(profileQuestion.getHelpText())
                    && userProfile.contains(profileQuestion.getHelpText() + ":")) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        userProfile.indexOf(profileQuestion.getHelpText() + ":"),
                        userProfile.indexOf(profileQuestion.getHelpText() + ":") + (profileQuestion.getHelpText().length() + 1),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.tvAuthorSummary.setText(spannableString);
            holder.tvAuthorSummary.setVisibility(View.VISIBLE);

        } else {
            holder.tvAuthorSummary.setVisibility(View.GONE);
        }

        // The overflow menu is built on each tap. Which actions it shows depends on whether the
        // current user wrote the question.
        holder.tvDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup;

                if (activity instanceof CampaignDetailActivity) {
                    popup = new PopupMenu(activity, v, Gravity.RIGHT, 0, R.style.PopupMenuMoreCentralized);
                } else {
                    popup = new PopupMenu(activity, v, Gravity.RIGHT);
                }

                final Menu opcionesMenu = popup.getMenu();

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_question_actions_item, opcionesMenu);

                //respond to menu item click
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_mute:
                                DialogUtils.showDialog(activity, String.format("%s %s?", activity.getString(R.string.are_you_sure_mute), question.author.first_name),
                                    activity.getString(R.string.you_can_unmute_them), true, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The author is looked up at the bind-time position
                                            // when the mute is confirmed, not taken from the
                                            // captured question.
                                            Author author = questions.get(position).author;
                                            ApiClient.getInstance().muteUser(author.id);
                                        }
                                    });
                                break;
                            case R.id.action_delete:
                                activity.createDialogPopup(activity.getString(R.string.ask_delete_question), null,
                                    activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The confirmed delete records the position and opens
                                            // the gate. The list itself changes only when
                                            // DeleteResultEvent arrives.
                                            lastDeleted = position;
                                            waitingForEventResult = true;
                                            ApiClient2.getInstance().deleteQuestion(String.valueOf(question.id));
                                        }
                                    }, null);
                                break;
                            case R.id.action_edit:
                                ShortCut.goToEditQuestion(activity, question.product, question.id, question.campaign_id);
                                break;
                            case R.id.action_report:
                                // The report flow remembers the item so that AnswerFlaggedEvent
                                // can mark it. Report-and-block follows the same path but also
                                // passes the author id.
                                questionFlagged = question;
                                waitingForEventResult = true;
                                DialogUtils.showReportDialog(activity, DialogUtils.ReportType.QUESTION, question.id, null);
                                break;
                            case R.id.action_share:
                                AnalyticsTracker.trackEvent("prod_marketplace_question", "Share question", question.id);

                                ShareUtils.share(activity, null, "https://www.app.example/deeplink/questions/" + question.id,
                                    "question", question.id);
                                break;
                            case R.id.action_report_block:
                                questionFlagged = question;
                                waitingForEventResult = true;
                                DialogUtils.showReportDialog(activity, DialogUtils.ReportType.QUESTION, question.id, question.author.id);
                                break;
                        }
                        // Every case returns false, whether or not it handled the item.
                        return false;
                    }
                });

                // Owners see edit, cancel and delete, with delete shown only while there are no
                // answers. Other users see report, report-and-block and cancel, plus mute only on
                // the homepage feed.
                if (AppUtils.getUserId(activity).equals(question.author.id)) {
                    opcionesMenu.findItem(R.id.action_report).setVisible(false);
                    opcionesMenu.findItem(R.id.action_report_block).setVisible(false);
                    opcionesMenu.findItem(R.id.action_edit).setVisible(true);
                    opcionesMenu.findItem(R.id.action_delete).setVisible(question.answer_count == 0);
                    opcionesMenu.findItem(R.id.action_cancel).setVisible(true);
                    opcionesMenu.findItem(R.id.action_mute).setVisible(false);
                } else {
                    opcionesMenu.findItem(R.id.action_report).setVisible(true);
                    opcionesMenu.findItem(R.id.action_report_block).setVisible(true);
                    if (homepageFeedAdapter) {
                        opcionesMenu.findItem(R.id.action_mute).setVisible(true);
                    } else {
                        opcionesMenu.findItem(R.id.action_mute).setVisible(false);
                    }
                    opcionesMenu.findItem(R.id.action_edit).setVisible(false);
                    opcionesMenu.findItem(R.id.action_delete).setVisible(false);
                    opcionesMenu.findItem(R.id.action_cancel).setVisible(true);
                }
                //displays the popup
                popup.show();
            }
        });

        // On the user's own posts outside the two profile screens, list items start soft orange
        // and fade to white over 1 s after a 2 s delay. This restarts on every rebind. Other
        // non-header items are set to white.
        if (!headerQuestion) {
            if (question.author != null && AppUtils.getUserId(activity).equals(question.author.id) &&
                !(activity instanceof UserProfileActivity) && !(activity instanceof ProfileAllDiscussionsActivity)) {
                int colorFrom = activity.getResources().getColor(R.color.soft_orange);
                int colorTo = Color.WHITE;

                holder.llRootContainer.setBackgroundColor(colorFrom);

                ValueAnimator colorAnimation = new ValueAnimator();
                colorAnimation.setIntValues(colorFrom, colorTo);
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        holder.llRootContainer.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation.setDuration(1000);
                colorAnimation.setStartDelay(2000);
                colorAnimation.start();
            } else {
                holder.llRootContainer.setBackgroundColor(Color.WHITE);
            }
        }

        if (holder.tvPostedFor != null) {
            holder.tvPostedFor.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The query id "fromProductDetail" hides the product summary here. The product block
        // further down still sets the summary's visibility again from the product data.
        if ("fromProductDetail".equals(algoliaQueryId) && holder.productSummaryRecycler != null) {
            holder.productSummaryRecycler.setVisibility(View.GONE);
        } else {
            // A discussion module title becomes a link inside the posted-for text. The link uses a
            // deep link built from the module id and is drawn in white on discussion headers.
            if (question.discover_module != null && !TextUtils.isEmpty(question.discover_module.title)) {
                String deeplink = "app://discussions/" + question.discover_module.id;

                String postedFor = activity.getString(R.string.started_a_discussion_in) + question.discover_module.title;

                if (holder.tvPostedFor != null) {
                    holder.tvPostedFor.setText(postedFor, TextView.BufferType.SPANNABLE);

                    AppUtils.styleTextPart(activity, holder.tvPostedFor, postedFor, question.discover_module.title,
                        headerQuestion && discussionItem ? Color.WHITE : activity.getResources().getColor(R.color.inf_black),
                        deeplink, "fonts/OpenSans-Semibold.ttf", false);
                }

                if (holder.productSummaryRecycler != null) {
                    holder.productSummaryRecycler.setVisibility(View.GONE);
                }
            }
            // Discussion items show the answer count on the reply button and hide the follow
            // button, the posted-for line and the product summary.
            if (discussionItem) {
                holder.tvReplyCount.setText(String.valueOf(question.answer_count));
                holder.tvFollow.setVisibility(View.GONE);
                if (holder.tvPostedFor != null) {
                    holder.tvPostedFor.setVisibility(View.GONE);
                }
                holder.tvUserLocation.setVisibility(View.GONE);
                holder.tvQuestionDate.setVisibility(View.GONE);

                if (holder.productSummaryRecycler != null) {
                    holder.productSummaryRecycler.setVisibility(View.GONE);
                }
            }
        }

        // This check runs after the branches above, so a product or any tagged product makes the
        // summary visible again.
        if (holder.productSummaryRecycler != null) {
            if (question.product != null || (question.tagged_products != null && question.tagged_products.size() > 0)) {
                holder.productSummaryRecycler.setProduct(question.product, question.tagged_products);
                holder.productSummaryRecycler.setVisibility(View.VISIBLE);
            } else {
                holder.productSummaryRecycler.setVisibility(View.GONE);
            }
        }

        // Discussion items never show the classic footer actions, whatever hideFooter is set to.
        if (hideFooter || discussionItem) {
            holder.classicBottomActions.setVisibility(View.GONE);
        } else {
            holder.classicBottomActions.setVisibility(View.VISIBLE);
        }

        // These lines run last. With hideFooter off, they make the date visible again, and the
        // location when the author has one, even after the discussionItem branch hid them.
        holder.tvQuestionDate.setVisibility(hideFooter ? View.GONE : View.VISIBLE);
        holder.tvUserLocation.setVisibility(hideFooter || TextUtils.isEmpty(question.author.location)
            || "null".equals(question.author.location) ? View.GONE : View.VISIBLE);
    }

    /**
     * Every visible row is rebound so the new footer setting applies.
     */
    public void hideFooter(boolean shouldHide) {
        this.hideFooter = shouldHide;
        notifyDataSetChanged();
    }

    /**
     * There is one view type, with the layout chosen by the flags: header only gives the header
     * layout, discussion only gives the discussion layout, both give the discussion header layout,
     * and neither gives the plain item. Changing the flags later does not affect existing holders.
     */
    @Override
    public InfQuestionAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (headerQuestion && !discussionItem) {
            view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_infquestion_as_header, parent, false);
        } else {
            if (discussionItem && !headerQuestion) {
                view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_infquestion_as_discussion, parent, false);
            } else if (discussionItem) {
                view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_infquestion_as_discussion_header, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_infquestion, parent, false);
            }
        }
        return new QuestionViewHolder(view);
    }

    /**
     * The progress dialog is shown only while this adapter is waiting for a delete or report
     * result.
     */
    public void onEvent(ApiEvents.RequestProgressEvent event) {
        if (waitingForEventResult) {
            Application.showProgressDialog();
        }
    }

    /**
     * With an ItemRemoveListener set, the item is handed to it and the list is left untouched.
     * Without one, the item is removed here. In QuestionDetailActivity the activity also returns
     * RESULT_FIRST_USER and finishes.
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
                activity.setResult(Activity.RESULT_FIRST_USER);
                activity.finish();
            }
        }
    }

    /**
     * A pending delete or report that fails closes the progress dialog and shows the error message
     * in a dismissable dialog.
     */
    public void onEvent(ApiEvents.ErrorEvent3 event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            activity.showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Marks the remembered item as flagged and rebinds every row.
     */
    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, activity.getString(R.string.question_flagged_success));
            questionFlagged.userFlagged = true;
            notifyDataSetChanged();
        }
    }

    public void onEvent(ApiEvents.FlagFailedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, R.string.there_was_a_problem_flag_question, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any block event hides the user's items. The homepage-specific events act only when the host
     * is HomepageActivity.
     */
    public void onEvent(ApiEvents.BlockUserEvent event) {
        blockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.HomepageBlockUserEvent event) {
        if (activity instanceof HomepageActivity) {
            blockUserContent(event.userId);
        }
    }

    public void onEvent(ApiEvents.UnblockUserEvent event) {
        unblockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.HomepageUnblockUserEvent event) {
        if (activity instanceof HomepageActivity) {
            unblockUserContent(event.userId);
        }
    }

    /**
     * The padding is read only when a holder is created, so it must be set before the list first
     * lays out.
     */
    public void setBottomPadding(int padding) {
        this.bottomPadding = padding;
    }

    public void setFinishAfterSuccess(boolean finishAfterSuccess) {
        this.finishAfterSuccess = finishAfterSuccess;
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public void setHomepageFeedAdapter(boolean calledFromHomepageFeedFragment) {
        this.homepageFeedAdapter = calledFromHomepageFeedFragment;
    }

    public void setAsHeaderQuestion(boolean asHeader) {
        this.headerQuestion = asHeader;
    }

    public void setDiscussionItem(boolean discussionItem) {
        this.discussionItem = discussionItem;
    }

    public void setShowCampaignQuestions(boolean showCampaignQuestions) {
        this.showCampaignQuestions = showCampaignQuestions;
    }

    /**
     * Incoming ids are first removed from blockedQuestions so that re-filtering cannot leave a
     * duplicate there. For example, if id 7 is blocked and arrives again, the old copy is dropped,
     * and the new copy lands in whichever list the filter picks.
     */
    public void setItems(List<QuestionListItem> questions) {
        this.questions = new ArrayList<>();
        for (QuestionListItem item : questions) {
            for (int i = blockedQuestions.size() - 1; i >= 0; i--) {
                if ((long) blockedQuestions.get(i).id == (long) item.id) {
                    blockedQuestions.remove(i);
                }
            }
        }
        filterQuestionsByBlockAndMute(questions);
        this.notifyDataSetChanged();
    }

    /**
     * Callback that receives a successfully deleted item. When one is set, the caller removes the
     * item itself.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(QuestionListItem item);
    }

    public void setItemRemoveListener(ItemRemoveListener listener) {
        this.itemRemoveListener = listener;
    }
}
