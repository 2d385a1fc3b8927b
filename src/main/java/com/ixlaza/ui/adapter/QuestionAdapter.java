/*
 * Drives the question cards of a RecyclerView and the like, follow, subscribe, delete, flag,
 * unflag, mute and share actions started from them. The constructor splits incoming items into
 * visible and blocked lists, reads the logged-in user id once and registers the adapter on the
 * application event bus. From then on the onEvent handlers receive API results, block and unblock
 * notices. Delete and flag requests set waitingForEventResult before the call, and the result
 * handlers act only while that flag is set, then clear it. onCreateViewHolder picks a layout from
 * the style flags, the QuestionViewHolder constructor applies per-holder styling and listeners,
 * and onBindViewHolder fills each card and its per-item click handlers.
 */
package com.ixlaza.ui.adapter;

import com.ixlaza.ImageLoader;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.Insights;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.GlideRequest;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestions;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.discover.DiscussionsModule;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CategoryDetailActivity;
import com.ixlaza.ui.activity.LoginActivity;
import com.ixlaza.ui.activity.ProfileAllDiscussionsActivity;
import com.ixlaza.ui.activity.PublicProfileActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.util.CustomClickableSpan;
import com.ixlaza.ui.util.LinkMovementMethodOverride;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.TriState;
import com.ixlaza.util.ShareUtils;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapter for question cards. Items whose author passes Application.isAuthorBlocked are held in blockedQuestions
 * and never shown; block and unblock events move items between the two lists by author id. The
 * layout and the per-holder setup depend on headerQuestion, discussionItem, discussionModule and
 * bottomPadding, so set these before the first view holder is created.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

    /**
     * Visible items in display order; adapter positions index straight into this list. getItems
     * hands out this same list object, and setItems replaces it with a new one.
     */
    List<QuestionListItem> questions = new ArrayList<>();

    /**
     * Insertion order is kept here; an unblock event moves the matching items back to the front of
     * questions.
     */
    private List<QuestionListItem> blockedQuestions = new ArrayList<>();

    /**
     * Position recorded when the user confirms a delete, read by the DeleteResultEvent handler; -1
     * means no delete has been requested.
     */
    int lastDeleted = -1;

    /**
     * Set true before a delete, flag or unflag request; the event handlers act only while it is
     * true and reset it, so events arriving while it is false are ignored.
     */
    boolean waitingForEventResult = false;

    /**
     * Bottom padding of the card in dp, applied in the holder constructor; a value of 0 also hides
     * the top and bottom dividers.
     */
    private int bottomPadding = 10;

    /**
     * Enables two homepage-only behaviours: timestamps older than 21 days are blanked and the mute
     * entry appears in the overflow menu.
     */
    boolean homepageFeedAdapter = false;

    /**
     * Header style: the card takes the discover module tint, uses white text, and turns the
     * answers container into a subscribe toggle.
     */
    private boolean headerQuestion = false;

    /**
     * Discussion style: reply and subscribe buttons replace the classic bottom actions, and
     * follow, posted-for, location and date are hidden.
     */
    private boolean discussionItem = false;

    /**
     * Compact bordered card style; like counts show only the number, and a count of zero shows
     * empty text.
     */
    private boolean discussionModule = false;

    /**
     * Passed to the question detail screen when a card is opened.
     */
    private boolean finishAfterSuccess = false;

    /**
     * When non-empty, a like reports an Insights conversion for this query id, and opening a reply
     * passes the id on to the detail screen.
     */
    private String algoliaQueryId;

    /**
     * Listener to communicate event with parent.
     */
    private ItemRemoveListener itemRemoveListener;

    BaseActivity activity;

    /**
     * Item whose report dialog was opened most recently; AnswerFlaggedEvent marks it as flagged.
     */
    QuestionListItem questionFlagged;

    /**
     * Read once at construction and compared with author ids with equals, so it must be non-null
     * while cards are bound.
     */
    private Long loggedInUserId;

    /**
     * The activity is cast to BaseActivity, so passing any other Activity fails here with a
     * ClassCastException.
     */
    public QuestionAdapter(Activity activity, List<QuestionListItem> questions) {
        this.activity = (BaseActivity) activity;

        filterQuestionsByBlock(questions);

        // Registration is what routes the onEvent methods below; without it no delete, flag or
        // block result would reach this adapter.
        Application.getEventBus().register(this);

        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Appends to the current questions list instead of replacing it; setItems supplies a fresh
     * list first, while addItems relies on the appending.
     */
    private void filterQuestionsByBlock(List<QuestionListItem> questions) {
        for (QuestionListItem question : questions) {
            if (Application.isAuthorBlocked(question.author)) {
                blockedQuestions.add(question);
            } else {
                this.questions.add(question);
            }
        }
    }

    /**
     * Read in the QuestionViewHolder constructor, so it only affects holders created after this
     * call.
     */
    public void activateDiscussionModuleStyle() {
        discussionModule = true;
    }

    /**
     * Start and count come from the list size before and after filtering, so only the kept items
     * are announced. For example, with 10 shown and 5 added of which 2 are blocked, the range
     * inserted is 10 to 12, a count of 3.
     */
    public void addItems(List<QuestionListItem> questions) {
        int positionStart = this.questions.size();

        filterQuestionsByBlock(questions);

        notifyItemRangeInserted(positionStart, this.questions.size() - positionStart);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public List<QuestionListItem> getItems() {
        return questions;
    }

    /**
     * Shows the shared progress dialog only while one of this adapter's requests is pending, so
     * progress events caused by other screens are ignored.
     */
    public void onEvent(ApiEvents.RequestProgressEvent x4) {
        if (waitingForEventResult) {
            Application.showProgressDialog();
        }
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public void setAsHeaderQuestion(boolean headerQuestion) {
        this.headerQuestion = headerQuestion;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setDiscussionItem(boolean discussionItem) {
        this.discussionItem = discussionItem;
    }

    public void setFinishAfterSuccess(boolean finishAfterSuccess) {
        this.finishAfterSuccess = finishAfterSuccess;
    }

    public void setHomepageFeedAdapter(boolean homepageFeedAdapter) {
        this.homepageFeedAdapter = homepageFeedAdapter;
    }

    public void setItemRemoveListener(ItemRemoveListener removeListener) {
        this.itemRemoveListener = removeListener;
    }

    /**
     * Builds a new list rather than clearing the old one, so a list taken earlier from getItems is
     * no longer the one the adapter displays.
     */
    public void setItems(List<QuestionListItem> items) {
        questions = new ArrayList<>();
        filterQuestionsByBlock(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, int position) {

        // The bound position is captured by several listeners below, while others read
        // getAdapterPosition when clicked.
        final QuestionListItem question = questions.get(position);

        // A blank Author stands in when the item has none, so the many author dereferences below
        // can run; this writes into the model item itself.
        if (question.author == null) {
            question.author = new Author();
        }

        // Compact styles show only the number. For example, 3 likes gives "3" there and "3 Likes"
        // in the classic card; 0 gives empty text or "Like".
        if (question.like_count == 1) {
            holder.tvLikes.setText(discussionModule || discussionItem ? "1" : "1 Like");
        } else if (question.like_count == 0) {
            holder.tvLikes.setText(discussionModule || discussionItem ? "" : "Like");
        } else {
            holder.tvLikes.setText(discussionModule || discussionItem ? "" + question.like_count : question.like_count + " Likes");
        }

        // With zero likes, tapping the count acts as a like tap by forwarding the click to the
        // like container; otherwise it opens the list of users who liked the question.
        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (question.like_count == 0) {
                    holder.llLikeContainer.performClick();
                } else {
                    Intent intent = new Intent(activity, UsersLikedActivity.class);
                    intent.putExtra("OBJECT_ID", question.id);
                    intent.putExtra("type", UsersLikedActivity.type.Question);
                    activity.startActivity(intent);
                }
            }
        });

        if (headerQuestion) {
            DiscussionsModule discoverModule = question.discover_module;
            // Color.parseColor throws IllegalArgumentException on a malformed color string, so
            // only non-empty tint values are parsed.
            if (discoverModule != null && !TextUtils.isEmpty(discoverModule.tintColor)) {
                holder.flRootContainer.setBackgroundColor(Color.parseColor(question.discover_module.tintColor));
            }
        }

        // The label stays empty for the module and header styles. In the classic style, 0 answers
        // shows " Answer" alone, 1 gives "1 Answer" and 2 gives "2 Answers".
        String label = "";
        if (!discussionModule && !headerQuestion) {
            label = question.answer_count > 1 ? " Answers" : " Answer";
        }

        if (!headerQuestion) {
            if (question.answer_count > 0) {
                holder.tvAnswers.setText(question.answer_count + label);
            } else {
                holder.tvAnswers.setText(label);
            }
        }

        // Like colour, icon and selected state follow getUserLiked: accent colour and filled heart
        // for TRUE, a fixed gray and outline heart otherwise.
        if (question.user_liked != null) {
            holder.tvLikes.setTextColor(question.getUserLiked() == TriState.TRUE ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));
            if (question.getUserLiked() == TriState.TRUE) {
                holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
                holder.tvLikes.setSelected(true);
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_heart);
                holder.tvLikes.setSelected(false);
            }
        }

        // Header cards sit on a tinted background, so the like count is forced to white after the
        // colour chosen above.
        if (headerQuestion) {
            holder.tvLikes.setTextColor(Color.WHITE);
        }

        // Logged-out users go to login and the method returns before any local change. Logged-in
        // users get the request sent first, then an immediate local toggle of user_liked and
        // like_count without waiting for the server.
        holder.llLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (activity.isAuthenticated()) {
                    if (question.getUserLiked() == TriState.TRUE) {
                        ApiClient2.getInstance().unlikeQuestion(question.id);
                    } else {
                        // Tracking record like
                        AnalyticsTracker.trackLike(AppUtils.getUserId(activity), "question", question.id);
                        // A conversion is reported to Insights only when liking, not when
                        // unliking, and only when the list came from a search with a query id.
                        if (!TextUtils.isEmpty(algoliaQueryId)) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("queryID", algoliaQueryId);
                            params.put("objectID", "marketplace_question_" + question.id);

                            Insights.shared("prod_marketplace_question").converted(params);
                        }


                        ApiClient2.getInstance().likeQuestion(question.id);
                    }
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }

                // The toggle reads the state from before the tap, which is also the state that
                // chose between the like and unlike request above.
                if (question.getUserLiked() == TriState.TRUE) {
                    question.user_liked = "false";
                    question.like_count--;
                } else {
                    question.user_liked = "true";
                    question.like_count++;
                }

                if (headerQuestion) {
                    holder.tvLikes.setTextColor(Color.WHITE);
                } else {
                    holder.tvLikes.setTextColor(question.getUserLiked() == TriState.TRUE ?
                            ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));
                }

                // The icon and texts are redrawn by hand because the item is not rebound after the
                // local toggle.
                if (question.getUserLiked() == TriState.TRUE) {
                    holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
                    holder.tvLikes.setSelected(true);
                } else {
                    holder.ivLike.setImageResource(R.drawable.ic_heart);
                    holder.tvLikes.setSelected(false);
                }

                if (question.like_count == 1) {
                    holder.tvLikes.setText(discussionModule || discussionItem ? "1" : "1 Like");
                } else if (question.like_count == 0) {
                    holder.tvLikes.setText(discussionModule || discussionItem ? "" : "Like");
                } else {
                    holder.tvLikes.setText(question.like_count + (discussionModule || discussionItem ? "" : " Likes"));
                }
            }
        });

        // In header style this toggles the subscription: the request is sent, the label is set
        // from the state before the flip, then following is inverted. In every other style it
        // opens the question detail.
        holder.llAnswersContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headerQuestion) {
                    ApiClient2.getInstance().subscribeToQuestion(questions.get(holder.getAdapterPosition()).id);

                    if (questions.get(holder.getAdapterPosition()).following) {
                        holder.tvAnswers.setText("Subscribe");
                    } else {
                        holder.tvAnswers.setText("Subscribed");
                    }

                    questions.get(holder.getAdapterPosition()).following = !questions.get(holder.getAdapterPosition()).following;

                } else {
                    ShortCut.goToQuestionDetail(activity, questions.get(position).id);
                }
            }
        });

        // Header cards reuse tvAnswers as the subscribe label, replacing the answer count text set
        // earlier.
        if (headerQuestion) {
            if (question.following) {
                holder.tvAnswers.setText("Subscribed");
            } else {
                holder.tvAnswers.setText("Subscribe");
            }
        }

        if (discussionItem) {
            // tvSubscribe is bound optionally, so layouts without it leave the field null and the
            // label is skipped.
            if (holder.tvSubscribe != null) {
                if (question.following) {
                    holder.tvSubscribe.setText("Subscribed");
                } else {
                    holder.tvSubscribe.setText("Subscribe");
                }
            }
        }

        // The avatar is center-cropped and then circle-cropped. A placeholder shows while loading,
        // and a per-author placeholder derived from the author id shows on error. The memory cache
        // is bypassed, and a 10%-size thumbnail loads first.
        GlideRequest<Drawable> d = ImageLoader.with(activity).load(question.author.getPictureUrl());
        d.transform(new CenterCrop(), new CircleCrop());
        d.placeholder(activity.getResources().getDrawable(R.drawable.ic_placeholder_image));
        d.error(DialogUtils.getAvatarPlaceholder(question.author.id));
        d.skipMemoryCache(true);
        d.thumbnail(0.1f).into(holder.ivAuthorPhoto);

        holder.ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortCut.goToPublicProfile(activity, question.author.id);
            }
        });

        // The badge level container is hidden for every card regardless of the author.
        holder.llBadgeLevelContainer.setVisibility(View.GONE);

        // On the homepage feed, old timestamps are blanked. "25 days ago" parses 25, which is over
        // 21, so it is blanked; "5 days ago" stays. Any text with "month" or "year" is blanked.
        // The text before " days ago" must be a plain integer or Integer.valueOf throws.
        String timeStamp = question.getNiceTimestamp();
        if (homepageFeedAdapter && (timeStamp.contains(" days ago") && Integer.valueOf(timeStamp.replace(" days ago", "")) > 21
                || timeStamp.contains("month") || timeStamp.contains("year"))) {
            timeStamp = "";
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
                public void onClick(View view) {
                    ShortCut.goToPublicProfile(activity, question.author.id);
                }
            });
            if (question.author.username != null) {
                holder.tvUsername.setVisibility(View.VISIBLE);
                holder.tvUsername.setText("@" + question.author.username);
                holder.tvUsername.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShortCut.goToPublicProfile(activity, question.author.id);
                    }
                });
            } else {
                holder.tvUsername.setVisibility(View.GONE);
            }
            holder.tvQuestionDate.setText(timeStamp.toUpperCase());

            // The literal text "null" is treated as no location; a real location gets a bullet
            // separator appended before the date that follows it.
            if (!TextUtils.isEmpty(question.author.location) && !"null".equals(question.author.location)) {
                String location = question.author.location + " \u2022 ";
                holder.tvUserLocation.setText(location);
                holder.tvUserLocation.setVisibility(View.VISIBLE);
            } else {
                holder.tvUserLocation.setVisibility(View.GONE);
            }

            // Guarantees follow_info exists, because the follow click handler below dereferences
            // it without a check.
            if (question.author.follow_info == null)
                question.author.follow_info = new FollowInfo();

            // No follow button is shown on the user's own questions. Either the author flags or
            // follow_info can mark following or pending.
            if (!loggedInUserId.equals(question.author.id)) {
                holder.tvFollow.setVisibility(View.VISIBLE);
                if (question.author.following || question.author.follow_info != null && question.author.follow_info.following) {
                    holder.tvFollow.setText("Following");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (question.author.pending || question.author.follow_info != null && question.author.follow_info.pending) {
                    holder.tvFollow.setText("Requested");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else {
                    holder.tvFollow.setText("Follow");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(headerQuestion ? R.color.white : R.color.orange));
                }
            } else {
                holder.tvFollow.setVisibility(View.GONE);
            }
        }

        // The click handler reads and writes only follow_info, not the author-level flags used
        // above, and updates the label right after sending the request. For a private author a
        // follow becomes "Requested"; otherwise it becomes "Following".
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Author author = question.author;

                if (author.follow_info.following || author.follow_info.pending) {
                    // Unfollow or Remove pending request
                    AnalyticsTracker.trackFollowAction(author.id, "review_item", author.follow_info.pending ? "remove follow" : "unfollow");
                    ApiClient.getInstance().unfollowUser(author.id);

                    author.follow_info.following = false;
                    author.follow_info.pending = false;
                    holder.tvFollow.setText("Follow");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(headerQuestion ? R.color.white : R.color.orange));
                } else {
                    // Send follow request or follow
                    AnalyticsTracker.trackFollowAction(author.id, "review_item", author.is_private ? "request follow" : "follow");
                    ApiClient.getInstance().followUser(author.id);

                    if (author.is_private) {
                        author.follow_info.pending = true;
                    } else {
                        author.follow_info.following = true;
                    }
                    if (question.author.follow_info.following) {
                        holder.tvFollow.setText("Following");

                    } else if (question.author.follow_info.pending) {
                        holder.tvFollow.setText("Requested");
                    }
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                }
            }
        });

        // In header style the subscribe container is hidden on the user's own question.
        if (holder.llAnswersContainer != null && headerQuestion) {
            if (!loggedInUserId.equals(question.author.id)) {
                holder.llAnswersContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llAnswersContainer.setVisibility(View.GONE);
            }
        }

        DialogUtils.setTaggedText(activity, holder.tvQuestionText, question.getNiceText(), question.tagged_products, question.tagged_brands);

        // A new media adapter is created on each bind; the horizontal layout manager was installed
        // once in the holder constructor.
        List<Photo> photos = question.photos;
        if (photos != null && photos.size() > 0) {
            MediaAttachedAdapter mediaAdapter = new MediaAttachedAdapter(activity, false);
            holder.rvPhotosAttached.setVisibility(View.VISIBLE);
            holder.rvPhotosAttached.setAdapter(mediaAdapter);
            mediaAdapter.setItems(question.photos);
        } else {
            holder.rvPhotosAttached.setVisibility(View.GONE);
        }

        // The summary is built from each profile entry. Entries Skin: [Dry, Oily] and Age: [30]
        // first give "Skin: Dry, Oily, | Age: 30, | ". The replace step turns that into "Skin:
        // Dry, Oily | Age: 30 | ". Cutting the last two characters leaves "Skin: Dry, Oily | Age:
        // 30 ".
        if (question.author != null && question.author.user_profile != null && question.author.user_profile.size() > 0) {
            String summary = "";
            for (ProfileQuestions options : question.author.user_profile) {

                summary += options.getHelpText() + ": ";
                for (String s : options.answers) {
                    summary += s + ", ";
                }
                summary += "| ";
            }

            summary = summary.replace(", |", " |");

            // Assumes the loop added at least one "| ", which the non-empty user_profile check
            // above guarantees.
            summary = summary.substring(0, summary.length() - 2);

            SpannableString spannableSummary = SpannableString.valueOf(summary);
            // Each label is bolded together with its colon, at the first place that label occurs
            // in the summary text.
            for (ProfileQuestions options : question.author.user_profile) {
                if (!TextUtils.isEmpty(options.getHelpText()) && summary.contains(options.getHelpText() + ":")) {
                    spannableSummary.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), summary.indexOf(options.getHelpText() + ":"),
                            summary.indexOf(options.getHelpText() + ":") + options.getHelpText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


            holder.tvAuthorSummary.setText(spannableSummary);
            holder.tvAuthorSummary.setVisibility(View.VISIBLE);

        } else {
            holder.tvAuthorSummary.setVisibility(View.GONE);
        }

        // Builds the overflow menu when the dots are tapped. Item visibility depends on whether
        // the signed-in user wrote the question, its flag state, and the homepage flag.
        holder.tvDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(activity, view);
                Menu menu = popup.getMenu();

                final QuestionListItem questionItem = questions.get(position);

                popup.getMenuInflater().inflate(R.menu.menu_question_actions_item, menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_edit:
                                ShortCut.goToEditQuestion(activity, questionItem.product, questionItem.id);
                                break;
                            case R.id.action_delete:
                                // Confirming records the position and sets the waiting flag, then
                                // DeleteResultEvent completes the removal.
                                activity.createDialogPopup("Are you sure you want to delete your question?", null, activity.getString(R.string.yes_im_sure),
                                        activity.getString(R.string.cancel_lower), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                lastDeleted = position;
                                                waitingForEventResult = true;
                                                ApiClient2.getInstance().deleteQuestion(String.valueOf(questionItem.id));
                                            }

                                        }, null);
                                break;
                            case R.id.action_flag:
                                // Remembers the item and waits for AnswerFlaggedEvent or
                                // FlagFailedEvent, which the report dialog's request produces.
                                if (activity.isAuthenticated()) {
                                    questionFlagged = questionItem;
                                    waitingForEventResult = true;
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.QUESTION, questionItem.id);
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                }
                                break;
                            // Muting removes the item from the list right after sending the
                            // request, without waiting for the response, and announces the removal
                            // and the shift of the following rows.
                            case R.id.action_mute:
                                DialogUtils.showDialog(activity, "Are you sure you want to mute " + questionItem.author.first_name + "?",
                                        "You can unmute them from their profile, and we won't let them know you muted them.",
                                        true, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Author author = questions.get(position).author;

                                                ApiClient.getInstance().muteUser(author.id);
                                                questions.remove(position);

                                                notifyItemRemoved(position);
                                                notifyItemRangeChanged(position, questions.size());
                                            }
                                        });
                                break;
                            // Unflag reports through a callback instead of the event bus; both
                            // outcomes reset the waiting flag and close the progress dialog that
                            // was opened here.
                            case R.id.action_unflag:
                                Application.showProgressDialog();

                                waitingForEventResult = true;

                                ApiClient2.getInstance().unflagQuestion(questionItem.id, new com.ixlaza.api.ApiCallback<Void>() {
                                    @Override
                                    public void onFailure(RetrofitError error) {
                                        waitingForEventResult = false;
                                        Application.dismissProgressDialog();
                                        AppUtils.showToast((Context) activity, "There was a problem removing the flag");
                                    }

                                    @Override
                                    public void onSuccess(Void result, Response response) {
                                        waitingForEventResult = false;
                                        Application.dismissProgressDialog();
                                        questionItem.user_flagged = false;
                                        notifyDataSetChanged();
                                        AppUtils.showToast((Context) activity, "Flag removed successfully");
                                    }
                                });
                                break;
                            case R.id.action_share:
                                // Shares a deep link built from the question id.
                                ShareUtils.shareText((Context) activity, (Uri) null, "https://www.app.example/deeplink/questions/" + questionItem.id, "question", questionItem.id);
                                break;
                        }
                        // Returning false leaves the menu click unconsumed.
                        return false;
                    }
                });

                // Options by default
                if (AppUtils.getUserId(activity).equals(questionItem.author.id)) {
                    // For the author, edit stays available and delete appears only while
                    // answer_count is 0; flag, unflag and mute are hidden.
                    menu.findItem(R.id.action_flag).setVisible(false);
                    menu.findItem(R.id.action_unflag).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(questionItem.answer_count == 0);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                    menu.findItem(R.id.action_mute).setVisible(false);
                } else {

                    // Already flagged?
                    if (questionItem.user_flagged) {
                        menu.findItem(R.id.action_flag).setVisible(false);
                        menu.findItem(R.id.action_unflag).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_flag).setVisible(true);
                        menu.findItem(R.id.action_unflag).setVisible(false);
                    }

                    // Mute is offered only in the homepage feed and only on other users'
                    // questions.
                    if (homepageFeedAdapter) {
                        menu.findItem(R.id.action_mute).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_mute).setVisible(false);
                    }

                    menu.findItem(R.id.action_edit).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                }

                popup.show();
            }
        });

        // The user's own questions start soft orange and fade to white over 1000 ms after a 2000
        // ms delay, except on profile screens, where they stay white.
        if (!headerQuestion) {
            if (question.author != null && AppUtils.getUserId(activity).equals(question.author.id) &&
                    !(activity instanceof PublicProfileActivity) &&
                    !(activity instanceof ProfileAllDiscussionsActivity)) {
                int colorFrom = activity.getResources().getColor(R.color.soft_orange);
                holder.llRootContainer.setBackgroundColor(colorFrom);
                ValueAnimator colorAnimation = new ValueAnimator();
                colorAnimation.setIntValues(colorFrom, Color.WHITE);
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


        // The title template holds a "[Product]" placeholder that is filled with the name chosen
        // below.
        String questionProduct = activity.getString(R.string.question_title);

        String productName = "";
        String productNameMain = "";
        String productNameTail = "";

        // Product namings
        holder.tvPostedFor.setVisibility(View.VISIBLE);
        // The name is chosen in order from the product, the categories, then the tagged products.
        // Three categories A, B and C give "A, B and C" on the detail screen; elsewhere they give
        // main "A" and tail "2 others". The detail-screen join leaves productNameMain empty, so
        // those names are styled per category further down.
        if (question.product != null && question.product.name != null) {
            productName = question.product.name;
            productNameMain = productName;
            productNameTail = "";
        } else if (question.categories != null && question.categories.size() == 1) {
            if (!TextUtils.isEmpty(question.categories.get(0).name)) {
                productName = question.categories.get(0).name;
                productNameMain = productName;
                productNameTail = "";
            }
        } else if (question.categories != null && question.categories.size() > 1) {
            if (activity instanceof QuestionDetailActivity) {
                for (CategoryListItem category : question.categories) {
                    if (!TextUtils.isEmpty(category.name)) {
                        if (question.categories.indexOf(category) == 0) {
                            productName = productName + category.name;
                        } else if (question.categories.indexOf(category) == question.categories.size() - 1) {
                            productName = productName + " and " + category.name;
                        } else {
                            productName = productName + ", " + category.name;
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(question.categories.get(0).name)) {
                    productNameMain = question.categories.get(0).name;
                    productNameTail = question.categories.size() - 1 + " others";
                    productName = productNameMain + " and " + productNameTail;
                }
            }
        } else if (question.tagged_products != null && question.tagged_products.size() == 1) {
            if (!TextUtils.isEmpty(question.tagged_products.get(0).name)) {
                productNameMain = question.tagged_products.get(0).name;
                productName = productNameMain;
            }
        } else if (question.tagged_products != null && question.tagged_products.size() > 1) {
            ProductListItem taggedProduct = question.tagged_products.get(0);
            if (!TextUtils.isEmpty(taggedProduct.name)) {
                productNameMain = taggedProduct.name;
                productNameTail = question.tagged_products.size() - 1 + " others";
                productName = productNameMain + " and " + productNameTail;
            }
        } else {
            // With no product, category or tagged product, the posted-for line is hidden.
            holder.tvPostedFor.setVisibility(View.GONE);
        }

        // Dark colors
        int darkTextColor = headerQuestion ? Color.WHITE : ContextCompat.getColor(activity, R.color.dark_text);

        // The template without the placeholder is the part later styled in the dark colour with
        // the app font.
        String withoutLinks = questionProduct.replace("[Product]", "");

        questionProduct = questionProduct.replace("[Product]", productName);

        SpannableString spannableProduct = SpannableString.valueOf(questionProduct);

        // Main and tail names are bolded and coloured at their first occurrence in the filled
        // title.
        if (!TextUtils.isEmpty(productNameMain)) {
            spannableProduct.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), questionProduct.indexOf(productNameMain), questionProduct.indexOf(productNameMain) + productNameMain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableProduct.setSpan(new ForegroundColorSpan(darkTextColor), questionProduct.indexOf(productNameMain), questionProduct.indexOf(productNameMain) + productNameMain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(productNameTail)) {
            spannableProduct.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), questionProduct.indexOf(productNameTail), questionProduct.indexOf(productNameTail) + productNameTail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableProduct.setSpan(new ForegroundColorSpan(darkTextColor), questionProduct.indexOf(productNameTail), questionProduct.indexOf(productNameTail) + productNameTail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each link target matches the chosen name. A product name opens product detail. A
        // category opens its category detail, with every category linked on the question detail
        // screen. The "N others" tail opens the question only on a public profile.
        if (question.product != null && question.product.name != null) {

            spannableProduct.setSpan(new com.ixlaza.ui.util.CustomClickableSpan() {
                @Override
                public void onClick(View view) {
                    ShortCut.goToProductDetail(activity, question.product.id);
                }
            }, questionProduct.indexOf(productNameMain), questionProduct.indexOf(productNameMain) + productNameMain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (question.categories != null && question.categories.size() > 0) {
            if (activity instanceof QuestionDetailActivity) {
                for (final CategoryListItem category : question.categories) {
                    if (!TextUtils.isEmpty(category.name)) {
                        spannableProduct.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), questionProduct.indexOf(category.name), questionProduct.indexOf(category.name) + category.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableProduct.setSpan(new ForegroundColorSpan(darkTextColor), questionProduct.indexOf(category.name), questionProduct.indexOf(category.name) + category.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableProduct.setSpan(new com.ixlaza.ui.util.CustomClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                CategoryDetailActivity.startActivity(activity, category.id);
                            }
                        }, questionProduct.indexOf(category.name), questionProduct.indexOf(category.name) + category.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            } else {
                final CategoryListItem category = question.categories.get(0);
                if (!TextUtils.isEmpty(category.name)) {
                    spannableProduct.setSpan(new com.ixlaza.ui.util.CustomClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            CategoryDetailActivity.startActivity(activity, category.id);
                        }
                    }, questionProduct.indexOf(productNameMain), questionProduct.indexOf(productNameMain) + productNameMain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(productNameTail) && activity instanceof PublicProfileActivity) {
                    spannableProduct.setSpan(new com.ixlaza.ui.util.CustomClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ShortCut.goToQuestionDetail(activity, question.id);
                        }
                    }, questionProduct.indexOf(productNameTail), questionProduct.indexOf(productNameTail) + productNameTail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (question.tagged_products != null && question.tagged_products.size() > 0) {
            final ProductListItem taggedProduct = question.tagged_products.get(0);
            if (!TextUtils.isEmpty(taggedProduct.name)) {
                spannableProduct.setSpan(new com.ixlaza.ui.util.CustomClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ShortCut.goToProductDetail(activity, taggedProduct.id);
                    }
                }, questionProduct.indexOf(productNameMain), questionProduct.indexOf(productNameMain) + productNameMain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(productNameTail) && activity instanceof PublicProfileActivity) {
                spannableProduct.setSpan(new com.ixlaza.ui.util.CustomClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ShortCut.goToQuestionDetail(activity, question.id);
                    }
                }, questionProduct.indexOf(productNameTail), questionProduct.indexOf(productNameTail) + productNameTail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Without a movement method the clickable spans in this text would not receive taps.
        holder.tvPostedFor.setMovementMethod(LinkMovementMethod.getInstance());

        // A discover module title replaces the product text with "started a discussion in" plus
        // the title, styled as a deep link built from the module id.
        if (question.discover_module != null && !TextUtils.isEmpty(question.discover_module.title)) {

            String deepLink = "exampleapp://discussions/" + question.discover_module.id;
            String discoverModuleText = "started a discussion in " + question.discover_module.title;
            // Discover module text
            holder.tvPostedFor.setText(discoverModuleText, TextView.BufferType.SPANNABLE);

            AppUtils.styleTextPart(activity, holder.tvPostedFor, discoverModuleText, question.discover_module.title,
                    headerQuestion ? Color.WHITE : activity.getResources().getColor(R.color.dark_text), deepLink, "fonts/OpenSans-Regular.ttf", false);

        } else {
            holder.tvPostedFor.setText(spannableProduct, TextView.BufferType.SPANNABLE);

            AppUtils.styleTextPart(activity, holder.tvPostedFor, questionProduct, withoutLinks,
                    headerQuestion ? Color.WHITE : activity.getResources().getColor(R.color.dark_text), null, "fonts/OpenSans-Regular.ttf", false);
        }

        // Discussion cards show the reply count and drop the follow button, posted-for line,
        // location and date set above.
        if (discussionItem) {

            holder.tvReplyCount.setText(String.valueOf(question.answer_count));

            holder.tvFollow.setVisibility(View.GONE);
            holder.tvPostedFor.setVisibility(View.GONE);
            holder.tvUserLocation.setVisibility(View.GONE);

            holder.tvQuestionDate.setVisibility(View.GONE);
        }
    }

    /**
     * viewType is not used; the layout comes from two flags. Header only gives the header layout,
     * discussion only the discussion layout, both the discussion header layout, and neither the
     * classic card.
     */
    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (headerQuestion && !discussionItem) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_question_as_header, parent, false);
        } else if (discussionItem && !headerQuestion) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_question_as_discussion, parent, false);
        } else if (discussionItem && headerQuestion) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_question_as_discussion_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_question, parent, false);
        }

        return new QuestionViewHolder(view);
    }

    /**
     * With a listener set, the deleted item is handed to it and the adapter leaves its list
     * unchanged; otherwise the item is removed here. On the question detail screen the activity
     * then finishes with result 1.
     */
    public void onEvent(ApiEvents.DeleteResultEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;

            Application.dismissProgressDialog();

            if (lastDeleted != -1) {
                if (this.itemRemoveListener != null) {
                    this.itemRemoveListener.onItemRemoved(questions.get(lastDeleted));
                } else {
                    questions.remove(lastDeleted);
                    notifyDataSetChanged();
                }
            }

            // If it is questions detail
            if (activity instanceof QuestionDetailActivity) {
                activity.setResult(1);
                activity.finish();
            }
        }
    }

    /**
     * Any error event while a request is pending shows its message in a dialog whose button only
     * dismisses it.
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
     * Marking the remembered item lets the next menu show unflag instead of flag.
     */
    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast((Context) activity, "Question flagged successfully!");
            questionFlagged.user_flagged = true;
            notifyDataSetChanged();
        }
    }

    public void onEvent(ApiEvents.FlagFailedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;

            Application.dismissProgressDialog();

            Toast.makeText(activity, "There was a problem flagging the question", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every item by the blocked author moves to blockedQuestions. After a removal, i steps back so
     * the item shifted into slot i is checked: for [A, B, B, C] blocking B, slot 1 is removed
     * twice, leaving [A, C].
     */
    public void onEvent(final ApiEvents.HomepageBlockUserEvent onBlockUser) {
        Long authorId = onBlockUser.userId;
        int discount = 0;

        for (int i = 0; i < questions.size(); i++) {
            Author author = questions.get(i).author;
            if (author != null && authorId.equals(author.id)) {
                blockedQuestions.add(questions.get(i));
                questions.remove(i);
                i--;
                discount++;
            }
        }

        if (discount > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each matching item is inserted at index 0, so restored items come back at the top in reverse
     * of their blocked order. Blocked [X1, Y, X2] unblocking X gives questions starting X2, X1 and
     * a blocked list of [Y].
     */
    public void onEvent(final ApiEvents.HomepageUnblockUserEvent onUnblockUser) {
        Long authorId = onUnblockUser.userId;

        List<QuestionListItem> newBlockedList = new ArrayList<>();

        int insertedQuestions = 0;

        for (int i = 0; i < blockedQuestions.size(); i++) {
            Author author = blockedQuestions.get(i).author;
            if (author != null && authorId.equals(author.id)) {
                questions.add(0, blockedQuestions.get(i));
                insertedQuestions++;
            } else {
                newBlockedList.add(blockedQuestions.get(i));
            }
        }

        blockedQuestions = newBlockedList;

        if (insertedQuestions > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Customized viewholder for question items
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These fields are filled during ButterKnife.bind by the matching ViewBinding class; the
         * last six stay null when the inflated layout lacks them.
         */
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

        TextView tvQuestionText;

        RecyclerView rvPhotosAttached;

        TextView tvQuestionDate;

        TextView tvAuthorSummary;

        ImageView ivLike;

        TextView tvLikes;

        LinearLayout llLikeContainer;

        TextView tvAnswers;

        LinearLayout llAnswersContainer;

        ImageView ivAnswerOrFeed;

        TextView tvDots;

        TextView tvAnswerButton;

        LinearLayout llRootContainer;

        FrameLayout flRootContainer;

        View vBottomDivider;

        View vTopDivider;

        FrameLayout classicBottomActions;

        LinearLayout llReplyButton;

        TextView tvReplyCount;

        TextView tvSubscribe;

        LinearLayout llSubscribeButton;

        FrameLayout flDiscussionBottomActions;

        ImageView ivReplyIcon;

        public QuestionViewHolder(View view) {
            super(view);
            // Binding must come first, because everything below in the constructor dereferences
            // the bound fields.
            ButterKnife.bind(this, view);

            // Taps on the card, the answer button and the question text all go to onClick below.
            view.setOnClickListener(this);

            tvAnswerButton.setOnClickListener(this);

            if (bottomPadding == 0) {
                vBottomDivider.setVisibility(View.GONE);
                vTopDivider.setVisibility(View.GONE);
            }

            // In discussion style the reply and subscribe views are used without null checks, so
            // every discussion layout must contain them.
            if (discussionItem) {
                classicBottomActions.setVisibility(View.GONE);

                llReplyButton.setVisibility(View.VISIBLE);
                llReplyButton.setOnClickListener(this);

                // Subscribe toggles by adapter position: the request is sent, the label shows the
                // state after the flip, then following is inverted on the item.
                llSubscribeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ApiClient2.getInstance().subscribeToQuestion(questions.get(getAdapterPosition()).id);

                        tvSubscribe.setText("Subscribed");
                        if (questions.get(getAdapterPosition()).following) {
                            tvSubscribe.setText("Subscribe");
                        } else {
                            tvSubscribe.setText("Subscribed");
                        }

                        questions.get(getAdapterPosition()).following = !questions.get(getAdapterPosition()).following;
                    }
                });

                // In a discussion header card the reply button opens the question and the count is
                // hidden; other discussion cards show the count and use the reply icon.
                if (headerQuestion) {
                    llReplyButton.setOnClickListener(this);
                    tvReplyCount.setVisibility(View.GONE);
                } else {
                    tvReplyCount.setVisibility(View.VISIBLE);
                    ivReplyIcon.setOnClickListener(this);
                }
            }

            // Compact module card: 1dp border padding, a width of the screen minus 90dp, a 35dp
            // avatar, narrow name fields, exactly two lines of question text and no follow button.
            if (discussionModule) {
                flRootContainer.setBackground(activity.getResources().getDrawable(R.drawable.gray_thin_border));
                flRootContainer.setPadding(AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1), AppUtils.dpToPx(1));
                flRootContainer.getLayoutParams().width = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(90);

                ivAuthorPhoto.getLayoutParams().width = AppUtils.dpToPx(35);
                ivAuthorPhoto.getLayoutParams().height = AppUtils.dpToPx(35);

                tvAnswerButton.setVisibility(View.VISIBLE);

                tvAuthorName.setMaxWidth(AppUtils.dpToPx(60));
                tvUsername.setMaxWidth(AppUtils.dpToPx(41));
                tvFollow.setVisibility(View.GONE);

                tvQuestionText.setEllipsize(TextUtils.TruncateAt.END);
                tvQuestionText.setMaxLines(2);
                tvQuestionText.setMinLines(2);
                // The override touch handler replaces the question text's own link handling in
                // this compact style.
                tvQuestionText.setOnTouchListener(new LinkMovementMethodOverride());

                llAnswersContainer.setPadding(AppUtils.dpToPx(55), 0, 0, 0);
            } else {
                flRootContainer.setPadding(0, 0, 0, AppUtils.dpToPx(bottomPadding));
            }

            // The layout manager is set once per holder; the photo adapter itself is replaced on
            // every bind.
            LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false);
            rvPhotosAttached.setLayoutManager(mediaLayoutManager);

            tvQuestionText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Outside the detail screen, the reply icon opens detail with openReply set and the
            // query id, while any other tap opens detail normally. Inside the detail screen every
            // tap opens the answer keyboard instead.
            if (!(activity instanceof QuestionDetailActivity)) {
                if (view == ivReplyIcon) {
                    Intent intent = new Intent(activity, QuestionDetailActivity.class);
                    intent.putExtra("questionId", questions.get(getAdapterPosition()).id);
                    intent.putExtra("openReply", true);
                    intent.putExtra("finishAfterSuccess", finishAfterSuccess);
                    intent.putExtra("algoliaQueryId", algoliaQueryId);
                    activity.startActivity(intent);
                } else {
                    com.ixlaza.ui.util.ShortCut.goToQuestionDetail(activity, questions.get(getAdapterPosition()).id, finishAfterSuccess, null);
                }
            } else {
                ((QuestionDetailActivity) activity).openKeyboardForWriteAnswer();
            }
        }
    }

    /**
     * Listener of events on the adapter that could be listened by the parent fragment.
     */
    public interface ItemRemoveListener {

        /**
         * Called when item is removed.
         */
        void onItemRemoved(QuestionListItem question);
    }

}
