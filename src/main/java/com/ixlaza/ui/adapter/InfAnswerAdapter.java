/*
 * Keeps answer items for a RecyclerView and binds each one into an ItemAnswerBinding row with
 * like, replies, follow, overflow menu, author profile, photos and, on some host screens, a title
 * and the quoted question. Incoming items are split into a visible list and a held-back list
 * according to Application.isAuthorBlocked, and block and unblock events from the app event bus
 * move items between the two lists. Report flows started from the row menu set a shared waiting
 * flag and a selected answer, which the flag result events then read and clear. Every data change
 * is announced through notifyBookendsDataSetChanged, so a wrapping Bookends adapter, when
 * attached, refreshes its header and footer positions too.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Vibrator;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tumblr.bookends.Bookends;

import com.algolia.instantsearch.insights.event.EventObjects;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.databinding.ItemAnswerBinding;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.question.CommentListWithCursor;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.AnswerDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CategoryDetailActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.ProfileAllDiscussionsActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.util.CustomClickableSpan;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stable ids come from the answer ids, and which row sections appear depends on the concrete
 * activity type passed to the constructor.
 */
public class InfAnswerAdapter extends RecyclerView.Adapter<InfAnswerAdapter.AnswerViewHolder> {

    /**
     * Cast from the constructor argument, so the host must be a BaseActivity or construction fails
     * with a ClassCastException; the instanceof checks in binding also read this field.
     */
    private final BaseActivity activity;
    /**
     * Visible answers; adapter positions index this list directly, and getItemId and every click
     * handler read from it.
     */
    private List<AnswerListItem> answers = new ArrayList<>();
    /**
     * Answers held back because their author is blocked; unblockUserContent moves matching entries
     * back to the top of the visible list.
     */
    private List<AnswerListItem> blockedAnswers = new ArrayList<>();
    /**
     * Set together with waitingForEventResult when a report dialog opens, and read by the
     * AnswerFlaggedEvent handler to mark that answer as flagged.
     */
    private AnswerListItem answerSelected;
    /**
     * Flag result events change nothing unless this is true, and each handler clears it, so only
     * the first result after opening a report dialog is acted on.
     */
    private boolean waitingForEventResult = false;
    /**
     * Optional wrapper that adds header and footer rows; when set, change notifications go to it
     * instead of to this adapter.
     */
    private Bookends<InfAnswerAdapter> bookendsAdapter;
    /**
     * Told about a deleted answer while it is still in the list, just before it is removed.
     */
    private ItemRemoveListener itemRemoveListener;

    /**
     * When not empty, a like also sends a conversion event to Algolia Insights tagged with this
     * query id.
     */
    private String algoliaQueryId;
    /**
     * Bottom padding of each row in dp; it is read only in the AnswerViewHolder constructor, so a
     * change reaches only holders created afterwards. Zero also hides the dividers.
     */
    private int bottomPadding = 10;
    /**
     * While true getItemCount reports zero rows, but both lists stay intact, so turning it off
     * shows the same items again.
     */
    private boolean hideAll;
    /**
     * Read once at construction and compared with author ids to hide the follow text on the user's
     * own answers.
     */
    final private Long loggedInUserId;
    /**
     * When true, answers older than three weeks show an empty timestamp.
     */
    private boolean hideTimestampForOldPosts = false;
    /**
     * Defaults to true; each new holder then shows its top divider, stretched to the screen width
     * less 24dp.
     */
    private boolean answerOfDiscussion = true;

    /**
     * The caller's list is not kept: its items are copied into this adapter's own two lists, so
     * later changes to the passed list do not show here.
     */
    public InfAnswerAdapter(Activity activity, List<AnswerListItem> answers) {
        // Must run before any observer is attached, which is why it comes first in the
        // constructor.
        setHasStableIds(true);
        this.activity = (BaseActivity) activity;
        filterAnswersByBlock(answers);
        // Registration lets the onEvent methods below receive block, unblock, progress and flag
        // events.
        Application.getEventBus().register(this);
        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Moves every visible answer whose author id equals userId into the held-back list, skipping
     * answers without an author. userId must not be null, since equals is called on it. Example:
     * visible authors [5, 7, 5] with userId 5: index 0 is removed and the loop steps back, so the
     * 7 now at index 0 is checked, then the second 5 at index 1 is removed, leaving [7].
     */
    private void blockUserContent(Long userId) {
        boolean usersRemoved = false;
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).author != null) {
                if (userId.equals(answers.get(i).author.id)) {
                    blockedAnswers.add(answers.get(i));
                    answers.remove(i);
                    // the next answer has moved into this index
                    i--;
                    usersRemoved = true;
                }
            }
        }
        if (usersRemoved) {
            // Only a real change triggers a full refresh, so block events about other users cost
            // nothing.
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Appends to the current lists rather than replacing them, keeping the input order within each
     * list; every item lands in exactly one of them.
     */
    private void filterAnswersByBlock(List<AnswerListItem> answers) {
        for (AnswerListItem answer : answers) {
            if (!Application.isAuthorBlocked(answer.author)) {
                this.answers.add(answer);
            } else {
                blockedAnswers.add(answer);
            }
        }
    }

    /**
     * Notifying the wrapper lets it recompute positions around its header and footer rows; without
     * a wrapper, this adapter's own observers are notified.
     */
    private void notifyBookendsDataSetChanged() {
        if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the held-back list from the entries that do not match and inserts each match at
     * index 0 of the visible list. Because each insert goes to the front, matches end up in
     * reverse order: held back [X, Y] for the same user gives visible [Y, X, ...].
     */
    private void unblockUserContent(Long userId) {
        List<AnswerListItem> usersKept = new ArrayList<>();
        boolean usersUnblocked = false;
        for (int i = 0; i < blockedAnswers.size(); i++) {
            if (blockedAnswers.get(i).author != null && userId.equals(blockedAnswers.get(i).author.id)) {
                answers.add(0, blockedAnswers.get(i));
                usersUnblocked = true;
            } else {
                usersKept.add(blockedAnswers.get(i));
            }
        }
        blockedAnswers = usersKept;

        if (usersUnblocked) {
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Unlike addItems and setItems, this skips the block check, so the answer is shown even if its
     * author is blocked.
     */
    public void addItemToTop(AnswerListItem answer) {
        answers.add(0, answer);
        if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the new items through the block filter, so blocked ones go to the held-back list,
     * then refreshes the whole data set.
     */
    public void addItems(List<AnswerListItem> items) {
        int offset = answers.size();
        filterAnswersByBlock(items);
        if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // While hideAll is set the list reports no rows, though answers still holds its items.
        return hideAll ? 0 : answers.size();
    }

    @Override
    public long getItemId(int position) {
        // The answer's server id is the stable id, so two entries with the same id would share one
        // row identity.
        return answers.get(position).id;
    }

    /**
     * Full refresh so a wrapper also redraws its headers around the emptied or restored rows.
     */
    public void hideAll(boolean hideAll) {
        this.hideAll = hideAll;
        notifyBookendsDataSetChanged();
    }

    /**
     * Ends the report flow started from the row menu: the progress dialog closes, a toast
     * confirms, and the answer stored in answerSelected is marked as flagged by the user.
     */
    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, activity.getString(R.string.answer_flagged));
            answerSelected.userFlagged = true;
            notifyBookendsDataSetChanged();
        }
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public void setAnswerOfDiscussion(boolean answerOfDiscussion) {
        this.answerOfDiscussion = answerOfDiscussion;
    }

    /**
     * Pass the Bookends wrapper that contains this adapter so later change notifications reach it.
     */
    public void setAttachedHeader(Bookends<InfAnswerAdapter> mBookendsAdapter) {
        this.bookendsAdapter = mBookendsAdapter;
    }

    /**
     * Call before the list creates its rows, since only holders built afterwards read the new
     * value.
     */
    public void setBottomPadding(int padding) {
        this.bottomPadding = padding;
    }

    /**
     * Package-private, so only classes in this package can turn on the three-week timestamp
     * hiding.
     */
    void setHideTimestampForOldPosts(boolean hideTimestampForOldPosts) {
        this.hideTimestampForOldPosts = hideTimestampForOldPosts;
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    /**
     * replaces the visible answers and the held-back ones
     */
    public void setItems(List<AnswerListItem> items) {
        // New lists rather than cleared ones, so earlier held-back answers are dropped too and a
        // later unblock event cannot bring them back.
        answers = new ArrayList<>();
        blockedAnswers = new ArrayList<>();
        filterAnswersByBlock(items);
        notifyBookendsDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AnswerViewHolder holder, final int position) {
        // The click handlers below capture both this answer and this position; several of them
        // read answers.get(position) when they run instead of the captured answer.
        final AnswerListItem answer = answers.get(position);
        // A count of zero shows no number at all, only the heart icon.
        if (answer.like_count >= 1) {
            holder.binding.likeCountText.setText(String.valueOf(answer.like_count));
        } else {
            holder.binding.likeCountText.setText("");
        }
        // Rows are recycled, so the replies section is collapsed on each bind and only reopens
        // through the view replies toggle.
        holder.binding.repliesContainer.setVisibility(View.GONE);
        holder.binding.likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no likes there is no one to list, so the tap is forwarded to the like
                // button; otherwise the screen of liking users opens with this answer's id and the
                // Answer type.
                if (answer.like_count == 0) {
                    holder.binding.likeButton.performClick();
                } else {
                    Intent likedIntent = new Intent(activity, UsersLikedActivity.class);
                    likedIntent.putExtra("OBJECT_ID", answer.id);
                    likedIntent.putExtra("type", UsersLikedActivity.type.Answer);
                    activity.startActivity(likedIntent);
                }
            }
        });
        // The replies toggle is hidden on the answer detail screen and when the answer has no
        // replies.
        if (answer.getReplyCount() > 0 && !(activity instanceof AnswerDetailActivity)) {
            holder.binding.viewRepliesText.setVisibility(View.VISIBLE);
            holder.binding.viewRepliesText.setText(String.format(activity.getString(R.string.view_replies_with_count), answer.getReplyCount()));
        } else {
            holder.binding.viewRepliesText.setVisibility(View.GONE);
        }
        // The like click enlarges the icon to 1.6 for its animation, so a recycled row is reset to
        // normal size here.
        holder.binding.likeAnimation.setScaleX(1F);
        holder.binding.likeAnimation.setScaleY(1F);
        // drawable ids of the liked and the not liked icon
        if (answer.userLiked) {
            holder.binding.likeAnimation.setImageResource(2131231246);
            holder.binding.likeCountText.setSelected(true);
        } else {
            holder.binding.likeAnimation.setImageResource(2131231245);
            holder.binding.likeCountText.setSelected(false);
        }
        // Guests are sent to the welcome screen and return before any local change. For signed-in
        // users the like or unlike request is sent first, then the local state flips without
        // waiting for the server. Example: a liked answer with 3 likes becomes unliked with 2; a
        // liked answer with 1 like drops to 0 and the count text becomes empty.
        holder.binding.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isAuthenticated()) {
                    if (answer.userLiked) {
                        ApiClient2.getInstance().unlikeAnswer(answer.id);
                    } else {
                        AnalyticsTracker.trackLike(AppUtils.getUserId(activity), "answer", answer.id);
                        // The Algolia conversion is reported only for a new like made while a
                        // search query id is set, never for an unlike.
                        if (!TextUtils.isEmpty(algoliaQueryId)) {
                            com.algolia.instantsearch.insights.Insights.shared().convertedObjectIDsAfterSearch("prod_marketplace_answer", algoliaQueryId,
                                    new EventObjects.IDs("marketplace_answer_" + answer.id));
                        }
                        ApiClient2.getInstance().likeAnswer(answer.id);
                    }
                } else {
                    WelcomeGuestActivity.startActivity(activity);
                    return;
                }
                if (answer.userLiked) {
                    answer.userLiked = false;
                    answer.like_count--;
                } else {
                    answer.userLiked = true;
                    answer.like_count++;
                }
                // A new like vibrates for 50 ms and plays the heart animation at 1.6 scale; an
                // unlike restores the plain icon at normal size.
                if (answer.userLiked) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    holder.binding.likeAnimation.setScaleX(1.6F);
                    holder.binding.likeAnimation.setScaleY(1.6F);
                    holder.binding.likeAnimation.setAnimation("heart_anim.json");
                    holder.binding.likeAnimation.playAnimation();
                    holder.binding.likeCountText.setSelected(true);
                } else {
                    holder.binding.likeAnimation.setScaleX(1F);
                    holder.binding.likeAnimation.setScaleY(1F);
                    holder.binding.likeAnimation.setImageResource(2131231245);
                    holder.binding.likeCountText.setSelected(false);
                }
                if (answer.like_count >= 1) {
                    holder.binding.likeCountText.setText(String.valueOf(answer.like_count));
                } else {
                    holder.binding.likeCountText.setText("");
                }
            }
        });
        holder.binding.viewRepliesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collapsed section is loaded fresh on every expand: a new CommentAdapter is
                // built for this answer and the comments are fetched with null cursor arguments,
                // while the progress view replaces the toggle. On failure only the toggle comes
                // back; on success the replies list is filled and shown.
                if (holder.binding.repliesContainer.getVisibility() == View.GONE) {
                    holder.binding.viewRepliesText.setVisibility(View.GONE);
                    holder.binding.repliesProgress.setVisibility(View.VISIBLE);
                    final CommentAdapter commentAdapter = new CommentAdapter(activity,
                            new ArrayList<>());
                    commentAdapter.setParentViewHolder(holder);
                    commentAdapter.setParentUsername(answers.get(position).author.username);
                    commentAdapter.setParentCommentId(answers.get(position).id);
                    ApiClient2.getInstance().getAnswerComments(answers.get(position).id, null, null, new ApiCallback<CommentListWithCursor>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            holder.binding.viewRepliesText.setVisibility(View.VISIBLE);
                            holder.binding.repliesProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(CommentListWithCursor results, Response response) {
                            commentAdapter.setItems(results.results);
                            holder.binding.viewRepliesText.setVisibility(View.VISIBLE);
                            holder.binding.repliesProgress.setVisibility(View.GONE);
                            holder.binding.repliesList.setAdapter(commentAdapter);
                            holder.binding.repliesContainer.setVisibility(View.VISIBLE);
                            // The reply count is replaced by the number of comments returned, and
                            // that number picks the plural or singular hide wording.
                            answer.reply_count = results.results.size();
                            if (answer.getReplyCount() > 1) {
                                holder.binding.viewRepliesText.setText(String.format(activity.getString(R.string.hide_replies_with_count),
                                        answer.getReplyCount()));
                            } else {
                                holder.binding.viewRepliesText.setText(String.format(activity.getString(R.string.hide_reply_with_format),
                                        answer.getReplyCount()));
                            }
                        }
                    });
                } else {
                    // Collapsing only hides the container and switches back to the view wording;
                    // the loaded comments are not fetched again until the next expand.
                    if (answer.getReplyCount() > 1) {
                        holder.binding.viewRepliesText.setText(String.format(activity.getString(R.string.view_replies_with_count),
                                answer.getReplyCount()));
                    } else {
                        holder.binding.viewRepliesText.setText(String.format(activity.getString(R.string.view_reply),
                                answer.getReplyCount()));
                    }
                    holder.binding.repliesContainer.setVisibility(View.GONE);
                }
            }
        });
        holder.binding.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a question detail screen the holder carries the answer id and author username
                // to the activity, which opens the comment keyboard for it; elsewhere the tap
                // opens the answer detail screen.
                if (activity instanceof QuestionDetailActivity) {
                    holder.answerId = answers.get(position).id;
                    holder.username = answers.get(position).author.username;
                    ((QuestionDetailActivity) activity).openKeyboardForWriteComment(holder);
                } else {
                    ShortCut.goToAnswerDetail(activity, answers.get(position).id);
                }
            }
        });
        if (answer.author != null) {
            // The avatar is center-cropped and then circle-cropped; the placeholder and error
            // images both depend on the author id.
            ImageLoader.with(activity).load(answer.author.getPictureUrl())
                    .transform(new CenterCrop(), new CircleCrop())
                    .placeholder(DialogUtils.getAvatarPlaceholder(answer.author.id))
                    .error(DialogUtils.getAvatarPlaceholder(answer.author.id))
                    .into(holder.binding.authorImage);
        }

        holder.binding.authorImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ShortCut.goToPublicProfile(activity, answer.author.id);
            }
        });
        // The cutoff is three weeks before now. Example: an answer posted 22 days ago is before
        // the cutoff and shows no time, while one posted 20 days ago keeps its timestamp. The date
        // is parsed only when hiding is on.
        String time = answer.getNiceTimestamp();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, -3);
        Date threeWeeksAgo = calendar.getTime();
        if(hideTimestampForOldPosts) {
            if(AppUtils.parseDate(answer.timestamp).before(threeWeeksAgo)) {
                time = "";
            }
        }

        // Badge, names, timestamp, location and follow text are set only when the answer has an
        // author.
        if (answer.author != null) {
            if (answer.author.is_staff) {
                holder.binding.staffBadge.setVisibility(View.VISIBLE);
            } else {
                holder.binding.staffBadge.setVisibility(View.GONE);
            }
            holder.binding.authorNameText.setText(answer.author.getNameToShowSmall());
            holder.binding.authorNameText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, answer.author.id);
                }
            });
            if (answer.author.username != null) {
                holder.binding.usernameText.setVisibility(View.VISIBLE);
                holder.binding.usernameText.setText(String.format("@%s",answer.author.username));
                holder.binding.usernameText.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ShortCut.goToPublicProfile(activity, answer.author.id);
                    }
                });
            } else {
                holder.binding.usernameText.setVisibility(View.GONE);
            }
            holder.binding.timestampText.setText(time);

            // Location is hidden when empty or when it holds the literal text "null"; otherwise it
            // is shown with a trailing dash separator.
            if (TextUtils.isEmpty(answer.author.location) || "null".equals(answer.author.location)) {
                holder.binding.locationText.setVisibility(View.GONE);
            } else {
                holder.binding.locationText.setText(answer.author.location + " - ");
                holder.binding.locationText.setVisibility(View.VISIBLE);
            }

            // The follow text appears only on other users' answers that carry follow info.
            // Following shows when either the author flag or the follow info says so, Requested
            // when either says pending, and Follow in blue otherwise.
            if (!loggedInUserId.equals(answer.author.id) && answer.author.follow_info != null) {
                holder.binding.followText.setVisibility(View.VISIBLE);
                if (!answer.author.following && (answer.author.follow_info == null || !answer.author.follow_info.following)) {
                    if (answer.author.pending || (answer.author.follow_info != null && answer.author.follow_info.pending)) {
                        holder.binding.followText.setText(R.string.requested_cap);
                        holder.binding.followText.setTextColor(activity.getResources().getColor(R.color.light_text));
                    } else {
                        holder.binding.followText.setText(R.string.follow_cap);
                        holder.binding.followText.setTextColor(activity.getResources().getColor(R.color.blue));
                    }
                } else {
                    holder.binding.followText.setText(R.string.following_cap);
                    holder.binding.followText.setTextColor(activity.getResources().getColor(R.color.light_text));
                }
            } else {
                holder.binding.followText.setVisibility(View.GONE);
            }
        }
        // Reads follow_info at tap time. A following or pending author gets an unfollow request,
        // and both flags are cleared so the text returns to Follow in blue. Otherwise a follow
        // request is sent: a private account becomes pending and shows Requested, a public one
        // becomes following and shows Following. The analytics label is chosen the same way.
        holder.binding.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Author author = answer.author;
                FollowInfo followInfo = author.follow_info;
                if (followInfo.following || followInfo.pending) {
                    AnalyticsTracker.trackFollowAction(author.id, "review_item", followInfo.pending ? "remove follow" : "unfollow");
                    ApiClient.getInstance().unfollowUser(author.id);
                    author.follow_info.following = false;
                    author.follow_info.pending = false;
                    holder.binding.followText.setText(R.string.follow_cap);
                    holder.binding.followText.setTextColor(activity.getResources().getColor(R.color.blue));
                } else {
                    AnalyticsTracker.trackFollowAction(author.id, "review_item", author.is_private ? "request follow" : "follow");
                    ApiClient.getInstance().followUser(author.id);
                    if (author.is_private) {
                        author.follow_info.pending = true;
                    } else {
                        author.follow_info.following = true;
                    }
                    if (answer.author.follow_info.following) {
                        holder.binding.followText.setText(R.string.following_cap);
                    } else if (answer.author.follow_info.pending) {
                        holder.binding.followText.setText(R.string.requested_cap);
                    }
                    holder.binding.followText.setTextColor(activity.getResources().getColor(R.color.light_text));
                }
            }
        });
        // The answer body goes through DialogUtils.setTaggedText together with the tagged products
        // and brands.
        DialogUtils.setTaggedText(activity,
                holder.binding.answerText,
                answer.getNiceText(),
                answer.tagged_products,
                answer.tagged_brands);

        // Builds one line from the author's profile questions. Example: questions Q1 with answers
        // [a, b] and Q2 with [c] build "Q1: a, b, | Q2: c, | ", the replace gives "Q1: a, b | Q2:
        // c | ", and dropping the last two characters leaves "Q1: a, b | Q2: c ". A question with
        // no answers keeps "Q1: | ".
        if (answer.author != null && answer.author.user_profile != null && answer.author.user_profile.size() > 0) {
            String profile = "";
            for (ProfileQuestion profileQuestion : answer.author.user_profile) {
                profile += profileQuestion.getHelpText() + ": ";
                for (String answerProfile : profileQuestion.answers) {
                    profile += answerProfile + ", ";
                }
                profile += "| ";
            }
            profile = profile.replace(", |", " |");
            profile = profile.substring(0, profile.length() - 2);
            SpannableString profileStyled = SpannableString.valueOf(profile);
            // Each non-empty label is bolded together with its colon, at the first place that
            // label followed by a colon appears in the line.
            for (ProfileQuestion profileQuestion : answer.author.user_profile) {
                if (!TextUtils.isEmpty(profileQuestion.getHelpText()) && profile.contains(profileQuestion.getHelpText() + ":")) {
                    profileStyled.setSpan(new StyleSpan(Typeface.BOLD), profile.indexOf(profileQuestion.getHelpText() + ":"), profile.indexOf(profileQuestion.getHelpText() + ":") + profileQuestion.getHelpText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.binding.profileText.setText(profileStyled);
            holder.binding.profileText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.profileText.setVisibility(View.GONE);
        }

        if (answer.photos != null && answer.photos.size() > 0) {
            // A new MediaAttachedAdapter is made on each bind and shown in the horizontal photo
            // list.
            MediaAttachedAdapter mediaAttachedAdapter = new MediaAttachedAdapter(activity, false);
            holder.binding.photosList.setAdapter(mediaAttachedAdapter);
            mediaAttachedAdapter.setItems(answer.photos);
            holder.binding.photosList.setVisibility(View.VISIBLE);
        } else {
            holder.binding.photosList.setVisibility(View.GONE);
        }

        holder.binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the overflow menu when tapped; item visibility is set further down,
                // before the popup is shown.
                PopupMenu popup = new PopupMenu(activity, v);
                Menu menu = popup.getMenu();
                // Re-reads the answer at the captured position, shadowing the answer captured at
                // bind time, so every menu action works on this entry.
                AnswerListItem answer = answers.get(position);
                popup.getMenuInflater().inflate(R.menu.menu_answer_item, menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                activity.createDialogPopup(activity.getString(R.string.ask_delete_answer), null,
                                        activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // the listener sees the answer before it leaves the
                                                // list, and the row is removed locally once the
                                                // server confirms the delete
                                                ApiClient2.getInstance().deleteAnswer(answer.id, new ApiCallback<AnswerListItem>() {
                                                    @Override
                                                    public void onFailure(RetrofitError error) {
                                                    }

                                                    @Override
                                                    public void onSuccess(AnswerListItem result, Response response) {
                                                        // The answer is looked up again because the list may
                                                        // have changed since the menu opened; if it is gone,
                                                        // nothing is removed or announced.
                                                        int index = answers.indexOf(answer);
                                                        if (index >= 0) {
                                                            if (itemRemoveListener != null) {
                                                                itemRemoveListener.onItemRemoved(answer);
                                                            }
                                                            answers.remove(index);
                                                            notifyBookendsDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }, null);
                                break;
                            case R.id.action_edit:
                                // Opens the edit screen for this answer with null as the first
                                // target argument.
                                ShortCut.goToEditAnswer(activity, null, answer.id);
                                break;
                            case R.id.action_report_block:
                                // Passing the author id lets the report dialog also block that
                                // author; the plain report below passes null. Both set the
                                // selected answer and the waiting flag so the flag result events
                                // can finish the flow.
                                answerSelected = answer;
                                waitingForEventResult = true;
                                DialogUtils.showReportDialog(activity, DialogUtils.ReportType.ANSWER, answer.id, answer.author.id);
                                break;
                            case R.id.action_report:
                                answerSelected = answer;
                                waitingForEventResult = true;
                                DialogUtils.showReportDialog(activity, DialogUtils.ReportType.ANSWER, answer.id, null);
                                break;
                            case R.id.action_share:
                                // An analytics event is logged first, then the share sheet
                                // receives the answer's deep link with the answer type and id.
                                AnalyticsTracker.trackEvent("prod_marketplace_answer", "Share answer", answer.id);
                                ShareUtils.share(activity, null,
                                        "https://www.reviews.example/deeplink/answers/" + answer.id,
                                        "answer", answer.id);
                                break;
                        }
                        // Returns false in every case, reporting each item click as unhandled.
                        return false;
                    }
                });
                // The user id is read again here instead of using loggedInUserId. Own answers show
                // edit and cancel, plus delete only while they have no replies; other users'
                // answers show both report entries and cancel.
                if (AppUtils.getUserId(activity).equals(answer.author.id)) {
                    menu.findItem(R.id.action_report).setVisible(false);
                    menu.findItem(R.id.action_report_block).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    if (answer.getReplyCount() == 0) {
                        menu.findItem(R.id.action_delete).setVisible(true);
                    }
                    menu.findItem(R.id.action_cancel).setVisible(true);
                } else {
                    menu.findItem(R.id.action_report).setVisible(true);
                    menu.findItem(R.id.action_report_block).setVisible(true);
                    menu.findItem(R.id.action_edit).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                }
                popup.show();
            }
        });

        // On the answer detail screen the reply button is hidden, and the replies toggle above is
        // hidden there as well.
        if (activity instanceof AnswerDetailActivity) {
            holder.binding.replyButton.setVisibility(View.GONE);
        } else {
            holder.binding.replyButton.setVisibility(View.VISIBLE);
        }

        // When the answer comes without its question, one is built from the answer's product and
        // tagged products, so the title and question sections below can read answer.question
        // without a null check.
        if(answer.question == null) {
            answer.question = new QuestionListItem();
            answer.question.product = answer.product;
            answer.question.tagged_products = answer.tagged_products;
        }

        // The title and question sections appear only on the answer detail, user profile, all
        // discussions and homepage screens.
        if(activity instanceof AnswerDetailActivity || activity instanceof UserProfileActivity
                || activity instanceof ProfileAllDiscussionsActivity || activity instanceof HomepageActivity) {
            holder.binding.answerTitleText.setVisibility(View.VISIBLE);
            String answerTitle = activity.getString(R.string.answer_title);
            // text put in place of "[Product]"
            String titleName = "";
            String productName = "";
            String categoryName = "";

            // The name is chosen in this order: answer product, a single category, several
            // categories, a single tagged product, several tagged products; with none of these the
            // title is hidden. Only the product and single-item cases set productName, so several
            // categories are styled one by one further down.
            if (answer.product != null && answer.product.name != null) {
                titleName = answer.product.name;
                productName = titleName;
            } else if (answer.question.categories != null && answer.question.categories.size() == 1) {
                if (!TextUtils.isEmpty(answer.question.categories.get(0).name)) {
                    titleName = answer.question.categories.get(0).name;
                    productName = titleName;
                }
            } else if (answer.question.categories != null && answer.question.categories.size() > 1) {
                // Joins category names with commas and puts "and" before the last one. Example:
                // [Shoes, Bags, Hats] gives "Shoes, Bags and Hats". Categories with empty names
                // are skipped.
                for (CategoryListItem category : answer.question.categories) {
                    if (!TextUtils.isEmpty(category.name)) {
                        if (titleName.isEmpty()) {
                            titleName += category.name;
                        } else if (answer.question.categories.indexOf(category) == answer.question.categories.size() - 1) {
                            titleName += " and " + category.name;
                        } else {
                            titleName += ", " + category.name;
                        }
                    }
                }
            } else if (answer.question.tagged_products != null && answer.question.tagged_products.size() == 1) {
                if (!TextUtils.isEmpty(answer.question.tagged_products.get(0).name)) {
                    titleName = answer.question.tagged_products.get(0).name;
                    productName = titleName;
                }
            } else if (answer.question.tagged_products != null && answer.question.tagged_products.size() > 1) {
                // Only the first product is named and the rest are counted. Example: three tagged
                // products A, B and C give "A and 2 others", with "2 others" styled and linked on
                // its own.
                ProductListItem productItem = answer.question.tagged_products.get(0);
                if (!TextUtils.isEmpty(productItem.name)) {
                    productName = productItem.name;
                    categoryName = answer.question.tagged_products.size() - 1 + " others";
                    titleName = productName + " and " + categoryName;
                }
            } else {
                holder.binding.answerTitleText.setVisibility(View.GONE);
            }
            // wholeString is the shown text; answerTitle keeps the template with the placeholder
            // removed, and styleTextPart below uses it to style the remaining words.
            String wholeString = answerTitle.replace("[Product]", titleName);
            answerTitle = answerTitle.replace("[Product]", "");
            SpannableString wholeSpannable = SpannableString.valueOf(wholeString);

            // Bolding and darkening use the first occurrence of each name in the whole title.
            if (!TextUtils.isEmpty(productName)) {
                wholeSpannable.setSpan(new StyleSpan(Typeface.BOLD), wholeString.indexOf(productName),
                        wholeString.indexOf(productName) + productName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wholeSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)),
                        wholeString.indexOf(productName), wholeString.indexOf(productName) + productName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(categoryName)) {
                wholeSpannable.setSpan(new StyleSpan(Typeface.BOLD), wholeString.indexOf(categoryName),
                        wholeString.indexOf(categoryName) + categoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wholeSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)),
                        wholeString.indexOf(categoryName), wholeString.indexOf(categoryName) + categoryName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only one link kind is added: the question's product, else each named category
            // linking to its detail screen, else the first tagged product. For that last kind, the
            // "others" part links to the question only on the user profile screen.
            if (answer.question.product != null && answer.question.product.name != null) {
                wholeSpannable.setSpan(new CustomClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ShortCut.goToProductDetail(activity, answer.question.product.id);
                    }
                }, wholeString.indexOf(productName), wholeString.indexOf(productName) + productName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (answer.question.categories != null && answer.question.categories.size() > 0) {
                for (final CategoryListItem category : answer.question.categories) {
                    if (!TextUtils.isEmpty(category.name)) {
                        wholeSpannable.setSpan(new StyleSpan(Typeface.BOLD), wholeString.indexOf(category.name),
                                wholeString.indexOf(category.name) + category.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        wholeSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)),
                                wholeString.indexOf(category.name), wholeString.indexOf(category.name) + category.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        wholeSpannable.setSpan(new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                CategoryDetailActivity.startActivity(activity, category.id);
                            }
                        }, wholeString.indexOf(category.name), wholeString.indexOf(category.name) + category.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (answer.question.tagged_products != null && answer.question.tagged_products.size() > 0) {
                final ProductListItem product = answer.question.tagged_products.get(0);
                if (!TextUtils.isEmpty(product.name)) {
                    wholeSpannable.setSpan(new CustomClickableSpan() {
                        @Override public void onClick(View widget) {
                            ShortCut.goToProductDetail(activity, product.id);
                        }
                    }, wholeString.indexOf(productName), wholeString.indexOf(productName) + productName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (!TextUtils.isEmpty(categoryName) && activity instanceof UserProfileActivity) {
                    wholeSpannable.setSpan(new CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToQuestionDetail(activity, answer.question.id);
                        }
                    }, wholeString.indexOf(categoryName),
                            wholeString.indexOf(categoryName) + categoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // LinkMovementMethod is needed so the clickable spans receive taps; the template words
            // are then styled with the regular font in the dark text color.
            holder.binding.answerTitleText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.answerTitleText.setText(wholeSpannable, TextView.BufferType.SPANNABLE);
            AppUtils.styleTextPart(activity, holder.binding.answerTitleText, wholeString, answerTitle,
                    activity.getResources().getColor(R.color.dark_text), null,
                    "fonts/OpenSans-Regular.ttf", false);
        }

        // Shown on the same four screens as the title, and only when the question has text.
        if((activity instanceof AnswerDetailActivity || activity instanceof UserProfileActivity
            || activity instanceof ProfileAllDiscussionsActivity || activity instanceof HomepageActivity) && answer.question != null && !TextUtils.isEmpty(answer.question.text)) {
            holder.binding.questionContainer.setVisibility(View.VISIBLE);
            String authorName = "";

            if(answer.question.author != null) {
                if(!TextUtils.isEmpty(answer.question.author.get_short_name)) {
                    // A known asker adds a prefix line such as "Name asked" followed by a line
                    // break before the question text.
                    authorName = answer.question.author.get_short_name + " asked\n";
                }
                ImageLoader.with(activity).load(answer.question.author.getPictureUrl())
                        .transform(new CenterCrop(), new CircleCrop())
                        .placeholder(DialogUtils.getAvatarPlaceholder(answer.question.author.id))
                        .error(DialogUtils.getAvatarPlaceholder(answer.question.author.id))
                        .into(holder.binding.questionAuthorImage);

                holder.binding.questionAuthorImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortCut.goToPublicProfile(activity, answer.question.author.id);
                    }
                });
            }

            String wholeText = authorName + answer.question.text;

            // Each product slug becomes the product name, then the markup is stripped. Example:
            // "Is [product:some-slug] good?" becomes "Is [product:Some Name] good?" and then "Is
            // Some Name good?". A "[user:x]" tag turns into "@x", because every "]" is removed
            // before "[user:" is replaced.
            if(answer.question.tagged_products != null) {
                for(ProductListItem product : answer.question.tagged_products) {
                    wholeText = wholeText.replace(product.slug, product.name);
                }
            }
            wholeText = wholeText.replace("[product:", "")
                    .replace("]", "")
                    .replace("[user:", "@");

            SpannableString wholeSpannable = SpannableString.valueOf(wholeText);
            if(answer.question.tagged_products != null) {
                // Each product name found in the text becomes a blue, semibold, non-underlined
                // link to its product; names not found are skipped.
                for (final ProductListItem product : answer.question.tagged_products) {
                    int start = wholeText.indexOf(product.name);
                    if(start >= 0) {
                        wholeSpannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ShortCut.goToProductDetail(activity, product.id);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setTypeface(TypefaceUtils.load(activity.getAssets(),"fonts/OpenSans-Semibold.ttf"));
                                ds.setColor(activity.getResources().getColor(R.color.blue));
                            }
                        }, start,
                                start + product.name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // Bolds and links the asker's short name at its first occurrence, which is the prefix
            // at the start of the text.
            if(answer.question.author != null && !TextUtils.isEmpty(answer.question.author.get_short_name)) {
                wholeSpannable.setSpan(new StyleSpan(Typeface.BOLD), wholeText.indexOf(answer.question.author.get_short_name),
                        wholeText.indexOf(answer.question.author.get_short_name) + answer.question.author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                wholeSpannable.setSpan(new CustomClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ShortCut.goToPublicProfile(activity, answer.question.author.id);
                    }
                }, wholeText.indexOf(answer.question.author.get_short_name),
                        wholeText.indexOf(answer.question.author.get_short_name) + answer.question.author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.binding.questionText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.questionText.setText(wholeSpannable, TextView.BufferType.SPANNABLE);
            // The text view also has its own click listener, which opens the question detail
            // screen.
            holder.binding.questionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToQuestionDetail(activity, answer.question.id);
                }
            });
        } else {
            holder.binding.questionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        ItemAnswerBinding b = ItemAnswerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AnswerViewHolder(b);
    }

    /**
     * An inner class, so each holder reads the adapter's bottomPadding, answerOfDiscussion and
     * activity when it is created. answerId and username are filled only by the reply button on a
     * question detail screen.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public Long answerId;
        public String username;
        public ItemAnswerBinding binding;

        AnswerViewHolder(ItemAnswerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Only the bottom padding is set, converted from dp to pixels.
            binding.answerContainer.setPadding(0,
                    0,
                    0,
                    AppUtils.dpToPx(bottomPadding));
            // The answerOfDiscussion check runs after this one, so with its default of true the
            // top divider shows again even when the padding is zero; only the bottom divider stays
            // hidden.
            if(bottomPadding == 0) {
                this.binding.divider.setVisibility(View.GONE);
                this.binding.bottomDivider.setVisibility(View.GONE);
            }
            if(answerOfDiscussion) {
                this.binding.divider.setVisibility(View.VISIBLE);
                // The divider is resized to the screen width minus 24dp.
                this.binding.divider.getLayoutParams().width = AppUtils.getScreenWidth(activity)
                        - AppUtils.dpToPx(24);
            }

            // Photos scroll horizontally. Replies are stacked vertically with nested scrolling
            // off, so they move with the outer list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            this.binding.photosList.setLayoutManager(linearLayoutManager);
            this.binding.photosList.setHasFixedSize(true);
            this.binding.repliesList.setLayoutManager(new LinearLayoutManager(activity));
            this.binding.repliesList.setHasFixedSize(true);
            this.binding.repliesList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Unlike the flag handlers, this is not guarded by waitingForEventResult, so the host shows
     * its progress dialog on every such event.
     */
    public void onEvent(ApiEvents.ShowProgressEvent event) {
        this.activity.showProgressDialog();
    }

    /**
     * Ends a report flow that failed: the progress dialog closes and a long toast reports the
     * failure; the answer is not marked as flagged.
     */
    public void onEvent(ApiEvents.FlagFailedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, R.string.there_was_a_flag_comment_answer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * General block and unblock events always apply, while the homepage variants apply only when
     * the host is the homepage screen.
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
     * Implement this to learn which answer a successful delete removed; it is called while the
     * answer is still in the list.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(AnswerListItem answerListItem);
    }

}
