/*
 * Shows answers in a RecyclerView, one item_answer_of_discussion row per answer, and handles taps
 * on likes, follows, replies, profile and product links and a per-row menu. Incoming answers pass
 * through filterAnswersByBlock into either the shown list or a held-back list, and the block and
 * unblock bus events move items between the two. Most taps send a request through ApiClient or
 * ApiClient2 and change the local item straight away. Flagging instead waits for a bus event,
 * guarded by waitingForEventResult. When setAttachedHeader supplies a Bookends wrapper, change
 * notices go to the wrapper, and click handlers subtract one from holder positions for the header
 * row while attachedHeader is true.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tumblr.bookends.Bookends;

import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.Insights;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.GlideRequest;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestions;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.question.CommentListWithCursor;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.AnswerDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CategoryDetailActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.LoginActivity;
import com.ixlaza.ui.activity.ProfileAllDiscussionsActivity;
import com.ixlaza.ui.activity.PublicProfileActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.util.CustomClickableSpan;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.TriState;
import com.ixlaza.util.ShareUtils;
import com.ixlaza.util.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapter for answer rows. Answers whose author makes Application.isAuthorBlocked return true go to
 * blockedAnswers instead of answers, so getItemCount and every index into answers cover only the
 * shown list. When attachedHeader is set, holder positions include one extra leading row, which
 * the click handlers subtract before indexing answers.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {

    /**
     * Lets a host take over removal of a deleted answer. The delete confirmation passes it the
     * answer at the bound position before the delete request is sent.
     */
    public interface ItemRemoveListener {

        void onItemRemoved(AnswerListItem answer);
    }

    /**
     * Cast from the constructor's Activity, so the activity passed in must be a BaseActivity. It
     * also serves as the Context for images, intents, dialogs and toasts.
     */
    private BaseActivity activity;
    /**
     * True when a header row sits before the first answer. Handlers then subtract one from
     * getAdapterPosition before indexing answers.
     */
    private boolean attachedHeader;
    /**
     * Header wrapper. When it is non-null, insert notices are sent to it instead of to this
     * adapter.
     */
    private Bookends<AnswerAdapter> bookendsAdapter;
    /**
     * Only the answers on screen. Its size is the item count and every position indexes into it.
     */
    private List<AnswerListItem> answers = new ArrayList<>();
    /**
     * Answers withheld because their author is blocked. They are kept so that an unblock event can
     * put them back.
     */
    private List<AnswerListItem> blockedAnswers = new ArrayList<>();
    /**
     * Set when a flag report is opened from a row menu and cleared by the first flag result event,
     * so flag events that arrive while no report is pending are ignored.
     */
    private boolean waitingForEventResult = false;
    /**
     * The answer whose flag report was opened last; the success event marks this item flagged.
     */
    private AnswerListItem answerSelected;
    /**
     * Read once at construction. It is compared with author ids to hide the follow button on the
     * signed-in user's own answers.
     */
    private Long loggedInUserId;
    /**
     * Bottom padding in dp, applied in each holder's constructor, so it only affects rows created
     * after it is set. A value of 0 also hides both dividers.
     */
    private int bottomPadding = 10;
    /**
     * Search query id sent along with like conversions; when it is empty or null, no conversion is
     * sent.
     */
    private String algoliaQueryId;
    /**
     * When true, dates more than 21 days old, or given in months or years, are shown blank.
     */
    private boolean hideTimestampForOldPosts = false;
    private ItemRemoveListener itemRemoveListener;
    /**
     * True shows bare like counts, such as "1" or nothing at zero; false adds the word Like or
     * Likes. It is also read when a holder is created, to show and size the bottom divider.
     */
    private boolean answerOfDiscussion = true;

    public AnswerAdapter(Activity activity, List<AnswerListItem> answers) {
        this.activity = (BaseActivity) activity;
        // The incoming list is sorted into the empty lists created by the field initialisers.
        filterAnswersByBlock(answers);
        // Registering on the application bus is what makes the public onEvent methods below
        // receive flag and block events.
        Application.getEventBus().register(this);
        // Taken once here, so the follow button comparison uses whichever user id was stored when
        // the adapter was built.
        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Appends to both lists without clearing either, so callers that replace content must reset
     * answers first. Held-back answers are kept rather than dropped, which lets onEvent(HomepageUnblockUserEvent) put
     * them back later.
     */
    private void filterAnswersByBlock(List<AnswerListItem> answers) {
        for (AnswerListItem a : answers) {
            if(!Application.isAuthorBlocked(a.author)) {
                this.answers.add(a);
            } else {
                blockedAnswers.add(a);
            }
        }
    }

    /**
     * With a header wrapper attached, the wrapper is told instead, so every position it shows, the
     * header included, is rebound; otherwise this adapter notifies itself.
     */
    private void notifyBookendsDataSetChanged() {
        if (attachedHeader && bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Inserted at the top without the block check, so an answer by a blocked author is still
     * shown. With a wrapper, the insert notice goes after the header when attachedHeader is true.
     */
    public void addItemToTop(AnswerListItem answer) {
        answers.add(0, answer);
        if (bookendsAdapter != null) {
            bookendsAdapter.notifyItemRangeInserted(attachedHeader ? 1 : 0, 1);
        } else {
            notifyItemRangeInserted(0, 1);
        }
    }

    /**
     * Appends without clearing. The inserted count covers only answers that pass the block filter:
     * for example, 5 shown answers plus 3 new ones, one of them blocked, give answers.size() -
     * before = 7 - 5 = 2.
     */
    public void addItems(List<AnswerListItem> discussionComments) {
        int before = answers.size();
        filterAnswersByBlock(discussionComments);
        if (bookendsAdapter != null) {
            bookendsAdapter.notifyItemRangeInserted(before + 1, answers.size() - before);
        } else {
            notifyItemRangeInserted(before + 1, answers.size() - before);
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Flag success from the report dialog. It acts only while a report opened here is pending,
     * then clears that state so later events are ignored.
     */
    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast((Context) activity, "Answer flagged");
            // The row menu chooses Flag or Unflag from user_flagged, so the next menu for this
            // answer offers Unflag.
            answerSelected.user_flagged = true;
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Read only when a like is sent, to attach the search conversion.
     */
    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    /**
     * Changes like labels from the next bind on, and divider setup only for holders created
     * afterwards.
     */
    public void setAnswerOfDiscussion(boolean answerOfDiscussion) {
        this.answerOfDiscussion = answerOfDiscussion;
    }

    /**
     * Kept as given: attachedHeader decides the position shift in click handlers, and
     * bookendsAdapter decides where change notices go.
     */
    public void setAttachedHeader(boolean headerExists, Bookends<AnswerAdapter> bookendsAdapter) {
        this.attachedHeader = headerExists;
        this.bookendsAdapter = bookendsAdapter;
    }

    /**
     * Read in the AnswerViewHolder constructor, so it has no effect on rows that already exist.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setHideTimestampForOldPosts(boolean hideTimestampForOldPosts) {
        this.hideTimestampForOldPosts = hideTimestampForOldPosts;
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    /**
     * answers and blockedAnswers are both replaced, so only answers held back from these items can
     * be restored by onEvent(HomepageUnblockUserEvent).
     */
    public void setItems(List<AnswerListItem> discussionComments) {
        answers = new ArrayList<>();
        blockedAnswers = new ArrayList<>();
        filterAnswersByBlock(discussionComments);
        notifyBookendsDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AnswerViewHolder holder, int position) {
        // position indexes answers as given here, while handlers that read getAdapterPosition
        // subtract the header row themselves.
        final AnswerListItem answer = answers.get(position);

        //region like button
        if (answer.like_count > 1){
            // Example: 3 likes show "3" for a discussion answer or "3 Likes" otherwise; 1 shows
            // "1" or "1 Like"; 0 shows nothing or "Like".
            holder.tvLikes.setText(answer.like_count + (answerOfDiscussion ? "" : " Likes"));
        } else if (answer.like_count == 1){
            holder.tvLikes.setText(answerOfDiscussion ? "1" : "1 Like");
        } else {
            holder.tvLikes.setText(answerOfDiscussion ? "" : "Like");
        }

        // With no likes, tapping the count acts as a tap on the like button. Otherwise it opens
        // the list of users who liked this answer.
        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer.like_count == 0) {
                    holder.llLikeContainer.performClick();
                } else {
                    Intent intent = new Intent(activity, UsersLikedActivity.class);
                    intent.putExtra("OBJECT_ID", answer.id);
                    intent.putExtra("type", UsersLikedActivity.type.Answer);
                    activity.startActivity(intent);
                }
            }
        });

        holder.tvReplies.setText("Reply");

        // tvViewReplies is bound optionally and is null when the layout has no such view.
        if (holder.tvViewReplies != null) {
            if (answer.getReplyCount() > 0) {
                holder.tvViewReplies.setVisibility(View.VISIBLE);
                // Example: 3 replies show "View replies (3)"; with none, the label is hidden.
                holder.tvViewReplies.setText("View replies (" + answer.getReplyCount() + ")");
            } else {
                holder.tvViewReplies.setVisibility(View.GONE);
            }
        }

        // When user_liked is null, the colour, icon and selected state are left as they were.
        if (answer.user_liked != null) {
            // Only TriState.TRUE counts as liked: accent colour and filled heart. Any other value
            // gets grey text and the outline heart.
            holder.tvLikes.setTextColor(answer.getUserLiked() == TriState.TRUE ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));
            if (answer.getUserLiked() == TriState.TRUE) {
                holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
                holder.tvLikes.setSelected(true);
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_heart);
                holder.tvLikes.setSelected(false);
            }
        }
        // Signed-in users send an unlike or a like, and others are sent to login. For signed-in
        // users the local state is then flipped and the label, colour and icon are redrawn without
        // waiting for a response.
        holder.llLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isAuthenticated()) {
                    if (answer.getUserLiked() == TriState.TRUE) {
                        ApiClient2.getInstance().unlikeAnswer(answer.id);
                    } else {
                        // Analytics and the search conversion are sent only for a like, never for
                        // an unlike.
                        AnalyticsTracker.trackLike(AppUtils.getUserId(activity), "answer", answer.id);
                        // The conversion links this like to the search query that led to it, using
                        // the answer id with a fixed prefix as the object id.
                        if (!TextUtils.isEmpty(algoliaQueryId)) {
                            HashMap map = new HashMap<>();
                            map.put("queryID", algoliaQueryId);
                            map.put("objectID", "marketplace_answer_"+answer.id);
                            Insights.shared("indexName").converted(map);
                        }
                        ApiClient2.getInstance().likeAnswer(answer.id);
                    }
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }

                // Example: a liked answer with 4 likes becomes unliked with 3. user_liked is
                // stored as the string "true" or "false".
                if (answer.getUserLiked() == TriState.TRUE) {
                    answer.user_liked = "false";
                    answer.like_count = answer.like_count - 1;
                } else {
                    answer.user_liked = "true";
                    answer.like_count = answer.like_count + 1;
                }
                holder.tvLikes.setTextColor(answer.getUserLiked() == TriState.TRUE ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));
                if (answer.getUserLiked() == TriState.TRUE) {
                    holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
                    holder.tvLikes.setSelected(true);
                } else {
                    holder.ivLike.setImageResource(R.drawable.ic_heart);
                    holder.tvLikes.setSelected(false);
                }

                // Same label rules as on bind, applied to the updated count.
                if (answer.like_count > 1){
                    holder.tvLikes.setText(answer.like_count + (answerOfDiscussion ? "" : " Likes"));
                } else if (answer.like_count == 1){
                    holder.tvLikes.setText(answerOfDiscussion ? "1" : "1 Like");
                } else {
                    holder.tvLikes.setText(answerOfDiscussion ? "" : "Like");
                }
            }
        });
        //endregion like button

        //region replies
        if (holder.tvViewReplies != null) {
            // Toggles the inline reply list. When it is closed, replies are fetched and shown;
            // when it is open, it is hidden and the label goes back to View.
            holder.tvViewReplies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The container's visibility is the toggle state: GONE means the replies are
                    // closed.
                    if (holder.llRepliesListContainer.getVisibility() == View.GONE) {
                        // The label is swapped for the progress bar while the request runs, and
                        // both outcomes swap it back.
                        holder.tvViewReplies.setVisibility(View.GONE);
                        holder.repliesProgress.setVisibility(View.VISIBLE);
                        // The header row is subtracted from the holder's adapter position to find
                        // the answer whose replies are requested.
                        ApiClient2.getInstance().getAnswerComments(answers.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id, null, null, new com.ixlaza.api.ApiCallback<CommentListWithCursor>(){
                            @Override
                            public void onFailure(RetrofitError error) {
                                holder.tvViewReplies.setVisibility(View.VISIBLE);
                                holder.repliesProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(CommentListWithCursor o, Response response) {
                                // A new CommentAdapter is built for every successful fetch, so
                                // replies are loaded again each time the list is opened.
                                CommentAdapter adapter = new CommentAdapter(activity, new ArrayList<>());
                                adapter.setItems(o.results);
                                holder.tvViewReplies.setVisibility(View.VISIBLE);
                                holder.repliesProgress.setVisibility(View.GONE);
                                holder.rvReplies.setAdapter(adapter);
                                holder.llRepliesListContainer.setVisibility(View.VISIBLE);
                                // The stored reply count is replaced by the number of replies
                                // returned, so the labels match what was loaded.
                                answer.reply_count = o.results.size();
                                // Example: 2 results give "Hide replies (2)"; 1 result gives "Hide
                                // reply (1)".
                                if (answer.getReplyCount() > 1) {
                                    holder.tvViewReplies.setText("Hide replies (" + answer.getReplyCount() + ")");
                                } else {
                                    holder.tvViewReplies.setText("Hide reply (" + answer.getReplyCount() + ")");
                                }

                            }
                        });
                    } else {
                        // Closing uses the stored count and sends no request.
                        if (answer.getReplyCount() > 1) {
                            holder.tvViewReplies.setText("View replies (" + answer.getReplyCount() + ")");
                        } else {
                            holder.tvViewReplies.setText("View reply (" + answer.getReplyCount() + ")");
                        }
                        holder.llRepliesListContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

        // On the question detail screen, the answer id and the author's username are stored on the
        // holder and the holder is handed to that screen to start a reply. Elsewhere the tap opens
        // the answer detail.
        holder.llRepliesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof QuestionDetailActivity) {
                    holder.answerId = answers.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id;
                    holder.username = answers.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).author.username;
                    ((QuestionDetailActivity) activity).openKeyboardForWriteComment(holder);
                } else {
                    ShortCut.goToAnswerDetail(activity, answers.get(position).id);
                }
            }
        });
        //endregion replies

        //region avatar
        if (answer.author != null) {
            // The author photo is centre-cropped and then cut to a circle. The placeholder and
            // error image are chosen from the author id, and the memory cache is skipped.
            GlideRequest<Drawable> requestBuilder = ImageLoader.with(activity).load(answer.author.getPictureUrl());
            requestBuilder.transform(new CenterCrop(), new CircleCrop());
            requestBuilder.placeholder(DialogUtils.getAvatarPlaceholder(answer.author.id));
            requestBuilder.error(DialogUtils.getAvatarPlaceholder(answer.author.id));
            requestBuilder.skipMemoryCache(true);
            // A thumbnail at one tenth of the size is requested alongside the full image.
            requestBuilder.thumbnail(0.1f).into(holder.ivAuthorPhoto);
        }

        holder.ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, answer.author.id);
            }
        });

        // The badge level row is hidden on every bind, and its icon and text are not filled here.
        holder.llBadgeLevelContainer.setVisibility(View.GONE);

        String date = answer.getNiceTimestamp();

        // Example: "25 days ago" parses to 25, which is more than 21, so the date is blanked; "3
        // days ago" is kept. Any text containing month or year is blanked. The number is parsed
        // only when the text contains " days ago", because && binds tighter than ||.
        if (hideTimestampForOldPosts && (date.contains(" days ago") && Integer.valueOf(date.replace(" days ago", "")) > 21 || date.contains("month") || date.contains("year"))) {
            date = "";
        }

        if (answer.author != null) {
            if (answer.author.is_staff) {
                holder.llStaffBadge.setVisibility(View.VISIBLE);
            } else {
                holder.llStaffBadge.setVisibility(View.GONE);
            }
            holder.tvAuthorName.setText(answer.author.getNameToShowSmall());
            holder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, answer.author.id);
                }
            });

            // Without a username the @ handle is hidden, while the display name still opens the
            // profile.
            if(answer.author.username != null) {
                holder.tvUsername.setVisibility(View.VISIBLE);
                holder.tvUsername.setText("@" + answer.author.username);
                holder.tvUsername.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortCut.goToPublicProfile(activity, answer.author.id);
                    }
                });
            } else {
                holder.tvUsername.setVisibility(View.GONE);
            }
            // The date is shown upper-cased, and only when the answer has an author.
            holder.tvAnswerDate.setText(date.toUpperCase());
            // A location stored as the literal text "null" counts as missing. Any other value is
            // shown followed by a bullet separator.
            if (TextUtils.isEmpty(answer.author.location) || "null".equals(answer.author.location)) {
                holder.tvUserLocation.setVisibility(View.GONE);
            } else {
                holder.tvUserLocation.setText(answer.author.location + " \u2022 ");
                holder.tvUserLocation.setVisibility(View.VISIBLE);
            }

            // The follow button appears only on other users' answers that carry follow_info.
            if(!loggedInUserId.equals(answer.author.id) && answer.author.follow_info != null) {
                holder.tvFollow.setVisibility(View.VISIBLE);

                // Following takes priority over pending, and either the author-level flag or the
                // follow_info flag is enough. An answer that is neither following nor pending
                // shows Follow; a pending one shows Requested.
                if(answer.author.following || (answer.author.follow_info != null && answer.author.follow_info.following)) {
                    holder.tvFollow.setText("Following");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else {
                    if(!answer.author.pending && (answer.author.follow_info == null || !answer.author.follow_info.pending)) {
                        holder.tvFollow.setText("Follow");
                        holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.orange));
                    } else{
                        holder.tvFollow.setText("Requested");
                        holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                    }
                }
            } else {
                holder.tvFollow.setVisibility(View.GONE);
            }
        }

        // The local follow state and label change at once, and the request is sent without waiting
        // for a reply. Only follow_info is read and written here, not the author-level following
        // and pending flags used on bind.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Author author = answer.author;
                FollowInfo followInfo = author.follow_info;
                // A pending request is withdrawn with the same unfollow call, and both cases go
                // back to Follow.
                if(followInfo.following || followInfo.pending) {
                    AnalyticsTracker.trackFollowAction(author.id, "review_item", (author.follow_info.pending ? "remove follow" : "unfollow"));

                    ApiClient.getInstance().unfollowUser(author.id);

                    followInfo.following = false;
                    followInfo.pending = false;
                    holder.tvFollow.setText("Follow");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.orange));
                } else {
                    AnalyticsTracker.trackFollowAction(author.id, "review_item", (author.is_private ? "request follow" : "follow"));

                    ApiClient.getInstance().followUser(author.id);

                    // A private account gets a pending request, shown as Requested; a public
                    // account is followed at once and shows Following.
                    if(author.is_private) {
                        author.follow_info.pending = true;
                    } else {
                        author.follow_info.following = true;
                    }
                    if(answer.author.follow_info.following) {
                        holder.tvFollow.setText("Following");
                    } else if(answer.author.follow_info.pending) {
                        holder.tvFollow.setText("Requested");
                    }
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                }
            }
        });
        //endregion avatar

        DialogUtils.setTaggedText(activity, holder.tvAnswerText, answer.getNiceText(), answer.tagged_products, answer.tagged_brands);

        //region user profile questions review
        ArrayList<ProfileQuestions> questions = answer.author != null ? answer.author.user_profile : null;
        // Example: help texts "Skin" with answers dry and oily, and "Age" with 30, first build
        // "Skin: dry, oily, | Age: 30, | ".
        if(questions != null && questions.size() > 0) {
            String result = "";
            for(ProfileQuestions questionsWithAnswer : answer.author.user_profile) {
                result += questionsWithAnswer.getHelpText() + ": ";
                for(String questionsAnswer : questionsWithAnswer.answers){
                    result += questionsAnswer +", ";
                }
                result+= "| ";
            }

            // Removes the comma before each separator, giving "Skin: dry, oily | Age: 30 | " in
            // the example.
            String result2 = result.replace(", |", " |");

            // Cuts the final "| ", leaving "Skin: dry, oily | Age: 30 " with one trailing space.
            // The text is always at least that long, since every entry adds a "| ".
            String trimmed = result2.substring(0, result2.length()-2);
            SpannableString str = SpannableString.valueOf(trimmed);

            // Bolds each help text and its colon at their first occurrence; the +1 in the span end
            // covers the colon.
            for(ProfileQuestions questionsWithAnswer : answer.author.user_profile) {
                if (!TextUtils.isEmpty(questionsWithAnswer.getHelpText()) && trimmed.contains(questionsWithAnswer.getHelpText() + ":")) {
                    str.setSpan(new StyleSpan(Typeface.BOLD), trimmed.indexOf(questionsWithAnswer.getHelpText() + ":"), trimmed.indexOf(questionsWithAnswer.getHelpText() + ":") + questionsWithAnswer.getHelpText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.tvAuthorSummary.setText(str);
            holder.tvAuthorSummary.setVisibility(View.VISIBLE);
        } else {
            holder.tvAuthorSummary.setVisibility(View.GONE);
        }
        //endregion user profile questions review

        List<Photo> photos = answer.photos;
        // A new MediaAttachedAdapter is made on each bind; the horizontal layout manager was set
        // when the holder was created.
        if (photos != null && photos.size() > 0) {
            MediaAttachedAdapter mediaAttachedAdapter = new MediaAttachedAdapter(activity, false);
            holder.rvPhotosAttached.setAdapter(mediaAttachedAdapter);
            mediaAttachedAdapter.setItems(answer.photos);
            holder.rvPhotosAttached.setVisibility(View.VISIBLE);
        } else {
            holder.rvPhotosAttached.setVisibility(View.GONE);
        }

        //region three dots
        holder.tvDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on every tap. The item is read at the bind position, and the
                // menu items shown depend on whether the user wrote the answer.
                PopupMenu popup = new PopupMenu(activity, view);
                final Menu menu = popup.getMenu();
                final AnswerListItem item = answers.get(position);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_answer_item, menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        Intent intent;

                        switch (menuItem.getItemId()) {
                            case R.id.action_share:
                                // Shares a deep link built from the answer id.
                                ShareUtils.shareText((Context) activity, (Uri) null, "https://www.reviews.example/deeplink/answers/" + item.id, "answer", item.id);
                                break;
                            case R.id.action_edit:
                                ShortCut.goToEditAnswer(activity, null, item.id);
                                break;
                            case R.id.action_delete:
                                // Deletion runs only after the confirm button in this dialog is
                                // pressed; cancel does nothing.
                                activity.createDialogPopup("Are you sure you want to delete your answer ?", null, activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // With a listener the host removes the item; without
                                                // one it is removed here. The delete request is sent
                                                // either way; on failure an error is shown and,
                                                // without a listener, the item is put back.
                                                if (itemRemoveListener != null) {
                                                    itemRemoveListener.onItemRemoved(answers.get(position));
                                                } else {
                                                    answers.remove(position);
                                                    notifyBookendsDataSetChanged();
                                                }

                                                ApiClient2.getInstance().deleteAnswer(item.id, (Callback) new com.ixlaza.api.ApiCallback<AnswerListItem>() {
                                                    @Override
                                                    public void onFailure(RetrofitError error) {
                                                        Toast.makeText(activity, "There was a problem deleting the answer", Toast.LENGTH_LONG).show();
                                                        if (itemRemoveListener == null) {
                                                            // Math.min keeps the index in range if the list
                                                            // shrank in the meantime: for example, position 5
                                                            // with 3 answers left puts the answer back at index
                                                            // 3, the end.
                                                            answers.add(Math.min(position, answers.size()), item);
                                                            notifyBookendsDataSetChanged();
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess(AnswerListItem o, Response response) {
                                                    }
                                                });
                                            }
                                        }, null);
                                break;
                            case R.id.action_flag:
                                // Signed-out users are sent to login instead of seeing the report
                                // dialog.
                                if (!activity.isAuthenticated()) {
                                    intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    // The outcome arrives as an event. onEvent(AnswerFlaggedEvent) marks
                                    // answerSelected as flagged, and onEvent(FlagFailedEvent) shows an error.
                                    // Both act only while waitingForEventResult is true.
                                    answerSelected = item;
                                    waitingForEventResult = true;
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.ANSWER, item.id);
                                }
                                break;
                            case R.id.action_unflag:
                                if (!activity.isAuthenticated()) {
                                    intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    // Application.showProgressDialog is followed by
                                    // Application.dismissProgressDialog on both the failure path
                                    // and the success path.
                                    Application.showProgressDialog();
                                    // Clearing this now means both flag event handlers ignore any
                                    // flag event that arrives during the unflag request.
                                    waitingForEventResult = false;
                                    ApiClient2.getInstance().unflagAnswer(item.id, (Callback) new com.ixlaza.api.ApiCallback<Void>() {
                                        @Override
                                        public void onFailure(RetrofitError error) {
                                            Application.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onSuccess(Void o, Response response) {
                                            Application.dismissProgressDialog();
                                            AppUtils.showToast((Context) activity, "Flag removed successfully!");
                                            // With user_flagged cleared, the next menu for this
                                            // answer offers Flag again.
                                            item.user_flagged = false;
                                            notifyBookendsDataSetChanged();
                                        }
                                    });
                                }
                                break;
                        }
                        return false;
                    }
                });
                // On the user's own answers, both flag items are hidden and edit is shown. Delete
                // is made visible only when the answer has no replies. Other users' answers show
                // Flag or Unflag according to user_flagged, and never edit or delete.
                if(AppUtils.getUserId(activity).equals(item.author.id)) {
                    menu.findItem(R.id.action_flag).setVisible(false);
                    menu.findItem(R.id.action_unflag).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    if (item.getReplyCount() == 0) menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                } else {
                    if (answers.get(position).user_flagged) {
                        menu.findItem(R.id.action_flag).setVisible(false);
                        menu.findItem(R.id.action_unflag).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_flag).setVisible(true);
                        menu.findItem(R.id.action_unflag).setVisible(false);
                    }
                    menu.findItem(R.id.action_edit).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);

                    menu.findItem(R.id.action_cancel).setVisible(true);

                }
                popup.show();
            }
        });
        //endregion three dots

        //region post details on top
        if (activity instanceof AnswerDetailActivity) {
            // The reply row is hidden on the answer detail screen and shown everywhere else.
            holder.llRepliesContainer.setVisibility(View.GONE);
        } else {
            holder.llRepliesContainer.setVisibility(View.VISIBLE);
        }

        // Without a question, a QuestionListItem is made from the answer's product and tagged
        // products, so the code below can read answer.question without null checks. It is written
        // into the answer, so it stays for later binds.
        if (answer.question == null) {
            answer.question = new QuestionListItem();
            answer.question.product = answer.product;
            answer.question.tagged_products = answer.tagged_products;
        }

        // Only these four screens show the posted-for title and the question block.
        if (activity instanceof AnswerDetailActivity || activity instanceof PublicProfileActivity || activity instanceof ProfileAllDiscussionsActivity || activity instanceof HomepageActivity) {
            holder.tvPostedFor.setVisibility(View.VISIBLE);
            String postedForText = activity.getString(R.string.answer_title);
            String productName = "";
            String productCutName = "";
            String otherProducts = "";

            // The title subject is chosen in this order: the answer's product, a single category,
            // several categories joined, a single tagged product, or the first tagged product with
            // a count of the rest. With none of these, the title is hidden.
            if (answer.product != null && answer.product.name != null) {
                productName = answer.product.name;
                productCutName = productName;
            } else if (answer.question.categories != null && answer.question.categories.size() == 1) {
                if (!TextUtils.isEmpty(answer.question.categories.get(0).name)) {
                    productName = answer.question.categories.get(0).name;
                    productCutName = productName;
                }
            } else if (answer.question.categories != null && answer.question.categories.size() > 1) {
                // Example: categories A, B and C give "A, B and C"; two categories give "A and B".
                // productCutName stays empty in this case, and the category spans below do the
                // styling.
                for (CategoryListItem cat : answer.question.categories) {
                    if (!TextUtils.isEmpty(cat.name)) {
                        if (answer.question.categories.indexOf(cat) == 0) {
                            productName += cat.name;
                        } else if (answer.question.categories.indexOf(cat) == answer.question.categories.size() - 1) {
                            productName += " and " + cat.name;
                        } else {
                            productName += ", " + cat.name;
                        }
                    }
                }
            } else if (answer.question.tagged_products != null && answer.question.tagged_products.size() == 1) {
                if (!TextUtils.isEmpty(answer.question.tagged_products.get(0).name)) {
                    productName = answer.question.tagged_products.get(0).name;
                    productCutName = productName;
                }
            } else if (answer.question.tagged_products != null && answer.question.tagged_products.size() > 1) {
                ProductListItem product = answer.question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    productCutName = product.name;
                    productName = productCutName;
                    // Example: 4 tagged products give otherProducts "3 others" and the subject
                    // "First and 3 others"; size() - 1 is evaluated before the string
                    // concatenation.
                    otherProducts = answer.question.tagged_products.size() - 1 + " others";
                    productName += " and " + otherProducts;
                }
            } else {
                holder.tvPostedFor.setVisibility(View.GONE);
            }

            // The [Product] token in the answer_title string is replaced by the subject. The text
            // without it is kept for styleTextPart below.
            String postedForTextWithoutProduct = postedForText.replace("[Product]", "");
            postedForText = postedForText.replace("[Product]", productName);
            SpannableString spannable = SpannableString.valueOf(postedForText); //product string
            if (!TextUtils.isEmpty(productCutName)) {
                // The subject is bolded and darkened where it first appears in the title.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), postedForText.indexOf(productCutName), postedForText.indexOf(productCutName) + productCutName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)), postedForText.indexOf(productCutName), postedForText.indexOf(productCutName) + productCutName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(otherProducts)) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), postedForText.indexOf(otherProducts), postedForText.indexOf(otherProducts) + otherProducts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)), postedForText.indexOf(otherProducts), postedForText.indexOf(otherProducts) + otherProducts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // The link target follows the question rather than the title subject: its product
            // first, otherwise each named category, otherwise the first tagged product. The
            // "others" part links to the question only on a public profile screen.
            if (answer.question.product != null && answer.question.product.name != null) {
                spannable.setSpan(new CustomClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ShortCut.goToProductDetail(activity, answer.question.product.id);
                    }
                }, postedForText.indexOf(productCutName), postedForText.indexOf(productCutName) + productCutName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (answer.question.categories != null && answer.question.categories.size() > 0) {
                for (final CategoryListItem cat : answer.question.categories) {
                    if (!TextUtils.isEmpty(cat.name)) {
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), postedForText.indexOf(cat.name), postedForText.indexOf(cat.name) + cat.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)), postedForText.indexOf(cat.name), postedForText.indexOf(cat.name) + cat.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                CategoryDetailActivity.startActivity(activity, cat.id);
                            }
                        }, postedForText.indexOf(cat.name), postedForText.indexOf(cat.name) + cat.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (answer.question.tagged_products != null && answer.question.tagged_products.size() > 0) {
                ProductListItem product = answer.question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    spannable.setSpan(new CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToProductDetail(activity, product.id);
                        }
                    }, postedForText.indexOf(productCutName), postedForText.indexOf(productCutName) + productCutName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(otherProducts) && activity instanceof PublicProfileActivity) {
                    spannable.setSpan(new CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToQuestionDetail(activity, answer.question.id);
                        }
                    }, postedForText.indexOf(otherProducts), postedForText.indexOf(otherProducts) + otherProducts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // LinkMovementMethod is what lets the clickable spans in the title receive taps.
            holder.tvPostedFor.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvPostedFor.setText(spannable, TextView.BufferType.SPANNABLE);

            AppUtils.styleTextPart(activity, holder.tvPostedFor, postedForText, postedForTextWithoutProduct, activity.getResources().getColor(R.color.dark_text), null, "fonts/OpenSans-Regular.ttf", false);
        }

        //endregion post details on top
        if (activity instanceof AnswerDetailActivity || activity instanceof PublicProfileActivity || activity instanceof ProfileAllDiscussionsActivity || activity instanceof HomepageActivity) {
            // The question block needs non-empty question text, so a question made above from the
            // product alone leaves it hidden.
            if (answer.question != null && !TextUtils.isEmpty(answer.question.text)) {
                holder.rlQuestionContainer.setVisibility(View.VISIBLE);

                String questionText = "";
                if(answer.question.author != null) {
                    if (!TextUtils.isEmpty(answer.question.author.get_short_name)) {
                        // Example: a short name "Sam" puts "Sam asked" on its own line above the
                        // question text.
                        questionText = answer.question.author.get_short_name + " asked\n";
                    }
                    GlideRequest<Drawable> questionAuthorRequestBuilder = ImageLoader.with(activity).load(answer.question.author.getPictureUrl());
                    questionAuthorRequestBuilder.transform(new CenterCrop(), new CircleCrop());
                    questionAuthorRequestBuilder.placeholder(DialogUtils.getAvatarPlaceholder(answer.question.author.id));
                    questionAuthorRequestBuilder.error(DialogUtils.getAvatarPlaceholder(answer.question.author.id));
                    questionAuthorRequestBuilder.skipMemoryCache(true);
                    questionAuthorRequestBuilder.into(holder.ivQuestionAuthorPhoto);

                    holder.ivQuestionAuthorPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShortCut.goToPublicProfile(activity, answer.question.author.id);
                        }
                    });
                }

                questionText+=answer.question.text;
                // Slugs of tagged products in the text are replaced with their names before the
                // bracket markers are removed.
                if(answer.question.tagged_products != null) {
                    for(ProductListItem p : answer.question.tagged_products) {
                        questionText = questionText.replace(p.slug, p.name);
                    }
                }

                // Example: "[product:Cream] works" becomes "Cream works", and "[user:sam]" becomes
                // "@sam". Every ] is removed, even one outside a marker.
                questionText = questionText.replace("[product:", "").replace("]", "").replace("[user:", "@");
                SpannableString spannableProduct = SpannableString.valueOf(questionText); //product string

                if(answer.question.tagged_products != null) {
                    for(final ProductListItem p : answer.question.tagged_products) {

                        // Only the first occurrence of each product name is linked, and names that
                        // are not in the text get no span.
                        int indexOfProduct = questionText.indexOf(p.name);

                        if(indexOfProduct >= 0) {
                            spannableProduct.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    ShortCut.goToProductDetail(activity, p.id);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setTypeface(TypefaceUtils.load(activity.getAssets(),"fonts/"+"OpenSans-Semibold.ttf"));
                                    ds.setColor(activity.getResources().getColor(R.color.orange));
                                }
                            }, indexOfProduct, indexOfProduct + p.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                // The asker's short name is bolded and linked at its first occurrence, which is
                // the "asked" line that starts the text.
                if(answer.question.author != null && !TextUtils.isEmpty(answer.question.author.get_short_name)) {
                    spannableProduct.setSpan(new StyleSpan(Typeface.BOLD), questionText.indexOf(answer.question.author.get_short_name), questionText.indexOf(answer.question.author.get_short_name) + answer.question.author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableProduct.setSpan(new CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToPublicProfile(activity, answer.question.author.id);
                        }
                    }, questionText.indexOf(answer.question.author.get_short_name), questionText.indexOf(answer.question.author.get_short_name) + answer.question.author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tvQuestionText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvQuestionText.setText(spannableProduct, TextView.BufferType.SPANNABLE);
                // A tap on the question text also opens the question detail.
                holder.tvQuestionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortCut.goToQuestionDetail(activity, answer.question.id);
                    }
                });
            } else {
                holder.rlQuestionContainer.setVisibility(View.GONE);
            }
        } else {
            holder.rlQuestionContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not read.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_of_discussion, parent, false);
        return new AnswerViewHolder(v);
    }

    /**
     * Flag failure. It acts only while a report opened here is pending, then clears that state so
     * later events are ignored.
     */
    public void onEvent(ApiEvents.FlagFailedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, "There was a problem flagging the answer", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves every shown answer by the blocked user to the end of the held-back list, keeping their
     * order. The adapter is notified only if at least one answer moved.
     */
    public void onEvent(ApiEvents.HomepageBlockUserEvent event) {
        Long authorId = event.userId;
        int count = 0;

        for (int i=0; i<answers.size(); i++) {
            Author author = answers.get(i).author;
            // Answers without an author are never moved.
            if (author == null) continue;
            if (authorId.equals(author.id)) {
                blockedAnswers.add(answers.get(i));
                answers.remove(i);
                // the next answer has shifted into this index
                i--;
                count++;
            }
        }
        if (count > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Puts the user's held-back answers back at the top. Each one is inserted at index 0, so their
     * order is reversed: held-back A then B come back as B, A ahead of the rest.
     */
    public void onEvent(ApiEvents.HomepageUnblockUserEvent event) {
        Long authorId = event.userId;
        int count = 0;
        List<AnswerListItem> blockedList = new ArrayList<>();
        for (int i=0; i<blockedAnswers.size(); i++) {
            Author author = blockedAnswers.get(i).author;
            if (author != null && authorId.equals(author.id)) {
                answers.add(0, (blockedAnswers.get(i)));
                count++;
            } else {
                blockedList.add(blockedAnswers.get(i));
            }
        }
        // The rebuilt list keeps only the answers of other authors.
        blockedAnswers = blockedList;
        if (count > 0) {
            notifyBookendsDataSetChanged();
        }

    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivAuthorPhoto;
        LinearLayout llStaffBadge;
        TextView tvAuthorName;
        TextView tvUsername;
        TextView tvFollow;
        TextView tvUserLocation;
        ImageView ivBadgeLevelIcon;
        TextView tvBadgeLevel;
        LinearLayout llBadgeLevelContainer;
        TextView tvPostedFor;
        TextView tvAnswerText;
        ImageView ivQuestionAuthorPhoto;
        TextView tvQuestionText;
        RelativeLayout rlQuestionContainer;
        RecyclerView rvPhotosAttached;
        TextView tvAuthorSummary;
        TextView tvAnswerDate;
        ImageView ivLike;
        TextView tvLikes;
        LinearLayout llLikeContainer;
        TextView tvReplies;
        LinearLayout llRepliesContainer;
        TextView tvDots;
        FrameLayout flRootContainer;
        View vBottomDivider;
        View vTopDivider;
        public TextView tvViewReplies;
        RecyclerView rvReplies;
        public LinearLayout llRepliesListContainer;
        public ProgressBar repliesProgress;
        /**
         * Set by the reply tap just before the holder is handed to QuestionDetailActivity.
         */
        public String username;
        public Long answerId;

        /**
         * Uses bottomPadding and answerOfDiscussion as they are when the row is created, after
         * ButterKnife has filled the fields.
         */
        public AnswerViewHolder(View itemView) {
            super(itemView);
            // Must come first, because every view field used below stays null until it is bound.
            ButterKnife.bind(this, itemView);

            // Tapping anywhere on the row opens the answer detail.
            itemView.setOnClickListener(this);

            // Example: the default of 10 gives AppUtils.dpToPx(10) pixels of bottom padding.
            flRootContainer.setPadding(0, 0, 0, AppUtils.dpToPx(bottomPadding));

            // Zero padding hides both dividers, but in discussion mode the bottom one is shown
            // again, because that check runs afterwards.
            if (bottomPadding == 0) {
                vBottomDivider.setVisibility(View.GONE);
                vTopDivider.setVisibility(View.GONE);
            }

            if (answerOfDiscussion) {
                vBottomDivider.setVisibility(View.VISIBLE);
                // The bottom divider is sized to the screen width minus 24 dp.
                vBottomDivider.getLayoutParams().width = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(24);
            }

            // Attached photos scroll sideways in a single row.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rvPhotosAttached.setLayoutManager(horizontalLayoutManagaer);
            rvPhotosAttached.setHasFixedSize(true);

            // rvReplies is bound optionally. Turning off nested scrolling lets the outer list
            // scroll through the replies.
            if (rvReplies != null) {
                rvReplies.setLayoutManager(new LinearLayoutManager(activity));
                rvReplies.setHasFixedSize(true);
                rvReplies.setNestedScrollingEnabled(false);
            }
        }

        @Override
        public void onClick(View v) {
            // The header row is subtracted to index answers. On the answer detail screen the tap
            // does nothing.
            AnswerListItem item = answers.get(getAdapterPosition() - (attachedHeader ? 1 : 0));
            if (activity instanceof AnswerDetailActivity) return;
            ShortCut.goToAnswerDetail(activity, item.id);
        }
    }

}
